/*
 * Unpacks a zip file into a destination folder and creates that folder when constructed. extract
 * streams entries one at a time and skips any entry whose resolved path falls outside the
 * destination. It creates folders for directory entries and for file parents, and copies file
 * bytes in 8 KB chunks. Entry names are joined to destDir by plain concatenation, so destDir
 * "/x/out/" and entry "a/b.png" give "/x/out/a/b.png". It returns true once every entry has been
 * read, and false on any exception, leaving already-written files in place.
 */
package app.livewallpaper.videolivewallpaper.core;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {
    private String zipPath;

    private String destDir;

    public ZipExtractor(String zipPath, String destDir) {
        super();
        this.zipPath = zipPath;
        this.destDir = destDir;
        // An empty suffix makes destDir itself.
        dirChecker("");
    }

    private void dirChecker(String dir) {
        File f = new File(destDir + dir);
        // The mkdirs result is ignored; a folder that cannot be made shows up later as an
        // exception in extract.
        if (!f.isDirectory()) f.mkdirs();

    }

    // true if the entry resolves to a location inside the destination directory
    private boolean isInsideDestDir(String entryName) throws IOException {
        String base = new File(destDir).getCanonicalPath();
        // The added separator keeps a sibling such as "/out2" from matching base "/out"; names
        // like "../x" resolve outside and are skipped.
        return new File(destDir + entryName).getCanonicalPath().startsWith(base + File.separator);
    }

    /** Returns false when the extraction failed part way. */
    public boolean extract() {
        // try-with-resources closes both streams, even when an entry fails.
        try (FileInputStream fin = new FileInputStream(zipPath);
             ZipInputStream zin = new ZipInputStream(fin)) {
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                Log.v("Decompress", "Unzipping " + ze.getName());
                if (!isInsideDestDir(ze.getName())) {
                    continue;
                }
                if (ze.isDirectory()) {
                    dirChecker(ze.getName());
                } else {
                    // A file entry's folder may have no directory entry of its own.
                    new File(destDir + ze.getName()).getParentFile().mkdirs();
                    try (FileOutputStream fout = new FileOutputStream(destDir + ze.getName())) {
                        byte[] buffer = new byte[8192];
                        int len = -1;
                        // read returns bytes of the current entry only and gives -1 at its end.
                        while ((len = zin.read(buffer)) != -1) {
                            fout.write(buffer, 0, len);
                        }
                    }
                    // Only file entries call this; for directories, getNextEntry closes the
                    // current entry itself.
                    zin.closeEntry();
                }

            }
            return true;
        } catch (Exception e) {
            // Any error, including a corrupt archive, ends extraction with false.
            Log.e("Decompress", "unzip", e);
            return false;
        }
    }
}
