// Stand-in for the external to-do list API's JAXB bean of a tasks request.
package fr.belmerix.gind.external.todolist;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "getTasks")
public class GJaxbGetTasks extends AbstractJaxbObject {

    protected String userId = null;

    public String getUserId() {
        return userId;
    }
}
