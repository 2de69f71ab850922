// Plain stand-in for the platform's governance process resource: runs give a new process instance
// id and the monitoring client keeps each subscription.
package fr.belmerix.gind.rio.dw.resources.gov;

import fr.belmerix.gind.event.consumer.NotificationConsumerWebService;
import fr.belmerix.gind.generic.application.users.DWUser;
import fr.belmerix.gind.launcher.Configuration;
import fr.belmerix.gind.modeler.metamodel.GJaxbEffectiveMetaModel;
import fr.belmerix.gind.process.instance.GJaxbRunASyncResponse;
import fr.belmerix.gind.processmonitoring.data.GJaxbSubscribeOnExchangesOfAllInstances;
import fr.belmerix.gind.processmonitoring.data.GJaxbSubscribeOnExchangesOfAllInstancesResponse;
import fr.belmerix.gind.processmonitoring.data.GJaxbSubscribeOnExchangesOfInstance;
import fr.belmerix.gind.processmonitoring.data.GJaxbSubscribeOnExchangesOfInstanceResponse;
import fr.belmerix.gind.rio.dw.resources.FileResource;
import fr.belmerix.gind.rio.dw.resources.gov.bo.RunProcessRequest;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ProcessResource {

    protected ProcessMonitoringClient processMonitoringClient = new ProcessMonitoringClient();

    public ProcessResource(Configuration conf, CoreResource core, ModelsResource models, ProjectResource project, GJaxbEffectiveMetaModel processEffectiveMetaModel,
            NotificationConsumerWebService processDeployerConsumer, NotificationConsumerWebService newProcessInstanceConsumer, NotificationConsumerWebService monitoringConsumer,
            FileResource fileResource) throws Exception {
    }

    public ProcessResource(Configuration conf, CoreResource core, ModelsResource models, ProjectResource project, GJaxbEffectiveMetaModel processEffectiveMetaModel,
            NotificationConsumerWebService monitoringConsumer) throws Exception {
    }

    public GJaxbRunASyncResponse runASync(DWUser user, RunProcessRequest runRequest) throws Exception {
        GJaxbRunASyncResponse response = new GJaxbRunASyncResponse();
        response.setProcessInstanceId(UUID.randomUUID().toString());
        return response;
    }

    public static class ProcessMonitoringClient {

        private Map<String, Object> subscriptionsByIds = new ConcurrentHashMap<>();

        public GJaxbSubscribeOnExchangesOfInstanceResponse subscribeOnExchangesOfInstance(GJaxbSubscribeOnExchangesOfInstance request) {
            GJaxbSubscribeOnExchangesOfInstanceResponse response = new GJaxbSubscribeOnExchangesOfInstanceResponse();
            response.setSubscriptionId(subscribe(request));
            return response;
        }

        public GJaxbSubscribeOnExchangesOfAllInstancesResponse subscribeOnExchangesOfAllInstances(GJaxbSubscribeOnExchangesOfAllInstances request) {
            GJaxbSubscribeOnExchangesOfAllInstancesResponse response = new GJaxbSubscribeOnExchangesOfAllInstancesResponse();
            response.setSubscriptionId(subscribe(request));
            return response;
        }

        private String subscribe(Object request) {
            String subscriptionId = UUID.randomUUID().toString();
            subscriptionsByIds.put(subscriptionId, request);
            return subscriptionId;
        }
    }
}
