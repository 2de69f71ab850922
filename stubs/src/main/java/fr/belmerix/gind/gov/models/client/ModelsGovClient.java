// Stand-in for the platform's client of the governance models service; the connector calls none
// of its operations.
package fr.belmerix.gind.gov.models.client;

import fr.gind.emac.gov.models_gov.ModelsGov;

public class ModelsGovClient implements ModelsGov {

    private String address = null;

    public ModelsGovClient(String address) {
        this.address = address;
    }

    public static ModelsGov createClient(String address) {
        return new ModelsGovClient(address);
    }
}
