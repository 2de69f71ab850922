// Stand-in for the human task service's JAXB bean of a task.
package fr.belmerix.gind.humantask;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;
import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "task")
public class GJaxbTask extends AbstractJaxbObject {

    protected String taskId = null;
    protected String processInstanceId = null;
    protected String userId = null;
    protected List<String> userIds = null;
    protected GJaxbNode node = null;

    public String getTaskId() {
        return taskId;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public String getUserId() {
        return userId;
    }

    public List<String> getUserIds() {
        if (userIds == null) {
            userIds = new ArrayList<>();
        }
        return userIds;
    }

    public GJaxbNode getNode() {
        return node;
    }
}
