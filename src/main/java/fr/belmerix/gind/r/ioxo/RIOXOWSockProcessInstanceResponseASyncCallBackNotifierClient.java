/*
 * Forwards an asynchronous process-instance response, received as a SOAP 1.1 web service call, to
 * a user over a websocket instead of handling it locally. Each call marshals the whole request to
 * JSON and wraps it in a WSockResult addressed to the user named in the request. It then passes
 * that result to the static send of AbstractRIOXOWSockNotifier along with the websocket command
 * supplied at construction.
 */
package fr.belmerix.gind.r.ioxo;

import fr.belmerix.gind.marshaller.JSONJAXBContext;
import fr.belmerix.gind.process.instance.GJaxbSendASyncResponse;
import fr.belmerix.gind.process.instance.GJaxbSendASyncResponseResponse;
import fr.belmerix.gind.process.instance.ProcessInstanceASyncCallBack;
import fr.belmerix.gind.websocket.command.WebsocketCommand;

import jakarta.jws.WebService;
import jakarta.xml.ws.BindingType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@WebService(portName = "ProcessInstanceASyncSOAP", serviceName = "ProcessInstanceASyncCallBack", targetNamespace = "http://www.gind.belmerix.fr/process/instance", wsdlLocation = "wsdl/ProcessInstance.wsdl", endpointInterface = "fr.belmerix.gind.process.instance.ProcessInstanceASyncCallBack")
@BindingType(jakarta.xml.ws.soap.SOAPBinding.SOAP11HTTP_BINDING)
public class RIOXOWSockProcessInstanceResponseASyncCallBackNotifierClient implements ProcessInstanceASyncCallBack {
    private static final Logger LOG = LoggerFactory.getLogger(RIOXOWSockProcessInstanceResponseASyncCallBackNotifierClient.class.getName());

    private WebsocketCommand webSocketCommand = null;
    private String notifierClientAddress = null;

    public RIOXOWSockProcessInstanceResponseASyncCallBackNotifierClient(String notifierClientAddress, WebsocketCommand webSocketCommand) {
        this.webSocketCommand = webSocketCommand;
        this.notifierClientAddress = notifierClientAddress;
    }

    public String getAddress() {
        return notifierClientAddress;
    }

    @Override
    public GJaxbSendASyncResponseResponse sendASyncResponse(GJaxbSendASyncResponse parameters) {
        LOG.info("Executing operation sendASyncResponse" + parameters);
        try {
            String userId = parameters.getUserId();
            // The user id comes from the request itself, so a request without one yields a result
            // with no user, collaboration or process-instance addressing at all.
            WSockResult result = WSockResult.newResultForUser("sendASyncResponse", JSONJAXBContext.getInstance().marshallAnyElement(parameters), userId);
            AbstractRIOXOWSockNotifier.send(result, null, null, webSocketCommand);
        } catch (Exception e) {
            // Any marshalling or sending failure is printed and logged here and not rethrown, so
            // the SOAP caller still gets a normal reply.
            e.printStackTrace();
            LOG.warn(e.getMessage(), e);
        }
        // A fresh empty response is returned whether or not the websocket delivery succeeded.
        return new GJaxbSendASyncResponseResponse();
    }
}
