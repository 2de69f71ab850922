package fr.belmerix.gind.r.ioxo;

import fr.belmerix.gind.commons.utils.net.IPUtil;
import fr.belmerix.gind.commons.utils.xml.XMLGregorianCalendarHelper;
import fr.belmerix.gind.event.consumer.AbstractNotifierClient;
import fr.belmerix.gind.event.consumer.NotificationConsumerWebService;
import fr.belmerix.gind.external.todolist.FaultMessage;
import fr.belmerix.gind.external.todolist.GJaxbCancel;
import fr.belmerix.gind.external.todolist.GJaxbCancelResponse;
import fr.belmerix.gind.external.todolist.GJaxbTask;
import fr.belmerix.gind.external.todolist.GJaxbToDo;
import fr.belmerix.gind.external.todolist.GJaxbToDoResponse;
import fr.belmerix.gind.generic.application.utils.RestResourceManager;
import fr.belmerix.gind.humantask.GJaxbAddHumanTaskEvent;
import fr.belmerix.gind.humantask.GJaxbUpdateHumanTaskEvent;
import fr.belmerix.gind.marshaller.JSONJAXBContext;
import fr.belmerix.gind.marshaller.XMLJAXBContext;
import fr.belmerix.gind.modeler.genericmodel.GJaxbProperty;
import fr.belmerix.gind.models.generic.modeler.generic_model.GenericModelHelper;
import fr.belmerix.gind.r.ioxo.commons.AbstractConnectorService;
import fr.belmerix.gind.rio.dw.resources.GovResource;
import fr.belmerix.gind.rio.dw.resources.SensorsEventsResource;
import fr.belmerix.gind.rio.dw.resources.ToDoListResource;

import io.dropwizard.core.Configuration;
import io.dropwizard.core.setup.Environment;

import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.client.Invocation;
import jakarta.ws.rs.client.WebTarget;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

public class RIOXOService extends AbstractConnectorService {

    private static Logger LOG = LoggerFactory.getLogger(AbstractConnectorService.class.getName());

    /**
     * Static, so all instances in the JVM share one consumer endpoint; it is created only once, in
     * createNotifierForHumanTaskEvent.
     */
    protected static NotificationConsumerWebService HUMAN_TASK_CONSUMER = null;

    protected ToDoListResource toDoRsc = null;

    protected GovResource govRsc = null;

    /**
     * A single JAX-RS client serves every outgoing post; both senders hold its lock for the whole
     * exchange.
     */
    private Client client;

    public RIOXOService() throws Exception {
        super();

        client = ClientBuilder.newClient();
        // In Jersey a value of 0 means no limit, so a post waits as long as the server takes to
        // connect and answer.
        client.property("jersey.config.client.connectTimeout", 0);
        client.property("jersey.config.client.readTimeout", 0);
    }

    public String getName() {
        return "r-ioxo";
    }

    public String getRedirection() {
        return "/rioxo";
    }

    @Override
    public void doRun(Configuration configuration, Environment environment, RestResourceManager resourcesManager) throws Exception {
        // Runs first so the pub/sub servlet and the mock resource are in place before this
        // service's own resources.
        super.doRun(configuration, environment, resourcesManager);

        String callbackAddress = createNotifierForHumanTaskEvent();
        toDoRsc = new ToDoListResource(conf, this, callbackAddress);
        resourcesManager.addResource(toDoRsc);
        resourcesManager.addResource(new SensorsEventsResource(conf, this));
    }

    private String createNotifierForHumanTaskEvent() throws Exception {

        // The human-task-notifier-port property must be a numeric string; if it is not, parseInt
        // throws and doRun fails.
        String notifierClientAddress = "http://" + IPUtil.createPrettyHost(conf.getHost(), Integer.parseInt((String) conf.getProperties().get("human-task-notifier-port")), null) + "/HumanTaskNotifierClient";
        String defaultExternalServer = (String) conf.getProperties().get("external-server");


        // Only the first call builds the endpoint. A later instance reuses it, with its notifier
        // still bound to the first instance, yet this method still returns the address it just
        // computed.
        if (HUMAN_TASK_CONSUMER == null) {
            AbstractNotifierClient notifier = new RIOXONotifierClient(notifierClientAddress, defaultExternalServer, this);

            HUMAN_TASK_CONSUMER = new NotificationConsumerWebService();
            // host is read from the properties map rather than from conf.getHost(), and port is
            // passed as the raw property string.
            HUMAN_TASK_CONSUMER.start(new HashMap<String, Object>() {{
                put("host", conf.getProperties().get("host"));
                put("port", conf.getProperties().get("human-task-notifier-port"));
                put("serviceName", "HumanTaskNotifierClient");
                put("notifierClient", notifier);
            }});
        }
        return notifierClientAddress;
    }


    public void toDo(String defaultExternalServer, RIOXOService connectorService, Document doc) throws Exception, FaultMessage {

        GJaxbAddHumanTaskEvent hte = XMLJAXBContext.getInstance().unmarshallDocument(doc, GJaxbAddHumanTaskEvent.class);
        GJaxbProperty acceptanceDate = GenericModelHelper.findProperty("Acceptance Date", hte.getTask().getNode().getProperty(), true);
        // The Acceptance Date is set to the current time before the event is stored, so the stored
        // copy carries it.
        acceptanceDate.setValue(XMLGregorianCalendarHelper.getInstance().getNewCalendar().toXMLFormat());
        // The per-user map is created on the first task for that user and wrapped as synchronized,
        // because later puts can come from other threads.
        if (toDoRsc.getTasksByTaskIdsByUserIds().get(hte.getTask().getUserId()) == null) {
            LOG.debug("adding todo rsc " + hte.getTask().getUserId() + " " + GenericModelHelper.getName(hte.getTask().getNode()));
            toDoRsc.getTasksByTaskIdsByUserIds().put(hte.getTask().getUserId(), Collections.synchronizedMap(new HashMap<>()));
        }
        // A second event with the same task id for the same user replaces the first.
        toDoRsc.getTasksByTaskIdsByUserIds().get(hte.getTask().getUserId()).put(hte.getTask().getTaskId(), hte);

        GJaxbTask task = new GJaxbTask();
        task.setTaskId(hte.getTask().getTaskId());
        task.setProcessInstanceId(hte.getTask().getProcessInstanceId());
        task.setName(GenericModelHelper.getName(hte.getTask().getNode()));
        task.setDescription(GenericModelHelper.findProperty("description", hte.getTask().getNode().getProperty(), true).getValue());

        GJaxbToDo toDo = new GJaxbToDo();
        toDo.setUserId(hte.getTask().getUserId());
        toDo.setTask(task);

        // The websocket push comes before the HTTP post, so it happens even when the post fails.
        connectorService.sendEvent(toDo);
        synchronized (client) {
            String externalServer = defaultExternalServer;
            // A callback address registered for this user overrides the configured default.
            if (toDoRsc.getCallbackAddressByUserIds().get(toDo.getUserId()) != null) {
                externalServer = toDoRsc.getCallbackAddressByUserIds().get(toDo.getUserId());
            }
            String url = externalServer.replace("/toDo", "") + "/toDo";
            LOG.info("r-ioxo try to send toDo to: " + url);
            WebTarget webTarget = client.target(url);
            // add json object

            InputStream jsonStream = new ByteArrayInputStream(new JSONObject(JSONJAXBContext.getInstance().marshallAnyElement(toDo)).getJSONObject("toDo").toString().getBytes());

            final Invocation.Builder invocationBuilder = webTarget.request(MediaType.APPLICATION_JSON);
            Response response = invocationBuilder.post(Entity.entity(jsonStream, MediaType.APPLICATION_JSON));

            // Only 200 counts as success: 201, 204 or any other status throws with the response
            // text.
            if (response.getStatus() != 200) {
                String error = response.readEntity(String.class);
                LOG.error("Error from Server .... \n");
                LOG.error(error);
                throw new FaultMessage("Failed on OSM Server (HTTP error code : " + response.getStatus()
                        + ") : " + error, null);
            }

            String output = response.readEntity(String.class);
            GJaxbToDoResponse toDoResponse = JSONJAXBContext.getInstance()
                    .unmarshall("{ \"toDo\" : " + output + " }", GJaxbToDoResponse.class);
            LOG.debug("todo sent => taskId: " + hte.getTask().getTaskId() + " - userId: " + hte.getTask().getUserId());
        }
    }

    /**
     * Acts only when the Cancelled property equals exactly "true"; any other value, such as "TRUE"
     * or null, does nothing.
     */
    public void possibleCancel(String defaultExternalServer, RIOXOService connectorService, Document doc) throws Exception, FaultMessage {

        GJaxbUpdateHumanTaskEvent hte = XMLJAXBContext.getInstance().unmarshallDocument(doc, GJaxbUpdateHumanTaskEvent.class);
        GJaxbProperty cancelled = GenericModelHelper.findProperty("Cancelled", hte.getTask().getNode().getProperty(), true);

        if ("true".equals(cancelled.getValue())) {

            GJaxbCancel cancel = new GJaxbCancel();
            cancel.setUserId(hte.getTask().getUserId());
            cancel.setTaskId(hte.getTask().getTaskId());
            cancel.setProcessInstanceId(hte.getTask().getProcessInstanceId());
            connectorService.sendEvent(cancel);

            synchronized (client) {
                String externalServer = defaultExternalServer;
                if (toDoRsc.getCallbackAddressByUserIds().get(cancel.getUserId()) != null) {
                    externalServer = toDoRsc.getCallbackAddressByUserIds().get(cancel.getUserId());
                }
                String url = externalServer.replace("/toDo", "") + "/cancel";
                LOG.info("r-ioxo try to send cancel to: " + url);
                WebTarget webTarget = client.target(url);
                // add json object

                InputStream jsonStream = new ByteArrayInputStream(new JSONObject(JSONJAXBContext.getInstance().marshallAnyElement(cancel)).getJSONObject("cancel").toString().getBytes());

                final Invocation.Builder invocationBuilder = webTarget.request(MediaType.APPLICATION_JSON);
                Response response = invocationBuilder.post(Entity.entity(jsonStream, MediaType.APPLICATION_JSON));

                if (response.getStatus() != 200) {
                    String error = response.readEntity(String.class);
                    LOG.error("Error from Server .... \n");
                    LOG.error(error);
                    throw new FaultMessage("Failed on OSM Server (HTTP error code : " + response.getStatus()
                            + ") : " + error, null);
                }

                String output = response.readEntity(String.class);
                GJaxbCancelResponse cancelResponse = JSONJAXBContext.getInstance()
                        .unmarshall("{ \"cancel\" : " + output + " }", GJaxbCancelResponse.class);
                LOG.debug("cancel sent => taskId: " + hte.getTask().getTaskId() + " - userId: " + hte.getTask().getUserId());
            }
        }
    }
}
