// Stand-in for the launcher host's configuration: every entry of a settings file.
package fr.belmerix.gind.launcher;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Configuration {

    private Map<String, Object> properties = new HashMap<>();

    public Configuration(String settingsFile) throws Exception {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(settingsFile)) {
            settings.load(in);
        }
        for (String name : settings.stringPropertyNames()) {
            properties.put(name, settings.getProperty(name));
        }
    }

    public String getHost() {
        return (String) properties.get("host");
    }

    public int getPort() {
        return Integer.parseInt((String) properties.get("port"));
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
