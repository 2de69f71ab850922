// Stand-in for the external to-do list API's JAXB bean of a to-do.
package fr.belmerix.gind.external.todolist;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "toDo")
public class GJaxbToDo extends AbstractJaxbObject {

    protected String userId = null;
    protected GJaxbTask task = null;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public GJaxbTask getTask() {
        return task;
    }

    public void setTask(GJaxbTask task) {
        this.task = task;
    }
}
