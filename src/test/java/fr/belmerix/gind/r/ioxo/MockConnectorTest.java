/*
 * Starts the mock connector inside this JVM through Main on the settings under conf. It then opens
 * one pubsub websocket client on the connector's port. The tests check that the context names the
 * connector and that two more ports accept connections. They also check that each to-do list and
 * sensors route answers and pushes its request body to the websocket. The list routes must answer
 * the same JSON as the matching files under preview_responses on the test class path.
 */
package fr.belmerix.gind.r.ioxo;

import static fr.belmerix.gind.r.ioxo.TestSupport.postJSON;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.belmerix.gind.commons.utils.io.FileUtil;
import fr.belmerix.gind.launcher.Main;
import fr.belmerix.gind.r.ioxo.TestSupport.Pubsub;
import fr.belmerix.gind.r.ioxo.mock.launcher.ConnectorMockLauncher;

import java.net.Socket;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The mock connector as README starts it, on conf/r-ioxo.properties.
 */
class MockConnectorTest {

    private static final String MOCK = "http://localhost:9100/external-connector";

    /**
     * Shared by every test in the class; next drops messages it skips, so a test only sees pushes
     * that arrive after its own requests.
     */
    private static Pubsub pubsub = null;

    @BeforeAll
    static void start() throws Exception {
        Main.start(ConnectorMockLauncher.class.getName(), "conf/r-ioxo.properties");
        // Opened once Main.start has returned, so the connector is already listening on that port.
        pubsub = Pubsub.open(9100);
    }

    @AfterAll
    static void close() {
        pubsub.close();
    }

    private static JSONObject preview(String name) throws Exception {
        // The file is read whole as UTF-8; similar later compares content regardless of key order.
        return new JSONObject(FileUtil.getContents(MockConnectorTest.class.getClassLoader().getResourceAsStream("preview_responses/" + name)));
    }

    @Test
    void startsWithItsGovernanceAndEventStorage() throws Exception {
        JSONObject context = TestSupport.getJSON(MOCK + "/context");
        assertEquals("external-connector", context.get("name"));
        assertEquals("http://localhost:9100/external-connector/mockServer", context.get("mock-server-address"));
        // A connection that succeeds proves something listens on the port; a refused one throws
        // and fails the test.
        for (int port : new int[] { 10007, 10000 }) {
            new Socket("localhost", port).close();
        }
    }

    @Test
    void toDoListAnswersAndPushesEachRequest() throws Exception {
        String todolist = MOCK + "/connector/todolist";
        assertEquals(true, postJSON(todolist + "/login", "{\"userId\":\"alice\"}").get("logged"));
        // next waits for the login push and gives its inner object, so the answer and the push are
        // both checked for each post.
        assertEquals("alice", pubsub.next("login", "").get("userId"));
        assertEquals(true, postJSON(todolist + "/logout", "{\"userId\":\"alice\"}").get("disconnected"));
        assertEquals("alice", pubsub.next("logout", "").get("userId"));
        assertEquals(true, postJSON(todolist + "/updateTask", "{\"userId\":\"alice\",\"taskId\":\"t1\",\"status\":\"DONE\"}").get("updated"));
        assertEquals("DONE", pubsub.next("updateTask", "").get("status"));
        assertTrue(preview("getUsersResponse.json").similar(postJSON(todolist + "/getUsers", "{}")));
        // This push is only awaited, not checked, before the next request.
        pubsub.next("getUsers", "");
        assertTrue(preview("getTasksResponse.json").similar(postJSON(todolist + "/getTasks", "{\"userId\":\"alice\"}")));
        assertEquals("alice", pubsub.next("getTasks", "").get("userId"));
    }

    @Test
    void sensorsAnswerAndPushEachRequest() throws Exception {
        String sensors = MOCK + "/connector/sensorsEvents";
        assertEquals(true, postJSON(sensors + "/sensorEvent", "{\"sensorId\":\"ds1\"}").get("received"));
        assertEquals("ds1", pubsub.next("sensorEvent", "").get("sensorId"));
        assertTrue(preview("getSensorsResponse.json").similar(postJSON(sensors + "/getSensors", "{}")));
        pubsub.next("getSensors", "");
    }
}
