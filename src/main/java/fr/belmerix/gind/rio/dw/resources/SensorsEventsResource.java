/*
 * Handles sensor events and sensor listing for any application path segment, using remote clients
 * built from configuration. An incoming event is first forwarded through the base class to the
 * connector service. It is then marshalled to XML and relayed to the event producer simulator
 * manager, with the sensor id as the data source id. A sensor list request is also forwarded
 * first, then answered by querying the governance core for data source nodes in the given
 * collaboration and knowledge space and mapping each node to a sensor.
 */
package fr.belmerix.gind.rio.dw.resources;

import fr.belmerix.gind.event.producer.simulator.EventProducerSimulatorManagerClient;
import fr.belmerix.gind.external.sensors.events.FaultMessage;
import fr.belmerix.gind.external.sensors.events.GJaxbGetSensors;
import fr.belmerix.gind.external.sensors.events.GJaxbGetSensorsResponse;
import fr.belmerix.gind.external.sensors.events.GJaxbSensor;
import fr.belmerix.gind.external.sensors.events.GJaxbSensorEventResponse;
import fr.belmerix.gind.external.sensors.events.model.GJaxbPoint;
import fr.belmerix.gind.external.sensors.events.model.GJaxbPosition;
import fr.belmerix.gind.external.sensors.events.model.GJaxbSensorEvent;
import fr.belmerix.gind.generic.application.RestWebApplicationException;
import fr.belmerix.gind.gov.core.client.CoreGovClient;
import fr.belmerix.gind.gov.models.client.ModelsGovClient;
import fr.belmerix.gind.launcher.Configuration;
import fr.belmerix.gind.marshaller.XMLJAXBContext;
import fr.belmerix.gind.modeler.genericmodel.GJaxbGenericModel;
import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;
import fr.belmerix.gind.models.generic.modeler.generic_model.GenericModelHelper;
import fr.belmerix.gind.r.ioxo.commons.AbstractConnectorService;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbSendEventToProvider;

import io.swagger.annotations.Api;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;

import org.w3c.dom.Document;

@Path("/{app}/connector/sensorsEvents")
@Api(value = "/sensorsEvents")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class SensorsEventsResource extends AbstractSensorsEventsResource {

	private CoreGovClient coreClient = null;
	private ModelsGovClient modelsClient = null;
	private EventProducerSimulatorManagerClient epsClient = null;

	public SensorsEventsResource(Configuration conf, AbstractConnectorService connectorService) throws Exception {
		super(conf, connectorService);
		coreClient = new CoreGovClient(((String) conf.getProperties().get("governance")).replace("/gov", "/gov_core"));
		modelsClient = new ModelsGovClient(((String) conf.getProperties().get("governance")).replace("/gov", "/gov_models"));
		epsClient = new EventProducerSimulatorManagerClient((String) conf.getProperties().get("event-producer-simulator-manager-server"));
	}

	@Override
	@POST
	@Path("/sensorEvent")
	public GJaxbSensorEventResponse sensorEvent(GJaxbSensorEvent parameters) throws FaultMessage {
		// Called outside the try block, so failures from the base forwarding propagate as they are
		// rather than being wrapped.
		GJaxbSensorEventResponse response = super.sensorEvent(parameters);
		try {
			response.setReceived(true);
			// We relay data
			Document payload = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			GJaxbSendEventToProvider request = new GJaxbSendEventToProvider();
			request.setDataSourceId(parameters.getSensorId());
			request.setPayload(new GJaxbSendEventToProvider.Payload());
			request.getPayload().setAny(payload.getDocumentElement());
			epsClient.sendEventToProvider(request);

			return response;
		} catch (Exception e) {
			throw new RestWebApplicationException(e);
		}
	}

	@Override
	@POST
	@Path("/getSensors")
	public GJaxbGetSensorsResponse getSensors(GJaxbGetSensors parameters) throws FaultMessage {
		GJaxbGetSensorsResponse res = super.getSensors(parameters);
		try {
			// We look for registered data sources in the knowledge space
			GJaxbGenericModel dataSource = CoreGovClient.singleQuery(this.coreClient, "match (ds:dataSource) return ds", parameters.getCollaborationName(),
					parameters.getKnowledgeSpaceName());
			if (dataSource != null) {
				for (GJaxbNode ds : dataSource.getNode()) {
					GJaxbSensor sensor = new GJaxbSensor();
					sensor.setSensorId(ds.getId());
					sensor.setSensorName(GenericModelHelper.getName(ds));
					// Position is only set when the node has a geolocalisation carrying a point;
					// otherwise the sensor has no position at all rather than an empty one.
					if (ds.getGeoLocalisation() != null && ds.getGeoLocalisation().isSetPoint()) {
						sensor.setPosition(new GJaxbPosition());
						sensor.getPosition().setPoint(new GJaxbPoint());
						sensor.getPosition().getPoint().setLatitude(ds.getGeoLocalisation().getPoint().getLatitude());
						sensor.getPosition().getPoint().setLongitude(ds.getGeoLocalisation().getPoint().getLongitude());
						sensor.getPosition().getPoint().setAltitude(ds.getGeoLocalisation().getPoint().getAltitude());
					}
					res.getSensor().add(sensor);
				}
			}
			return res;
		} catch (Exception e) {
			throw new RestWebApplicationException(e);
		}
	}
}
