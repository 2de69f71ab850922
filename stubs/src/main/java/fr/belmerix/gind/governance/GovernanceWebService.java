// Plain stand-in for the governance server: answers the core service's single queries over the
// nodes of a small XML storage file.
package fr.belmerix.gind.governance;

import fr.belmerix.gind.commons.utils.soap.SOAPHelper;
import fr.belmerix.gind.marshaller.XMLJAXBContext;
import fr.belmerix.gind.models.generic.modeler.generic_model.GenericModelHelper;
import fr.belmerix.gind.modeler.genericmodel.GJaxbGenericModel;
import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;
import fr.belmerix.gind.modeler.genericmodel.GJaxbProperty;

import fr.gind.emac.gov.core_gov.CoreGov;
import fr.gind.emac.gov.core_gov.GJaxbSingleQuery;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GovernanceWebService implements CoreGov {

    /**
     * match (v:TYPE) [where v.property_NAME contains 'TEXT'] return v, TYPE with or without
     * back-quotes.
     */
    private static final Pattern QUERY = Pattern.compile("match \\((\\w+):`?([^`)]+)`?\\)(?: where \\1\\.property_(\\w+) contains '([^']*)')? return \\1");

    private List<StoredNode> nodes = new ArrayList<>();

    private GovernanceWebService(String storage) throws Exception {
        NodeList elements = SOAPHelper.parse(new FileInputStream(storage)).getDocumentElement().getElementsByTagName("node");
        for (int i = 0; i < elements.getLength(); i++) {
            Element element = (Element) elements.item(i);
            GJaxbNode node = XMLJAXBContext.getInstance().unmarshallDocument(SOAPHelper.newDocument(element), GJaxbNode.class);
            nodes.add(new StoredNode(node, getText(element, "collaborationName"), getText(element, "knowledgeSpaceName")));
        }
    }

    public static GovernanceWebService create(int port, String storage) throws Exception {
        GovernanceWebService service = new GovernanceWebService(storage);
        SOAPHelper.publish("http://localhost:" + port + "/", service);
        return service;
    }

    private static String getText(Element element, String name) {
        NodeList found = element.getElementsByTagName(name);
        return found.getLength() == 0 ? null : found.item(0).getTextContent().trim();
    }

    public GJaxbGenericModel singleQuery(GJaxbSingleQuery parameters) throws Exception {
        Matcher matcher = QUERY.matcher(parameters.getQuery().trim());
        if (!matcher.matches()) {
            throw new Exception("Query not supported: " + parameters.getQuery());
        }
        GJaxbGenericModel model = new GJaxbGenericModel();
        for (StoredNode stored : nodes) {
            if (stored.node.getType().equals(matcher.group(2)) && Objects.equals(stored.collaborationName, parameters.getCollaborationName())
                    && Objects.equals(stored.knowledgeSpaceName, parameters.getKnowledgeSpaceName())) {
                GJaxbProperty property = matcher.group(3) == null ? null : GenericModelHelper.findProperty(matcher.group(3), stored.node.getProperty());
                if (matcher.group(3) == null || (property != null && property.getValue().contains(matcher.group(4)))) {
                    model.getNode().add(stored.node);
                }
            }
        }
        return model;
    }

    private static class StoredNode {
        private GJaxbNode node = null;
        private String collaborationName = null;
        private String knowledgeSpaceName = null;

        private StoredNode(GJaxbNode node, String collaborationName, String knowledgeSpaceName) {
            this.node = node;
            this.collaborationName = collaborationName;
            this.knowledgeSpaceName = knowledgeSpaceName;
        }
    }
}
