// Stand-in for the sensors events API's fault.
package fr.belmerix.gind.external.sensors.events;

public class FaultMessage extends Exception {

    public FaultMessage(String message, Throwable cause) {
        super(message, cause);
    }
}
