package fr.belmerix.gind.r.ioxo;

import static fr.belmerix.gind.r.ioxo.TestSupport.CONNECTOR;
import static fr.belmerix.gind.r.ioxo.TestSupport.post;
import static fr.belmerix.gind.r.ioxo.TestSupport.postJSON;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.belmerix.gind.r.ioxo.TestSupport.Pubsub;

import java.net.http.HttpResponse;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MockExternalServerTest {

    private static final String TODO = "{\"userId\":\"alice\",\"task\":{\"taskId\":\"t1\",\"name\":\"Check\"}}";
    private static final String CANCEL = "{\"userId\":\"alice\",\"taskId\":\"t1\"}";

    private static Pubsub pubsub = null;

    @BeforeAll
    static void start() throws Exception {
        TestSupport.startConnector();
        pubsub = Pubsub.open(9110);
    }

    @AfterAll
    static void close() {
        pubsub.close();
    }

    @Test
    void receivesToDoAndCancelAndPushesThem() throws Exception {
        assertEquals(true, postJSON(CONNECTOR + "/mockServer/toDo", TODO).get("received"));
        JSONObject toDo = pubsub.next("toDo", "");
        assertEquals("alice", toDo.get("userId"));
        assertEquals("Check", toDo.getJSONObject("task").get("name"));

        assertEquals("ok", postJSON(CONNECTOR + "/mockServer/cancel", CANCEL).get("out"));
        assertEquals("t1", pubsub.next("cancel", "").get("taskId"));
    }

    @Test
    void relaysToDoAndCancelToTheAddressGiven() throws Exception {
        JSONObject answer = postJSON(CONNECTOR + "/mockServer/sendTodo?address=" + CONNECTOR + "/mockServer/toDo", TODO);
        assertEquals(true, answer.get("received"));
        assertEquals("t1", pubsub.next("toDo", "").getJSONObject("task").get("taskId"));

        // The cancel relay answers an empty JSON object rather than cancel's own answer.
        assertTrue(postJSON(CONNECTOR + "/mockServer/sendCancel?address=" + CONNECTOR + "/mockServer/cancel", CANCEL).isEmpty());
        assertEquals("alice", pubsub.next("cancel", "").get("userId"));
    }

    @Test
    void relayToAnAddressAnsweringAnErrorNamesItsStatus() throws Exception {
        for (String relay : new String[] { "/mockServer/sendTodo", "/mockServer/sendCancel" }) {
            // The connector has no route at /nowhere, so the relay gets a 404 and reports it in a
            // 500 body.
            HttpResponse<String> response = post(CONNECTOR + relay + "?address=" + CONNECTOR + "/nowhere", relay.endsWith("Todo") ? TODO : CANCEL);
            assertEquals(500, response.statusCode());
            assertTrue(response.body().contains("HTTP error code : 404"), response.body());
        }
    }

    @Test
    void relayToAnAddressOffTheExternalServerIsRefused() throws Exception {
        String other = "http://127.0.0.1:9110/r-ioxo/mockServer";
        // Task id t9 marks these requests, so receives can tell their pushes apart from the other
        // tests' t1 ones.
        HttpResponse<String> response = post(CONNECTOR + "/mockServer/sendTodo?address=" + other + "/toDo", TODO.replace("t1", "t9"));
        assertEquals(500, response.statusCode());
        assertTrue(response.body().contains("not allowed"), response.body());
        assertFalse(pubsub.receives("toDo", "t9", 1000));
        assertEquals(500, post(CONNECTOR + "/mockServer/sendCancel?address=" + other + "/cancel", CANCEL.replace("t1", "t9")).statusCode());
        assertFalse(pubsub.receives("cancel", "t9", 1000));
    }
}
