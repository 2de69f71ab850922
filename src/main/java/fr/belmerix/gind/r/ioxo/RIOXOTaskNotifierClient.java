package fr.belmerix.gind.r.ioxo;

import fr.belmerix.gind.event.consumer.AbstractNotifierClient;
import fr.belmerix.gind.event.helper.WSNHelper;

import gind.org.oasis_open.docs.wsn.b_2.GJaxbNotify;

import jakarta.jws.WebService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

@WebService(serviceName = "NotifierClientService", portName = "NotifierClientEndpoint", targetNamespace = "http://www.emac.gind.fr/notifier", wsdlLocation = "/wsdl/notifier.wsdl", endpointInterface = "fr.gind.emac.notifier.NotifierClient")
public class RIOXOTaskNotifierClient extends AbstractNotifierClient {

	private static Logger LOG = LoggerFactory.getLogger(RIOXOTaskNotifierClient.class.getName());
	
	private String defaultExternalServer = null;

	private RIOXOService connectorService = null;

	public RIOXOTaskNotifierClient(String address, String defaultExternalServer, RIOXOService connectorService) throws Exception {
		super(address);
		this.defaultExternalServer = defaultExternalServer;
		this.connectorService = connectorService;
	}

	@Override
	public synchronized void notify(GJaxbNotify notify) {
		try {
			Document doc = WSNHelper.getInstance().getFirstMessageInNotification(notify);
			if ("addHumanTaskEvent".equals(doc.getDocumentElement().getLocalName())) {
			    // The service is passed to its own method as an argument as well as being the
			    // target of the call.
			    connectorService.toDo(defaultExternalServer, connectorService, doc);
			} else if ("updateHumanTaskEvent".equals(doc.getDocumentElement().getLocalName())) {
			    connectorService.possibleCancel(defaultExternalServer, connectorService, doc);
			} else {
			    // Throwing here only sends an unknown event to the catch below, so it is logged
			    // like any other failure.
			    throw new Exception("Not take into account: " + doc.getDocumentElement().getLocalName());
			}
		} catch (Exception e) {
			LOG.warn(e.getMessage(), e);
		}
	}
}
