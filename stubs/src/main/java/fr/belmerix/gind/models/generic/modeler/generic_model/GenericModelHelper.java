// Stand-in for the platform's generic model helper.
package fr.belmerix.gind.models.generic.modeler.generic_model;

import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;
import fr.belmerix.gind.modeler.genericmodel.GJaxbProperty;

import java.util.List;

public class GenericModelHelper {

    public static GJaxbProperty findProperty(String name, List<GJaxbProperty> properties) {
        return findProperty(name, properties, false);
    }

    /**
     * The property named name; when there is none, a new one added to properties if create is
     * set, else null.
     */
    public static GJaxbProperty findProperty(String name, List<GJaxbProperty> properties, boolean create) {
        for (GJaxbProperty property : properties) {
            if (name.equals(property.getName())) {
                return property;
            }
        }
        if (!create) {
            return null;
        }
        GJaxbProperty property = new GJaxbProperty();
        property.setName(name);
        properties.add(property);
        return property;
    }

    public static String getName(GJaxbNode node) {
        GJaxbProperty name = findProperty("name", node.getProperty());
        return name == null ? null : name.getValue();
    }
}
