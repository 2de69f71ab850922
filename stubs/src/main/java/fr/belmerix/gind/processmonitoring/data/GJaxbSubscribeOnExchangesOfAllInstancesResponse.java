// Stand-in for the process monitoring JAXB bean of a subscription answer.
package fr.belmerix.gind.processmonitoring.data;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "subscribeOnExchangesOfAllInstancesResponse")
public class GJaxbSubscribeOnExchangesOfAllInstancesResponse extends AbstractJaxbObject {

    protected String subscriptionId = null;

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
}
