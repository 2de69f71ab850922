/*
 * Concrete launcher that installs an RIOXOService as the runner, so the inherited start, stop and
 * info methods drive that service.
 */
package fr.belmerix.gind.r.ioxo.launcher;

import fr.belmerix.gind.r.ioxo.RIOXOService;
import fr.belmerix.gind.r.ioxo.commons.launcher.AbstractConnectorLauncher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectorLauncher extends AbstractConnectorLauncher {

	private static Logger LOG = LoggerFactory.getLogger(AbstractConnectorLauncher.class.getName());

	public ConnectorLauncher() throws Exception {
		runner = new RIOXOService();
	}

}
