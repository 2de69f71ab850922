package fr.belmerix.gind.rio.dw.resources;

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
import fr.belmerix.gind.external.todolist.TodolistProxy;
import fr.belmerix.gind.launcher.Configuration;
import fr.belmerix.gind.r.ioxo.commons.AbstractConnectorService;

public abstract class AbstractToDoListResource implements TodolistProxy {

	protected Configuration conf = null;
	/**
	 * Used by every operation; the constructor does not check it, so a null service makes each
	 * call fail with NullPointerException.
	 */
	private AbstractConnectorService connectorService = null;

	public AbstractToDoListResource(Configuration conf, AbstractConnectorService connectorService) throws Exception {
		this.conf = conf;
		this.connectorService = connectorService;
	}

	public GJaxbLoginResponse login(GJaxbLogin parameters) throws FaultMessage {
		// The event is sent before the response is built, so if sendEvent throws, no response is
		// produced.
		this.connectorService.sendEvent(parameters);
		// Returned with default field values only; subclasses such as the mock set the status flag
		// themselves.
		GJaxbLoginResponse response = new GJaxbLoginResponse();
		return response;
	}

	public GJaxbLogoutResponse logout(GJaxbLogout parameters) throws FaultMessage {
		this.connectorService.sendEvent(parameters);
		GJaxbLogoutResponse response = new GJaxbLogoutResponse();
		return response;
	}

	public GJaxbUpdateTaskResponse updateTask(GJaxbUpdateTask parameters) throws FaultMessage {
		this.connectorService.sendEvent(parameters);
		GJaxbUpdateTaskResponse response = new GJaxbUpdateTaskResponse();
		return response;
	}

	public GJaxbGetUsersResponse getUsers(GJaxbGetUsers parameters) throws FaultMessage {
		this.connectorService.sendEvent(parameters);
		// No user data is fetched here; callers get an empty response unless a subclass supplies
		// one.
		GJaxbGetUsersResponse response = new GJaxbGetUsersResponse();
		return response;
	}

	public GJaxbGetTasksResponse getTasks(GJaxbGetTasks parameters) throws FaultMessage {
		this.connectorService.sendEvent(parameters);
		// Like getUsers, this only records the event and returns an empty task response.
		GJaxbGetTasksResponse response = new GJaxbGetTasksResponse();
		return response;
	}

}
