// Stand-in for the governance's JAXB bean of a node update event.
package fr.belmerix.gind.eventtype;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "updateNodeEvent")
public class GJaxbUpdateNodeEvent extends AbstractJaxbObject {

    protected String collaborationName = null;
    protected String knowledgeSpaceName = null;

    public String getCollaborationName() {
        return collaborationName;
    }

    public String getKnowledgeSpaceName() {
        return knowledgeSpaceName;
    }
}
