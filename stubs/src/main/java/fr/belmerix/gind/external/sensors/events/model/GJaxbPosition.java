// Stand-in for the sensors events API's JAXB bean of a position.
package fr.belmerix.gind.external.sensors.events.model;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "position")
public class GJaxbPosition extends AbstractJaxbObject {

    protected GJaxbPoint point = null;

    public GJaxbPoint getPoint() {
        return point;
    }

    public void setPoint(GJaxbPoint point) {
        this.point = point;
    }
}
