// Stand-in for the platform's Dropwizard application service: boots a Dropwizard server on the
// launcher's port, serves /{app}/context and, once activated, the /pubsub websocket. Errors
// answer HTTP 500 with their message.
package fr.belmerix.gind.generic.application;

import fr.belmerix.gind.generic.application.utils.RestResourceManager;
import fr.belmerix.gind.launcher.Configuration;
import fr.belmerix.gind.marshaller.JSONJAXBContext;
import fr.belmerix.gind.websocket.command.WebsocketCommand;

import io.dropwizard.core.Application;
import io.dropwizard.core.cli.ServerCommand;
import io.dropwizard.core.setup.Bootstrap;
import io.dropwizard.core.setup.Environment;

import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.ext.ExceptionMapper;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.websocket.server.JettyWebSocketServlet;
import org.eclipse.jetty.websocket.server.JettyWebSocketServletFactory;
import org.eclipse.jetty.websocket.server.config.JettyWebSocketServletContainerInitializer;

public abstract class DWApplicationService extends Application<io.dropwizard.core.Configuration> {

    protected Configuration conf = null;
    protected WebsocketCommand WEB_SOCKET_COMMAND = null;

    private File ymlConfig = null;
    private Server server = null;

    public DWApplicationService(Map<String, Object> context) throws Exception {
        WEB_SOCKET_COMMAND = new WebsocketCommand();
    }

    public abstract String getName();

    public abstract void doRun(io.dropwizard.core.Configuration configuration, Environment environment, RestResourceManager resourcesManager) throws Exception;

    /**
     * Keeps conf and writes the Dropwizard configuration: one HTTP connector on conf's host and
     * port, resources under /.
     */
    public void boot(Configuration conf) throws Exception {
        this.conf = conf;
        ymlConfig = File.createTempFile(getName(), ".yml");
        ymlConfig.deleteOnExit();
        Files.writeString(ymlConfig.toPath(), "server:\n  type: simple\n  applicationContextPath: /\n  connector:\n    type: http\n    bindHost: " + conf.getHost() + "\n    port: "
                + conf.getPort() + "\n");
    }

    public URL getYmlConfig() throws Exception {
        return ymlConfig.toURI().toURL();
    }

    @Override
    public void initialize(Bootstrap<io.dropwizard.core.Configuration> bootstrap) {
        bootstrap.addCommand(new ServerCommand<>(this, "serverWithoutLog", "Runs the application as an HTTP server") {
        });
    }

    @Override
    public void run(io.dropwizard.core.Configuration configuration, Environment environment) throws Exception {
        JSONJAXBContext.configure(environment.getObjectMapper());
        environment.lifecycle().addServerLifecycleListener(server -> this.server = server);
        doRun(configuration, environment, new RestResourceManager(environment.jersey()));
        environment.jersey().register(new ContextResource(this));
        environment.jersey().register(new ExceptionMapper<Exception>() {
            public Response toResponse(Exception e) {
                return e instanceof WebApplicationException ? ((WebApplicationException) e).getResponse() : new RestWebApplicationException(e).getResponse();
            }
        });
    }

    public ApplicationContext createApplicationContext() throws Exception {
        return new ApplicationContext(this);
    }

    public Configuration getConfiguration() {
        return conf;
    }

    public String getTitle() {
        return getName();
    }

    public String getApplicationUrl() {
        return "http://" + conf.getHost() + ":" + conf.getPort() + "/" + getName();
    }

    public void stop() throws Exception {
        server.stop();
    }

    /**
     * ws://host:port/pubsub?websocketId=ID receives every result sent with that websocketId.
     */
    public void activatePubSubServerServlet(Environment environment) {
        JettyWebSocketServletContainerInitializer.configure(environment.getApplicationContext(), null);
        environment.servlets().addServlet("pubsub", new JettyWebSocketServlet() {
            @Override
            protected void configure(JettyWebSocketServletFactory factory) {
                factory.setCreator((request, response) -> WEB_SOCKET_COMMAND.createEndpoint(request.getParameterMap().get("websocketId").get(0)));
            }
        }).addMapping("/pubsub");
    }

    @Path("/{app}/context")
    @Produces(MediaType.APPLICATION_JSON)
    public static class ContextResource {

        private DWApplicationService applicationService = null;

        public ContextResource(DWApplicationService applicationService) {
            this.applicationService = applicationService;
        }

        @GET
        public String getContext() throws Exception {
            return applicationService.createApplicationContext().toJSON().toString();
        }
    }
}
