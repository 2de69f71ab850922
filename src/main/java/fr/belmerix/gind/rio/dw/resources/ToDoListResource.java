/*
 * Exposes a JSON REST connector that links an external to-do list client to the human-task service
 * and the governance query service. Login subscribes the user to task notifications and records
 * the subscription id per user; logout removes that id and cancels the subscription. updateTask
 * reads a per-user task cache, which this class exposes through its getter and never writes to,
 * and pushes the edited task back. getUsers and getTasks translate query and to-do results into
 * the external types. Each endpoint first calls the superclass method, builds on its response, and
 * wraps any failure in a RestWebApplicationException.
 */
package fr.belmerix.gind.rio.dw.resources;

import fr.belmerix.gind.commons.utils.xml.XMLGregorianCalendarHelper;
import fr.belmerix.gind.external.todolist.FaultMessage;
import fr.belmerix.gind.external.todolist.GJaxbGetTasks;
import fr.belmerix.gind.external.todolist.GJaxbGetTasksResponse;
import fr.belmerix.gind.external.todolist.GJaxbGetUsers;
import fr.belmerix.gind.external.todolist.GJaxbGetUsersResponse;
import fr.belmerix.gind.external.todolist.GJaxbLogin;
import fr.belmerix.gind.external.todolist.GJaxbLoginResponse;
import fr.belmerix.gind.external.todolist.GJaxbLogout;
import fr.belmerix.gind.external.todolist.GJaxbLogoutResponse;
import fr.belmerix.gind.external.todolist.GJaxbStatusType;
import fr.belmerix.gind.external.todolist.GJaxbUpdateTask;
import fr.belmerix.gind.external.todolist.GJaxbUpdateTaskResponse;
import fr.belmerix.gind.external.todolist.GJaxbUser;
import fr.belmerix.gind.generic.application.RestWebApplicationException;
import fr.belmerix.gind.gov.core.client.CoreGovClient;
import fr.belmerix.gind.gov.models.client.ModelsGovClient;
import fr.belmerix.gind.humantask.GJaxbAddHumanTaskEvent;
import fr.belmerix.gind.humantask.GJaxbGetTodoList;
import fr.belmerix.gind.humantask.GJaxbGetTodoListResponse;
import fr.belmerix.gind.humantask.GJaxbSubscribeTasksByUser;
import fr.belmerix.gind.humantask.GJaxbSubscribeTasksByUserResponse;
import fr.belmerix.gind.humantask.GJaxbTask;
import fr.belmerix.gind.humantask.GJaxbUnSubscribeTasksByUser;
import fr.belmerix.gind.humantask.client.HumanTaskClient;
import fr.belmerix.gind.indicators.GJaxbIndicatorValue;
import fr.belmerix.gind.indicators.Indicator;
import fr.belmerix.gind.launcher.Configuration;
import fr.belmerix.gind.modeler.genericmodel.GJaxbGenericModel;
import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;
import fr.belmerix.gind.modeler.genericmodel.GJaxbProperty;
import fr.belmerix.gind.models.generic.modeler.generic_model.GenericModelHelper;
import fr.belmerix.gind.r.ioxo.commons.AbstractConnectorService;
import fr.gind.emac.gov.core_gov.CoreGov;
import fr.gind.emac.gov.models_gov.ModelsGov;
import fr.gind.emac.humantask.Humantask;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

@Path("/{app}/connector/todolist")
@Produces({ "application/json" })
@Consumes({ "application/json" })
public class ToDoListResource extends AbstractToDoListResource {

	// Human-task service client, built from the "humantask" configuration property; it handles
	// subscribe, unsubscribe, update and to-do list calls.
	private Humantask htClient = null;
	// Single notification address sent with every user's subscription; the per-user addresses in
	// callbackAddressByUserIds are stored separately and are not sent to the human-task service
	// here.
	private String callbackAddress = null;
	private CoreGov coreClient = null;
	private ModelsGov modelsClient = null;

	// Holds at most one live subscription id per user id: login replaces it and logout removes it.
	// Because put returns the previous id in one synchronized call, two logins for the same user
	// cannot both miss the old id.
	private Map<String, String> subscriptionIDsByUserIds = Collections.synchronizedMap(new HashMap<String, String>());

	// Filled at login only when the client sends a non-blank address, and read through
	// getCallbackAddressByUserIds.
	private Map<String, String> callbackAddressByUserIds = Collections.synchronizedMap(new HashMap<String, String>());
	// Two-level cache keyed by user id, then task id; updateTask fails unless both levels hold an
	// entry for the request.
	private Map<String, Map<String, GJaxbAddHumanTaskEvent>> tasksByTaskIdsByUserIds = Collections
			.synchronizedMap(new HashMap<>());

	public ToDoListResource(Configuration conf, AbstractConnectorService connectorService, String callbackAddress)
			throws Exception {
		super(conf, connectorService);
		this.htClient = HumanTaskClient.createClient((String) conf.getProperties().get("humantask"));
		this.coreClient = CoreGovClient
				.createClient(((String) conf.getProperties().get("governance")).replace("/gov", "/GovCore"));
		this.modelsClient = ModelsGovClient
				.createClient(((String) conf.getProperties().get("governance")).replace("/gov", "/GovModels"));
		this.callbackAddress = callbackAddress;
	}

	// Returns the live synchronized map, not a copy, so callers share state with updateTask;
	// iterating it needs a lock on the map itself.
	public Map<String, Map<String, GJaxbAddHumanTaskEvent>> getTasksByTaskIdsByUserIds() {
		return tasksByTaskIdsByUserIds;
	}

	@Override
	@POST
	@Path("/login")
	public GJaxbLoginResponse login(GJaxbLogin parameters) throws FaultMessage {
		GJaxbLoginResponse response = super.login(parameters);
		try {
			// --- Generate the subscription to incoming tasks callback for the user.
			GJaxbSubscribeTasksByUser reqSubs = new GJaxbSubscribeTasksByUser();
			reqSubs.setUserId(parameters.getUserId());
			// Subscribes to the catch-all human-task topic, so the user is notified of every task
			// event the service sends for that topic.
			reqSubs.setTopic(new QName("http://www.emac.gind.fr/HumanTaskTopic", "allHumanTaskTopic"));
			// --- hold the adress to use to wake up the user.
			if (parameters.isSetCallbackAddress() && !parameters.getCallbackAddress().isBlank()) {
				this.callbackAddressByUserIds.put(parameters.getUserId(), parameters.getCallbackAddress());
			}
			// The subscription points at this resource's shared address, not at the user's own
			// address stored above.
			reqSubs.setCallbackAddress(callbackAddress);
			GJaxbSubscribeTasksByUserResponse respSubs = htClient.subscribeTasksByUser(reqSubs);
			// --- keep the subscriptionId in order to stop the subscription when user logout.
			String previousId = this.subscriptionIDsByUserIds.put(parameters.getUserId(), respSubs.getSubscriptionId());
			// --- stop the subscription of an earlier login.
			if (previousId != null) {
				GJaxbUnSubscribeTasksByUser reqUnSubs = new GJaxbUnSubscribeTasksByUser();
				reqUnSubs.setSubscriptionId(previousId);
				this.htClient.unSubscribeTasksByUser(reqUnSubs);
			}
			response.setLogged(true);
			return response;
		} catch (Exception e) {
			// If subscribing fails, the user's callback address may already be stored even though
			// no subscription id was recorded.
			throw new RestWebApplicationException(e);
		}
	}

	@Override
	@POST
	@Path("/logout")
	public GJaxbLogoutResponse logout(GJaxbLogout parameters) throws FaultMessage {
		GJaxbLogoutResponse response = super.logout(parameters);
		try {
			// --- unregister from tasks messages
			String subscriptionId = subscriptionIDsByUserIds.remove(parameters.getUserId());
			if (subscriptionId != null) {
				GJaxbUnSubscribeTasksByUser reqSubs = new GJaxbUnSubscribeTasksByUser();
				reqSubs.setSubscriptionId(subscriptionId);
				this.htClient.unSubscribeTasksByUser(reqSubs);
			}
			response.setDisconnected(true);
			return response;
		} catch (Exception e) {
			throw new RestWebApplicationException(e);
		}
	}

	@Override
	@POST
	@Path("/updateTask")
	public GJaxbUpdateTaskResponse updateTask(GJaxbUpdateTask parameters) throws FaultMessage {
		GJaxbUpdateTaskResponse response = super.updateTask(parameters);
		try {
			// --- find the task in cache
			Map<String, GJaxbAddHumanTaskEvent> tasksByTaskIds = tasksByTaskIdsByUserIds.get(parameters.getUserId());
			if (tasksByTaskIds == null) {
				throw new Exception("Impossible to find tasks for userId: " + parameters.getUserId());
			}
			GJaxbAddHumanTaskEvent hte = tasksByTaskIds.get(parameters.getTaskId());
			if (hte == null) {
				throw new Exception("Impossible to find task with id: " + parameters.getTaskId());
			}
			// Builds the human-task service's own update request, distinct from the external
			// GJaxbUpdateTask parameter; collaboration and knowledge space come from the cached
			// event, not from the caller.
			fr.belmerix.gind.humantask.GJaxbUpdateTask reqUp = new fr.belmerix.gind.humantask.GJaxbUpdateTask();
			reqUp.setId(parameters.getTaskId());
			reqUp.setCollaborationName(hte.getCollaborationName());
			reqUp.setKnowledgeSpaceName(hte.getKnowledgeSpaceName());
			// -- set the achieved date to now
			GJaxbProperty achievedDate = GenericModelHelper.findProperty("Achieved Date",
					hte.getTask().getNode().getProperty(), true);
			// The achieved date is set to the current time on every update, whatever status is
			// requested.
			achievedDate.setValue(XMLGregorianCalendarHelper.getInstance().getNewCalendar().toXMLFormat());
			// -- compute duration
			GJaxbProperty duration = GenericModelHelper.findProperty("duration", hte.getTask().getNode().getProperty());
			if (duration != null) {
				GJaxbProperty acceptanceDate = GenericModelHelper.findProperty("Acceptance Date",
						hte.getTask().getNode().getProperty());
				// Duration is the absolute gap in seconds between acceptance and achievement,
				// rounded up. Example: accepted at 10:00:00.000 and achieved at 10:01:30.400 gives
				// 90400 ms, 90.4 s, stored as 91.0.
				Date acceptDate = XMLGregorianCalendarHelper.getInstance()
						.getNewCalendar(acceptanceDate.getValue()).toGregorianCalendar().getTime();
				Date doneDate = XMLGregorianCalendarHelper.getInstance()
						.getNewCalendar(achievedDate.getValue()).toGregorianCalendar().getTime();
				// The duration property holds a JSON indicator value; only its real value is
				// replaced before it is serialized back into the property.
				GJaxbIndicatorValue durationInd = Indicator.parseJSONIndicatorValue(duration.getValue());
				durationInd
						.setRealValue((float) Math.ceil(Math.abs(doneDate.getTime() - acceptDate.getTime()) / 1000.0));
				duration.setValue(Indicator.toString(durationInd));
			}

			// --- check the status of operation
			if (parameters.getStatus().equals(GJaxbStatusType.DONE)) {
				GenericModelHelper.findProperty("Acceptance", hte.getTask().getNode().getProperty(), true)
						.setValue("ACCEPT");
				GenericModelHelper.findProperty("Achieved", hte.getTask().getNode().getProperty(), true).setValue("DONE");
			} else if (parameters.getStatus().equals(GJaxbStatusType.ERROR)) {
				GenericModelHelper.findProperty("Acceptance", hte.getTask().getNode().getProperty(), true)
						.setValue("ACCEPT");
				GenericModelHelper.findProperty("Achieved", hte.getTask().getNode().getProperty(), true)
						.setValue("ERROR");
			}
			// The cached task is edited in place and then sent, so the cache keeps these changes
			// even if the remote update throws.
			reqUp.setTask(hte.getTask());
			this.htClient.updateTask(reqUp);
			response.setUpdated(true);
			return response;
		} catch (Exception e) {
			throw new RestWebApplicationException(e);
		}
	}

	@Override
	@POST
	@Path("/getUsers")
	public GJaxbGetUsersResponse getUsers(GJaxbGetUsers parameters) throws FaultMessage {
		GJaxbGetUsersResponse response = super.getUsers(parameters);
		try {
			// --- run query
			GJaxbGenericModel users = CoreGovClient.singleQuery(coreClient,
					"match (u:`{http://fr.belmerix.gind/system}User`) return u", null, null);
			for (GJaxbNode u : users.getNode()) {
				GJaxbUser ue = new GJaxbUser();
				ue.setUserId(u.getId());
				ue.setUserName(GenericModelHelper.getName(u));
				// --- try to access list of managed organisations if the information was send in
				// the request
				if (parameters.getCollaborationName() != null && !parameters.getCollaborationName().isBlank()
						&& parameters.getKnowledgeSpaceName() != null
						&& !parameters.getKnowledgeSpaceName().isBlank()) {
					// Runs one extra query per user, scoped to the requested collaboration and
					// knowledge space, with the user id inserted into the query text to find
					// collaborations whose Manager property contains it.
					GJaxbGenericModel organisations = CoreGovClient.singleQuery(coreClient,
							"match (o:`{http://fr.belmerix.gind/system}Collaboration`) where o.property_Manager contains '"
									+ u.getId() + "' return o",
							parameters.getCollaborationName(), parameters.getKnowledgeSpaceName());
					// A null result or node list leaves the user with no managed organisations
					// instead of failing.
					if (organisations != null && organisations.getNode() != null)
						for (GJaxbNode organisation : organisations.getNode()) {
							GJaxbUser.ManagedOrganisation mo = new GJaxbUser.ManagedOrganisation();
							mo.setOrganisationId(organisation.getId());
							mo.setOrganisationName(GenericModelHelper.getName(organisation));
							ue.getManagedOrganisation().add(mo);
						}
				}
				// Users are added even when the organisation lookup is skipped because the
				// collaboration or knowledge space name is blank.
				response.getUser().add(ue);
			}

			return response;
		} catch (Exception e) {
			throw new RestWebApplicationException(e);
		}
	}

	@Override
	@POST
	@Path("/getTasks")
	public GJaxbGetTasksResponse getTasks(GJaxbGetTasks parameters) throws FaultMessage {
		GJaxbGetTasksResponse response = super.getTasks(parameters);
		try {
			GJaxbGetTodoList request = new GJaxbGetTodoList();
			request.setUserId(parameters.getUserId());
			GJaxbGetTodoListResponse resp = htClient.getTodoList(request);
			// A null response or to-do list yields an empty taskWithStatus list.
			if (resp != null && resp.getTodoList() != null)
				for (GJaxbTask t : resp.getTodoList().getTask()) {
					fr.belmerix.gind.external.todolist.GJaxbTask task = new fr.belmerix.gind.external.todolist.GJaxbTask();
					task.setTaskId(t.getTaskId());
					task.setName(GenericModelHelper.getName(t.getNode()));
					GJaxbGetTasksResponse.TaskWithStatus tws = new GJaxbGetTasksResponse.TaskWithStatus();
					tws.setTask(task);
					// Status comes from the Achieved property, so a task that updateTask marked
					// "DONE" is reported as DONE and one with no such property as UNDEFINED.
					GJaxbProperty prop = GenericModelHelper.findProperty("Achieved", t.getNode().getProperty());
					if (prop != null)
						tws.setStatus(GJaxbStatusType.fromValue(prop.getValue()));
					else
						tws.setStatus(GJaxbStatusType.UNDEFINED);
					response.getTaskWithStatus().add(tws);
				}

			return response;
		} catch (Exception e) {
			throw new RestWebApplicationException(e);
		}
	}

	// Returns the live synchronized map filled at login, not a copy.
	public Map<String, String> getCallbackAddressByUserIds() {
		return callbackAddressByUserIds;
	}

}
