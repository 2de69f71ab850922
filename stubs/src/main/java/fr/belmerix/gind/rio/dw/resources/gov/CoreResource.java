// Plain stand-in for the platform's governance CoreResource; only its type is used.
package fr.belmerix.gind.rio.dw.resources.gov;

public class CoreResource {
}
