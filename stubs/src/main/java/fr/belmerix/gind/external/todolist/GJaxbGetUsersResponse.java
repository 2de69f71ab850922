// Stand-in for the external to-do list API's JAXB bean of a users answer.
package fr.belmerix.gind.external.todolist;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "getUsersResponse")
public class GJaxbGetUsersResponse extends AbstractJaxbObject {

    protected List<GJaxbUser> user = null;

    public List<GJaxbUser> getUser() {
        if (user == null) {
            user = new ArrayList<>();
        }
        return user;
    }
}
