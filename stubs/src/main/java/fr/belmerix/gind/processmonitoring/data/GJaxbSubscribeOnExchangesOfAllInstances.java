// Stand-in for the process monitoring JAXB bean of a subscription to all instances.
package fr.belmerix.gind.processmonitoring.data;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "subscribeOnExchangesOfAllInstances")
public class GJaxbSubscribeOnExchangesOfAllInstances extends AbstractJaxbObject {

    protected String consumerAddress = null;

    public void setConsumerAddress(String consumerAddress) {
        this.consumerAddress = consumerAddress;
    }
}
