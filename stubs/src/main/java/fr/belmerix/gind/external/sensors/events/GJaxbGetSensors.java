// Stand-in for the sensors events API's JAXB bean of a sensors request.
package fr.belmerix.gind.external.sensors.events;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "getSensors")
public class GJaxbGetSensors extends AbstractJaxbObject {

    protected String collaborationName = null;
    protected String knowledgeSpaceName = null;

    public String getCollaborationName() {
        return collaborationName;
    }

    public String getKnowledgeSpaceName() {
        return knowledgeSpaceName;
    }
}
