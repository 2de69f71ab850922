// Stand-in for the external to-do list API's JAXB enumeration of task statuses.
package fr.belmerix.gind.external.todolist;

public enum GJaxbStatusType {

    DONE, ERROR, UNDEFINED;

    public static GJaxbStatusType fromValue(String value) {
        return valueOf(value);
    }
}
