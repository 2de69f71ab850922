// Stand-in for the platform's registry of REST resources.
package fr.belmerix.gind.generic.application.utils;

import io.dropwizard.jersey.setup.JerseyEnvironment;

public class RestResourceManager {

    private JerseyEnvironment jersey = null;

    public RestResourceManager(JerseyEnvironment jersey) {
        this.jersey = jersey;
    }

    public void addResource(Object resource) {
        jersey.register(resource);
    }
}
