// Stand-in for the event producer simulator's JAXB bean of an event sent to a provider.
package fr.gind.emac.event.event_producer_simulator.data;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAnyElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Element;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "sendEventToProvider")
public class GJaxbSendEventToProvider extends AbstractJaxbObject {

    protected String dataSourceId = null;
    protected Payload payload = null;

    public String getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Payload {

        @XmlAnyElement
        protected Element any = null;

        public Element getAny() {
            return any;
        }

        public void setAny(Element any) {
            this.any = any;
        }
    }
}
