// Stand-in for the platform's network helper.
package fr.belmerix.gind.commons.utils.net;

public class IPUtil {

    public static String createPrettyHost(String host, int port, String path) {
        return host + ":" + port;
    }
}
