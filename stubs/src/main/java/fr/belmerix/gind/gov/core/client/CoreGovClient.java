// Stand-in for the platform's SOAP client of the governance core service.
package fr.belmerix.gind.gov.core.client;

import fr.belmerix.gind.commons.utils.soap.SOAPHelper;
import fr.belmerix.gind.modeler.genericmodel.GJaxbGenericModel;

import fr.gind.emac.gov.core_gov.CoreGov;
import fr.gind.emac.gov.core_gov.GJaxbSingleQuery;

public class CoreGovClient implements CoreGov {

    private String address = null;

    public CoreGovClient(String address) {
        this.address = address;
    }

    public static CoreGov createClient(String address) {
        return new CoreGovClient(address);
    }

    public GJaxbGenericModel singleQuery(GJaxbSingleQuery parameters) throws Exception {
        return SOAPHelper.call(address, parameters, GJaxbGenericModel.class);
    }

    /**
     * Runs query over the knowledge space that collaborationName and knowledgeSpaceName name (both
     * null: the system space).
     */
    public static GJaxbGenericModel singleQuery(CoreGov client, String query, String collaborationName, String knowledgeSpaceName) throws Exception {
        GJaxbSingleQuery request = new GJaxbSingleQuery();
        request.setQuery(query);
        request.setCollaborationName(collaborationName);
        request.setKnowledgeSpaceName(knowledgeSpaceName);
        return client.singleQuery(request);
    }
}
