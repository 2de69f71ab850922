/*
 * Starts the connector launcher in a child JVM on this test's class path and drives it through its
 * console. It waits for the startup output and prompt, then checks the context endpoint over HTTP.
 * It then types info and stop and expects a zero exit within thirty seconds. Each step learns
 * progress only by blocking in readUntil until given text shows up in the child's merged output.
 */
package fr.belmerix.gind.r.ioxo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.belmerix.gind.launcher.Main;
import fr.belmerix.gind.r.ioxo.launcher.ConnectorLauncher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class ConnectorStartTest {

    /**
     * Reads the process output until it holds each of texts, the log coming in its own time.
     */
    private static void readUntil(BufferedReader out, String... texts) throws Exception {
        // The buffer is local to each call, so a later call sees only output read after this one
        // returned; text printed earlier must be waited for in the same call.
        StringBuilder read = new StringBuilder();
        while (!Arrays.stream(texts).allMatch(text -> read.indexOf(text) >= 0)) {
            int c = out.read();
            // read gives -1 only at end of stream, so a child that dies fails here with everything
            // it printed.
            if (c < 0) {
                throw new AssertionError("ended before " + Arrays.toString(texts) + ": " + read);
            }
            read.append((char) c);
        }
    }

    @Test
    void startsThenAnswersInfoAndStopAtItsPrompt() throws Exception {
        Process process = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), Main.class.getName(), ConnectorLauncher.class.getName(),
                "src/test/resources/start.properties").redirectErrorStream(true).start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // All three texts must be present, in any order, before the first HTTP request is
            // made.
            readUntil(out, "|_____/_/\\_\\\\__\\___|", "http://localhost:9120/r-ioxo\n", "r-ioxo> ");

            JSONObject context = TestSupport.getJSON("http://localhost:9120/r-ioxo/context");
            assertEquals("r-ioxo", context.get("name"));
            assertEquals("http://localhost:9120/r-ioxo/mockServer", context.get("external-server"));
            assertEquals("http://localhost:9120/r-ioxo/mockServer", context.get("mock-server-address"));

            Writer in = process.outputWriter();
            in.write("info\n");
            in.flush();
            readUntil(out, "- url: http://localhost:9120/r-ioxo\n");
            in.write("stop\n");
            in.flush();
            // waitFor gives false on timeout, which fails the test instead of letting it hang.
            assertTrue(process.waitFor(30, TimeUnit.SECONDS));
            assertEquals(0, process.exitValue());
        } finally {
            // In finally, so the child is ended even after a failed assertion and its port is
            // released.
            process.destroyForcibly();
        }
    }
}
