// Stand-in for the governance models service's interface; the connector calls none of its
// operations.
package fr.gind.emac.gov.models_gov;

public interface ModelsGov {
}
