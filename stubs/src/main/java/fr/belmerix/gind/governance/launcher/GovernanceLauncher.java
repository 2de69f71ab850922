// Stand-in for the platform's governance launcher; only its class is used.
package fr.belmerix.gind.governance.launcher;

public class GovernanceLauncher {
}
