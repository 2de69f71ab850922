// Stand-in for the sensors events API's JAXB bean of a sensor event.
package fr.belmerix.gind.external.sensors.events.model;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "sensorEvent")
public class GJaxbSensorEvent extends AbstractJaxbObject {

    protected String sensorId = null;

    public String getSensorId() {
        return sensorId;
    }
}
