// Stand-in for the platform's SOAP client of the event producer simulator manager.
package fr.belmerix.gind.event.producer.simulator;

import fr.belmerix.gind.commons.utils.soap.SOAPHelper;

import fr.gind.emac.event.event_producer_simulator.data.GJaxbSendEventToProvider;

public class EventProducerSimulatorManagerClient {

    private String address = null;

    public EventProducerSimulatorManagerClient(String address) {
        this.address = address;
    }

    public void sendEventToProvider(GJaxbSendEventToProvider parameters) throws Exception {
        SOAPHelper.call(address, parameters, null);
    }
}
