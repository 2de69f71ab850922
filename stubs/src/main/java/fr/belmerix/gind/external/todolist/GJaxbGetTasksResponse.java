// Stand-in for the external to-do list API's JAXB bean of a tasks answer.
package fr.belmerix.gind.external.todolist;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "getTasksResponse")
public class GJaxbGetTasksResponse extends AbstractJaxbObject {

    protected List<TaskWithStatus> taskWithStatus = null;

    public List<TaskWithStatus> getTaskWithStatus() {
        if (taskWithStatus == null) {
            taskWithStatus = new ArrayList<>();
        }
        return taskWithStatus;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class TaskWithStatus {

        protected GJaxbTask task = null;
        protected GJaxbStatusType status = null;

        public void setTask(GJaxbTask task) {
            this.task = task;
        }

        public void setStatus(GJaxbStatusType status) {
            this.status = status;
        }
    }
}
