// Stand-in for the external to-do list API's JAXB bean of a task update.
package fr.belmerix.gind.external.todolist;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "updateTask")
public class GJaxbUpdateTask extends AbstractJaxbObject {

    protected String userId = null;
    protected String taskId = null;
    protected GJaxbStatusType status = null;

    public String getUserId() {
        return userId;
    }

    public String getTaskId() {
        return taskId;
    }

    public GJaxbStatusType getStatus() {
        return status;
    }
}
