package fr.belmerix.gind.r.ioxo.mock.resources;

import fr.belmerix.gind.commons.utils.io.FileUtil;
import fr.belmerix.gind.external.todolist.FaultMessage;
import fr.belmerix.gind.external.todolist.GJaxbGetTasks;
import fr.belmerix.gind.external.todolist.GJaxbGetTasksResponse;
import fr.belmerix.gind.external.todolist.GJaxbGetUsers;
import fr.belmerix.gind.external.todolist.GJaxbGetUsersResponse;
import fr.belmerix.gind.external.todolist.GJaxbLogin;
import fr.belmerix.gind.external.todolist.GJaxbLoginResponse;
import fr.belmerix.gind.external.todolist.GJaxbLogout;
import fr.belmerix.gind.external.todolist.GJaxbLogoutResponse;
import fr.belmerix.gind.external.todolist.GJaxbUpdateTask;
import fr.belmerix.gind.external.todolist.GJaxbUpdateTaskResponse;
import fr.belmerix.gind.generic.application.RestWebApplicationException;
import fr.belmerix.gind.launcher.Configuration;
import fr.belmerix.gind.marshaller.JSONJAXBContext;
import fr.belmerix.gind.r.ioxo.commons.AbstractConnectorService;
import fr.belmerix.gind.rio.dw.resources.AbstractToDoListResource;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;

@Path("/external-connector/connector/todolist")
@Produces({ MediaType.APPLICATION_JSON })
@Consumes({ MediaType.APPLICATION_JSON })
public class ToDoListMockResource extends AbstractToDoListResource {

	public ToDoListMockResource(Configuration conf, AbstractConnectorService connectorService) throws Exception {
		super(conf, connectorService);
	}

	@Override
	@POST
	@Path("/login")
	public GJaxbLoginResponse login(GJaxbLogin parameters) throws FaultMessage {
		GJaxbLoginResponse response = null;

		// Catching Throwable means failures from sendEvent, unmarshalling or file reading all
		// reach the client as RestWebApplicationException.
		try {
			response = super.login(parameters);
			// The base returns a freshly built response with no flag set, so the mock always
			// reports a successful login.
			response.setLogged(true);
			return response;
		} catch (Throwable e) {
			throw new RestWebApplicationException(e);
		}
	}

	@Override
	@POST
	@Path("/logout")
	public GJaxbLogoutResponse logout(GJaxbLogout parameters) throws FaultMessage {
		GJaxbLogoutResponse response = null;

		try {
			response = super.logout(parameters);
			// Logout is always reported as disconnected once the event has been sent.
			response.setDisconnected(true);
			return response;
		} catch (Throwable e) {
			throw new RestWebApplicationException(e);
		}
	}

	@Override
	@POST
	@Path("/updateTask")
	public GJaxbUpdateTaskResponse updateTask(GJaxbUpdateTask parameters) throws FaultMessage {
		GJaxbUpdateTaskResponse response = null;

		try {
			response = super.updateTask(parameters);
			// Every update is reported as successful whatever the request contains.
			response.setUpdated(true);
			return response;
		} catch (Throwable e) {
			throw new RestWebApplicationException(e);
		}
	}

	@Override
	@POST
	@Path("/getUsers")
	public GJaxbGetUsersResponse getUsers(GJaxbGetUsers parameters) throws FaultMessage {
		GJaxbGetUsersResponse response = null;

		try {
			// The returned value is ignored; the call is kept only so the request is still sent as
			// an event.
			super.getUsers(parameters);
			// The file content is wrapped as the value of a "getUsers" key before unmarshalling,
			// so a file holding [ ... ] becomes { "getUsers": [ ... ] }. The file is read again on
			// every request.
			response = JSONJAXBContext.getInstance().unmarshall(
					"{ \"getUsers\": " + FileUtil.getContents(Thread.currentThread().getContextClassLoader().getResourceAsStream("preview_responses/getUsersResponse.json")) + " }",
					GJaxbGetUsersResponse.class);
			return response;
		} catch (Throwable e) {
			throw new RestWebApplicationException(e);
		}
	}

	@Override
	@POST
	@Path("/getTasks")
	public GJaxbGetTasksResponse getTasks(GJaxbGetTasks parameters) throws FaultMessage {
		GJaxbGetTasksResponse response = null;

		try {
			// Called only for its event side effect; its empty response is replaced below.
			super.getTasks(parameters);
			// Same wrapping as getUsers but under the "taskWithStatus" key, e.g. [ ... ] becomes {
			// "taskWithStatus": [ ... ] }, read from getTasksResponse.json.
			response = JSONJAXBContext.getInstance().unmarshall(
					"{ \"taskWithStatus\": " + FileUtil.getContents(Thread.currentThread().getContextClassLoader().getResourceAsStream("preview_responses/getTasksResponse.json")) + " }",
					GJaxbGetTasksResponse.class);
			return response;
		} catch (Throwable e) {
			throw new RestWebApplicationException(e);
		}
	}

}
