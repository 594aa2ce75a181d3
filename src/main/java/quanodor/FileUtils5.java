/*
 * File helpers for reading a whole file as text, finding storage volumes through reflective
 * StorageManager calls, and deleting files and directory trees. readFileToString opens a stream
 * and hands it to readStreamToString, and both report failure as null instead of throwing.
 * findExternalFile and listExternalVolumes share the same reflection steps but return the first
 * volume whose state equals a fixed string, joined with a child name, or every such path. Deletion
 * recurses through deleteRecursively, deleteContents and deleteEntry down to deleteSingleFile, and
 * deleteContents tries every child before rethrowing the last failure.
 */
package quanodor;

import android.content.Context;
import android.os.storage.StorageManager;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class FileUtils5 {
    private static final String empty = new String(new byte[]{});
    private static Listener2 listener;

    public interface Listener2 {
    }

    /**
     * Null is ignored, so once set the listener cannot be cleared through this method.
     */
    public static void setListener(Listener2 fileUtilsListener) {
        if (fileUtilsListener != null) {
            listener = fileUtilsListener;
        }
    }

    public static String readFileToString(File file) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // Any exception, including a missing file, gives null; the stream is closed in the
            // finally block either way.
            return readStreamToString(fileInputStream);
        } catch (Exception unused) {

            return null;
        } finally {
            StreamUtils2.close(fileInputStream);
        }
    }

    private static String readStreamToString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            // No charset is given, so the platform default decodes the bytes.
            inputStreamReader = new InputStreamReader(inputStream);
            CharArrayWriter charArrayWriter = new CharArrayWriter();
            char[] buffer = new char[8192];
            int read = inputStreamReader.read(buffer);
            // Reads 8192-char chunks until read returns -1; an empty file gives an empty string.
            while (read > 0) {
                charArrayWriter.write(buffer, 0, read);
                read = inputStreamReader.read(buffer);
            }
            return charArrayWriter.toString();
        } catch (Exception unused) {

            return null;
        } finally {
            StreamUtils2.close(inputStreamReader);
        }
    }

    public static File findExternalFile(Context context, String child) {
        // The storage service comes from SystemServices by a fixed name; the listing and state
        // methods are then found by name through reflection.
        StorageManager storageManager = (StorageManager) SystemServices.getService(context, StringDecryptor.decrypt(""));
        try {
            Method listMethod = StorageManager.class.getMethod(StringDecryptor.decrypt(""), new Class[0]);
            Method stateMethod = StorageManager.class.getMethod(StringDecryptor.decrypt(""), String.class);
            Object[] items = (Object[]) listMethod.invoke(storageManager, new Object[0]);
            // The path getter is taken from the first item's class and reused for all items; an
            // empty array makes items[0] throw, which ends in null.
            Method pathMethod = items[0].getClass().getMethod(StringDecryptor.decrypt(""), new Class[0]);
            for (int i = 0; i < items.length; i++) {
                String path = (String) pathMethod.invoke(items[i], new Object[0]);
                // The first volume in list order whose state equals the fixed string wins; the
                // returned file is not checked for existence.
                if (StringDecryptor.decrypt("").equals(stateMethod.invoke(storageManager, path))) {
                    File file = new File(path, child);
                    return file;
                }
            }
            return null;
        } catch (Exception unused) {

            return null;
        }
    }

    public static ArrayList<String> listExternalVolumes(Context context) {
        ArrayList<String> arrayList = new ArrayList<>();
        StorageManager storageManager = (StorageManager) SystemServices.getService(context, StringDecryptor.decrypt(""));
        try {
            Method listMethod = StorageManager.class.getMethod(StringDecryptor.decrypt(""), new Class[0]);
            Method stateMethod = StorageManager.class.getMethod(StringDecryptor.decrypt(""), String.class);
            Object[] items = (Object[]) listMethod.invoke(storageManager, new Object[0]);
            // Same reflective lookup as findExternalFile, but every matching path is collected.
            Method pathMethod = items[0].getClass().getMethod(StringDecryptor.decrypt(""), new Class[0]);
            for (int i = 0; i < items.length; i++) {
                String path = (String) pathMethod.invoke(items[i], new Object[0]);
                if (StringDecryptor.decrypt("").equals((String) stateMethod.invoke(storageManager, path))) {
                    arrayList.add(path);
                }
            }
            return arrayList;
        } catch (Exception unused) {

            // A failure part way through returns the paths collected so far, so the list may be
            // partial.
            return arrayList;
        }
    }

    public static void deleteRecursively(File file) throws IOException {
        // A missing file is not an error here.
        if (file.exists()) {
            if (file.isDirectory()) {
                // Contents go first because File.delete fails on a non-empty directory.
                deleteContents(file);
            }
            if (!file.delete()) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecryptor.decrypt(""));
                sb.append(file);
                sb.append(StringDecryptor.decrypt(""));
                throw new IOException(sb.toString());
            }
        }
    }

    public static void deleteContents(File file) throws IOException {
        // Preconditions: the file must exist and be a directory, otherwise
        // IllegalArgumentException.
        if (!file.exists()) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(file);
            sb2.append(StringDecryptor.decrypt(""));
            throw new IllegalArgumentException(sb2.toString());
        } else if (!file.isDirectory()) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(file);
            sb3.append(StringDecryptor.decrypt(""));
            throw new IllegalArgumentException(sb3.toString());
        } else {
            File[] listFiles = file.listFiles();
            // listFiles returns null on an I/O error, which leads to the IOException below.
            if (listFiles != null) {
                IOException iOException = null;
                // Deletion continues after a failure so as many entries as possible are removed;
                // only the last IOException is rethrown.
                for (File child : listFiles) {
                    try {
                        deleteEntry(child);
                    } catch (IOException e) {
                        iOException = e;
                    }
                }
                if (iOException != null) {
                    throw iOException;
                }
                return;
            }
            StringBuilder sb4 = new StringBuilder();
            sb4.append(StringDecryptor.decrypt(""));
            sb4.append(file);
            throw new IOException(sb4.toString());
        }
    }

    public static void deleteEntry(File file) throws IOException {
        // A directory goes back through deleteRecursively and deleteContents, so recursion depth
        // follows the tree depth.
        if (file.isDirectory()) {
            deleteRecursively(file);
        } else {
            deleteSingleFile(file);
        }
    }

    private static void deleteSingleFile(File file) throws IOException {
        // Existence is captured before deleting so the error tells a missing file
        // (FileNotFoundException) from one that could not be removed (IOException).
        boolean exists = file.exists();
        if (!file.delete()) {
            if (!exists) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecryptor.decrypt(""));
                sb.append(file);
                throw new FileNotFoundException(sb.toString());
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append(StringDecryptor.decrypt(""));
            sb2.append(file);
            throw new IOException(sb2.toString());
        }
    }
}
