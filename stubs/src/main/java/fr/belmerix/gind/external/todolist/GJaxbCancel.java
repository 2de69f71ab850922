// Stand-in for the external to-do list API's JAXB bean of a cancel.
package fr.belmerix.gind.external.todolist;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "cancel")
public class GJaxbCancel extends AbstractJaxbObject {

    protected String userId = null;
    protected String taskId = null;
    protected String processInstanceId = null;
    protected String modelNodeId = null;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public void setModelNodeId(String modelNodeId) {
        this.modelNodeId = modelNodeId;
    }
}
