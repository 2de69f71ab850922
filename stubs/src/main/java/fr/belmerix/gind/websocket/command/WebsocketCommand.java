// Stand-in for the platform's websocket pub/sub: each result goes as a text frame to every
// session opened with its websocketId.
package fr.belmerix.gind.websocket.command;

import fr.belmerix.gind.websocket.command.data.GJaxbGetResult;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebsocketCommand {

    private static Logger LOG = LoggerFactory.getLogger(WebsocketCommand.class.getName());

    private Map<String, Set<Session>> sessionsByWebsocketIds = new ConcurrentHashMap<>();

    /**
     * The endpoint of one client, subscribed to websocketId while it is open.
     */
    public Object createEndpoint(String websocketId) {
        return new WebSocketAdapter() {
            @Override
            public void onWebSocketConnect(Session session) {
                super.onWebSocketConnect(session);
                sessionsByWebsocketIds.computeIfAbsent(websocketId, id -> ConcurrentHashMap.newKeySet()).add(session);
            }

            @Override
            public void onWebSocketClose(int statusCode, String reason) {
                sessionsByWebsocketIds.getOrDefault(websocketId, Set.of()).remove(getSession());
                super.onWebSocketClose(statusCode, reason);
            }
        };
    }

    public synchronized void getResult(GJaxbGetResult request) throws Exception {
        for (Session session : sessionsByWebsocketIds.getOrDefault(request.getWebsocketId(), Set.of())) {
            try {
                session.getRemote().sendString(request.getJsonResult());
            } catch (Exception e) {
                LOG.warn("websocket " + request.getWebsocketId() + ": " + e.getMessage());
            }
        }
    }
}
