// Stand-in for the external to-do list API's JAXB bean of a user.
package fr.belmerix.gind.external.todolist;

import fr.belmerix.gind.marshaller.AbstractJaxbObject;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "user")
public class GJaxbUser extends AbstractJaxbObject {

    protected String userId = null;
    protected String userName = null;
    protected List<ManagedOrganisation> managedOrganisation = null;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<ManagedOrganisation> getManagedOrganisation() {
        if (managedOrganisation == null) {
            managedOrganisation = new ArrayList<>();
        }
        return managedOrganisation;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class ManagedOrganisation {

        protected String organisationId = null;
        protected String organisationName = null;

        public void setOrganisationId(String organisationId) {
            this.organisationId = organisationId;
        }

        public void setOrganisationName(String organisationName) {
            this.organisationName = organisationName;
        }
    }
}
