// Stand-in for the platform's WS-Notification helper.
package fr.belmerix.gind.event.helper;

import fr.belmerix.gind.commons.utils.soap.SOAPHelper;

import gind.org.oasis_open.docs.wsn.b_2.GJaxbNotify;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WSNHelper {

    private static WSNHelper INSTANCE = new WSNHelper();

    public static WSNHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A document whose root is the element of the first notification message.
     */
    public Document getFirstMessageInNotification(GJaxbNotify notify) throws Exception {
        return SOAPHelper.newDocument(notify.getNotificationMessage().get(0).getMessage().getAny());
    }

    public Map<QName, Element> getAdditionalInformationInNotification(GJaxbNotify notify) {
        Map<QName, Element> res = new HashMap<>();
        for (Element element : notify.getAny()) {
            res.put(new QName(element.getNamespaceURI(), element.getLocalName()), element);
        }
        return res;
    }
}
