// Stand-in for the human task service's JAXB bean of a task update event.
package fr.belmerix.gind.humantask;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "updateHumanTaskEvent")
public class GJaxbUpdateHumanTaskEvent extends AbstractJaxbObject {

    protected GJaxbTask task = null;

    public GJaxbTask getTask() {
        return task;
    }

    public void setTask(GJaxbTask task) {
        this.task = task;
    }
}
