// Plain stand-in for the platform's governance request to run a process.
package fr.belmerix.gind.rio.dw.resources.gov.bo;

public class RunProcessRequest {

    private String callbackAddress = null;

    public void setCallbackAddress(String callbackAddress) {
        this.callbackAddress = callbackAddress;
    }
}
