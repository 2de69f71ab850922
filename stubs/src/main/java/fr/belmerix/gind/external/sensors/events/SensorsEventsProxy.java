// Stand-in for the sensors events API's interface of the connector's side.
package fr.belmerix.gind.external.sensors.events;

import fr.belmerix.gind.external.sensors.events.model.GJaxbSensorEvent;

public interface SensorsEventsProxy {

    GJaxbSensorEventResponse sensorEvent(GJaxbSensorEvent parameters) throws FaultMessage;

    GJaxbGetSensorsResponse getSensors(GJaxbGetSensors parameters) throws FaultMessage;
}
