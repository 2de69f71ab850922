// Stand-in for the external to-do list API's JAXB bean of a users request.
package fr.belmerix.gind.external.todolist;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "getUsers")
public class GJaxbGetUsers extends AbstractJaxbObject {

    protected String collaborationName = null;
    protected String knowledgeSpaceName = null;

    public String getCollaborationName() {
        return collaborationName;
    }

    public String getKnowledgeSpaceName() {
        return knowledgeSpaceName;
    }
}
