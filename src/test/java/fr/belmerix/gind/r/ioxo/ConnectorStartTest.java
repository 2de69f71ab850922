package fr.belmerix.gind.r.ioxo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.belmerix.gind.launcher.Main;
import fr.belmerix.gind.r.ioxo.launcher.ConnectorLauncher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class ConnectorStartTest {

    /**
     * Reads the process output up to the end of text.
     */
    private static String readUntil(BufferedReader out, String text) throws Exception {
        StringBuilder read = new StringBuilder();
        while (read.indexOf(text) < 0) {
            int c = out.read();
            if (c < 0) {
                throw new AssertionError("ended before " + text + ": " + read);
            }
            read.append((char) c);
        }
        return read.toString();
    }

    @Test
    void startsThenAnswersInfoAndStopAtItsPrompt() throws Exception {
        Process process = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), Main.class.getName(), ConnectorLauncher.class.getName(),
                "src/test/resources/start.properties").redirectErrorStream(true).start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String started = readUntil(out, "r-ioxo> ");
            assertTrue(started.contains("|_____/_/\\_\\\\__\\___|") && started.contains("http://localhost:9120/r-ioxo"), started);

            JSONObject context = TestSupport.getJSON("http://localhost:9120/r-ioxo/context");
            assertEquals("r-ioxo", context.get("name"));
            assertEquals("http://localhost:9120/r-ioxo/mockServer", context.get("external-server"));
            assertEquals("http://localhost:9120/r-ioxo/mockServer", context.get("mock-server-address"));

            Writer in = process.outputWriter();
            in.write("info\n");
            in.flush();
            assertTrue(readUntil(out, "r-ioxo> ").contains("- url: http://localhost:9120/r-ioxo"));
            in.write("stop\n");
            in.flush();
            assertTrue(process.waitFor(30, TimeUnit.SECONDS));
            assertEquals(0, process.exitValue());
        } finally {
            process.destroyForcibly();
        }
    }
}
