// Stand-in for the platform's file helper.
package fr.belmerix.gind.commons.utils.io;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    public static String getContents(InputStream in) throws Exception {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
