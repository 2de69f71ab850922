/*
 * Carries the id of the subscription to remove, or null.
 */
package fr.belmerix.gind.rio.dw.resources.bo;

public class UnSubscribeRequest {

    private String subscriptionId = null;

    public String getSubscriptionId() {
        return subscriptionId;
    }
}
