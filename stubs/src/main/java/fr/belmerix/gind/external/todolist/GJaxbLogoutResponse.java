// Stand-in for the external to-do list API's JAXB bean of a logout answer.
package fr.belmerix.gind.external.todolist;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "logoutResponse")
public class GJaxbLogoutResponse extends AbstractJaxbObject {

    protected boolean disconnected;

    public void setDisconnected(boolean disconnected) {
        this.disconnected = disconnected;
    }
}
