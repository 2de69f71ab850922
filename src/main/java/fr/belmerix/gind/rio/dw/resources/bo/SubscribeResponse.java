/*
 * Carries the subscription id of a subscribe answer; there is only a setter.
 */
package fr.belmerix.gind.rio.dw.resources.bo;

public class SubscribeResponse {

    private String subscriptionId = null;

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
}
