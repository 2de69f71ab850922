// Stand-in for the external to-do list API's JAXB bean of a task update answer.
package fr.belmerix.gind.external.todolist;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "updateTaskResponse")
public class GJaxbUpdateTaskResponse extends AbstractJaxbObject {

    protected boolean updated;

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }
}
