// Stand-in for the human task service's JAXB bean of a new task event.
package fr.belmerix.gind.humantask;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "addHumanTaskEvent")
public class GJaxbAddHumanTaskEvent extends AbstractJaxbObject {

    protected GJaxbTask task = null;
    protected String collaborationName = null;
    protected String knowledgeSpaceName = null;

    public GJaxbTask getTask() {
        return task;
    }

    public String getCollaborationName() {
        return collaborationName;
    }

    public String getKnowledgeSpaceName() {
        return knowledgeSpaceName;
    }
}
