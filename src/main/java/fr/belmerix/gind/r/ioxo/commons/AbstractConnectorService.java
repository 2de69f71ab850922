/*
 * Base class for connector services on the Dropwizard application service. It makes the
 * application context a ConnectorApplicationContext and registers the pub/sub servlet and a mock
 * external-connector resource in doRun. It also lets subclasses push any JAXB object to the
 * websocket as JSON.
 */
package fr.belmerix.gind.r.ioxo.commons;

import fr.belmerix.gind.generic.application.DWApplicationService;
import fr.belmerix.gind.generic.application.utils.RestResourceManager;
import fr.belmerix.gind.marshaller.AbstractJaxbObject;
import fr.belmerix.gind.marshaller.JSONJAXBContext;
import fr.belmerix.gind.rio.dw.resources.ExternalConnectorResourceMock;
import fr.belmerix.gind.websocket.command.data.GJaxbGetResult;

import io.dropwizard.core.Configuration;
import io.dropwizard.core.setup.Environment;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractConnectorService extends DWApplicationService {

    private static Logger LOG = LoggerFactory.getLogger(AbstractConnectorService.class.getName());

    /**
     * Starts with an empty context map.
     */
    public AbstractConnectorService() throws Exception {
        this(new HashMap<>());
    }

    public AbstractConnectorService(Map<String, Object> context) throws Exception {
        super(context);
    }

    @Override
    public ConnectorApplicationContext createApplicationContext() throws Exception {
        return new ConnectorApplicationContext(this);
    }

    /**
     * Subclasses that override doRun call this first so the servlet and the mock resource are
     * always registered.
     */
    public void doRun(Configuration configuration, Environment environment, RestResourceManager resourcesManager) throws Exception {
        activatePubSubServerServlet(environment);
        resourcesManager.addResource(new ExternalConnectorResourceMock(conf, this));
    }

    public void sendEvent(AbstractJaxbObject obj) {
        try {
            GJaxbGetResult request = new GJaxbGetResult();
            request.setWebsocketId("rioxo");
            request.setJsonResult(JSONJAXBContext.getInstance().marshallAnyElement(obj));
            WEB_SOCKET_COMMAND.getResult(request);
        } catch (Exception e) {
            e.printStackTrace();
            LOG.error(e.getMessage(), e);
        }
    }
}
