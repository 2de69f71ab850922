// Stand-in for the human task service's JAXB bean of a task update request.
package fr.belmerix.gind.humantask;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "updateTask")
public class GJaxbUpdateTask extends AbstractJaxbObject {

    protected String id = null;
    protected String collaborationName = null;
    protected String knowledgeSpaceName = null;
    protected GJaxbTask task = null;

    public void setId(String id) {
        this.id = id;
    }

    public void setCollaborationName(String collaborationName) {
        this.collaborationName = collaborationName;
    }

    public void setKnowledgeSpaceName(String knowledgeSpaceName) {
        this.knowledgeSpaceName = knowledgeSpaceName;
    }

    public GJaxbTask getTask() {
        return task;
    }

    public void setTask(GJaxbTask task) {
        this.task = task;
    }
}
