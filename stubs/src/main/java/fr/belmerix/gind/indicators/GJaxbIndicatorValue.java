// Stand-in for the platform's JAXB bean of an indicator value.
package fr.belmerix.gind.indicators;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "indicatorValue")
public class GJaxbIndicatorValue extends AbstractJaxbObject {

    protected Float realValue = null;

    public void setRealValue(Float realValue) {
        this.realValue = realValue;
    }
}
