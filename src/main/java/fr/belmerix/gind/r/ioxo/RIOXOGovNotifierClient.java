/*
 * Forwards node events from notifications to JSON subscribers over HTTP. notify reads the first
 * message of each notification, picks a handler from the root element's local name, and that
 * handler turns the XML into a JAXB object and then into JSON. sendJSON posts that JSON to every
 * registered callback in turn. The subscriber map comes from the connector service at construction
 * and is read on each send, so it is only touched after construction.
 */
package fr.belmerix.gind.r.ioxo;

import fr.belmerix.gind.event.consumer.AbstractNotifierClient;
import fr.belmerix.gind.event.helper.WSNHelper;
import fr.belmerix.gind.eventtype.GJaxbAddNodeEvent;
import fr.belmerix.gind.eventtype.GJaxbRemoveNodeEvent;
import fr.belmerix.gind.eventtype.GJaxbUpdateNodeEvent;
import fr.belmerix.gind.marshaller.JSONJAXBContext;
import fr.belmerix.gind.marshaller.XMLJAXBContext;
import fr.belmerix.gind.rio.dw.resources.bo.SubscribeRequest;

import gind.org.oasis_open.docs.wsn.b_2.GJaxbNotify;

import jakarta.jws.WebService;
import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.client.Invocation;
import jakarta.ws.rs.client.WebTarget;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

@WebService(serviceName = "NotifierClientService", portName = "NotifierClientEndpoint", targetNamespace = "http://www.emac.gind.fr/notifier", wsdlLocation = "/wsdl/notifier.wsdl", endpointInterface = "fr.gind.emac.notifier.NotifierClient")
public class RIOXOGovNotifierClient extends AbstractNotifierClient {

	private static Logger LOG = LoggerFactory.getLogger(RIOXOGovNotifierClient.class.getName());

	/**
	 * One JAX-RS client serves every post; sendJSON locks on it so posts from different calls do
	 * not interleave.
	 */
	private Client client = ClientBuilder.newClient();
	private RIOXOService connectorService = null;

	private Map<String, SubscribeRequest> jsonConsumerClients = new HashMap<>();

	public RIOXOGovNotifierClient(String address, RIOXOService connectorService) throws Exception {
		super(address);
		this.connectorService = connectorService;
		// Replaces the empty HashMap set at the field with the map held by
		// connectorService.govRsc; every later emptiness check and send loop reads that map.
		this.jsonConsumerClients = this.connectorService.govRsc.getJsonConsumerClients();
	}

	@Override
	public synchronized void notify(GJaxbNotify notify) {
		try {
			// With no subscribers the notification is dropped before any XML parsing or JSON
			// conversion is done.
			if (!jsonConsumerClients.isEmpty()) {
			    Document doc = WSNHelper.getInstance().getFirstMessageInNotification(notify);
			    // Matching is on the local name only, so the root element's namespace plays no
			    // part in picking a handler.
			    if ("addNodeEvent".equals(doc.getDocumentElement().getLocalName())) {
			        addNodeEvent(doc);
			    } else if ("updateNodeEvent".equals(doc.getDocumentElement().getLocalName())) {
			        updateNodeEvent(doc);
			    } else if ("removeNodeEvent".equals(doc.getDocumentElement().getLocalName())) {
			        removeNodeEvent(doc);
			    } else {
			        LOG.warn("Not take into account: " + doc.getDocumentElement().getLocalName());
			    }
			}
		} catch (Exception e) {
			LOG.warn(e.getMessage(), e);
		}
	}

	/**
	 * Unmarshals the DOM into its JAXB event type, marshals that to JSON, and posts it under the
	 * event name; update and remove below follow the same steps with their own types.
	 */
	public void addNodeEvent(Document doc) throws Exception {
	    GJaxbAddNodeEvent event = XMLJAXBContext.getInstance().unmarshallDocument(doc, GJaxbAddNodeEvent.class);
	    String jsonPayload = JSONJAXBContext.getInstance().marshallAnyElement(event);

	    sendJSON("addNodeEvent", jsonPayload);
	}

	public void updateNodeEvent(Document doc) throws Exception {
		GJaxbUpdateNodeEvent event = XMLJAXBContext.getInstance().unmarshallDocument(doc, GJaxbUpdateNodeEvent.class);
		String jsonPayload = JSONJAXBContext.getInstance().marshallAnyElement(event);

		sendJSON("updateNodeEvent", jsonPayload);
	}

	public void removeNodeEvent(Document doc) throws Exception {
		GJaxbRemoveNodeEvent event = XMLJAXBContext.getInstance().unmarshallDocument(doc, GJaxbRemoveNodeEvent.class);
		String jsonPayload = JSONJAXBContext.getInstance().marshallAnyElement(event);

		sendJSON("removeNodeEvent", jsonPayload);
	}

	/**
	 * Posts to callback address plus "/" plus path, so callback "X" with path "addNodeEvent" is
	 * sent to "X/addNodeEvent". An exception from post leaves the loop, so subscribers after the
	 * failing one get nothing for this event.
	 */
	public void sendJSON(String path, String jsonPayload) throws Exception {
	    synchronized (client) {
	        for (Entry<String, SubscribeRequest> entry : jsonConsumerClients.entrySet()) {
	            // a fresh stream per subscriber, since posting consumes it
	            InputStream jsonStream = new ByteArrayInputStream(jsonPayload.getBytes());

	            String url = entry.getValue().getCallbackAddress() + "/" + path;

	            LOG.info("r-ioxo try to send " + path + " at " + url);
	            WebTarget webTarget = client.target(url);

	            Invocation.Builder invocationBuilder = webTarget.request(MediaType.APPLICATION_JSON);

	            Response response = invocationBuilder.post(Entity.entity(jsonStream, MediaType.APPLICATION_JSON));

	            // Only status 200 counts as success; a 201 or 204 is logged as an error too, and
	            // the loop moves on to the next subscriber.
	            if (response.getStatus() != 200) {
	                String error = response.readEntity(String.class);
	                LOG.error("Error from Server .... \n");
	                LOG.error(error);
	                LOG.error("Failed on OSM Server (HTTP error code : " + response.getStatus() + ") at " + url);
	                continue;
	            }

	            String output = response.readEntity(String.class);
	            LOG.debug(path + " sent => output: " + output);
	        }
	    }
	}

}
