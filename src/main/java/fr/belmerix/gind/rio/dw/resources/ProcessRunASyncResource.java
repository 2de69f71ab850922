/*
 * Exposes process operations under /{app}/r-ioxo/process as a REST resource that builds on
 * ProcessResource. Two callback addresses are given to the constructor and override what clients
 * send. runASync replaces the request's callback address and then delegates to the inherited
 * implementation. subscribeExchangesByInstance builds a monitoring subscription for one process
 * instance, points it at the exchange-monitoring callback address, and sends it through the
 * inherited processMonitoringClient.
 */
package fr.belmerix.gind.rio.dw.resources;

import fr.belmerix.gind.event.consumer.NotificationConsumerWebService;
import fr.belmerix.gind.generic.application.GindWebApplicationException;
import fr.belmerix.gind.generic.application.users.DWUser;
import fr.belmerix.gind.launcher.Configuration;
import fr.belmerix.gind.modeler.metamodel.GJaxbEffectiveMetaModel;
import fr.belmerix.gind.process.instance.GJaxbRunASyncResponse;
import fr.belmerix.gind.processmonitoring.data.GJaxbSubscribeOnExchangesOfInstance;
import fr.belmerix.gind.processmonitoring.data.GJaxbSubscribeOnExchangesOfInstanceResponse;
import fr.belmerix.gind.rio.dw.resources.gov.CoreResource;
import fr.belmerix.gind.rio.dw.resources.gov.ModelsResource;
import fr.belmerix.gind.rio.dw.resources.gov.ProcessResource;
import fr.belmerix.gind.rio.dw.resources.gov.ProjectResource;
import fr.belmerix.gind.rio.dw.resources.gov.bo.RunProcessRequest;
import fr.belmerix.gind.rio.dw.resources.gov.bo.SubscribeExchangesByInstanceRequest;

import io.dropwizard.auth.Auth;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/{app}/r-ioxo/process")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class ProcessRunASyncResource extends ProcessResource {

    private static Logger LOG = LoggerFactory.getLogger(ProcessRunASyncResource.class.getName());

    /**
     * Address set on every runASync request so asynchronous process responses are delivered here.
     */
    private String callbackAddress_forProcessResp = null;
    /**
     * Consumer address used for every exchange subscription made by subscribeExchangesByInstance.
     */
    private String callbackAddress_forProcessExchangeMonitoring = null;

    public ProcessRunASyncResource(Configuration configuration, CoreResource core, ModelsResource models, ProjectResource project, GJaxbEffectiveMetaModel processEffectiveMetaModel, NotificationConsumerWebService monitoringConsumer, String callbackAddress_forProcessResp, String callbackAddress_forProcessExchangeMonitoring) throws Exception {
        super(configuration, core, models, project, processEffectiveMetaModel, monitoringConsumer);
        this.callbackAddress_forProcessResp = callbackAddress_forProcessResp;
        this.callbackAddress_forProcessExchangeMonitoring = callbackAddress_forProcessExchangeMonitoring;
    }

    /**
     * Overrides the parent operation but serves it at /runASyncWSock.
     */
    @Override
    @POST
    @Path("/runASyncWSock")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public GJaxbRunASyncResponse runASync(@Auth DWUser user, RunProcessRequest runRequest) throws Exception {
        // Overwrites any callback address the client supplied. It must happen before the super
        // call, which reads the request.
        runRequest.setCallbackAddress(callbackAddress_forProcessResp);
        return super.runASync(user, runRequest);
    }

    @POST
    @Path("/subscribeExchangesByInstance/")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public GJaxbSubscribeOnExchangesOfInstanceResponse subscribeExchangesByInstance(@Auth DWUser user, SubscribeExchangesByInstanceRequest req) throws Exception {
        GJaxbSubscribeOnExchangesOfInstanceResponse response = null;
        try {
            GJaxbSubscribeOnExchangesOfInstance request = new GJaxbSubscribeOnExchangesOfInstance();
            request.setProcessInstanceId(req.getProcessInstanceId());
            // Only the instance id comes from the client; the consumer address is always the
            // configured monitoring callback.
            request.setConsumerAddress(callbackAddress_forProcessExchangeMonitoring);
            response = processMonitoringClient.subscribeOnExchangesOfInstance(request);
        } catch (Exception e) {
            LOG.trace(e.getMessage(), e);
            e.printStackTrace();
            // If manageError returns instead of throwing, response is still null and the method
            // returns null.
            GindWebApplicationException.manageError(e, this);
        }
        return response;
    }

}
