// Stand-in for the platform's SOAP 1.1 transport, shared by the notification consumers, the
// clients and the stand-in servers: a POST of an envelope whose Body holds the request element,
// answered by an envelope holding the return value, or by a SOAP Fault with HTTP 500.
package fr.belmerix.gind.commons.utils.soap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import fr.belmerix.gind.marshaller.XMLJAXBContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SOAPHelper {

    private static Logger LOG = LoggerFactory.getLogger(SOAPHelper.class.getName());

    public static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * Serves implementor at address (and any path below it): the request element calls the public
     * one-argument method of the same name, case ignored.
     */
    public static HttpServer publish(String address, Object implementor) throws Exception {
        URI uri = new URI(address);
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath().isEmpty() ? "/" : uri.getPath(), exchange -> handle(exchange, implementor));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        LOG.info("SOAP service published at " + address);
        return server;
    }

    private static void handle(HttpExchange exchange, Object implementor) {
        try (exchange) {
            int status = 200;
            Document answer = null;
            try {
                Element request = getBodyContent(parse(exchange.getRequestBody()));
                Method operation = null;
                for (Method method : implementor.getClass().getMethods()) {
                    if (method.getName().equalsIgnoreCase(request.getLocalName()) && method.getParameterCount() == 1) {
                        operation = method;
                    }
                }
                if (operation == null) {
                    throw new Exception("Unknown operation: " + request.getLocalName());
                }
                Object parameter = XMLJAXBContext.getInstance().unmarshallDocument(newDocument(request), operation.getParameterTypes()[0]);
                answer = createEnvelope(operation.invoke(implementor, parameter));
            } catch (Exception e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                LOG.warn(cause.getMessage(), cause);
                status = 500;
                answer = createEnvelope(null);
                Element fault = (Element) answer.getDocumentElement().getFirstChild().appendChild(answer.createElementNS(SOAP_ENV, "soap:Fault"));
                fault.appendChild(answer.createElement("faultcode")).setTextContent("soap:Server");
                fault.appendChild(answer.createElement("faultstring")).setTextContent(String.valueOf(cause.getMessage()));
            }
            byte[] bytes = serialize(answer);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        }
    }

    /**
     * Posts request to address and reads the answer as responseType (null for an empty Body or a
     * void operation). A SOAP Fault is thrown as an exception with its faultstring.
     */
    public static <T> T call(String address, Object request, Class<T> responseType) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URI(address).toURL().openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"\"");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(serialize(createEnvelope(request)));
        }
        int status = connection.getResponseCode();
        Element content = getBodyContent(parse(status < 400 ? connection.getInputStream() : connection.getErrorStream()));
        if (content != null && "Fault".equals(content.getLocalName())) {
            throw new Exception(content.getElementsByTagName("faultstring").item(0).getTextContent());
        }
        if (content == null || responseType == null || responseType == void.class) {
            return null;
        }
        return XMLJAXBContext.getInstance().unmarshallDocument(newDocument(content), responseType);
    }

    /**
     * A client of iface whose every operation is a call to address.
     */
    public static <T> T createClient(Class<T> iface, String address) {
        return iface.cast(Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] { iface }, (proxy, method, args) -> call(address, args[0], method.getReturnType())));
    }

    public static Document newDocument(Element element) throws Exception {
        Document doc = newDocumentBuilderFactory().newDocumentBuilder().newDocument();
        doc.appendChild(doc.importNode(element, true));
        return doc;
    }

    private static DocumentBuilderFactory newDocumentBuilderFactory() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory;
    }

    public static Document parse(InputStream in) throws Exception {
        try (in) {
            return newDocumentBuilderFactory().newDocumentBuilder().parse(in);
        }
    }

    private static Document createEnvelope(Object content) throws Exception {
        Document doc = newDocumentBuilderFactory().newDocumentBuilder().newDocument();
        Element envelope = (Element) doc.appendChild(doc.createElementNS(SOAP_ENV, "soap:Envelope"));
        Element body = (Element) envelope.appendChild(doc.createElementNS(SOAP_ENV, "soap:Body"));
        if (content != null) {
            body.appendChild(doc.importNode(XMLJAXBContext.getInstance().marshallAnyElement(content).getDocumentElement(), true));
        }
        return doc;
    }

    private static Element getBodyContent(Document envelope) {
        Node body = envelope.getElementsByTagNameNS(SOAP_ENV, "Body").item(0);
        for (Node child = body.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        return null;
    }

    private static byte[] serialize(Document doc) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
        return out.toByteArray();
    }
}
