// Stand-in for the sensors events API's JAXB bean of a sensor.
package fr.belmerix.gind.external.sensors.events;

import fr.belmerix.gind.external.sensors.events.model.GJaxbPosition;
import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "sensor")
public class GJaxbSensor extends AbstractJaxbObject {

    protected String sensorId = null;
    protected String sensorName = null;
    protected GJaxbPosition position = null;

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }

    public GJaxbPosition getPosition() {
        return position;
    }

    public void setPosition(GJaxbPosition position) {
        this.position = position;
    }
}
