// Plain stand-in for the event producer simulator manager: keeps each event by data source and
// logs it.
package fr.belmerix.gind.event.producer.simulator;

import fr.belmerix.gind.commons.utils.soap.SOAPHelper;

import fr.gind.emac.event.event_producer_simulator.data.GJaxbSendEventToProvider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventProducerSimulatorWebService {

    private static Logger LOG = LoggerFactory.getLogger(EventProducerSimulatorWebService.class.getName());

    private Map<String, List<GJaxbSendEventToProvider>> eventsByDataSourceIds = new ConcurrentHashMap<>();

    public static EventProducerSimulatorWebService create(String address) throws Exception {
        EventProducerSimulatorWebService service = new EventProducerSimulatorWebService();
        SOAPHelper.publish(address, service);
        return service;
    }

    public void sendEventToProvider(GJaxbSendEventToProvider parameters) {
        LOG.info("event for data source " + parameters.getDataSourceId() + ": " + parameters.getPayload().getAny().getLocalName());
        eventsByDataSourceIds.computeIfAbsent(parameters.getDataSourceId(), id -> new CopyOnWriteArrayList<>()).add(parameters);
    }

    public Map<String, List<GJaxbSendEventToProvider>> getEventsByDataSourceIds() {
        return eventsByDataSourceIds;
    }
}
