/*
 * Runs the base connector setup and then adds two more REST resources to the same manager: one for
 * the to-do list and one for sensor events. Each is built from the inherited conf and this
 * service.
 */
package fr.belmerix.gind.r.ioxo.mock.mock;

import fr.belmerix.gind.generic.application.utils.RestResourceManager;
import fr.belmerix.gind.r.ioxo.commons.AbstractConnectorService;
import fr.belmerix.gind.r.ioxo.mock.resources.SensorsEventsMockResource;
import fr.belmerix.gind.r.ioxo.mock.resources.ToDoListMockResource;

import io.dropwizard.core.Configuration;
import io.dropwizard.core.setup.Environment;

/**
 * The mock connector: the base API plus the to-do list and sensors resources that answer preview
 * bodies.
 */
public class ConnectorMockService extends AbstractConnectorService {

    public ConnectorMockService() throws Exception {
        super();
    }

    /**
     * This is the name the context endpoint reports; MockConnectorTest expects it there.
     */
    public String getName() {
        return "external-connector";
    }

    @Override
    public void doRun(Configuration configuration, Environment environment, RestResourceManager resourcesManager) throws Exception {
        // The base setup runs first, so the two resources are added after whatever it registers.
        super.doRun(configuration, environment, resourcesManager);
        resourcesManager.addResource(new ToDoListMockResource(conf, this));
        resourcesManager.addResource(new SensorsEventsMockResource(conf, this));
    }
}
