// Stand-in for the process instance API's JAXB bean of an asynchronous run answer.
package fr.belmerix.gind.process.instance;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "runASyncResponse")
public class GJaxbRunASyncResponse extends AbstractJaxbObject {

    protected String processInstanceId = null;

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }
}
