/*
 * Turns incoming WS-Notification messages into JSON pushes over a websocket. notify reads the
 * createAt and sendAt timestamps carried as additional information in the notification, asks the
 * subclass's onNotify for a list of WSockResult, and hands each one to send. send wraps the
 * result's payload with the timestamps and method path, works out a channel address from the
 * result's collaboration and knowledge space names or its user id, and publishes through the
 * shared WebsocketCommand. A result carrying a process instance id is published twice: once on a
 * channel shared by all instances and once on the instance's own channel.
 */
package fr.belmerix.gind.r.ioxo;

import fr.belmerix.gind.commons.utils.regexp.RegExpHelper;
import fr.belmerix.gind.event.consumer.AbstractNotifierClient;
import fr.belmerix.gind.event.helper.WSNHelper;
import fr.belmerix.gind.websocket.command.WebsocketCommand;
import fr.belmerix.gind.websocket.command.data.GJaxbGetResult;

import gind.org.oasis_open.docs.wsn.b_2.GJaxbNotify;

import jakarta.jws.WebService;
import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.ClientBuilder;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

@WebService(serviceName = "NotifierClientService", portName = "NotifierClientEndpoint", targetNamespace = "http://www.gind.belmerix.fr/notifier", wsdlLocation = "/wsdl/notifier.wsdl", endpointInterface = "fr.belmerix.gind.notifier.NotifierClient")
public abstract class AbstractRIOXOWSockNotifier extends AbstractNotifierClient {
    private static Logger LOG = LoggerFactory.getLogger(AbstractRIOXOWSockNotifier.class.getName());

    protected Client client;
    /**
     * Sink for every message built by send; the same instance is passed to send for each result of
     * a notification.
     */
    protected WebsocketCommand webSocketCommand = null;

    // notifier async Client
    public AbstractRIOXOWSockNotifier(String address, WebsocketCommand webSocketCommand) throws Exception {
        super(address);
        this.client = ClientBuilder.newClient();
        this.webSocketCommand = webSocketCommand;
    }

    @Override
    public void notify(GJaxbNotify notify) {
        try {
            // Both timestamps must be present: if either element is missing, get returns null,
            // getTextContent throws, the catch below logs it and no result is sent.
            Map<QName, Element> mapInfo = WSNHelper.getInstance().getAdditionalInformationInNotification(notify);
            String createAt = mapInfo.get(new QName("http://www.gind.belmerix.fr", "createAt")).getTextContent();
            String sendAt = mapInfo.get(new QName("http://www.gind.belmerix.fr", "sendAt")).getTextContent();

            // A null list means the subclass had nothing to publish.
            List<WSockResult> results = onNotify(notify);
            if (results != null) {
                for (WSockResult result : results) {
                    LOG.debug("[RIOXO Event] sent notification by WebSocket");
                    send(result, createAt, sendAt, webSocketCommand);
                }
            }
        } catch (Exception e) {
            // An exception from one send stops the loop, so later results of the same notification
            // are not sent.
            LOG.warn(e.getMessage(), e);
        }
    }

    /**
     * Package-private, so only subclasses in this package can implement it; each subclass decides
     * which notifications produce results.
     */
    abstract List<WSockResult> onNotify(GJaxbNotify notify);

    /**
     * Static, so it can be called without a notifier instance as long as a WebsocketCommand is
     * supplied.
     */
    public static void send(WSockResult result, String createAt, String sendAt, WebsocketCommand webSocketCommand) throws Exception {
        // Results without a JSON payload are dropped silently.
        if (result.getJsonPayload() != null) {
            JSONObject jsonResult = new JSONObject();
            jsonResult.put("event", result.getJsonPayload());
            jsonResult.put("createAt", createAt);
            jsonResult.put("sendAt", sendAt);
            jsonResult.put("method_path", result.getMethodPath());

            String channelAdress = null;
            // The collaboration and knowledge space pair takes precedence over the user id. For
            // names "A" and "B" the address is "/rioxo/" plus each name passed through
            // toRegexFriendlyName, joined by "/"; with only a user id "u1" it is "/rioxo/u1".
            if (result.getCollaborationName() != null && result.getKnowledgeSpaceName() != null) {
                channelAdress = "/rioxo/" + RegExpHelper.toRegexFriendlyName(result.getCollaborationName()) + "/" + RegExpHelper.toRegexFriendlyName(result.getKnowledgeSpaceName());
            } else if (result.getUserId() != null) {
                channelAdress = "/rioxo/" + result.getUserId();
            }

            // With process instance id "42", the message first goes to ".../process_instance/" for
            // listeners of every instance, then to ".../process_instance/42".
            if (result.getProcessInstanceId() != null) {
                channelAdress += "/process_instance/";

                GJaxbGetResult requestForALLInstance = new GJaxbGetResult();
                requestForALLInstance.setWebsocketId(channelAdress);
                requestForALLInstance.setJsonResult(jsonResult.toString());
                webSocketCommand.getResult(requestForALLInstance);

                channelAdress += result.getProcessInstanceId();
            }

            // Final publish, on the instance channel when an id was appended, otherwise on the
            // base channel.
            GJaxbGetResult request = new GJaxbGetResult();
            request.setWebsocketId(channelAdress);
            request.setJsonResult(jsonResult.toString());
            webSocketCommand.getResult(request);
        }
    }

}
