// Stand-in for the governance core service's interface.
package fr.gind.emac.gov.core_gov;

import fr.belmerix.gind.modeler.genericmodel.GJaxbGenericModel;

public interface CoreGov {

    GJaxbGenericModel singleQuery(GJaxbSingleQuery parameters) throws Exception;
}
