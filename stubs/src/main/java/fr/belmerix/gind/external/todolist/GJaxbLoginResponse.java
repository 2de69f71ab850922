// Stand-in for the external to-do list API's JAXB bean of a login answer.
package fr.belmerix.gind.external.todolist;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "loginResponse")
public class GJaxbLoginResponse extends AbstractJaxbObject {

    protected boolean logged;

    public void setLogged(boolean logged) {
        this.logged = logged;
    }
}
