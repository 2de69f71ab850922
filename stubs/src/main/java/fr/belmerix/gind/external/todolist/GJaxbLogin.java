// Stand-in for the external to-do list API's JAXB bean of a login request.
package fr.belmerix.gind.external.todolist;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "login")
public class GJaxbLogin extends AbstractJaxbObject {

    protected String userId = null;
    protected String callbackAddress = null;

    public String getUserId() {
        return userId;
    }

    public String getCallbackAddress() {
        return callbackAddress;
    }

    public boolean isSetCallbackAddress() {
        return callbackAddress != null;
    }
}
