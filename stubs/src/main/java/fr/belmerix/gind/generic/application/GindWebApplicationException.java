// Stand-in for the platform's REST error helper.
package fr.belmerix.gind.generic.application;

public class GindWebApplicationException {

    public static void manageError(Exception e, Object resource) {
        throw new RestWebApplicationException(e);
    }
}
