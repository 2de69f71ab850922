/*
 * Publishes graph node add, update and remove events to the websocket. onNotify looks at the root
 * element name of the first message in the notification and routes it to the matching handler.
 * Each handler unmarshals the XML into its event type, keeps it only when both collaboration and
 * knowledge space names are set, marshals it to JSON and returns a single result whose method path
 * equals the element name. Unknown element names and exceptions give an empty list, while events
 * lacking either name give null; the base class sends nothing in both cases.
 */
package fr.belmerix.gind.r.ioxo;

import fr.belmerix.gind.event.helper.WSNHelper;
import fr.belmerix.gind.eventtype.GJaxbAddNodeEvent;
import fr.belmerix.gind.eventtype.GJaxbRemoveNodeEvent;
import fr.belmerix.gind.eventtype.GJaxbUpdateNodeEvent;
import fr.belmerix.gind.marshaller.JSONJAXBContext;
import fr.belmerix.gind.marshaller.XMLJAXBContext;
import fr.belmerix.gind.websocket.command.WebsocketCommand;

import gind.org.oasis_open.docs.wsn.b_2.GJaxbNotify;

import jakarta.jws.WebService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

@WebService(serviceName = "NotifierClientService", portName = "NotifierClientEndpoint", targetNamespace = "http://www.gind.belmerix.fr/notifier", wsdlLocation = "/wsdl/notifier.wsdl", endpointInterface = "fr.belmerix.gind.notifier.NotifierClient")
public class RIOXOWSockGovNotifierClient extends AbstractRIOXOWSockNotifier {
    private static Logger LOG = LoggerFactory.getLogger(RIOXOWSockGovNotifierClient.class.getName());

    // notifier async Client
    public RIOXOWSockGovNotifierClient(String address, WebsocketCommand webSocketCommand) throws Exception {
        super(address, webSocketCommand);
    }

    @Override
    public List<WSockResult> onNotify(GJaxbNotify notify) {
        // Starting with an empty list means unknown or failing messages return an empty list
        // rather than null.
        List<WSockResult> results = new ArrayList<>();
        try {
            LOG.debug("[RIOXO Event] received notifcation");

            // Only the first message of the notification is examined; any further messages are
            // ignored.
            Document doc = WSNHelper.getInstance().getFirstMessageInNotification(notify);
            // Matching uses the local name only, so the element's namespace does not affect
            // routing.
            if ("addNodeEvent".equals(doc.getDocumentElement().getLocalName())) {
                LOG.debug("[RIOXO Event] received addNodeEvent");
                results = addNodeEvent(doc);
            } else if ("updateNodeEvent".equals(doc.getDocumentElement().getLocalName())) {
                LOG.debug("[RIOXO Event] received updateNodeEvent");
                results = updateNodeEvent(doc);
            } else if ("removeNodeEvent".equals(doc.getDocumentElement().getLocalName())) {
                LOG.debug("[RIOXO Event] received removeNodeEvent");
                results = removeNodeEvent(doc);
            } else {
                // Unrecognised events are logged and the empty list is returned.
                LOG.warn("Not take into account: " + doc.getDocumentElement().getLocalName());
            }
        } catch (Exception e) {
            // Unmarshalling or marshalling errors are logged here instead of reaching notify,
            // which then sends nothing.
            LOG.warn(e.getMessage(), e);
        }
        return results;
    }

    /**
     * Converts an add event; method path "addNodeEvent".
     */
    public List<WSockResult> addNodeEvent(Document doc) throws Exception {
        GJaxbAddNodeEvent event = XMLJAXBContext.getInstance().unmarshallDocument(doc, GJaxbAddNodeEvent.class);
        // Both names are required; an event lacking either returns null and is never published.
        if (event.getCollaborationName() != null && event.getKnowledgeSpaceName() != null) {
            String jsonPayload = JSONJAXBContext.getInstance().marshallAnyElement(event);
            // Arrays.asList yields a fixed-size list of one element.
            return Arrays.asList(WSockResult.newResultForUc("addNodeEvent", jsonPayload, event.getCollaborationName(), event.getKnowledgeSpaceName()));
        }
        return null;
    }

    /**
     * Same steps as addNodeEvent for update events, with method path "updateNodeEvent".
     */
    public List<WSockResult> updateNodeEvent(Document doc) throws Exception {
        GJaxbUpdateNodeEvent event = XMLJAXBContext.getInstance().unmarshallDocument(doc, GJaxbUpdateNodeEvent.class);
        if (event.getCollaborationName() != null && event.getKnowledgeSpaceName() != null) {
            String jsonPayload = JSONJAXBContext.getInstance().marshallAnyElement(event);
            return Arrays.asList(WSockResult.newResultForUc("updateNodeEvent", jsonPayload, event.getCollaborationName(), event.getKnowledgeSpaceName()));

        }
        return null;
    }

    /**
     * Same steps as addNodeEvent for remove events, with method path "removeNodeEvent".
     */
    public List<WSockResult> removeNodeEvent(Document doc) throws Exception {
        GJaxbRemoveNodeEvent event = XMLJAXBContext.getInstance().unmarshallDocument(doc, GJaxbRemoveNodeEvent.class);
        if (event.getCollaborationName() != null && event.getKnowledgeSpaceName() != null) {
            String jsonPayload = JSONJAXBContext.getInstance().marshallAnyElement(event);
            return Arrays.asList(WSockResult.newResultForUc("removeNodeEvent", jsonPayload, event.getCollaborationName(), event.getKnowledgeSpaceName()));
        }
        return null;
    }
}
