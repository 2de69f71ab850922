// Stand-in for the platform's description of a running application.
package fr.belmerix.gind.generic.application;

import org.json.JSONObject;

public class ApplicationContext {

    protected DWApplicationService applicationService = null;

    public ApplicationContext(DWApplicationService applicationService) throws Exception {
        this.applicationService = applicationService;
    }

    public DWApplicationService getApplication() {
        return applicationService;
    }

    public JSONObject toJSON() throws Exception {
        JSONObject obj = new JSONObject();
        obj.put("name", applicationService.getName());
        return obj;
    }
}
