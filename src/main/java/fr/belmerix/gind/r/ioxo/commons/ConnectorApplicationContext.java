/*
 * Application context whose JSON adds the configured external-server value and the local mock
 * server address.
 */
package fr.belmerix.gind.r.ioxo.commons;

import fr.belmerix.gind.generic.application.ApplicationContext;
import fr.belmerix.gind.generic.application.DWApplicationService;

import org.json.JSONObject;

public class ConnectorApplicationContext extends ApplicationContext {

    public ConnectorApplicationContext(DWApplicationService applicationService) throws Exception {
        super(applicationService);
    }

    @Override
    public JSONObject toJSON() throws Exception {
        JSONObject obj = super.toJSON();
        obj.put("external-server", applicationService.getConfiguration().getProperties().get("external-server"));
        String mockServerAddress = "http://localhost:" + applicationService.getConfiguration().getPort() + "/" + getApplication().getTitle().toLowerCase() + "/mockServer";
        obj.put("mock-server-address", mockServerAddress);
        return obj;
    }
}
