/*
 * Serves the sensor events endpoints under a fixed external-connector path with canned replies.
 * Each call still passes through the base class, which forwards the request to the connector
 * service, but the reply is built here. Sensor events are acknowledged as received, and the sensor
 * list is read from a JSON file on the classpath rather than looked up.
 */
package fr.belmerix.gind.r.ioxo.mock.resources;

import fr.belmerix.gind.commons.utils.io.FileUtil;
import fr.belmerix.gind.external.sensors.events.FaultMessage;
import fr.belmerix.gind.external.sensors.events.GJaxbGetSensors;
import fr.belmerix.gind.external.sensors.events.GJaxbGetSensorsResponse;
import fr.belmerix.gind.external.sensors.events.GJaxbSensorEventResponse;
import fr.belmerix.gind.external.sensors.events.model.GJaxbSensorEvent;
import fr.belmerix.gind.generic.application.RestWebApplicationException;
import fr.belmerix.gind.launcher.Configuration;
import fr.belmerix.gind.marshaller.JSONJAXBContext;
import fr.belmerix.gind.r.ioxo.commons.AbstractConnectorService;
import fr.belmerix.gind.rio.dw.resources.AbstractSensorsEventsResource;

import io.swagger.annotations.Api;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;

@Path("/external-connector/connector/sensorsEvents")
@Api(value = "/sensorsEvents")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class SensorsEventsMockResource extends AbstractSensorsEventsResource {

	public SensorsEventsMockResource(Configuration conf, AbstractConnectorService connectorService) throws Exception {
		super(conf, connectorService);
	}

	@Override
	@POST
	@Path("/sensorEvent")
	public GJaxbSensorEventResponse sensorEvent(GJaxbSensorEvent parameters) throws FaultMessage {
		// The base class reply is ignored and a new one with the received flag set is returned;
		// any Throwable from forwarding becomes a RestWebApplicationException.
		GJaxbSensorEventResponse res = new GJaxbSensorEventResponse();
		try {
			super.sensorEvent(parameters);
			res.setReceived(true);
			return res;
		} catch (Throwable e) {
			throw new RestWebApplicationException(e);
		}
	}

	@Override
	@POST
	@Path("/getSensors")
	public GJaxbGetSensorsResponse getSensors(GJaxbGetSensors parameters) throws FaultMessage {
		GJaxbGetSensorsResponse response = null;
		try {
			// Kept for its forwarding side effect, since the next statement overwrites the value.
			response = super.getSensors(parameters);
			// The file content is wrapped as the value of a getSensors key before it is
			// unmarshalled into the response type; a missing resource or malformed content is
			// caught below and rethrown.
			response = JSONJAXBContext.getInstance().unmarshall("{ \"getSensors\": " + FileUtil.getContents(
					Thread.currentThread().getContextClassLoader().getResourceAsStream("preview_responses/getSensorsResponse.json")) + " }",
					GJaxbGetSensorsResponse.class);
			return response;
		} catch (Throwable e) {
			throw new RestWebApplicationException(e);
		}
	}
}
