// Stand-in for the governance's JAXB bean of a generic model node.
package fr.belmerix.gind.modeler.genericmodel;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "node")
public class GJaxbNode extends AbstractJaxbObject {

    protected String id = null;
    protected String type = null;
    protected List<GJaxbProperty> property = null;
    protected GJaxbGeoLocalisation geoLocalisation = null;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public List<GJaxbProperty> getProperty() {
        if (property == null) {
            property = new ArrayList<>();
        }
        return property;
    }

    public GJaxbGeoLocalisation getGeoLocalisation() {
        return geoLocalisation;
    }
}
