package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for root access on the device (`su -c cat <path>`): reads a file only root may read.
 * This machine has no root shell, so the device's file system is the folder stubs/root, which
 * holds a sample saved-Wi-Fi store.
 */
public final class RootShell {
    private RootShell() {
    }

    /** The text of the file at the device path; throws where it is missing. */
    public static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.dir", "stubs"), "root", path)),
                StandardCharsets.UTF_8);
    }
}
