// Stand-in for the platform's JSON marshaller of JAXB beans: Jackson on fields only, under the
// bean's root element name.
package fr.belmerix.gind.marshaller;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import jakarta.xml.bind.annotation.XmlRootElement;

public class JSONJAXBContext {

    private static JSONJAXBContext INSTANCE = null;

    private ObjectMapper mapper = null;

    private JSONJAXBContext() {
        mapper = configure(new ObjectMapper());
    }

    public static synchronized JSONJAXBContext getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new JSONJAXBContext();
        }
        return INSTANCE;
    }

    /**
     * Sets a mapper to read and write beans by their fields alone, leaving nulls out.
     */
    public static ObjectMapper configure(ObjectMapper mapper) {
        mapper.setVisibility(PropertyAccessor.ALL, Visibility.NONE);
        mapper.setVisibility(PropertyAccessor.FIELD, Visibility.ANY);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        return mapper;
    }

    public String marshallAnyElement(Object obj) throws Exception {
        ObjectNode root = mapper.createObjectNode();
        root.set(obj.getClass().getAnnotation(XmlRootElement.class).name(), mapper.valueToTree(obj));
        return mapper.writeValueAsString(root);
    }

    /**
     * Reads as clazz the value of the single top-level key, whatever that key is called.
     */
    public <T> T unmarshall(String json, Class<T> clazz) throws Exception {
        JsonNode root = mapper.readTree(json);
        return mapper.treeToValue(root.elements().next(), clazz);
    }
}
