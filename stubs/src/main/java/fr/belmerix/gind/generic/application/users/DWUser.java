// Stand-in for the platform's authenticated user.
package fr.belmerix.gind.generic.application.users;

import java.security.Principal;

public class DWUser implements Principal {

    private String name = null;

    public String getName() {
        return name;
    }
}
