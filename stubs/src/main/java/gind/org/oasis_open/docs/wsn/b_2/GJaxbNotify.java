// Stand-in for the WS-Notification JAXB bean of a Notify: its notification messages, each holding
// one element, and extra elements.
package gind.org.oasis_open.docs.wsn.b_2;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAnyElement;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Notify", namespace = GJaxbNotify.WSN)
public class GJaxbNotify extends AbstractJaxbObject {

    public static final String WSN = "http://docs.oasis-open.org/wsn/b-2";

    @XmlElement(name = "NotificationMessage", namespace = WSN)
    protected List<NotificationMessage> notificationMessage = null;
    @XmlAnyElement
    protected List<Element> any = null;

    public List<NotificationMessage> getNotificationMessage() {
        if (notificationMessage == null) {
            notificationMessage = new ArrayList<>();
        }
        return notificationMessage;
    }

    public List<Element> getAny() {
        if (any == null) {
            any = new ArrayList<>();
        }
        return any;
    }

    /**
     * Holds only Message, whereas the WS-Notification schema's NotificationMessage also allows
     * SubscriptionReference, Topic and ProducerReference; this stub has no fields for those, so
     * they are not kept.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class NotificationMessage {

        @XmlElement(name = "Message", namespace = WSN)
        protected Message message = null;

        public Message getMessage() {
            return message;
        }

        public void setMessage(Message message) {
            this.message = message;
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Message {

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
