/*
 * Grants storage permissions, builds a FileLogger rooted in a fresh folder and adds it to the Logs
 * singleton, which is initialised with a version string. It then logs one tagged info line again
 * and again until that line turns up in a file under root/log. The expected text shows the line
 * format: version, level and tag padded into columns, then the formatted message and a newline.
 */
package com.melvenex.canteen.log.singleton;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.melvenex.canteen.file_log.FileLogger;
import com.melvenex.canteen.permission.singleton.Permissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LogsTest {
    @Test
    public void recordGoesThroughLogsIntoTheLogFile() throws Exception {
        // Both storage permissions are granted up front, so Permissions, the logger's checker,
        // finds them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Permissions.getInstance().init(activity);
        // Logs keeps its loggers for the rest of the run, so the folder stays inside the build
        File root = new File("target", "logs-test-" + System.nanoTime());

        FileLogger fileLogger = FileLogger.create()
                .rootDir(root)
                .permissionChecker(Permissions.getInstance())
                .permissionDelegate(Permissions.getInstance())
                .build();
        Logs.get().init(activity, "3.2.9");
        Logs.get().add(fileLogger);

        File logDir = new File(root, "log");
        String text = "";
        // Makes at most 100 tries 50 ms apart, about five seconds, before the assertion reports
        // whatever text it found.
        for (int i = 0; i < 100 && !text.contains("order 42 printed"); i++) {
            // the file writer comes in once the permission answer arrives
            Logs.get().tag("printer").i("order %d printed", 42);
            Thread.sleep(50);
            text = readAll(logDir);
        }

        assertTrue(text, text.contains("3.2.9    INFO       printer    order 42 printed\n"));
    }

    /**
     * Joins the text of every file under dir, descending into subfolders; listFiles returns null
     * for a folder that does not exist, which yields an empty string.
     */
    private static String readAll(File dir) throws Exception {
        StringBuilder builder = new StringBuilder();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    builder.append(readAll(file));
                } else {
                    builder.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                }
            }
        }
        return builder.toString();
    }
}
