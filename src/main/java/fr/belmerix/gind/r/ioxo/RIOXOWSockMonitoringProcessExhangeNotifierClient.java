/*
 * Publishes process instance progression events to the websocket. onNotify takes the first message
 * of the notification and passes it to onMonitoringProgression, which unmarshals it, marshals it
 * to JSON and builds one result tied to the process instance id, collaboration and knowledge space
 * names. The result is returned only when the last exchange is complete: an IN_ONLY exchange with
 * an in message, or an IN_OUT exchange with an out message or a fault. Any other state returns
 * null, and exceptions leave the empty list, so nothing is sent.
 */
package fr.belmerix.gind.r.ioxo;

import fr.belmerix.gind.event.helper.WSNHelper;
import fr.belmerix.gind.eventcommonsdata.GJaxbPatternType;
import fr.belmerix.gind.eventtype.GJaxbMonitoringProcessInstanceProgressionEvent;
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

//This class is call back from event process instance
@WebService(serviceName = "NotifierClientService", portName = "NotifierClientEndpoint", targetNamespace = "http://www.gind.belmerix.fr/notifier", wsdlLocation = "/wsdl/notifier.wsdl", endpointInterface = "fr.belmerix.gind.notifier.NotifierClient")
public class RIOXOWSockMonitoringProcessExhangeNotifierClient extends AbstractRIOXOWSockNotifier {
    private static Logger LOG = LoggerFactory.getLogger(RIOXOWSockMonitoringProcessExhangeNotifierClient.class.getName());

    // notifier async Client
    public RIOXOWSockMonitoringProcessExhangeNotifierClient(String address, WebsocketCommand webSocketCommand) throws Exception {
        super(address, webSocketCommand);
    }

    @Override
    public List<WSockResult> onNotify(GJaxbNotify notify) {
        // Stays empty if reading or converting the message throws.
        List<WSockResult> result = new ArrayList<>();
        try {
            Document doc = WSNHelper.getInstance().getFirstMessageInNotification(notify);
            result = onMonitoringProgression(doc);

        } catch (Exception e) {
            LOG.warn(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Example: an IN_OUT exchange that has its in message but neither out nor fault returns null,
     * so the pending call is not published until its reply or fault arrives.
     */
    public List<WSockResult> onMonitoringProgression(Document doc) throws Exception {
        GJaxbMonitoringProcessInstanceProgressionEvent me = XMLJAXBContext.getInstance().unmarshallDocument(doc,
                GJaxbMonitoringProcessInstanceProgressionEvent.class);
        String jsonPayload = JSONJAXBContext.getInstance().marshallAnyElement(me);
        String methodPath = "monitoringProcessInstanceProgressionEvent";

        // The result is built before the exchange checks, even when it is then discarded.
        WSockResult result = WSockResult.newResultForProcessInstance(methodPath, jsonPayload, me.getMonitoringInstanceProgression().getProcessInstanceId(), me.getCollaborationName(),
                me.getKnowledgeSpaceName());

        // Any null along this getter chain throws, which onNotify catches and logs.
        if (me.getMonitoringInstanceProgression().getLastExchange().getExchange().getPattern().equals(GJaxbPatternType.IN_ONLY)) {
            if (me.getMonitoringInstanceProgression().getLastExchange().getExchange().getIn() != null) {
                return Arrays.asList(result);
            }
        } else if (me.getMonitoringInstanceProgression().getLastExchange().getExchange().getPattern().equals(GJaxbPatternType.IN_OUT)) {
            if (me.getMonitoringInstanceProgression().getLastExchange().getExchange().getOut() != null) {
                return Arrays.asList(result);

            } else if (me.getMonitoringInstanceProgression().getLastExchange().getExchange().getFault() != null) {
                return Arrays.asList(result);
            }
        }
        // Reached for other patterns and for incomplete exchanges; notify treats null as nothing
        // to send.
        return null;
    }
}
