// Plain stand-in for the event storage server: keeps each Notify posted to it.
package fr.belmerix.gind.storage.mongodb;

import fr.belmerix.gind.commons.utils.soap.SOAPHelper;

import gind.org.oasis_open.docs.wsn.b_2.GJaxbNotify;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventStorageWebService {

    private List<GJaxbNotify> events = new CopyOnWriteArrayList<>();

    public static EventStorageWebService create(String host, int port) throws Exception {
        EventStorageWebService service = new EventStorageWebService();
        SOAPHelper.publish("http://" + host + ":" + port + "/", service);
        return service;
    }

    public void notify(GJaxbNotify notify) {
        events.add(notify);
    }
}
