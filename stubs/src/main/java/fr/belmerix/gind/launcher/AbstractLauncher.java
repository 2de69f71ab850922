// Stand-in for the launcher host's base of a launcher.
package fr.belmerix.gind.launcher;

public abstract class AbstractLauncher {

    public abstract String getName();

    public abstract String getPromptName();

    public abstract String getInfo();

    public abstract void startRunner(Configuration conf) throws Exception;

    public abstract void stopRunner() throws Exception;
}
