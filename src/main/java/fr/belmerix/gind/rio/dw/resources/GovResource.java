/*
 * Exposes JSON subscribe and unsubscribe endpoints that keep a map of callback subscriptions keyed
 * by a derived id. The getter returns the live map, not a copy, so whoever holds it sees changes
 * made through these endpoints.
 */
package fr.belmerix.gind.rio.dw.resources;

import fr.belmerix.gind.external.todolist.FaultMessage;
import fr.belmerix.gind.generic.application.users.DWUser;
import fr.belmerix.gind.launcher.Configuration;
import fr.belmerix.gind.rio.dw.resources.bo.SubscribeRequest;
import fr.belmerix.gind.rio.dw.resources.bo.SubscribeResponse;
import fr.belmerix.gind.rio.dw.resources.bo.UnSubscribeRequest;
import fr.belmerix.gind.rio.dw.resources.bo.UnSubscribeResponse;

import io.dropwizard.auth.Auth;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bson.internal.Base64;

/**
 * To create a JSON API for R-IOXO User
 *
 */
@Path("/{app}/" + "connector/" + "governance")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class GovResource {

	/**
	 * A concurrent map lets requests change it while others iterate it; its iterators are weakly
	 * consistent and do not throw ConcurrentModificationException.
	 */
	private Map<String, SubscribeRequest> jsonConsumerClients = new ConcurrentHashMap<>();

	public GovResource(Configuration conf) throws Exception {

	}

	public Map<String, SubscribeRequest> getJsonConsumerClients() {
		return jsonConsumerClients;
	}

	@POST
	@Path("/subscribe")
	public SubscribeResponse subscribe(@Auth DWUser user, SubscribeRequest parameters) throws FaultMessage {
		SubscribeResponse response = new SubscribeResponse();

		// The id is built only from callback address and topic, so subscribing again with the same
		// pair makes the same id and replaces the entry. A null topic becomes the text "null" when
		// concatenated.
		String subscriptionId = "subscription_" + Base64.encode((parameters.getCallbackAddress() + ":" + parameters.getTopic()).getBytes());
		jsonConsumerClients.put(subscriptionId, parameters);
		response.setSubscriptionId(subscriptionId);

		return response;
	}

	@POST
	@Path("/unsubscribe")
	public UnSubscribeResponse unsubscribe(@Auth DWUser user, UnSubscribeRequest parameters) throws FaultMessage {
		UnSubscribeResponse response = new UnSubscribeResponse();
		// Removing an unknown id changes nothing, and the response still echoes the id that was
		// sent.
		jsonConsumerClients.remove(parameters.getSubscriptionId());

		response.setSubscriptionId(parameters.getSubscriptionId());
		return response;
	}
}
