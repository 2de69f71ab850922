// Plain stand-in for the platform's governance ProjectResource; only its type is used.
package fr.belmerix.gind.rio.dw.resources.gov;

public class ProjectResource {
}
