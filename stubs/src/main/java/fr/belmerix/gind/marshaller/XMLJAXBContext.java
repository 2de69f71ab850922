// Stand-in for the platform's XML marshaller of JAXB beans.
package fr.belmerix.gind.marshaller;

import jakarta.xml.bind.JAXBContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class XMLJAXBContext {

    private static XMLJAXBContext INSTANCE = null;

    private Map<Class<?>, JAXBContext> contexts = new ConcurrentHashMap<>();

    public static synchronized XMLJAXBContext getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new XMLJAXBContext();
        }
        return INSTANCE;
    }

    private JAXBContext getContext(Class<?> clazz) throws Exception {
        JAXBContext context = contexts.get(clazz);
        if (context == null) {
            context = JAXBContext.newInstance(clazz);
            contexts.put(clazz, context);
        }
        return context;
    }

    public <T> T unmarshallDocument(Document doc, Class<T> clazz) throws Exception {
        return getContext(clazz).createUnmarshaller().unmarshal(doc, clazz).getValue();
    }

    public Document marshallAnyElement(Object obj) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().newDocument();
        getContext(obj.getClass()).createMarshaller().marshal(obj, doc);
        return doc;
    }
}
