// Plain stand-in for the platform's FileResource; only its type is used.
package fr.belmerix.gind.rio.dw.resources;

public class FileResource {
}
