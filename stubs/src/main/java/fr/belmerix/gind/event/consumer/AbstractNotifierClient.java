// Stand-in for the platform's base of a WS-Notification consumer.
package fr.belmerix.gind.event.consumer;

import gind.org.oasis_open.docs.wsn.b_2.GJaxbNotify;

public abstract class AbstractNotifierClient {

    private String address = null;

    public AbstractNotifierClient(String address) throws Exception {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public abstract void notify(GJaxbNotify notify);
}
