/*
 * Launcher for the mock connector. It installs a ConnectorMockService as the runner and starts two
 * supporting web services before the inherited start sequence runs.
 */
package fr.belmerix.gind.r.ioxo.mock.launcher;

import fr.belmerix.gind.governance.GovernanceWebService;
import fr.belmerix.gind.launcher.Configuration;
import fr.belmerix.gind.r.ioxo.commons.launcher.AbstractConnectorLauncher;
import fr.belmerix.gind.r.ioxo.mock.mock.ConnectorMockService;
import fr.belmerix.gind.storage.mongodb.EventStorageWebService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectorMockLauncher extends AbstractConnectorLauncher {

	private static Logger LOG = LoggerFactory.getLogger(ConnectorMockLauncher.class.getName());

	public ConnectorMockLauncher() throws Exception {
		runner = new ConnectorMockService();
	}
	
	@Override
	public void startRunner(Configuration conf) throws Exception {
		// The governance service uses fixed port 10007 and the "storage" property, and the event
		// storage service uses the "host" property with fixed port 10000. Both are created before
		// super.startRunner boots the mock runner. A non-String property value fails the cast.
		GovernanceWebService.create(10007, (String) conf.getProperties().get("storage"));
		EventStorageWebService.create((String) conf.getProperties().get("host"), 10000);
		super.startRunner(conf);
	}
	
}
