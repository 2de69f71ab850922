package fr.belmerix.gind.r.ioxo;

import static fr.belmerix.gind.r.ioxo.TestSupport.CONNECTOR;
import static fr.belmerix.gind.r.ioxo.TestSupport.NOTIFIER;
import static fr.belmerix.gind.r.ioxo.TestSupport.humanTask;
import static fr.belmerix.gind.r.ioxo.TestSupport.post;
import static fr.belmerix.gind.r.ioxo.TestSupport.postJSON;
import static fr.belmerix.gind.r.ioxo.TestSupport.sendTask;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import fr.belmerix.gind.humantask.GJaxbSubscribeTasksByUser;
import fr.belmerix.gind.modeler.genericmodel.GJaxbProperty;
import fr.belmerix.gind.models.generic.modeler.generic_model.GenericModelHelper;
import fr.belmerix.gind.r.ioxo.TestSupport.Pubsub;

import java.net.InetSocketAddress;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ToDoListTest {

    private static final String TODOLIST = CONNECTOR + "/connector/todolist";

    private static Pubsub pubsub = null;
    private static HttpServer externalServer = null;
    /**
     * Path and body of each request to the external server; under /failing it answers 500.
     */
    private static BlockingQueue<String> externalRequests = new LinkedBlockingQueue<>();

    @BeforeAll
    static void start() throws Exception {
        TestSupport.startConnector();
        pubsub = Pubsub.open(9110);
        // The port matches the callback addresses given at login; a backlog of 0 means the system
        // default.
        externalServer = HttpServer.create(new InetSocketAddress("localhost", 9190), 0);
        externalServer.createContext("/", exchange -> {
            // The request is recorded before it is answered, so a test polling the queue sees it
            // as soon as the connector has sent it.
            externalRequests.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"received\":true}".getBytes();
            // A /failing path still gets the JSON body, so the connector receives a 500 status
            // together with a parseable answer.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/failing") ? 500 : 200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        externalServer.start();
    }

    @AfterAll
    static void stop() {
        pubsub.close();
        // stop(0) closes the server without waiting for open exchanges.
        externalServer.stop(0);
    }

    private static void login(String userId, String callbackAddress) throws Exception {
        // A null callback leaves the key out of the body; any other value, even a blank one, is
        // sent as given.
        String body = "{\"userId\":\"" + userId + "\"" + (callbackAddress == null ? "" : ",\"callbackAddress\":\"" + callbackAddress + "\"") + "}";
        assertEquals(true, postJSON(TODOLIST + "/login", body).get("logged"));
    }

    private static JSONArray getTasks(String userId) throws Exception {
        // getJSONArray throws if the answer has no taskWithStatus key.
        return postJSON(TODOLIST + "/getTasks", "{\"userId\":\"" + userId + "\"}").getJSONArray("taskWithStatus");
    }

    private static String valueInStandIn(String taskId, String property) {
        // Reads the task from the human task server's own map. An unknown task id throws a
        // NullPointerException; a missing property gives null.
        GJaxbProperty found = GenericModelHelper.findProperty(property, humanTask.getTasksByIds().get(taskId).getNode().getProperty());
        return found == null ? null : found.getValue();
    }

    @Test
    void loginSubscribesToTheUsersTasksAndLogoutUnsubscribes() throws Exception {
        login("carol", null);
        // Filtering by user keeps subscriptions left by other tests from counting.
        List<GJaxbSubscribeTasksByUser> subscriptions = humanTask.getSubscriptionsByIds().values().stream().filter(s -> s.getUserId().equals("carol")).toList();
        assertEquals(1, subscriptions.size());
        assertEquals(NOTIFIER, subscriptions.get(0).getCallbackAddress());

        assertEquals(true, postJSON(TODOLIST + "/logout", "{\"userId\":\"carol\"}").get("disconnected"));
        assertTrue(humanTask.getSubscriptionsByIds().values().stream().noneMatch(s -> s.getUserId().equals("carol")));
    }

    @Test
    void newTaskIsPushedAndSentToTheDefaultExternalServer() throws Exception {
        login("alice", null);
        sendTask("addHumanTaskEvent", "t-a", "alice", "");
        // The task id as text makes next skip pushes for the other tests' tasks.
        JSONObject toDo = pubsub.next("toDo", "t-a");
        assertEquals("alice", toDo.get("userId"));
        assertEquals("Check t-a", toDo.getJSONObject("task").get("name"));
        assertEquals("Monthly check", toDo.getJSONObject("task").get("description"));
        // the default external server, the connector's own mock server, pushes it again
        pubsub.next("toDo", "t-a");
    }

    @Test
    void newTaskGoesToTheCallbackAddressGivenAtLoginUnlessBlank() throws Exception {
        login("dave", "http://localhost:9190/dave");
        sendTask("addHumanTaskEvent", "t-d", "dave", "");
        String request = externalRequests.poll(10, TimeUnit.SECONDS);
        assertTrue(request.startsWith("/dave/toDo {") && request.contains("\"t-d\""), request);

        login("erin", " ");
        sendTask("addHumanTaskEvent", "t-e", "erin", "");
        pubsub.next("toDo", "t-e");
        pubsub.next("toDo", "t-e");
        assertEquals(null, externalRequests.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    void taskStaysCachedWhenTheExternalServerAnswersAnError() throws Exception {
        login("frank", "http://localhost:9190/failing");
        sendTask("addHumanTaskEvent", "t-f", "frank", "");
        // The connector did send to /failing, which answered 500; the later updateTask still finds
        // the task, so the error did not drop it.
        assertTrue(externalRequests.poll(10, TimeUnit.SECONDS).startsWith("/failing/toDo"));
        assertEquals(true, postJSON(TODOLIST + "/updateTask", "{\"userId\":\"frank\",\"taskId\":\"t-f\",\"status\":\"DONE\"}").get("updated"));
    }

    @Test
    void onlyACancelledUpdateSendsTheCancel() throws Exception {
        login("gus", null);
        sendTask("addHumanTaskEvent", "t-g", "gus", "");
        pubsub.next("toDo", "t-g");
        // Cancelled false must not send a cancel; receives waits 1.5 seconds after each message it
        // reads and discards.
        sendTask("updateTask", "t-g", "gus", "<property><name>Cancelled</name><value>false</value></property>");
        assertFalse(pubsub.receives("cancel", "t-g", 1500));

        sendTask("updateTask", "t-g", "gus", "<property><name>Cancelled</name><value>true</value></property>");
        assertEquals("gus", pubsub.next("cancel", "t-g").get("userId"));
        // sent to the default external server's /cancel, which pushes it again
        pubsub.next("cancel", "t-g");
    }

    @Test
    void getTasksGivesTheStatusFromAchievedOrUndefined() throws Exception {
        // This user never logs in, yet getTasks still lists both tasks.
        sendTask("addHumanTaskEvent", "t-h1", "hank", "");
        sendTask("addHumanTaskEvent", "t-h2", "hank", "<property><name>Achieved</name><value>ERROR</value></property>");
        JSONArray tasks = getTasks("hank");
        assertEquals(2, tasks.length());
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            // A task with no Achieved property reports UNDEFINED; an Achieved value, here ERROR,
            // is reported as the status.
            assertEquals(task.getJSONObject("task").get("taskId").equals("t-h1") ? "UNDEFINED" : "ERROR", task.get("status"));
        }
    }

    @Test
    void updateTaskMarksTheTaskInTheHumanTaskServer() throws Exception {
        login("ivy", null);
        sendTask("addHumanTaskEvent", "t-i", "ivy", "");
        pubsub.next("toDo", "t-i");
        // The duration check below relies on this pause; without it, the update would follow the
        // task's creation at once.
        Thread.sleep(1100);
        assertEquals(true, postJSON(TODOLIST + "/updateTask", "{\"userId\":\"ivy\",\"taskId\":\"t-i\",\"status\":\"DONE\"}").get("updated"));
        assertEquals("ACCEPT", valueInStandIn("t-i", "Acceptance"));
        assertEquals("DONE", valueInStandIn("t-i", "Achieved"));
        assertNotNull(valueInStandIn("t-i", "Achieved Date"));
        assertTrue(new JSONObject(valueInStandIn("t-i", "duration")).getDouble("realValue") >= 2);
        assertEquals("DONE", getTasks("ivy").getJSONObject(0).get("status"));

        // A second update replaces Achieved instead of being refused.
        postJSON(TODOLIST + "/updateTask", "{\"userId\":\"ivy\",\"taskId\":\"t-i\",\"status\":\"ERROR\"}");
        assertEquals("ERROR", valueInStandIn("t-i", "Achieved"));
    }

    @Test
    void updateTaskOfAnUnknownUserOrTaskFails() throws Exception {
        // An unknown user gives a 500 whose body names the user id, which is why post is used
        // rather than postJSON.
        HttpResponse<String> response = post(TODOLIST + "/updateTask", "{\"userId\":\"nobody\",\"taskId\":\"t-i\",\"status\":\"DONE\"}");
        assertEquals(500, response.statusCode());
        assertTrue(response.body().contains("userId: nobody"), response.body());

        login("jack", null);
        sendTask("addHumanTaskEvent", "t-j", "jack", "");
        pubsub.next("toDo", "t-j");
        // A known user with an unknown task id fails the same way, naming the task id.
        response = post(TODOLIST + "/updateTask", "{\"userId\":\"jack\",\"taskId\":\"t-none\",\"status\":\"DONE\"}");
        assertEquals(500, response.statusCode());
        assertTrue(response.body().contains("id: t-none"), response.body());
    }

    @Test
    void getUsersListsTheSystemUsersAndTheCollaborationsTheyManage() throws Exception {
        // An empty body lists the system users with no organisation data.
        JSONArray users = postJSON(TODOLIST + "/getUsers", "{}").getJSONArray("user");
        assertTrue(new JSONArray("[{\"userId\":\"alice\",\"userName\":\"Alice\"},{\"userId\":\"bob\",\"userName\":\"Bob\"}]").similar(users), users.toString());

        users = postJSON(TODOLIST + "/getUsers", "{\"collaborationName\":\"collab1\",\"knowledgeSpaceName\":\"ks1\"}").getJSONArray("user");
        // With a collaboration and knowledge space, only the first user manages an organisation.
        // The second has no managedOrganisation key at all, rather than an empty array.
        JSONArray managed = users.getJSONObject(0).getJSONArray("managedOrganisation");
        assertTrue(new JSONArray("[{\"organisationId\":\"org1\",\"organisationName\":\"Maintenance team\"}]").similar(managed), managed.toString());
        assertFalse(users.getJSONObject(1).has("managedOrganisation"));
    }

    @Test
    void mockServerRelaysTheToDoListRoutes() throws Exception {
        login("kim", null);
        sendTask("addHumanTaskEvent", "t-k", "kim", "");
        pubsub.next("toDo", "t-k");
        // Order matters: logout follows login, and updateTask needs the task created above.
        String[][] requests = { { "login", "{\"userId\":\"kim\"}" }, { "logout", "{\"userId\":\"kim\"}" }, { "getUsers", "{}" }, { "getTasks", "{\"userId\":\"kim\"}" },
                { "updateTask", "{\"userId\":\"kim\",\"taskId\":\"t-k\",\"status\":\"DONE\"}" } };
        for (String[] request : requests) {
            JSONObject relayed = postJSON(CONNECTOR + "/mockServer/" + request[0], request[1]);
            // The relayed call runs before the direct one, so each route is called twice with the
            // same body, and the two answers must match.
            assertTrue(postJSON(TODOLIST + "/" + request[0], request[1]).similar(relayed), request[0] + ": " + relayed);
        }
    }
}
