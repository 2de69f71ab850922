/*
 * Base launcher that starts a connector service in the launcher framework. Each subclass must
 * assign `runner` in its constructor, because starting, stopping and reporting info all call it.
 * startRunner boots the runner with the configuration and runs it in server mode on its YAML
 * config file. It then opens the application URL in a desktop browser when the platform allows it,
 * and logs a banner with that URL. The static block registers the governance and generic
 * application launchers with Main as launchers to ignore.
 */
package fr.belmerix.gind.r.ioxo.commons.launcher;

import fr.belmerix.gind.generic.application.launcher.GenericApplicationLauncher;
import fr.belmerix.gind.governance.launcher.GovernanceLauncher;
import fr.belmerix.gind.launcher.AbstractLauncher;
import fr.belmerix.gind.launcher.Configuration;
import fr.belmerix.gind.launcher.Main;
import fr.belmerix.gind.r.ioxo.commons.AbstractConnectorService;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractConnectorLauncher extends AbstractLauncher {

	private static Logger LOG = LoggerFactory.getLogger(AbstractConnectorLauncher.class.getName());

	static {
		Main.addLauncherToIgnore(GovernanceLauncher.class);
		Main.addLauncherToIgnore(GenericApplicationLauncher.class);
	}

	/**
	 * Stays null until a subclass constructor sets it; every method below dereferences it, so a
	 * launcher without a runner fails with NullPointerException.
	 */
	protected AbstractConnectorService runner = null;

	public AbstractConnectorLauncher() throws Exception {
	}

	public String getPromptName() {
		return "r-ioxo";
	}

	public void startRunner(Configuration conf) throws Exception {
		runner.boot(conf);
		// The runner gets the "serverWithoutLog" command plus the canonical absolute path of its
		// YAML config, resolved from the config's URI.
		runner.run(new String[] { "serverWithoutLog", new File(runner.getYmlConfig().toURI()).getCanonicalFile().toString() });
		// Headless or unsupported platforms skip the browser step silently, and startup continues
		// to the banner.
		if (Desktop.isDesktopSupported()) {
			Desktop.Action browse = Desktop.Action.BROWSE;
			if (Desktop.getDesktop().isSupported(browse)) {
				Desktop.getDesktop().browse(new URI(runner.getApplicationUrl()));
			}
		}

		// The banner is logged only after boot, run and the optional browser launch have all
		// returned without throwing.
		LOG.info("\r\n" + "  _____      _                        _    ____                            _             \r\n"
				+ " | ____|_  _| |_ ___ _ __ _ __   __ _| |  / ___|___  _ __  _ __   ___  ___| |_ ___  _ __ \r\n"
				+ " |  _| \\ \\/ / __/ _ \\ '__| '_ \\ / _` | | | |   / _ \\| '_ \\| '_ \\ / _ \\/ __| __/ _ \\| '__|\r\n"
				+ " | |___ >  <| ||  __/ |  | | | | (_| | | | |__| (_) | | | | | | |  __/ (__| || (_) | |   \r\n"
				+ " |_____/_/\\_\\\\__\\___|_|  |_| |_|\\__,_|_|  \\____\\___/|_| |_|_| |_|\\___|\\___|\\__\\___/|_|   \r\n"
				+ "                                                                                         \r\n" + runner.getApplicationUrl());

	}

	public void stopRunner() throws Exception {
		runner.stop();
	}

	public String getName() {
		return "R-IOXO";
	}

	public String getInfo() {
		StringBuffer res = new StringBuffer();
		res.append("External Connector informations:\n");
		res.append("\t- url: " + runner.getApplicationUrl());
		return res.toString();
	}

}
