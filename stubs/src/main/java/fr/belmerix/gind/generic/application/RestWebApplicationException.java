// Stand-in for the platform's REST error: HTTP 500 carrying the cause's message.
package fr.belmerix.gind.generic.application;

import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

public class RestWebApplicationException extends WebApplicationException {

    public RestWebApplicationException(Throwable cause) {
        super(cause.getMessage(), cause, Response.status(500).entity(String.valueOf(cause.getMessage())).type(MediaType.TEXT_PLAIN).build());
    }
}
