// Stand-in for the sensors events API's JAXB bean of a sensor event answer.
package fr.belmerix.gind.external.sensors.events;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "sensorEventResponse")
public class GJaxbSensorEventResponse extends AbstractJaxbObject {

    protected boolean received;

    public void setReceived(boolean received) {
        this.received = received;
    }
}
