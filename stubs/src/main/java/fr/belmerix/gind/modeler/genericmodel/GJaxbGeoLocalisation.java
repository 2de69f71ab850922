// Stand-in for the governance's JAXB bean of a node geolocalisation.
package fr.belmerix.gind.modeler.genericmodel;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "geoLocalisation")
public class GJaxbGeoLocalisation extends AbstractJaxbObject {

    protected GJaxbPoint point = null;

    public GJaxbPoint getPoint() {
        return point;
    }

    public boolean isSetPoint() {
        return point != null;
    }
}
