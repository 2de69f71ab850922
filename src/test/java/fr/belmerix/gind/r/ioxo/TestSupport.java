/*
 * Starts, at most once per JVM, the human task, governance and event producer simulator servers,
 * and then the connector. Their addresses are read from connector.properties. The file also gives
 * the tests HTTP helpers that pick the content type from the body, and a builder of SOAP task
 * messages for the human task server. Pubsub gathers every websocket message into a queue that
 * next and receives scan, discarding the messages that do not match.
 */
package fr.belmerix.gind.r.ioxo;

import fr.belmerix.gind.event.producer.simulator.EventProducerSimulatorWebService;
import fr.belmerix.gind.governance.GovernanceWebService;
import fr.belmerix.gind.humantask.HumanTaskWebService;
import fr.belmerix.gind.launcher.Configuration;
import fr.belmerix.gind.launcher.Main;
import fr.belmerix.gind.r.ioxo.launcher.ConnectorLauncher;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Starts, once for all the tests, the stand-ins and the connector of src/test/resources/connector.properties.
 */
public class TestSupport {

    static final String SETTINGS = "src/test/resources/connector.properties";
    static final String CONNECTOR = "http://localhost:9110/r-ioxo";
    static final String NOTIFIER = "http://localhost:9111/HumanTaskNotifierClient";

    static HumanTaskWebService humanTask = null;
    static EventProducerSimulatorWebService eventProducerSimulator = null;

    /**
     * One client for all requests; Pubsub builds its websockets from it too.
     */
    private static HttpClient HTTP = HttpClient.newHttpClient();

    /**
     * synchronized with the null check lets several test classes call this while only the first
     * starts anything. humanTask is assigned before the other servers are created, so if one of
     * them throws, later calls skip the whole block.
     */
    static synchronized void startConnector() throws Exception {
        if (humanTask == null) {
            Configuration conf = new Configuration(SETTINGS);
            humanTask = HumanTaskWebService.create((String) conf.getProperties().get("humantask"));
            GovernanceWebService.create(10017, (String) conf.getProperties().get("storage"));
            eventProducerSimulator = EventProducerSimulatorWebService.create((String) conf.getProperties().get("event-producer-simulator-manager-server"));
            Main.start(ConnectorLauncher.class.getName(), SETTINGS);
        }
    }

    static HttpResponse<String> post(String url, String body) throws Exception {
        // A body starting with < is posted as text/xml and anything else as JSON, so the SOAP
        // envelopes from sendTask and the JSON posts share this method.
        String type = body.startsWith("<") ? "text/xml" : "application/json";
        return HTTP.send(HttpRequest.newBuilder(URI.create(url)).header("Content-Type", type).POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    static JSONObject postJSON(String url, String body) throws Exception {
        HttpResponse<String> response = post(url, body);
        // Any status other than 200 fails the test with the status and body; tests that expect an
        // error call post instead.
        if (response.statusCode() != 200) {
            throw new AssertionError(response.statusCode() + ": " + response.body());
        }
        return new JSONObject(response.body());
    }

    static JSONObject getJSON(String url) throws Exception {
        // The status is not checked: a body that is not JSON makes the JSONObject constructor
        // throw.
        return new JSONObject(HTTP.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString()).body());
    }

    /**
     * Posts to the human task stand-in the SOAP body of a new task (event addHumanTaskEvent) or of
     * an update (updateTask) for userId, its node holding name, description, a duration indicator
     * and the extra properties given.
     */
    static void sendTask(String operation, String taskId, String userId, String extraProperties) throws Exception {
        // The ids and extraProperties are concatenated as raw XML, so they must not hold markup
        // characters; extraProperties is inserted as further property elements. The duration
        // starts as the JSON text with realValue 0.
        String task = "<task><taskId>" + taskId + "</taskId><processInstanceId>p1</processInstanceId><userId>" + userId + "</userId><node><id>n-" + taskId
                + "</id><property><name>name</name><value>Check " + taskId + "</value></property><property><name>description</name><value>Monthly check</value></property>"
                + "<property><name>duration</name><value>{\"realValue\":0}</value></property>" + extraProperties + "</node></task>";
        // The operation element has no namespace and is the only child of the SOAP Body.
        String soap = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><" + operation + ">" + task + "</" + operation + "></s:Body></s:Envelope>";
        // The answer is not read; callers see the effect only through what the connector does
        // next.
        post("http://localhost:9210/humantask", soap);
    }

    /**
     * A client of ws://localhost:port/pubsub?websocketId=rioxo.
     */
    static class Pubsub implements WebSocket.Listener {

        /**
         * Complete messages, parsed, in arrival order; next and receives take from the head.
         */
        private BlockingQueue<JSONObject> messages = new LinkedBlockingQueue<>();
        /**
         * Gathers the parts of a text message split over several frames until the last one
         * arrives.
         */
        private StringBuilder partial = new StringBuilder();
        private WebSocket webSocket = null;

        static Pubsub open(int port) throws Exception {
            Pubsub pubsub = new Pubsub();
            // The handshake must finish within ten seconds, or get throws.
            pubsub.webSocket = HTTP.newWebSocketBuilder().buildAsync(URI.create("ws://localhost:" + port + "/pubsub?websocketId=rioxo"), pubsub).get(10, TimeUnit.SECONDS);
            Thread.sleep(300);
            return pubsub;
        }

        /**
         * The client calls this once per frame. The data is copied into partial before returning
         * null, because null lets the client reuse that buffer at once. request(1) asks for the
         * next frame; without it no more messages would arrive. A complete text that is not a JSON
         * object throws from this listener.
         */
        public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
            partial.append(data);
            if (last) {
                messages.add(new JSONObject(partial.toString()));
                partial.setLength(0);
            }
            webSocket.request(1);
            return null;
        }

        /**
         * The inner object of the next message under key whose text holds text, skipping the
         * others.
         */
        JSONObject next(String key, String text) throws Exception {
            // The ten seconds apply between messages, not in total: each skipped message restarts
            // the wait.
            JSONObject message = find(key, text, 10000);
            if (message == null) {
                throw new AssertionError("no " + key + " message");
            }
            return message.getJSONObject(key);
        }

        /**
         * Whether a message under key whose text holds text comes within the given time.
         */
        boolean receives(String key, String text, long millis) throws Exception {
            return find(key, text, millis) != null;
        }

        /**
         * The next message under key whose text holds text, skipping the others, or null when
         * none comes within millis of the one before.
         */
        private JSONObject find(String key, String text, long millis) throws Exception {
            // Each message taken and not matched is lost, so a later call cannot find it. The text
            // test is a plain substring search over the whole message: text t-a also matches t-ab,
            // and an empty text matches any message that has the key.
            for (JSONObject message = messages.poll(millis, TimeUnit.MILLISECONDS); message != null; message = messages.poll(millis, TimeUnit.MILLISECONDS)) {
                if (message.has(key) && message.toString().contains(text)) {
                    return message;
                }
            }
            return null;
        }

        void close() {
            // Only sends the close frame; the future it returns is not awaited.
            webSocket.sendClose(WebSocket.NORMAL_CLOSURE, "");
        }
    }
}
