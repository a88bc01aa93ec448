/*
 * Checks ZipExtractor on a zip built in a temporary folder. Entries must land under the
 * destination with their folders made, including a folder that has no directory entry of its own.
 * An entry whose name climbs out with ".." must not be written above the destination.
 */
package app.livewallpaper.videolivewallpaper.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The unzip that 3D downloads rest on. */
@RunWith(RobolectricTestRunner.class)
public class ZipExtractorTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void extractsIntoTheFolderWithMissingFoldersMadeAndSkipsEntriesPointingOutOfIt() throws Exception {
        File zip = temp.newFile("w.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("w/"));
            out.putNextEntry(new ZipEntry("w/bg.png"));
            out.write("bg".getBytes());
            // The zip has no "x/" directory entry, so extract must make that parent folder itself.
            out.putNextEntry(new ZipEntry("x/layer_1.png"));
            out.write("layer".getBytes());
            // Resolved against gfx/, this name would land in the temporary root, which the last
            // assert checks.
            out.putNextEntry(new ZipEntry("../evil.txt"));
            out.write("x".getBytes());
        }
        File dest = new File(temp.getRoot(), "gfx");
        // The destination does not exist yet and is passed with a trailing slash.
        new ZipExtractor(zip.getPath(), dest.getPath() + "/").extract();
        assertEquals("bg", new String(Files.readAllBytes(new File(dest, "w/bg.png").toPath())));
        assertEquals("layer", new String(Files.readAllBytes(new File(dest, "x/layer_1.png").toPath())));
        assertFalse(new File(temp.getRoot(), "evil.txt").exists());
    }
}
