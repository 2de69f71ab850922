package fr.belmerix.gind.rio.dw.resources;

import fr.belmerix.gind.external.todolist.FaultMessage;
import fr.belmerix.gind.external.todolist.GJaxbCancel;
import fr.belmerix.gind.external.todolist.GJaxbCancelResponse;
import fr.belmerix.gind.external.todolist.GJaxbGetTasks;
import fr.belmerix.gind.external.todolist.GJaxbGetTasksResponse;
import fr.belmerix.gind.external.todolist.GJaxbGetUsers;
import fr.belmerix.gind.external.todolist.GJaxbGetUsersResponse;
import fr.belmerix.gind.external.todolist.GJaxbLogin;
import fr.belmerix.gind.external.todolist.GJaxbLoginResponse;
import fr.belmerix.gind.external.todolist.GJaxbLogout;
import fr.belmerix.gind.external.todolist.GJaxbLogoutResponse;
import fr.belmerix.gind.external.todolist.GJaxbToDo;
import fr.belmerix.gind.external.todolist.GJaxbToDoResponse;
import fr.belmerix.gind.external.todolist.GJaxbUpdateTask;
import fr.belmerix.gind.external.todolist.GJaxbUpdateTaskResponse;
import fr.belmerix.gind.external.todolist.TodolistExternal;
import fr.belmerix.gind.external.todolist.TodolistProxy;
import fr.belmerix.gind.generic.application.RestWebApplicationException;
import fr.belmerix.gind.launcher.Configuration;
import fr.belmerix.gind.marshaller.JSONJAXBContext;
import fr.belmerix.gind.r.ioxo.commons.AbstractConnectorService;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.client.Invocation;
import jakarta.ws.rs.client.WebTarget;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mounted under a path template whose app segment is not read by any method here; every endpoint
 * takes and returns a JSON body.
 */
@Path("/{app}/mockServer")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class ExternalConnectorResourceMock implements TodolistExternal, TodolistProxy {

    private static Logger LOG = LoggerFactory.getLogger(ExternalConnectorResourceMock.class);

    /**
     * Supplies the external-server property used to vet send addresses and the port used to reach
     * the local connector.
     */
    private Configuration conf = null;
    private AbstractConnectorService connectorService = null;

    /**
     * Only stores its collaborators; nothing is contacted until a request arrives.
     */
    public ExternalConnectorResourceMock(Configuration conf, AbstractConnectorService connectorService) throws Exception {
        this.conf = conf;
        this.connectorService = connectorService;
    }

    @POST
    @Path("/sendTodo")
    public GJaxbToDoResponse sendTodo(@QueryParam("address") String address, GJaxbToDo toDo) throws Exception {
        if (!URI.create(address).resolve("/").equals(URI.create((String) conf.getProperties().get("external-server")).resolve("/"))) {
            throw new Exception("Address not allowed, not on the external server: " + address);
        }

        // client
        Client client = ClientBuilder.newClient();
        try {
            // Jersey treats a timeout of 0 as no limit, so both the connection and the read wait
            // as long as the server takes.
            client.property("jersey.config.client.connectTimeout", 0);
            client.property("jersey.config.client.readTimeout", 0);
            LOG.info("r-ioxo try to send task to: " + address);
            WebTarget webTarget = client.target(address);

            //prepare service request
            String jsonToDo = JSONJAXBContext.getInstance().marshallAnyElement(toDo);

            JSONObject toDoOrgJo = new JSONObject(jsonToDo);
            JSONObject toDoJo = toDoOrgJo.getJSONObject("toDo");

            InputStream source = new ByteArrayInputStream(toDoJo.toString().getBytes());
            //make service call
            Invocation.Builder invocationBuilder = webTarget.request(MediaType.APPLICATION_JSON);
            Response response = invocationBuilder.post(Entity.entity(source, MediaType.APPLICATION_JSON));
            // The error body is read and put into the exception message so the caller sees the
            // server's own explanation along with the status code.
            if (response.getStatus() != 200) {
                String error = response.readEntity(String.class);
                LOG.error("Error from Server .... \n");
                LOG.error(error);
                throw new Exception("Failed on Server (HTTP error code : " + response.getStatus() + ") : " + error);
            }
            String output = response.readEntity(String.class);

            GJaxbToDoResponse toDoResponse = JSONJAXBContext.getInstance()
                    .unmarshall("{ \"toDo\" : " + output + " }", GJaxbToDoResponse.class);
            LOG.debug("todo sent => taskId: " + toDo.getTask().getTaskId() + " - userId: " + toDo.getUserId());
            return toDoResponse;
        } finally {
            // Closing in finally releases the client's connections whether the call returned or
            // threw.
            client.close();
        }
    }

    /**
     * Follows the same flow as sendTodo for a cancel message, with the same address check and
     * error handling, but the reply body is ignored.
     */
    @POST
    @Path("/sendCancel")
    public GJaxbCancelResponse sendCancel(@QueryParam("address") String address, GJaxbCancel cancel) throws Exception {
        if (!URI.create(address).resolve("/").equals(URI.create((String) conf.getProperties().get("external-server")).resolve("/"))) {
            throw new Exception("Address not allowed, not on the external server: " + address);
        }

        // client
        Client client = ClientBuilder.newClient();
        try {
            client.property("jersey.config.client.connectTimeout", 0);
            client.property("jersey.config.client.readTimeout", 0);
            LOG.info("r-ioxo try to send cancel to: " + address);
            WebTarget webTarget = client.target(address);

            //prepare service request
            String jsonCancel = JSONJAXBContext.getInstance().marshallAnyElement(cancel);

            JSONObject cancelOrgJo = new JSONObject(jsonCancel);
            JSONObject cancelJo = cancelOrgJo.getJSONObject("cancel");

            InputStream source = new ByteArrayInputStream(cancelJo.toString().getBytes());
            //make service call
            Invocation.Builder invocationBuilder = webTarget.request(MediaType.APPLICATION_JSON);
            Response response = invocationBuilder.post(Entity.entity(source, MediaType.APPLICATION_JSON));
            if (response.getStatus() != 200) {
                String error = response.readEntity(String.class);
                LOG.error("Error from Server .... \n");
                LOG.error(error);
                throw new Exception("Failed on Server (HTTP error code : " + response.getStatus() + ") : " + error);
            }
            // the response body is not read; an empty response is returned
            GJaxbCancelResponse cancelResponse = new GJaxbCancelResponse();
            LOG.debug("cancel sent => taskId: " + cancel.getTaskId() + " - userId: " + cancel.getUserId());
            return cancelResponse;
        } finally {
            client.close();
        }
    }

    @POST
    @Path("/toDo")
    public GJaxbToDoResponse toDo(GJaxbToDo parameters) throws FaultMessage {
        // If sendEvent throws, no acknowledgement is built and the exception propagates to the
        // caller.
        connectorService.sendEvent(parameters);
        GJaxbToDoResponse response = new GJaxbToDoResponse();
        response.setReceived(true);
        return response;
    }

    @POST
    @Path("/updateTask")
    public GJaxbUpdateTaskResponse updateTask(GJaxbUpdateTask parameters) throws FaultMessage {
        GJaxbUpdateTaskResponse updateTaskResponse = null;
        // client
        Client client = ClientBuilder.newClient();
        try {
            // r-ioxo address
            String url = "http://localhost:" + conf.getPort() + "/r-ioxo/connector/todolist/updateTask";
            LOG.debug("address: " + url);
            WebTarget webTarget = client.target(url);

            //prepare service request
            String jsonUpdateTask = JSONJAXBContext.getInstance().marshallAnyElement(parameters);

            JSONObject updateTaskOrgJo = new JSONObject(jsonUpdateTask);
            // The root key "updateTask" must match the name the marshaller gives GJaxbUpdateTask.
            // A mismatch makes getJSONObject throw, and the catch below wraps that exception.
            JSONObject updateTaskJo = updateTaskOrgJo.getJSONObject("updateTask");

            InputStream source = new ByteArrayInputStream(updateTaskJo.toString().getBytes());
            //make service call
            Invocation.Builder invocationBuilder = webTarget.request(MediaType.APPLICATION_JSON);
            Response response = invocationBuilder.post(Entity.entity(source, MediaType.APPLICATION_JSON));
            if (response.getStatus() != 200) {
                String error = response.readEntity(String.class);
                LOG.error("Error from Server .... \n");
                LOG.error(error);
                throw new Exception("Failed on Server (HTTP error code : " + response.getStatus() + ") : " + error);
            }
            String output = response.readEntity(String.class);

            // Wrapping the reply again under the same root key lets the unmarshaller read a reply
            // that the connector sends without one.
            updateTaskResponse = JSONJAXBContext.getInstance()
                    .unmarshall("{ \"updateTask\" : " + output + " }", GJaxbUpdateTaskResponse.class);
            LOG.debug("update task => taskId: " + parameters.getTaskId());
        } catch (Exception e) {
            // Covers the status check above as well as marshalling, parsing and connection
            // failures, so the caller gets one exception type for all of them.
            throw new RestWebApplicationException(e);
        } finally {
            client.close();
        }
        // Reached only when the try block completed, so the value is the one set by the unmarshall
        // call.
        return updateTaskResponse;
    }

    /**
     * Relays a login request to the local connector's login path using the same steps as
     * updateTask: remove the root, post, check the status, then wrap the reply again.
     */
    @POST
    @Path("/login")
    public GJaxbLoginResponse login(GJaxbLogin parameters) throws FaultMessage {
        GJaxbLoginResponse loginResponse = null;
        // client
        Client client = ClientBuilder.newClient();
        try {
            // r-ioxo address
            String url = "http://localhost:" + conf.getPort() + "/r-ioxo/connector/todolist/login";
            LOG.debug("address: " + url);
            WebTarget webTarget = client.target(url);

            //prepare service request
            String jsonLogin = JSONJAXBContext.getInstance().marshallAnyElement(parameters);

            JSONObject loginOrgJo = new JSONObject(jsonLogin);
            JSONObject loginJo = loginOrgJo.getJSONObject("login");

            InputStream source = new ByteArrayInputStream(loginJo.toString().getBytes());
            //make service call
            Invocation.Builder invocationBuilder = webTarget.request(MediaType.APPLICATION_JSON);
            Response response = invocationBuilder.post(Entity.entity(source, MediaType.APPLICATION_JSON));
            if (response.getStatus() != 200) {
                String error = response.readEntity(String.class);
                LOG.error("Error from Server .... \n");
                LOG.error(error);
                throw new Exception("Failed on Server (HTTP error code : " + response.getStatus() + ") : " + error);
            }
            String output = response.readEntity(String.class);

            // The same "login" root key is used to remove the root from the request and to wrap
            // the reply again.
            loginResponse = JSONJAXBContext.getInstance()
                    .unmarshall("{ \"login\" : " + output + " }", GJaxbLoginResponse.class);
            LOG.debug("login");
        } catch (Exception e) {
            throw new RestWebApplicationException(e);
        } finally {
            client.close();
        }
        return loginResponse;
    }

    /**
     * Relays a logout to the local connector in the same way, using the "logout" root key in both
     * directions.
     */
    @POST
    @Path("/logout")
    public GJaxbLogoutResponse logout(GJaxbLogout parameters) throws FaultMessage {
        GJaxbLogoutResponse logoutResponse = null;
        // client
        Client client = ClientBuilder.newClient();
        try {
            // r-ioxo address
            String url = "http://localhost:" + conf.getPort() + "/r-ioxo/connector/todolist/logout";
            LOG.debug("address: " + url);
            WebTarget webTarget = client.target(url);

            //prepare service request
            String jsonLogout = JSONJAXBContext.getInstance().marshallAnyElement(parameters);

            JSONObject logoutOrgJo = new JSONObject(jsonLogout);
            JSONObject logoutJo = logoutOrgJo.getJSONObject("logout");

            InputStream source = new ByteArrayInputStream(logoutJo.toString().getBytes());
            //make service call
            Invocation.Builder invocationBuilder = webTarget.request(MediaType.APPLICATION_JSON);
            Response response = invocationBuilder.post(Entity.entity(source, MediaType.APPLICATION_JSON));
            if (response.getStatus() != 200) {
                String error = response.readEntity(String.class);
                LOG.error("Error from Server .... \n");
                LOG.error(error);
                throw new Exception("Failed on Server (HTTP error code : " + response.getStatus() + ") : " + error);
            }
            String output = response.readEntity(String.class);

            logoutResponse = JSONJAXBContext.getInstance()
                    .unmarshall("{ \"logout\" : " + output + " }", GJaxbLogoutResponse.class);
            LOG.debug("logout");
        } catch (Exception e) {
            throw new RestWebApplicationException(e);
        } finally {
            client.close();
        }
        return logoutResponse;
    }

    /**
     * Relays a user query to the local connector in the same way, using the "getUsers" root key in
     * both directions.
     */
    @POST
    @Path("/getUsers")
    public GJaxbGetUsersResponse getUsers(GJaxbGetUsers parameters) throws FaultMessage {
        GJaxbGetUsersResponse getUsersResponse = null;
        // client
        Client client = ClientBuilder.newClient();
        try {
            // r-ioxo address
            String url = "http://localhost:" + conf.getPort() + "/r-ioxo/connector/todolist/getUsers";
            LOG.debug("address: " + url);
            WebTarget webTarget = client.target(url);

            //prepare service request
            String jsonGetUsers = JSONJAXBContext.getInstance().marshallAnyElement(parameters);

            JSONObject getUsersOrgJo = new JSONObject(jsonGetUsers);
            JSONObject getUsersJo = getUsersOrgJo.getJSONObject("getUsers");

            InputStream source = new ByteArrayInputStream(getUsersJo.toString().getBytes());
            //make service call
            Invocation.Builder invocationBuilder = webTarget.request(MediaType.APPLICATION_JSON);
            Response response = invocationBuilder.post(Entity.entity(source, MediaType.APPLICATION_JSON));
            if (response.getStatus() != 200) {
                String error = response.readEntity(String.class);
                LOG.error("Error from Server .... \n");
                LOG.error(error);
                throw new Exception("Failed on Server (HTTP error code : " + response.getStatus() + ") : " + error);
            }
            String output = response.readEntity(String.class);

            getUsersResponse = JSONJAXBContext.getInstance()
                    .unmarshall("{ \"getUsers\" : " + output + " }", GJaxbGetUsersResponse.class);
            LOG.debug("getUsers");
        } catch (Exception e) {
            throw new RestWebApplicationException(e);
        } finally {
            client.close();
        }
        return getUsersResponse;
    }

    /**
     * Relays a task query to the local connector in the same way, using the "getTasks" root key in
     * both directions.
     */
    @POST
    @Path("/getTasks")
    public GJaxbGetTasksResponse getTasks(GJaxbGetTasks parameters) throws FaultMessage {
        GJaxbGetTasksResponse getTasksResponse = null;
        // client
        Client client = ClientBuilder.newClient();
        try {
            // r-ioxo address
            String url = "http://localhost:" + conf.getPort() + "/r-ioxo/connector/todolist/getTasks";
            LOG.debug("address: " + url);
            WebTarget webTarget = client.target(url);

            //prepare service request
            String jsonGetTasks = JSONJAXBContext.getInstance().marshallAnyElement(parameters);

            JSONObject getTasksOrgJo = new JSONObject(jsonGetTasks);
            JSONObject getTasksJo = getTasksOrgJo.getJSONObject("getTasks");

            InputStream source = new ByteArrayInputStream(getTasksJo.toString().getBytes());
            //make service call
            Invocation.Builder invocationBuilder = webTarget.request(MediaType.APPLICATION_JSON);
            Response response = invocationBuilder.post(Entity.entity(source, MediaType.APPLICATION_JSON));
            if (response.getStatus() != 200) {
                String error = response.readEntity(String.class);
                LOG.error("Error from Server .... \n");
                LOG.error(error);
                throw new Exception("Failed on Server (HTTP error code : " + response.getStatus() + ") : " + error);
            }
            String output = response.readEntity(String.class);

            getTasksResponse = JSONJAXBContext.getInstance()
                    .unmarshall("{ \"getTasks\" : " + output + " }", GJaxbGetTasksResponse.class);
            LOG.debug("getUsers");
        } catch (Exception e) {
            throw new RestWebApplicationException(e);
        } finally {
            client.close();
        }
        return getTasksResponse;
    }

    @POST
    @Path("/cancel")
    public GJaxbCancelResponse cancel(GJaxbCancel parameters) throws FaultMessage {
        connectorService.sendEvent(parameters);
        GJaxbCancelResponse response = new GJaxbCancelResponse();
        response.setOut("ok");
        return response;
    }
}
