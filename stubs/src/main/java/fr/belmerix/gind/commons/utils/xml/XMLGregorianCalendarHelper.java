// Stand-in for the platform's xsd:dateTime helper.
package fr.belmerix.gind.commons.utils.xml;

import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class XMLGregorianCalendarHelper {

    private static XMLGregorianCalendarHelper INSTANCE = null;

    private DatatypeFactory factory = null;

    private XMLGregorianCalendarHelper() throws Exception {
        factory = DatatypeFactory.newInstance();
    }

    public static synchronized XMLGregorianCalendarHelper getInstance() throws Exception {
        if (INSTANCE == null) {
            INSTANCE = new XMLGregorianCalendarHelper();
        }
        return INSTANCE;
    }

    public XMLGregorianCalendar getNewCalendar() {
        return factory.newXMLGregorianCalendar(new GregorianCalendar());
    }

    public XMLGregorianCalendar getNewCalendar(String lexicalRepresentation) {
        return factory.newXMLGregorianCalendar(lexicalRepresentation);
    }
}
