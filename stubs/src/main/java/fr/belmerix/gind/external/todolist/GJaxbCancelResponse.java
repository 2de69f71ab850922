// Stand-in for the external to-do list API's JAXB bean of a cancel answer.
package fr.belmerix.gind.external.todolist;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "cancelResponse")
public class GJaxbCancelResponse extends AbstractJaxbObject {

    protected String out = null;

    public void setOut(String out) {
        this.out = out;
    }
}
