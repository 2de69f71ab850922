// Plain stand-in launcher: starts the stand-ins of the servers the connector talks to, from the
// settings file: the human task server, the governance server and the event producer simulator
// manager.
package fr.belmerix.gind.standins;

import fr.belmerix.gind.event.producer.simulator.EventProducerSimulatorWebService;
import fr.belmerix.gind.governance.GovernanceWebService;
import fr.belmerix.gind.humantask.HumanTaskWebService;
import fr.belmerix.gind.launcher.Configuration;

import java.net.URI;

public class StandIns {

    public static void main(String[] args) throws Exception {
        Configuration conf = new Configuration(args[0]);
        HumanTaskWebService.create((String) conf.getProperties().get("humantask"));
        GovernanceWebService.create(new URI((String) conf.getProperties().get("governance")).getPort(), (String) conf.getProperties().get("storage"));
        EventProducerSimulatorWebService.create((String) conf.getProperties().get("event-producer-simulator-manager-server"));
    }
}
