// Stand-in for the platform's base of every generated JAXB bean.
package fr.belmerix.gind.marshaller;

public abstract class AbstractJaxbObject {
}
