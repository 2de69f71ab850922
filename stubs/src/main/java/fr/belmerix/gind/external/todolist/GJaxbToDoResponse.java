// Stand-in for the external to-do list API's JAXB bean of a to-do answer.
package fr.belmerix.gind.external.todolist;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "toDoResponse")
public class GJaxbToDoResponse extends AbstractJaxbObject {

    protected boolean received;

    public void setReceived(boolean received) {
        this.received = received;
    }
}
