package fr.belmerix.gind.r.ioxo;

import fr.belmerix.gind.commons.utils.xml.XMLGregorianCalendarHelper;
import fr.belmerix.gind.event.helper.WSNHelper;
import fr.belmerix.gind.external.todolist.GJaxbCancel;
import fr.belmerix.gind.external.todolist.GJaxbTask;
import fr.belmerix.gind.external.todolist.GJaxbToDo;
import fr.belmerix.gind.humantask.GJaxbAddHumanTaskEvent;
import fr.belmerix.gind.humantask.GJaxbUpdateHumanTaskEvent;
import fr.belmerix.gind.marshaller.JSONJAXBContext;
import fr.belmerix.gind.marshaller.XMLJAXBContext;
import fr.belmerix.gind.modeler.genericmodel.GJaxbProperty;
import fr.belmerix.gind.models.generic.modeler.generic_model.GenericModelHelper;
import fr.belmerix.gind.websocket.command.WebsocketCommand;

import gind.org.oasis_open.docs.wsn.b_2.GJaxbNotify;

import jakarta.jws.WebService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

@WebService(serviceName = "NotifierClientService", portName = "NotifierClientEndpoint", targetNamespace = "http://www.gind.belmerix.fr/notifier", wsdlLocation = "/wsdl/notifier.wsdl", endpointInterface = "fr.belmerix.gind.notifier.NotifierClient")
public class RIOXOWSockTaskNotifierClient extends AbstractRIOXOWSockNotifier {
    private static Logger LOG = LoggerFactory.getLogger(RIOXOWSockTaskNotifierClient.class.getName());

    public RIOXOWSockTaskNotifierClient(String address, WebsocketCommand webSocketCommand) throws Exception {
        super(address, webSocketCommand);
    }

    @Override
    public List<WSockResult> onNotify(GJaxbNotify notify) {
        List<WSockResult> results = new ArrayList<>();
        try {
            Document doc = WSNHelper.getInstance().getFirstMessageInNotification(notify);
            // The comparison uses the local name only, so the element's namespace plays no part in
            // choosing the handler.
            if ("addHumanTaskEvent".equals(doc.getDocumentElement().getLocalName())) {
                results = toDo(doc);
            } else if ("updateHumanTaskEvent".equals(doc.getDocumentElement().getLocalName())) {
                results = possibleCancelOrUpdate(doc);
            } else {
                // Unsupported root elements are treated as errors so they end up in the same
                // log-and-return-empty path as parsing failures.
                throw new Exception("Not take into account: " + doc.getDocumentElement().getLocalName());
            }
        } catch (Exception e) {
            LOG.warn(e.getMessage(), e);
        }
        // If a handler throws partway, results still holds the initial empty list because the
        // assignment never ran, so no partial set of messages is returned.
        return results;
    }

    public List<WSockResult> toDo(Document doc) throws Exception {
        GJaxbAddHumanTaskEvent hte = XMLJAXBContext.getInstance().unmarshallDocument(doc, GJaxbAddHumanTaskEvent.class);

        // The node's Acceptance Date property is overwritten in place with a newly created
        // calendar in XML format. Because this same node object is later attached to the task,
        // every payload carries the stamped value.
        GJaxbProperty acceptanceDate = GenericModelHelper.findProperty("Acceptance Date", hte.getTask().getNode().getProperty(), true);
        acceptanceDate.setValue(XMLGregorianCalendarHelper.getInstance().getNewCalendar().toXMLFormat());

        GJaxbTask task = new GJaxbTask();
        task.setTaskId(hte.getTask().getTaskId());
        task.setProcessInstanceId(hte.getTask().getProcessInstanceId());
        task.setName(GenericModelHelper.getName(hte.getTask().getNode()));
        task.setDescription(GenericModelHelper.findProperty("description", hte.getTask().getNode().getProperty(), true).getValue());
        task.setNode(hte.getTask().getNode());
        task.getUserIds().addAll(hte.getTask().getUserIds());

        List<WSockResult> results = new ArrayList<>();
        // With no user ids on the task, the loop never runs and an empty list is returned without
        // error.
        for (String userId : hte.getTask().getUserIds()) {
            GJaxbToDo toDo = new GJaxbToDo();
            toDo.setUserId(userId);
            toDo.setTask(task);

            String jsonPayload = JSONJAXBContext.getInstance().marshallAnyElement(toDo);
            String methodPath = "toDo";
            results.add(WSockResult.newResultForUser(methodPath, jsonPayload, toDo.getUserId()));
        }
        return results;
    }

    public List<WSockResult> possibleCancelOrUpdate(Document doc) throws Exception {
        List<WSockResult> results = new ArrayList<>();
        GJaxbUpdateHumanTaskEvent hte = XMLJAXBContext.getInstance().unmarshallDocument(doc, GJaxbUpdateHumanTaskEvent.class);

        GJaxbProperty cancelled = GenericModelHelper.findProperty("Cancelled", hte.getTask().getNode().getProperty(), true);

        // Only the exact string "true" counts as cancelled; any other value, including "TRUE" or
        // an empty value, falls through to the update branch.
        if ("true".equals(cancelled.getValue())) {
            for (String userId : hte.getTask().getUserIds()) {
                // A cancel message identifies the task by task id, model node id and process
                // instance id rather than by sending the full task.
                GJaxbCancel cancel = new GJaxbCancel();
                cancel.setUserId(userId);
                cancel.setTaskId(hte.getTask().getTaskId());
                cancel.setModelNodeId(hte.getTask().getNode().getId());
                cancel.setProcessInstanceId(hte.getTask().getProcessInstanceId());

                String jsonPayload = JSONJAXBContext.getInstance().marshallAnyElement(cancel);
                String methodPath = "cancelTask";
                results.add(WSockResult.newResultForUser(methodPath, jsonPayload, cancel.getUserId()));
            }
        } else {
            GJaxbTask task = new GJaxbTask();
            task.setTaskId(hte.getTask().getTaskId());
            task.setProcessInstanceId(hte.getTask().getProcessInstanceId());
            task.setName(GenericModelHelper.getName(hte.getTask().getNode()));
            task.setDescription(GenericModelHelper.findProperty("description", hte.getTask().getNode().getProperty(), true).getValue());
            task.setNode(hte.getTask().getNode());
            task.getUserIds().addAll(hte.getTask().getUserIds());

            for (String userId : hte.getTask().getUserIds()) {
                GJaxbToDo toDo = new GJaxbToDo();
                toDo.setUserId(userId);
                toDo.setTask(task);

                String jsonPayload = JSONJAXBContext.getInstance().marshallAnyElement(toDo);
                String methodPath = "updateTask";
                results.add(WSockResult.newResultForUser(methodPath, jsonPayload, toDo.getUserId()));
            }
        }
        return results;
    }

}
