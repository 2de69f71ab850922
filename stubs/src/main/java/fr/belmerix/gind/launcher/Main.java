// Stand-in for the launcher host: Main <launcher class> <settings file> starts the launcher, then
// reads the commands info and stop at its prompt.
package fr.belmerix.gind.launcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Main {

    private static Set<Class<?>> LAUNCHERS_TO_IGNORE = ConcurrentHashMap.newKeySet();

    public static void addLauncherToIgnore(Class<?> launcher) {
        LAUNCHERS_TO_IGNORE.add(launcher);
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: Main <launcher class> <settings file>");
            System.exit(2);
        }
        AbstractLauncher launcher = start(args[0], args[1]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String prompt = launcher.getPromptName() + "> ";
        System.out.print(prompt);
        System.out.flush();
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if ("info".equals(line.trim())) {
                System.out.println(launcher.getInfo());
            } else if ("stop".equals(line.trim())) {
                launcher.stopRunner();
                System.exit(0);
            }
            System.out.print(prompt);
            System.out.flush();
        }
    }

    public static AbstractLauncher start(String launcherClassName, String settingsFile) throws Exception {
        Class<?> launcherClass = Class.forName(launcherClassName);
        if (LAUNCHERS_TO_IGNORE.contains(launcherClass) || !AbstractLauncher.class.isAssignableFrom(launcherClass)) {
            throw new IllegalArgumentException("Launcher refused: " + launcherClassName);
        }
        AbstractLauncher launcher = (AbstractLauncher) launcherClass.getDeclaredConstructor().newInstance();
        launcher.startRunner(new Configuration(settingsFile));
        return launcher;
    }
}
