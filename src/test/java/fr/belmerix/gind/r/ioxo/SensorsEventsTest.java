/*
 * Checks the sensorsEvents routes of the connector that TestSupport starts, against the servers it
 * starts with it. getSensors must list the data sources of the given collaboration and knowledge
 * space and push the request to the websocket. sensorEvent must reach the event producer simulator
 * once, as a payload element named sensorEvent that holds the sensor id, and must be pushed as
 * well.
 */
package fr.belmerix.gind.r.ioxo;

import static fr.belmerix.gind.r.ioxo.TestSupport.CONNECTOR;
import static fr.belmerix.gind.r.ioxo.TestSupport.postJSON;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.belmerix.gind.r.ioxo.TestSupport.Pubsub;

import fr.gind.emac.event.event_producer_simulator.data.GJaxbSendEventToProvider;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class SensorsEventsTest {

    private static final String SENSORS = CONNECTOR + "/connector/sensorsEvents";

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
    void getSensorsGivesTheDataSourcesOfTheSpace() throws Exception {
        JSONArray sensors = postJSON(SENSORS + "/getSensors", "{\"collaborationName\":\"collab1\",\"knowledgeSpaceName\":\"ks1\"}").getJSONArray("sensor");
        String expected = "[{\"sensorId\":\"ds1\",\"sensorName\":\"Temperature sensor\",\"position\":{\"point\":{\"latitude\":43.6,\"longitude\":1.44,\"altitude\":150.0}}},"
                + "{\"sensorId\":\"ds2\",\"sensorName\":\"Door sensor\"}]";
        // similar ignores key order; the second sensor has no position key at all.
        assertTrue(new JSONArray(expected).similar(sensors), sensors.toString());
        // Passing collab1 as the text makes next pick this request's push over any other
        // getSensors message.
        assertEquals("ks1", pubsub.next("getSensors", "collab1").get("knowledgeSpaceName"));

        JSONObject none = postJSON(SENSORS + "/getSensors", "{\"collaborationName\":\"collab2\",\"knowledgeSpaceName\":\"ks1\"}");
        // A collaboration with no data sources gives an object with no sensor key, not an empty
        // array.
        assertFalse(none.has("sensor"), none.toString());
    }

    @Test
    void sensorEventIsRelayedToTheEventProducerSimulator() throws Exception {
        assertEquals(true, postJSON(SENSORS + "/sensorEvent", "{\"sensorId\":\"ds1\"}").get("received"));
        // The simulator keeps received events grouped by data source id; exactly one here means
        // the event was relayed once.
        List<GJaxbSendEventToProvider> events = TestSupport.eventProducerSimulator.getEventsByDataSourceIds().get("ds1");
        assertEquals(1, events.size());
        Element payload = events.get(0).getPayload().getAny();
        assertEquals("sensorEvent", payload.getLocalName());
        assertEquals("ds1", payload.getTextContent());
        assertEquals("ds1", pubsub.next("sensorEvent", "").get("sensorId"));
    }
}
