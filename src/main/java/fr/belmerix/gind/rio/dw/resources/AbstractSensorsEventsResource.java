/*
 * Base for the sensor events endpoints: both operations hand the incoming request object to the
 * shared connector service's sendEvent and then return a new, empty response. Subclasses fill that
 * response in, for example by setting the received flag or adding sensors.
 */
package fr.belmerix.gind.rio.dw.resources;

import fr.belmerix.gind.external.sensors.events.FaultMessage;
import fr.belmerix.gind.external.sensors.events.GJaxbGetSensors;
import fr.belmerix.gind.external.sensors.events.GJaxbGetSensorsResponse;
import fr.belmerix.gind.external.sensors.events.GJaxbSensorEventResponse;
import fr.belmerix.gind.external.sensors.events.SensorsEventsProxy;
import fr.belmerix.gind.external.sensors.events.model.GJaxbSensorEvent;
import fr.belmerix.gind.launcher.Configuration;
import fr.belmerix.gind.r.ioxo.commons.AbstractConnectorService;

public abstract class AbstractSensorsEventsResource implements SensorsEventsProxy {

	private Configuration conf = null;
	private AbstractConnectorService connectorService = null;

	public AbstractSensorsEventsResource(Configuration conf, AbstractConnectorService connectorService) throws Exception {
		this.conf = conf;
		this.connectorService = connectorService;
	}

	@Override
	public GJaxbSensorEventResponse sensorEvent(GJaxbSensorEvent parameters) throws FaultMessage {
		// Forwarding happens before the response is built, so a FaultMessage or runtime failure
		// from the connector service reaches the caller and no response is created.
		this.connectorService.sendEvent(parameters);

		GJaxbSensorEventResponse res = new GJaxbSensorEventResponse();
		return res;
	}

	@Override
	public GJaxbGetSensorsResponse getSensors(GJaxbGetSensors parameters) throws FaultMessage {
		this.connectorService.sendEvent(parameters);

		GJaxbGetSensorsResponse res = new GJaxbGetSensorsResponse();
		return res;
	}

}
