/*
 * Carries the callback address and topic of a subscription request, each null when absent.
 */
package fr.belmerix.gind.rio.dw.resources.bo;

public class SubscribeRequest {

    private String callbackAddress = null;
    private String topic = null;

    public String getCallbackAddress() {
        return callbackAddress;
    }

    public String getTopic() {
        return topic;
    }
}
