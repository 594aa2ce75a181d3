package quanodor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FileUtils3 {
    private static final String APP_DIR_NAME = StringDecryptor.decrypt("");

    /**
     * Appends a decrypted suffix straight onto the public DCIM path and creates the folder on
     * demand; the mkdirs result is not checked, so the returned File may still not exist.
     */
    public static File getDcimDir() {
        File dir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + StringDecryptor.decrypt("")
        );
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * subDir is concatenated directly after the DCIM path with no separator added, so it must
     * start with one to land inside DCIM rather than beside it.
     */
    public static File getDcimSubDir(String subDir) {
        File dir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + subDir
        );
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getAppDataDir(Context context) {
        // Places a folder named after the app_name string resource inside the app's private data
        // directory and creates it when missing.
        File dir = new File(context.getApplicationInfo().dataDir + File.separator + context.getString(AppResources4.StringRes.app_name));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Copies a file or a whole tree. When either end is on the SD-card tree and the platform flag
     * allows it, the copy needs a stored tree URI and runs through copyDirectory, and a false
     * result from it becomes a PrefixedException; otherwise copyPathRecursive works on java.io
     * files and its boolean is returned as is.
     */
    public static boolean copyPath(Context context, String src, String dst) throws Exception {
        if (SdkFlags.hasLollipopApis && (isSafPath(src) || isSafPath(dst))) {
            String rootPath = AppConfig2.getSettings().getAuthToken();
            if (TextUtils.isEmpty(rootPath)) {
                throw new PrefixedException();
            }
            if (!copyDirectory(context, src, dst)) {
                throw new PrefixedException();
            }
            return true;
        }
        return copyPathRecursive(src, dst);
    }

    /**
     * Copies one file or a directory tree, writing through document URIs when the target is on the
     * SD-card tree. A missing target directory is created before the children are listed, either
     * as a document in its parent or with mkdirs. A null listing from an unreadable source returns
     * false, and the first file that fails to copy stops the walk.
     */
    private static boolean copyDirectory(Context context, String sourceLocation, String targetLocation) throws Exception {
        File sourceFile = new File(sourceLocation);
        if (sourceFile.isFile()) {
            return copyFileContent(context, sourceLocation, targetLocation);
        }
        File targetFile = new File(targetLocation);
        if (!targetFile.exists()) {
            // The new folder document is named after the last path segment, taken by getFileName
            // with a trailing slash ignored.
            if (isSafPath(targetLocation)) {
                Uri parentUri = toDocumentUri(targetFile.getParent());
                String displayName = getFileName(targetLocation, true);
                createDocument(context, parentUri, displayName);
            } else {
                ensureDirectory(new File(targetLocation));
            }
        }
        File[] children = sourceFile.listFiles();
        if (children == null) {
            return false;
        }
        for (File child : children) {
            if (child.isFile()) {
                File dst = new File(targetLocation, child.getName());
                if (!copyFileContent(context, child.getAbsolutePath(), dst.getAbsolutePath())) {
                    return false;
                }
            } else if (child.isDirectory()) {
                File dst = new File(targetLocation, child.getName());
                copyDirectory(context, child.getAbsolutePath(), dst.getAbsolutePath());
            }
        }
        return true;
    }

    /**
     * True when the directory already exists; otherwise the result of mkdirs, which cannot replace
     * an existing regular file at the path.
     */
    private static boolean ensureDirectory(File file) {
        return file.exists() && file.isDirectory() || file.mkdirs();
    }

    /**
     * Creates a child document with a decrypted MIME type under parentUri. A FileNotFoundException
     * is printed and becomes a null return, which callers pass on.
     */
    private static Uri createDocument(Context context, Uri parentUri, String displayName) {
        Uri uri = null;
        try {
            uri = DocumentsContract.createDocument(context.getContentResolver(), parentUri, StringDecryptor.decrypt(""), displayName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Makes a folder named fileDir inside filePath. On the SD-card tree it creates a document
     * under filePath's document URI, confirms it through DocFile and throws PrefixedException if
     * it is absent. Elsewhere it returns whether filePath/fileDir is now a directory.
     */
    public static boolean copyToStorage(Context context, String filePath, String fileDir) throws Exception {
        File desRoot;
        if (SdkFlags.hasLollipopApis && isSafPath(filePath)) {
            String rootPath = AppConfig2.getSettings().getAuthToken();
            if (TextUtils.isEmpty(rootPath)) {
                throw new PrefixedException();
            }
            Uri uri = toDocumentUri(filePath);
            Uri folderUri = createDocument(context, uri, fileDir);
            DocFile docFile = DocFile.fromUri(context, folderUri);
            if (!docFile.exists()) {
                throw new PrefixedException();
            }
            return true;
        }
        desRoot = new File(filePath, fileDir);
        return ensureDirectory(desRoot);
    }

    /**
     * Opens the target first, then the source, and hands both to transfer. A document target that
     * does not exist yet is created in its parent with the MIME type guessed from the target's
     * extension. A plain target is created empty if needed and then opened, truncating any old
     * content. Content-resolver streams are cast to FileOutputStream and FileInputStream because
     * transfer works on their channels.
     */
    private static boolean copyFileContent(Context context, String sourceLocation, String targetLocation) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        FileOutputStream fileOutputStream;
        FileInputStream inputStream;
        File targetLocationFile;
        targetLocationFile = new File(targetLocation);
        if (isSafPath(targetLocation)) {
            DocFile docFile = getDocumentFile(context, targetLocation);
            if (!docFile.exists()) {
                Uri targetLocationUri = toDocumentUri(targetLocationFile.getParent());
                fileOutputStream = (FileOutputStream) contentResolver.openOutputStream(createDocumentWithName(context, targetLocationUri, getMimeType(targetLocation), targetLocationFile.getName()));
            } else {
                fileOutputStream = (FileOutputStream) contentResolver.openOutputStream(docFile.getUri());
            }
        } else {
            targetLocationFile.createNewFile();
            fileOutputStream = new FileOutputStream(targetLocation);
        }

        if (isSafPath(sourceLocation)) {
            Uri uri = toDocumentUri(sourceLocation);
            inputStream = (FileInputStream) contentResolver.openInputStream(uri);
        } else {
            inputStream = new FileInputStream(sourceLocation);
        }
        return transfer(inputStream, fileOutputStream);
    }

    /**
     * java.io counterpart of copyDirectory. A single file goes straight to copyFile, and a
     * directory is recreated with mkdirs. Its children are joined to dst with a decrypted
     * separator string, recursing into subfolders, and the first failed file copy returns false.
     */
    private static boolean copyPathRecursive(String src, String dst) throws Exception {
        File file = new File(src);
        File desRoot = new File(dst);
        if (file.isFile()) {
            return copyFile(file, desRoot);
        }
        if (!desRoot.exists()) {
            desRoot.mkdirs();
        }

        File[] files;
        files = file.listFiles();

        for (File file1 : files) {
            File temp;
            if (file1.isFile()) {
                temp = new File(file1.getPath());
                File desFile = new File(dst + StringDecryptor.decrypt("") + temp.getName());
                if (!copyFile(temp, desFile)) {
                    return false;
                }
            } else if (file1.isDirectory()) {
                String newSrc = file1.getPath();
                String newDst = dst + StringDecryptor.decrypt("") + file1.getName();
                copyPathRecursive(newSrc, newDst);
            }
        }
        return true;

    }

    /**
     * Opening the output stream creates or truncates desFile before transfer copies the bytes and
     * closes both streams.
     */
    private static boolean copyFile(File file, File desFile) throws Exception {
        FileInputStream fileInputStream = new FileInputStream(file);
        FileOutputStream fileOutputStream = new FileOutputStream(desFile);
        return transfer(fileInputStream, fileOutputStream);

    }

    /**
     * Builds an unused path in the app data folder from a decrypted prefix, a timestamp, a
     * separator string, an index and the suffix. The index starts at 0 and rises while a file with
     * that name exists, so if indices 0 and 1 are taken, the path with 2 is returned. Null means
     * the folder could not be made, and the file itself is not created.
     */
    public static String newTimestampedPath(Context context, String suffix) {
        File dir = getAppDataDir(context);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }
        // SimpleDateFormat built this way formats in the device's default locale and time zone, so
        // the timestamp text follows device settings.
        String timeStamp = new SimpleDateFormat(StringDecryptor.decrypt("")).format(new Date());
        String baseString = StringDecryptor.decrypt("");
        File file = new File(dir.getPath() + File.separator + StringDecryptor.decrypt("") + timeStamp + baseString + 0 + suffix);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir.getPath() + File.separator + StringDecryptor.decrypt("") + timeStamp + baseString + i + suffix);
        }
        return file.getAbsolutePath();
    }

    /**
     * Returns the app folder under DCIM on the secondary storage. When DCIM or the app folder is
     * missing, it creates them in that order through copyToStorage. Any failure, including a
     * PrefixedException when no tree URI is stored, ends in null rather than an exception.
     */
    public static File getDcimDirOnSdCard(Context context) {
        File dcim;
        try {
            String secondaryPath = StorageUtils.secondaryPath;
            String sdCardPath = secondaryPath;
            dcim = new File(sdCardPath + File.separator + Environment.DIRECTORY_DCIM + StringDecryptor.decrypt(""));
            if (dcim.exists()) {
                return dcim;
            }
            File dir = new File(sdCardPath + File.separator + Environment.DIRECTORY_DCIM + File.separator);
            boolean exists = dir.exists();
            if (!exists) {
                exists = copyToStorage(context, sdCardPath, Environment.DIRECTORY_DCIM);
            }
            // Short-circuit order matters here: the second copyToStorage runs only once DCIM is
            // known to exist, and a false result from it also yields null.
            if (!exists || !copyToStorage(context, sdCardPath + File.separator + Environment.DIRECTORY_DCIM, StringDecryptor.decrypt(""))) {
                return null;
            }
            return new File(sdCardPath + File.separator + Environment.DIRECTORY_DCIM + StringDecryptor.decrypt(""));
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Any exception from locating or deleting the folder is swallowed. Because getAppDataDir
     * recreates the folder before the check, the exists test fails only if that creation failed.
     */
    public static void clearAppData(Context context) {
        try {
            File dir = getAppDataDir(context);
            if (dir.exists()) {
                FileUtil2.delete(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes MediaStore rows whose path matches the file, first by canonical path, since symbolic
     * links can make it differ from the absolute path. Only when that removes no row and the
     * absolute path differs does it try again with the absolute path. An IOException while
     * resolving makes the first attempt use the absolute path.
     */
    public static void removeMediaStoreEntry(Context context, File file) {
        ContentResolver resolver = context.getContentResolver();
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        Uri filesUri = MediaStore.Files.getContentUri(StringDecryptor.decrypt(""));
        int result = resolver.delete(filesUri,
                StringDecryptor.decrypt(""),
                new String[]{canonicalPath});
        if (result == 0) {
            String realPath = file.getAbsolutePath();
            if (!realPath.equals(canonicalPath)) {
                resolver.delete(filesUri,
                        StringDecryptor.decrypt(""),
                        new String[]{realPath});
            }
        }
    }

    /**
     * Ranks free space against a 5 MiB threshold (5242880 = 5 * 1024 * 1024). On secondary storage
     * with the logged-in flag set, it returns 2 at or below the threshold and 3 above. Otherwise
     * it measures the primary volume and returns 3 at or above the threshold and 1 below. The
     * negative error codes from getAvailableSize all fall below the threshold, so an unusable
     * primary volume reports 1.
     */
    public static int getStorageLevel() {
        String secondaryPath = StorageUtils.secondaryPath;
        if (secondaryPath != null && AppConfig2.getSettings().isLoggedIn()) {
            long size = StorageUtils.getAvailableBytes(secondaryPath);
            if (size <= 5242880L) {
                //outOfMemory
                return 2;
            } else {
                //normal
                return 3;
            }
        }
        long size = getAvailableSize();
        if (size >= 5242880L) {
            return 3;
        } else {
            //outOfMemory
            return 1;
        }
    }

    /**
     * Picks the target DCIM folder, then probes timestamped names from index 0 upward until one is
     * free. When the SD-card folder cannot be obtained, it clears the logged-in flag that
     * isSafPath and the SD-card branches test, and uses the primary DCIM folder instead.
     */
    public static String getCacheSubDirPathOnSdCard(Context context, String suffix) {
        File dcimFile;
        String secondaryPath = StorageUtils.secondaryPath;
        if (secondaryPath != null && AppConfig2.getSettings().isLoggedIn()) {
            dcimFile = getDcimDirOnSdCard(context);
            if (dcimFile == null) {
                AppConfig2.getSettings().setLoggedIn(false);
                dcimFile = getDcimDir();
            }
        } else {
            dcimFile = getDcimDir();
        }
        if (dcimFile == null) {
            return null;
        }
        if (!dcimFile.exists()) {
            if (!dcimFile.mkdirs()) {
                return null;
            }
        }
        int pic_index = 0;
        String timeStamp = new SimpleDateFormat(StringDecryptor.decrypt("")).format(new Date());
        String baseString = StringDecryptor.decrypt("");
        File file = new File(dcimFile.getPath() + File.separator + StringDecryptor.decrypt("") + timeStamp + baseString + pic_index + suffix);
        while (file.exists()) {
            pic_index++;
            file = new File(dcimFile.getPath() + File.separator + StringDecryptor.decrypt("") + timeStamp + baseString + pic_index + suffix);
        }
        return file.getAbsolutePath();
    }

    /**
     * Same folder choice and name probing as getCacheSubDirPathOnSdCard. If indices 0 and 1
     * already exist in the folder, the path with index 2 is returned, and the file itself is not
     * created.
     */
    public static String newFilePath(Context context, String suffix) {
        File dcimFile;
        String secondaryPath = StorageUtils.secondaryPath;
        if (secondaryPath != null && AppConfig2.getSettings().isLoggedIn()) {
            dcimFile = getDcimDirOnSdCard(context);
            if (dcimFile == null) {
                AppConfig2.getSettings().setLoggedIn(false);
                dcimFile = getDcimDir();
            }
        } else {
            dcimFile = getDcimDir();
        }
        if (dcimFile == null) {
            return null;
        }
        if (!dcimFile.exists()) {
            if (!dcimFile.mkdirs()) {
                return null;
            }
        }
        int pic_index = 0;
        String timeStamp = new SimpleDateFormat(StringDecryptor.decrypt("")).format(new Date());
        String baseString = StringDecryptor.decrypt("");
        File file = new File(dcimFile.getPath() + File.separator + StringDecryptor.decrypt("") + timeStamp + baseString + pic_index + suffix);
        while (file.exists()) {
            pic_index++;
            file = new File(dcimFile.getPath() + File.separator + StringDecryptor.decrypt("") + timeStamp + baseString + pic_index + suffix);
        }
        return file.getAbsolutePath();
    }

    /**
     * Repeats the folder choice and index probing of newFilePath, including clearing the logged-in
     * flag when the SD-card DCIM folder is unavailable. It returns null only when the chosen
     * folder is missing and cannot be created.
     */
    public static String newMediaFilePath(Context context, String suffix) {
        File dcimFile;
        String secondaryPath = StorageUtils.secondaryPath;
        if (secondaryPath != null && AppConfig2.getSettings().isLoggedIn()) {
            dcimFile = getDcimDirOnSdCard(context);
            if (dcimFile == null) {
                AppConfig2.getSettings().setLoggedIn(false);
                dcimFile = getDcimDir();
            }
        } else {
            dcimFile = getDcimDir();
        }
        if (dcimFile == null) {
            return null;
        }
        if (!dcimFile.exists()) {
            if (!dcimFile.mkdirs()) {
                return null;
            }
        }
        int pic_index = 0;
        String timeStamp = new SimpleDateFormat(StringDecryptor.decrypt("")).format(new Date());
        String baseString = StringDecryptor.decrypt("");
        File file = new File(dcimFile.getPath() + File.separator + StringDecryptor.decrypt("") + timeStamp + baseString + pic_index + suffix);
        while (file.exists()) {
            pic_index++;
            file = new File(dcimFile.getPath() + File.separator + StringDecryptor.decrypt("") + timeStamp + baseString + pic_index + suffix);
        }
        return file.getAbsolutePath();
    }

    /**
     * Prefers the external cache when external storage is mounted, and falls back to the internal
     * cache when that is unavailable or returns null. mkdir creates only one level, so the cache
     * directory must already exist; null means the sub-folder could not be made.
     */
    public static String getCacheSubDir(Context context) {
        File cacheDir = null;
        if (isExternalStorageMounted()) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File dir = new File(cacheDir.getPath() + File.separator + StringDecryptor.decrypt(""));
        if (!dir.exists()) {
            if (!dir.mkdir()) {
                return null;
            }
        }
        return dir.getAbsolutePath();
    }

    /**
     * Same cache folder choice as getCacheSubDir, followed by the timestamp and index probe used
     * for DCIM paths, so an existing name with index 0 pushes the result to index 1.
     */
    public static String newCacheFilePath(Context context, String suffix) {
        File cacheDir = null;
        if (isExternalStorageMounted()) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File dir = new File(cacheDir.getPath() + File.separator + StringDecryptor.decrypt(""));
        if (!dir.exists()) {
            if (!dir.mkdir()) {
                return null;
            }
        }
        int pic_index = 0;
        String timeStamp = new SimpleDateFormat(StringDecryptor.decrypt("")).format(new Date());
        String baseString = StringDecryptor.decrypt("");
        File file = new File(dir.getPath() + File.separator + StringDecryptor.decrypt("") + timeStamp + baseString + pic_index + suffix);
        while (file.exists()) {
            pic_index++;
            file = new File(dir.getPath() + File.separator + StringDecryptor.decrypt("") + timeStamp + baseString + pic_index + suffix);
        }
        return file.getAbsolutePath();
    }

    /**
     * Uses the same SD-card or primary DCIM choice, including clearing the logged-in flag on
     * failure. It returns the path of a decrypted child name inside that folder without creating
     * the child.
     */
    public static String getWritableDir(Context context) {
        File dcimFile;
        String secondaryPath = StorageUtils.secondaryPath;
        if (secondaryPath != null && AppConfig2.getSettings().isLoggedIn()) {
            dcimFile = getDcimDirOnSdCard(context);
            if (dcimFile == null) {
                AppConfig2.getSettings().setLoggedIn(false);
                dcimFile = getDcimDir();
            }
        } else {
            dcimFile = getDcimDir();
        }
        if (!dcimFile.exists()) {
            if (!dcimFile.mkdirs()) {
                return null;
            }
        }
        File file = new File(dcimFile.getPath() + File.separator + StringDecryptor.decrypt(""));
        return file.getAbsolutePath();
    }

    /**
     * getDcimSubDir always returns a File, so this gives the absolute path of the sub-folder,
     * which getDcimSubDir also tries to create.
     */
    public static String getDirPath(Context context, String dir) {
        File dcimSubDir = getDcimSubDir(dir);
        return dcimSubDir == null ? null : dcimSubDir.getAbsolutePath();
    }

    /**
     * Probes for a free timestamped name inside the DCIM sub-folder. The extension comes from a
     * decrypted constant rather than from a caller-supplied suffix.
     */
    public static String newDirFilePath(Context context, String dir) {

        File dcimSubDir = getDcimSubDir(dir);
        if (dcimSubDir == null) {
            return null;
        }
        if (!dcimSubDir.exists()) {
            if (!dcimSubDir.mkdirs()) {
                return null;
            }
        }
        int pic_index = 0;
        String cache_suffix = StringDecryptor.decrypt("");
        String timeStamp = new SimpleDateFormat(StringDecryptor.decrypt("")).format(new Date());
        String baseString = StringDecryptor.decrypt("");
        File file = new File(dcimSubDir.getPath() + File.separator + StringDecryptor.decrypt("") + timeStamp + baseString + pic_index + cache_suffix);
        while (file.exists()) {
            pic_index++;
            file = new File(dcimSubDir.getPath() + File.separator + StringDecryptor.decrypt("") + timeStamp + baseString + pic_index + cache_suffix);
        }
        return file.getAbsolutePath();
    }

    /**
     * Guesses the MIME type from the path's extension via MimeTypeMap and returns null when the
     * extension is unknown. One extension and type pair, both decrypted constants, is replaced
     * with a third decrypted type.
     */
    public static String getMimeType(String path) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (StringDecryptor.decrypt("").equals(extension) && StringDecryptor.decrypt("").equals(type)) {
                type = StringDecryptor.decrypt("");
            }
        }
        return type;
    }

    /**
     * Opens a stream for writing the path. On the SD-card tree, a missing document is created in
     * its parent first; a plain path is created or truncated by FileOutputStream. The caller owns
     * the stream and must close it, and a PrefixedException signals an SD-card path with no stored
     * tree URI.
     */
    public static FileOutputStream openOutputStream(Context context, String path) throws Exception {
        FileOutputStream fos;
        String rootPath = AppConfig2.getSettings().getAuthToken();

        if (isSafPath(path)) {
            if (TextUtils.isEmpty(rootPath)) {
                throw new PrefixedException();
            }

            ContentResolver contentResolver = context.getContentResolver();
            DocFile docFile = getDocumentFile(context, path);
            if (!docFile.exists()) {
                File targetLocationFile = new File(path);
                Uri targetLocationUri = toDocumentUri(targetLocationFile.getParent());
                targetLocationUri = createDocumentWithName(context, targetLocationUri, getMimeType(path), targetLocationFile.getName());
                fos = (FileOutputStream) contentResolver.openOutputStream(targetLocationUri);
            } else {
                fos = (FileOutputStream) contentResolver.openOutputStream(docFile.getUri());
            }
        } else {
            fos = new FileOutputStream(path);
        }
        return fos;
    }

    /**
     * Returns a document URI inside the stored tree for SD-card paths and a file URI otherwise;
     * the File is used only for the file URI.
     */
    public static Uri getUri(String path) {
        File file = new File(path);
        Uri uri;
        if (isSafPath(path)) {
            uri = toDocumentUri(path);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Copies the remaining input in direct buffers of at most 2 MiB, sizing the last one to what
     * is left, so a 5 MiB file moves as 2, 2 and 1 MiB chunks. Each chunk is written and forced to
     * storage before the next read. Both channels and both streams are closed, and the method
     * either returns true or throws; it never returns false.
     */
    private static boolean transfer(FileInputStream fileInputStream, FileOutputStream fileOutputStream) throws Exception {
        FileChannel in = fileInputStream.getChannel();
        FileChannel out = fileOutputStream.getChannel();
        int maxCount = 2 * 1024 * 1024;

        while (in.position() != in.size()) {
            if ((in.size() - in.position()) < maxCount) {
                maxCount = (int) (in.size() - in.position());
            } else {
                maxCount = 2 * 1024 * 1024;
            }

            ByteBuffer buffer = ByteBuffer.allocateDirect(maxCount);
            in.read(buffer);
            ((Buffer) buffer).flip();
            out.write(buffer);
            // force(false) pushes the written content to the device after every chunk without
            // forcing file metadata.
            out.force(false);
        }

        in.close();
        out.close();

        fileInputStream.close();
        fileOutputStream.close();

        return true;
    }

    /**
     * The third argument is passed to DocumentsContract.createDocument as the MIME type. A
     * FileNotFoundException is printed and gives null.
     */
    private static Uri createDocumentWithName(Context context, Uri dir, String targetLocationPath, String name) {
        Uri uri = null;
        try {
            uri = DocumentsContract.createDocument(context.getContentResolver(), dir, targetLocationPath, name);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Writes width and height under decrypted column keys only when the SDK flag is set; otherwise
     * values is left unchanged.
     */
    public static void putSize(ContentValues values, int width, int height) {
        if (SdkFlags.sdkAtLeast16D) {
            values.put(StringDecryptor.decrypt(""), width);
            values.put(StringDecryptor.decrypt(""), height);
        }
    }

    /**
     * On the SD-card tree, deletes the document through DocFile and throws PrefixedException when
     * no tree URI is stored or the delete fails, so that branch returns only true. Other paths
     * return File.delete, which is false for a missing file or a non-empty directory.
     */
    public static boolean deleteFile(Context context, String filePath) throws Exception {
        String rootPath = AppConfig2.getSettings().getAuthToken();

        if (SdkFlags.hasLollipopApis && isSafPath(filePath)) {
            if (TextUtils.isEmpty(rootPath)) {
                throw new PrefixedException();
            }
            DocFile docFile = getDocumentFile(context, filePath);
            if (!docFile.delete()) {
                throw new PrefixedException();
            }
        } else {
            File file = new File(filePath);
            return file.delete();
        }
        return true;
    }

    /**
     * A path counts as a document path only when the logged-in flag is set, both the path and
     * secondaryPath are non-empty, and the path contains secondaryPath anywhere.
     */
    private static boolean isSafPath(String path) {
        if (!AppConfig2.getSettings().isLoggedIn()) {
            return false;
        }
        String rootPath = StorageUtils.secondaryPath;
        return !TextUtils.isEmpty(path) && !TextUtils.isEmpty(rootPath) && (path.startsWith(rootPath) || path.indexOf(rootPath) >= 0);
    }

    /**
     * Wraps the tree-relative document URI in a DocFile so that callers can check existence or
     * delete.
     */
    private static DocFile getDocumentFile(Context context, String filePath) {
        Uri uri = toDocumentUri(filePath);
        return DocFile.fromUri(context, uri);
    }

    /**
     * Maps a file path to a document URI inside the stored tree by appending the part after
     * secondaryPath to the tree's root document id. With secondaryPath /mnt/sd and path
     * /mnt/sd/DCIM/a.jpg, the id becomes the root id followed by /DCIM/a.jpg. The stored value
     * must parse as a tree URI.
     */
    private static Uri toDocumentUri(String filePath) {
        String rootPath = AppConfig2.getSettings().getAuthToken();
        String rootDocId = DocumentsContract.getTreeDocumentId(Uri.parse(rootPath));
        Uri uri = DocumentsContract.buildDocumentUriUsingTree(Uri.parse(rootPath), rootDocId + getRelativePath(filePath));
        return uri;
    }

    /**
     * Returns the text after the first occurrence of secondaryPath, or null for an empty path.
     */
    private static String getRelativePath(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            return filePath.substring(filePath.indexOf(StorageUtils.secondaryPath) + StorageUtils.secondaryPath.length());
        }
        return null;
    }

    /**
     * True only for a tree URI whose document id splits into exactly one part on a decrypted
     * separator, where that part does not match another decrypted constant, ignoring case.
     */
    public static boolean isRootTreeUri(Uri url) {
        if (isTreeUri(url)) {
            String path = DocumentsContract.getTreeDocumentId(url);
            String[] split = path.split(StringDecryptor.decrypt(""));
            return split.length == 1 && !StringDecryptor.decrypt("").equalsIgnoreCase(split[0]);
        }
        return false;
    }

    /**
     * Treats a URI as a tree URI when it has at least two path segments and the first equals a
     * decrypted constant.
     */
    private static boolean isTreeUri(Uri uri) {
        List<String> paths = uri.getPathSegments();
        return paths.size() >= 2 && StringDecryptor.decrypt("").equals(paths.get(0));
    }

    public static void setSafRootPath(String path) {
        AppConfig2.getSettings().setAuthToken(path);
    }

    /**
     * Returns the part after the last slash, leaving unchanged a path with no slash or one equal
     * to a decrypted constant. When the only slash is at the start, just that slash is dropped, so
     * /x gives x. With fileNameOnly, a trailing slash is stripped and the lookup repeats, so
     * dir/sub/ gives sub; without it, the same input gives an empty string.
     */
    public static String getFileName(String path, boolean fileNameOnly) {
        int separator = path.lastIndexOf('/');
        if (separator != -1 && !TextUtils.equals(path, StringDecryptor.decrypt(""))) {
            // Note: Check for '/' at the 0 index is to handle absolute path. For instance for
            // "/storage/sdcard/readme.txt" will return "storage/sdcard/readme.txt"
            // Do the same for last character
            if (separator == 0 && path.length() > 1) {
                // To ignore the first character
                return path.substring(1);
            }

            if (separator == (path.length() - 1) && fileNameOnly) {
                // To ignore the last character for folders
                return getFileName(path.substring(0, path.length() - 1), fileNameOnly);
            }

            path = path.substring(separator + 1);
        }
        return path;
    }

    /**
     * Reports free bytes on the primary volume by measuring a folder under public DCIM, which is
     * created first and must be a writable directory. The error codes are -2 for one decrypted
     * storage state, -1 for any other state or an unusable folder, and -3 when StatFs fails. Both
     * factors are long, so the product cannot overflow int on large volumes.
     */
    private static long getAvailableSize() {
        long _size = 0;
        String sDCString = Environment.getExternalStorageState();
        if (StringDecryptor.decrypt("").equals(sDCString))
            _size = -2;
        else if (StringDecryptor.decrypt("").equals(sDCString)) {
            String appPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + StringDecryptor.decrypt("");
            File file = new File(appPath);
            file.mkdirs();
            if (file.isDirectory() && file.canWrite()) {
                try {
                    StatFs sf = new StatFs(appPath);
                    long blocks = sf.getAvailableBlocks();
                    long blockSize = sf.getBlockSize();
                    _size = blocks * blockSize;
                } catch (Exception e) {
                    _size = -3;
                }
            } else
                _size = -1;
        } else
            _size = -1;

        return _size;
    }

    /**
     * Returns false for a null or empty path before any File is built.
     */
    public static boolean isPathExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return isFileExists(new File(path));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean deleteFilePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteRecursively(new File(path));
    }

    /**
     * Deletes children depth-first before the directory itself and keeps going after a failure,
     * ANDing every result; a path that does not exist counts as success. If one child cannot be
     * deleted, the result is false, and the parent delete also fails because the directory is not
     * empty.
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        if (!isFileExists(fileOrDirectory)) {
            return true;
        }
        if (fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        }
        boolean success = true;
        File[] files = fileOrDirectory.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; ++i) {
                success &= deleteRecursively(files[i]);
            }
        }
        success &= fileOrDirectory.delete();
        return success;
    }

    /**
     * Never deletes anything: an existing non-directory at the path makes this return false.
     */
    public static boolean makeDirectory(String path) {
        return prepareDirectory(path, false);
    }

    /**
     * Makes path a directory. An existing non-directory is deleted first only when first is true;
     * otherwise false is returned at once. Errors from mkdirs are printed, and the result is
     * whether anything now exists at the path.
     */
    public static boolean prepareDirectory(String path, boolean first) {
        File file = new File(path);
        if (FileUtils3.isPathExists(path)) {
            if (!isDirectory2(path)) {
                if (!first) {
                    return false;
                }
                deleteRecursively(file);
            }
        }
        try {
            file.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFileExists(file);
    }

    /**
     * Returns false for an empty or missing path, and otherwise the File's isDirectory result.
     */
    public static final boolean isDirectory2(String pathName) {
        if (!isPathExists(pathName)) {
            return false;
        }
        return new File(pathName).isDirectory();
    }

    /**
     * Returns the contents of the file in a byte array.
     */
    public static byte[] readFileBytes(String filename) throws IOException {
        // A file longer than Integer.MAX_VALUE bytes changes value under the int cast, so it
        // prints a decrypted message and returns null. The loop keeps reading until the array is
        // full or read returns -1, because one read may return fewer bytes. Ending short throws an
        // IOException naming the file.
        File file = new File(filename);
        long longlength = file.length();
        int length = (int) longlength;
        if (length != longlength) {
            System.out.println(StringDecryptor.decrypt(""));
            return null;
        }
        FileInputStream in = new FileInputStream(file);
        byte[] bytes = new byte[length];
        int offset = 0;
        int numRead = 0;
        while ((offset < bytes.length) && ((numRead = in.read(bytes, offset, bytes.length - offset)) >= 0)) {
            offset += numRead;
        }
        if (offset != bytes.length) {
            throw new IOException(StringDecryptor.decrypt("") + file.getName());
        }
        in.close();
        return bytes;
    }

    /**
     * Looks up the image row whose path column equals the file's absolute path, and builds a URI
     * from a decrypted base plus its id. With no row but an existing file, it inserts a row
     * holding only the path and returns the inserted URI; a missing file gives null.
     */
    public static Uri getImageMediaUri(Context context, File file) {
        String jingpic = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{StringDecryptor.decrypt("")},
                StringDecryptor.decrypt(""),
                new String[]{jingpic}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt("")));
            Uri baseUri = Uri.parse(StringDecryptor.decrypt(""));
            return Uri.withAppendedPath(baseUri, "" + id);
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(StringDecryptor.decrypt(""), jingpic);
            return context
                    .getContentResolver()
                    .insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            values);
        } else {
            return null;
        }
    }

    /**
     * Video counterpart of getImageMediaUri: the same query by absolute path, the same id URI, an
     * insert for an existing file with no row, and null otherwise.
     */
    public static Uri getVideoMediaUri(Context context, File file) {
        String jingpic = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{StringDecryptor.decrypt("")},
                StringDecryptor.decrypt(""), new String[]{jingpic}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt("")));
            Uri baseUri = Uri.parse(StringDecryptor.decrypt(""));
            return Uri.withAppendedPath(baseUri, "" + id);
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(StringDecryptor.decrypt(""), jingpic);
            return context
                    .getContentResolver()
                    .insert(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            values);
        } else {
            return null;
        }
    }

    /**
     * Replaces a file in the app's private files directory with text in the platform default
     * charset. Any failure is swallowed. The close in finally also swallows the
     * NullPointerException raised when the writer was never opened.
     */
    public static void writeTextFile(Context context, String text, String path) {
        OutputStreamWriter writer = null;
        try {

            File file = context.getFileStreamPath(path);

            if (file.exists()) {
                file.delete();
            }

            writer = new OutputStreamWriter(new FileOutputStream(file));
            writer.write(text);

        } catch (Exception ex) {
        } finally {
            try {
                writer.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Reads a private file as text and returns null when it is missing, larger than limitSize, or
     * unreadable; a limitSize of zero or less disables the size check.
     */
    public static String readTextFile(Context context, String path, long limitSize) {
        BufferedReader reader = null;
        try {
            File jsonFile = context.getFileStreamPath(path);

            if (!jsonFile.exists() || (limitSize > 0 && jsonFile.length() > limitSize)) {
                return null;
            }

            reader = new BufferedReader(new InputStreamReader(new FileInputStream(jsonFile)));
            StringBuilder jsonBuffer = new StringBuilder();

            // Lines are joined with \n and no trailing newline, so \r\n endings become \n and a
            // final line break is dropped.
            String line;
            while ((line = reader.readLine()) != null) {
                if (jsonBuffer.length() > 0) {
                    jsonBuffer.append("\n");
                }
                jsonBuffer.append(line);
            }

            return jsonBuffer.toString();
        } catch (Exception ex) {
        } finally {
            try {
                reader.close();
            } catch (Exception ex) {
            }
        }

        return null;
    }

    /**
     * Removes a private file if present; errors are ignored and the delete result is not reported.
     */
    public static void deleteInternalFile(Context context, String path) {
        try {
            File file = context.getFileStreamPath(path);

            if (!file.exists()) {
                return;
            }

            file.delete();
        } catch (Exception ex) {
        }
    }

    /**
     * Builds a resource URI from the resource's package, type and entry names joined by decrypted
     * strings; Resources throws NotFoundException for an unknown id.
     */
    public static Uri getResourceUri(Context context, int id) {
        Resources res = context.getApplicationContext().getResources();
        Uri uri = Uri.parse(StringDecryptor.decrypt("") + res.getResourcePackageName(id) + StringDecryptor.decrypt("") + res.getResourceTypeName(id) + StringDecryptor.decrypt("") + res.getResourceEntryName(id));
        return uri;
    }

    /**
     * Compares the current external storage state with a decrypted state name; both cache path
     * builders use this to decide whether to try the external cache first.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(StringDecryptor.decrypt(""));
    }
}
