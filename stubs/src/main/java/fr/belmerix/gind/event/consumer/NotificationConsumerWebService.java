// Stand-in for the platform's WS-Notification consumer server: publishes a notifier client over
// SOAP at http://host:port/serviceName.
package fr.belmerix.gind.event.consumer;

import fr.belmerix.gind.commons.utils.soap.SOAPHelper;

import java.util.Map;

public class NotificationConsumerWebService {

    public void start(Map<String, Object> context) throws Exception {
        String address = "http://" + context.get("host") + ":" + context.get("port") + "/" + context.get("serviceName");
        SOAPHelper.publish(address, context.get("notifierClient"));
    }
}
