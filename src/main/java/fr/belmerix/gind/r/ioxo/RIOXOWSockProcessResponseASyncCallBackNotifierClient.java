/*
 * Receives asynchronous process responses as a SOAP callback endpoint and forwards each one to a
 * user over a websocket. The constructor fixes the address and the websocket command.
 * sendASyncResponse marshals the incoming message to JSON, wraps it in a result addressed to the
 * user id carried by the message, and hands it to the shared notifier for sending. Forwarding
 * failures are logged and swallowed.
 */
package fr.belmerix.gind.r.ioxo;

import fr.belmerix.gind.marshaller.JSONJAXBContext;
import fr.belmerix.gind.process.instance.GJaxbSendASyncResponse;
import fr.belmerix.gind.process.instance.GJaxbSendASyncResponseResponse;
import fr.belmerix.gind.process.instance.ProcessInstanceASyncCallBack;
import fr.belmerix.gind.websocket.command.WebsocketCommand;

import jakarta.jws.WebService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@WebService(serviceName = "DefaultProcessASyncCallBack", //
        portName = "DefaultProcessASyncSOAP", //
        targetNamespace = "http://www.gind.belmerix.fr/DefaultProcess/", //
        wsdlLocation = "wsdl/DefaultProcess.wsdl", //
        endpointInterface = "fr.belmerix.gind.defaultprocess.DefaultProcessASyncCallBack")
public class RIOXOWSockProcessResponseASyncCallBackNotifierClient implements ProcessInstanceASyncCallBack {

    private static final Logger LOG = LoggerFactory.getLogger(RIOXOWSockProcessResponseASyncCallBackNotifierClient.class.getName());

    /**
     * Command through which every forwarded result is sent; it is set once by the constructor.
     */
    private WebsocketCommand webSocketCommand = null;
    private String notifierClientAddress = null;

    
    public RIOXOWSockProcessResponseASyncCallBackNotifierClient(String notifierClientAddress, WebsocketCommand webSocketCommand) {
        this.webSocketCommand = webSocketCommand;
        this.notifierClientAddress = notifierClientAddress;
    }

    public String getAddress() {
        return notifierClientAddress;
    }

    /**
     * Returns an empty response whether or not forwarding succeeded, so the caller never sees a
     * fault from this step.
     */
    public GJaxbSendASyncResponseResponse sendASyncResponse(GJaxbSendASyncResponse parameters) {
        LOG.info("Executing operation sendASyncResponse" + parameters);
        try {
            String userId = parameters.getUserId();
            // The result carries the operation name, the whole message marshalled to JSON, and the
            // message's own user id, which picks the recipient.
            WSockResult result = WSockResult.newResultForUser("sendASyncResponse", JSONJAXBContext.getInstance().marshallAnyElement(parameters), userId);
            AbstractRIOXOWSockNotifier.send(result, null, null, webSocketCommand);
        } catch (Exception e) {
            // A null parameters object ends up here too, because getUserId throws inside the try
            // block.
            e.printStackTrace();
            LOG.warn(e.getMessage(), e);
        }
        return new GJaxbSendASyncResponseResponse();
    }

}
