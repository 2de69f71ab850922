// Stand-in for the platform's JAXB enumeration of exchange patterns.
package fr.belmerix.gind.eventcommonsdata;

public enum GJaxbPatternType {

    IN_ONLY, IN_OUT
}
