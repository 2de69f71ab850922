// Stand-in for the external to-do list API's fault.
package fr.belmerix.gind.external.todolist;

public class FaultMessage extends Exception {

    public FaultMessage(String message, Throwable cause) {
        super(message, cause);
    }
}
