// Stand-in for the platform's generic application launcher; only its class is used.
package fr.belmerix.gind.generic.application.launcher;

public class GenericApplicationLauncher {
}
