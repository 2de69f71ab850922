// Stand-in for the platform's SOAP client of the human task service.
package fr.belmerix.gind.humantask.client;

import fr.belmerix.gind.commons.utils.soap.SOAPHelper;

import fr.gind.emac.humantask.Humantask;

public class HumanTaskClient {

    public static Humantask createClient(String address) {
        return SOAPHelper.createClient(Humantask.class, address);
    }
}
