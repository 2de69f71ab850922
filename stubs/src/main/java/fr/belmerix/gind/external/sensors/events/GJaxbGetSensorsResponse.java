// Stand-in for the sensors events API's JAXB bean of a sensors answer.
package fr.belmerix.gind.external.sensors.events;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "getSensorsResponse")
public class GJaxbGetSensorsResponse extends AbstractJaxbObject {

    protected List<GJaxbSensor> sensor = null;

    public List<GJaxbSensor> getSensor() {
        if (sensor == null) {
            sensor = new ArrayList<>();
        }
        return sensor;
    }
}
