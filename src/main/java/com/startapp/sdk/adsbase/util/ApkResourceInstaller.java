/*
 * Copies bundled resources out of a zip archive into the app's private files directory, and stops
 * repeating this once an attempt succeeds. install() checks an in-memory flag and a stored
 * preference. It then tries the app's own APK and then an archive found under external storage,
 * each first without and then with an entry prefix, through installFrom(). installFrom() pulls one
 * named entry out with extractEntry(), unpacks that extracted file with unzipToFilesDir(), repeats
 * this for a second entry, and clears the stored preference so later calls stop early.
 */
package com.startapp.sdk.adsbase.util;

import android.content.Context;
import android.os.Environment;

import com.startapp.sdk.adsbase.PreferenceHelper;
import com.startapp.sdk.adsbase.infoevents.InfoEvent;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import quanodor.StringDecryptor;

public final class ApkResourceInstaller {
    /**
     * In-memory copy of the stored pending preference. Once it is false, install() returns without
     * reading preferences unless it is called with force.
     */
    private static boolean pending = true;

    /**
     * Returns the path of the archive in the app's external storage folder, preferring the
     * matching file with the highest version number.
     */
    private static String getExternalArchivePath(Context context) {
        // Folder under external storage named after the package, built from the package name
        // between two fixed strings, so each app looks in its own folder.
        String path = Environment.getExternalStorageDirectory() + StringDecryptor.decrypt("") + context.getPackageName() + StringDecryptor.decrypt("");
        // Fallback file name, returned when the folder is missing or holds no file matching the
        // pattern.
        String fileName = StringDecryptor.decrypt("") + context.getPackageName() + StringDecryptor.decrypt("");
        File directory = new File(path);
        if (directory.exists() && directory.isDirectory()) {
            final Pattern pattern = Pattern.compile(StringDecryptor.decrypt("") + context.getPackageName() + StringDecryptor.decrypt(""));
            File[] files = directory.listFiles(new FileFilter() {
                @Override
                public final boolean accept(File candidate) {
                    return pattern.matcher(candidate.getName()).matches();
                }
            });
            // listFiles returns null if the path cannot be listed, so both null and an empty
            // result keep the fallback name.
            if (files != null && files.length > 0) {
                int newestIndex = 0;
                // Because this starts at 0, only versions above 0 are chosen; if none parses above
                // 0, the first listed match is used.
                int newestVersion = 0;
                for (int index = 0; index < files.length; index++) {
                    try {
                        // The version is the second piece of the name after splitting on a
                        // separator, and a name with no second piece or a non-numeric one throws
                        // and is skipped. For example, if the matches have 3 and 7 as second
                        // pieces, newestIndex ends on the 7.
                        int parseInt = Integer.parseInt(files[index].getName().split(StringDecryptor.decrypt(""))[1]);
                        if (parseInt > newestVersion) {
                            newestVersion = parseInt;
                            newestIndex = index;
                        }
                    } catch (Exception ignored) {
                    }
                }
                fileName = files[newestIndex].getName();
            }
        }
        return path + fileName;
    }

    /** Extracts every entry of the given zip archive into the app's files directory. */
    private static void unzipToFilesDir(Context context, String archivePath) {
        ZipEntry nextEntry;
        // Entries are copied through a 1 KB buffer.
        byte[] buffer = new byte[1024];
        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            zipInputStream = new ZipInputStream(new FileInputStream(archivePath));
            while (true) {
                if ((nextEntry = zipInputStream.getNextEntry()) == null) {
                    break;
                }
                String name = nextEntry.getName();
                // The entry name is appended as it is and no parent folders are created, so an
                // entry inside a missing subfolder raises FileNotFoundException and ends the whole
                // extraction.
                File outputFile = new File(context.getFilesDir().getPath() + StringDecryptor.decrypt("") + name);
                // Entries whose canonical path lands outside the files directory, such as names
                // containing '..', are skipped rather than written. An IOException from this check
                // ends extraction.
                if (!isInsideDirectory(context.getFilesDir(), outputFile)) {
                    zipInputStream.closeEntry();
                    continue;
                }
                fileOutputStream = new FileOutputStream(outputFile);
                while (true) {
                    // A result of -1 means the end of the current entry, not the end of the
                    // archive.
                    int read = zipInputStream.read(buffer, 0, 1024);
                    if (read < 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                // Closed per entry so the next entry gets a fresh stream; if the loop ends, the
                // finally block closes this same stream again, which has no effect.
                fileOutputStream.close();
                zipInputStream.closeEntry();
            }
        } catch (FileNotFoundException ignored) {
        } catch (IOException ignored) {
        } finally {
            // Any I/O failure above stops extraction silently, and entries already written stay on
            // disk. Both streams are closed here however the loop ended.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException ignored) {
            }
            try {
                if (zipInputStream != null) {
                    zipInputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Canonical paths resolve '..' and symbolic links before the comparison. The separator is
     * appended so that a sibling sharing the prefix fails: with files dir /a/files the base
     * becomes /a/files/, and /a/files2/x is rejected.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String base = directory.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Returns false, doing nothing else, only when the first entry cannot be extracted. Once that
     * entry is out, the method returns true even if the second extraction or either unzip fails,
     * and it marks installation done in preferences.
     */
    private static boolean installFrom(Context context, String sourcePath, String entryPrefix, String fileName) {
        if (!extractEntry(sourcePath, entryPrefix + fileName, context.getFilesDir().getPath() + StringDecryptor.decrypt("") + fileName)) {
            return false;
        }
        // The extracted file is itself a zip, and it is unpacked into the files directory.
        unzipToFilesDir(context, context.getFilesDir().getPath() + StringDecryptor.decrypt("") + fileName);
        // A second entry is taken from the same source with the same prefix. Its result is
        // ignored; the unzip below simply finds nothing if the file is missing.
        extractEntry(sourcePath, entryPrefix + StringDecryptor.decrypt(""), context.getFilesDir().getPath() + StringDecryptor.decrypt(""));
        unzipToFilesDir(context, context.getFilesDir().getPath() + StringDecryptor.decrypt(""));
        PreferenceHelper.putBoolean(context, StringDecryptor.decrypt(""), Boolean.FALSE);
        return true;
    }

    /** Copies a single non-directory entry of a zip archive to the destination path. */
    private static boolean extractEntry(String archivePath, String entryName, String destinationPath) {
        ZipEntry nextElement;
        ZipFile zipFile;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // A missing or unreadable archive reports false here before anything else is touched.
            zipFile = new ZipFile(archivePath);
        } catch (IOException ignored) {
            return false;
        }
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (true) {
                // Linear scan for an exact, case-sensitive name that is not a directory; reaching
                // the end leaves nextElement null.
                if (entries.hasMoreElements()) {
                    nextElement = entries.nextElement();
                    if (!nextElement.isDirectory() && nextElement.getName().equals(entryName)) {
                        break;
                    }
                } else {
                    nextElement = null;
                    break;
                }
            }
            if (nextElement == null) {
                return false;
            }
            inputStream = zipFile.getInputStream(nextElement);
            // The destination file is created or overwritten.
            fileOutputStream = new FileOutputStream(destinationPath);
            byte[] buffer = new byte[256];
            while (true) {
                int read = inputStream.read(buffer);
                // With a non-empty buffer, read returns -1 rather than 0 at the end of the entry.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();
            try {
                inputStream.close();
                fileOutputStream.close();
            } catch (IOException ignored) {
            }
            return true;
        } catch (IOException ignored) {
            try {
                inputStream.close();
                fileOutputStream.close();
            } catch (Exception ignoredClose) {
            }
            return false;
        } finally {
            // Once the zip file has been opened, it is closed on every path, including both
            // returns above.
            try {
                zipFile.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void install(Context context, boolean force) {
        // force sets both the in-memory and stored flags back to pending, so the whole install
        // runs again.
        if (force) {
            pending = true;
            PreferenceHelper.putBoolean(context, StringDecryptor.decrypt(""), Boolean.TRUE);
        }
        if (!pending) {
            return;
        }
        // Reloaded from preferences, defaulting to pending. After a successful installFrom has
        // stored false, the in-memory flag turns false here, and later calls stop at the check
        // above.
        pending = PreferenceHelper.getBoolean(context, StringDecryptor.decrypt(""), Boolean.TRUE);
        if (!pending) {
            return;
        }
        String fileName = StringDecryptor.decrypt("");
        try {
            // getApplicationInfo throws if the package is not found; that and any other exception
            // is reported through InfoEvent instead of being rethrown.
            String sourceDir = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;
            String externalPath = getExternalArchivePath(context);
            // Try the APK first, then the external archive, each with and without the entry prefix.
            if (installFrom(context, sourceDir, "", fileName) || installFrom(context, sourceDir, StringDecryptor.decrypt(""), fileName) || installFrom(context, externalPath, "", fileName)) {
                return;
            }
            // Last fallback; its result is not checked because nothing follows it.
            installFrom(context, externalPath, StringDecryptor.decrypt(""), fileName);
        } catch (Exception e) {
            new InfoEvent(e).send(context);
        }
    }
}
