// Plain stand-in for the platform's governance request to follow the exchanges of a process
// instance.
package fr.belmerix.gind.rio.dw.resources.gov.bo;

public class SubscribeExchangesByInstanceRequest {

    private String processInstanceId = null;

    public String getProcessInstanceId() {
        return processInstanceId;
    }
}
