// Plain stand-in for the human task server: keeps subscriptions and tasks, and notifies the
// subscribers of a task's users when a task is added or updated.
package fr.belmerix.gind.humantask;

import fr.belmerix.gind.commons.utils.soap.SOAPHelper;
import fr.belmerix.gind.commons.utils.xml.XMLGregorianCalendarHelper;
import fr.belmerix.gind.marshaller.XMLJAXBContext;

import fr.gind.emac.humantask.Humantask;

import gind.org.oasis_open.docs.wsn.b_2.GJaxbNotify;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

public class HumanTaskWebService implements Humantask {

    private static Logger LOG = LoggerFactory.getLogger(HumanTaskWebService.class.getName());

    private Map<String, GJaxbSubscribeTasksByUser> subscriptionsByIds = new ConcurrentHashMap<>();
    private Map<String, GJaxbTask> tasksByIds = new ConcurrentHashMap<>();
    private ExecutorService notifier = Executors.newSingleThreadExecutor();

    public static HumanTaskWebService create(String address) throws Exception {
        HumanTaskWebService service = new HumanTaskWebService();
        SOAPHelper.publish(address, service);
        return service;
    }

    public GJaxbSubscribeTasksByUserResponse subscribeTasksByUser(GJaxbSubscribeTasksByUser parameters) {
        GJaxbSubscribeTasksByUserResponse response = new GJaxbSubscribeTasksByUserResponse();
        response.setSubscriptionId(UUID.randomUUID().toString());
        subscriptionsByIds.put(response.getSubscriptionId(), parameters);
        return response;
    }

    public void unSubscribeTasksByUser(GJaxbUnSubscribeTasksByUser parameters) {
        subscriptionsByIds.remove(parameters.getSubscriptionId());
    }

    public GJaxbGetTodoListResponse getTodoList(GJaxbGetTodoList parameters) {
        GJaxbGetTodoListResponse response = new GJaxbGetTodoListResponse();
        response.setTodoList(new GJaxbGetTodoListResponse.TodoList());
        for (GJaxbTask task : tasksByIds.values()) {
            if (isTaskOf(task, parameters.getUserId())) {
                response.getTodoList().getTask().add(task);
            }
        }
        return response;
    }

    public void updateTask(GJaxbUpdateTask parameters) throws Exception {
        tasksByIds.put(parameters.getTask().getTaskId(), parameters.getTask());
        GJaxbUpdateHumanTaskEvent event = new GJaxbUpdateHumanTaskEvent();
        event.setTask(parameters.getTask());
        notifySubscribers(parameters.getTask(), event);
    }

    /**
     * The input of a new task, as a process engine sends it.
     */
    public void addHumanTaskEvent(GJaxbAddHumanTaskEvent parameters) throws Exception {
        tasksByIds.put(parameters.getTask().getTaskId(), parameters.getTask());
        notifySubscribers(parameters.getTask(), parameters);
    }

    public Map<String, GJaxbSubscribeTasksByUser> getSubscriptionsByIds() {
        return subscriptionsByIds;
    }

    public Map<String, GJaxbTask> getTasksByIds() {
        return tasksByIds;
    }

    private static boolean isTaskOf(GJaxbTask task, String userId) {
        return userId.equals(task.getUserId()) || task.getUserIds().contains(userId);
    }

    /**
     * Posts, after the answer, a Notify holding the event with its createAt and sendAt to the
     * callback of every subscription of the task's users.
     */
    private void notifySubscribers(GJaxbTask task, Object event) throws Exception {
        String createAt = XMLGregorianCalendarHelper.getInstance().getNewCalendar().toXMLFormat();
        Element message = XMLJAXBContext.getInstance().marshallAnyElement(event).getDocumentElement();
        notifier.submit(() -> {
            for (GJaxbSubscribeTasksByUser subscription : subscriptionsByIds.values()) {
                if (isTaskOf(task, subscription.getUserId())) {
                    try {
                        GJaxbNotify notify = new GJaxbNotify();
                        notify.getNotificationMessage().add(new GJaxbNotify.NotificationMessage());
                        notify.getNotificationMessage().get(0).setMessage(new GJaxbNotify.Message());
                        notify.getNotificationMessage().get(0).getMessage().setAny(message);
                        addDate(notify, "createAt", createAt);
                        addDate(notify, "sendAt", XMLGregorianCalendarHelper.getInstance().getNewCalendar().toXMLFormat());
                        SOAPHelper.call(subscription.getCallbackAddress(), notify, null);
                    } catch (Exception e) {
                        LOG.warn("notification to " + subscription.getCallbackAddress() + " failed: " + e.getMessage(), e);
                    }
                }
            }
        });
    }

    private static void addDate(GJaxbNotify notify, String name, String date) {
        Element element = notify.getNotificationMessage().get(0).getMessage().getAny().getOwnerDocument().createElementNS("http://www.gind.belmerix.fr", name);
        element.setTextContent(date);
        notify.getAny().add(element);
    }
}
