/*
 * Serves app files through content URIs by mapping each file to a named root directory and back.
 * The roots are read from the XML meta-data of the provider entry. getResolver parses them once
 * per authority and keeps them in a static map, so the static getUriForFile and every provider
 * instance share them. attachInfo rejects a provider that is exported or does not allow URI
 * grants, then stores its resolver. query, getType, delete and openFile all turn the URI into a
 * File through that resolver, while insert and update are refused.
 */
package quanodor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FileContentProvider extends ContentProvider {

    /**
     * Meta-data key under which the provider entry names its XML root configuration; parseMetaData
     * reads it.
     */
    private static final String metaDataResource = StringDecryptor.decrypt("");

    /**
     * Tag names accepted in that XML; parseMetaData maps each one to a base directory and ignores
     * any other tag.
     */
    private static final String rootTag = StringDecryptor.decrypt("");
    private static final String filesPathTag = StringDecryptor.decrypt("");
    private static final String cachePathTag = StringDecryptor.decrypt("");
    private static final String externalPathTag = StringDecryptor.decrypt("");
    private static final String externalFilesTag = StringDecryptor.decrypt("");
    private static final String externalCacheTag = StringDecryptor.decrypt("");
    private static final String externalMediaTag = StringDecryptor.decrypt("");

    /**
     * Attributes read from each tag: the first names the root and becomes the first URI path
     * segment, the second is appended below the base directory.
     */
    private static final String nameAttribute = StringDecryptor.decrypt("");
    private static final String pathAttribute = StringDecryptor.decrypt("");

    /**
     * Columns reported by query when the caller passes no projection.
     */
    private static final String[] defaultColumns = {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
    };

    /**
     * Base directory used when a tag equals rootTag.
     */
    private static final File rootDir = new File(StringDecryptor.decrypt(""));

    /**
     * Resolvers cached per authority for the whole process; getResolver locks this map on every
     * access.
     */
    private static HashMap<String, PathResolver> resolvers = new HashMap<String, PathResolver>();

    /**
     * Set in attachInfo; the URI methods below dereference it, so they must not run before
     * attachInfo has completed.
     */
    private PathResolver resolver;

    /**
     * super.attachInfo runs first, then a provider entry that is exported, or that does not allow
     * URI permission grants, is rejected with SecurityException before any resolver is loaded.
     */
    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);

        if (info.exported) {
            throw new SecurityException(StringDecryptor.decrypt(""));
        }
        if (!info.grantUriPermissions) {
            throw new SecurityException(StringDecryptor.decrypt(""));
        }
        resolver = getResolver(context, info.authority);
    }

    /**
     * Return a content URI for a given file.
     *
     * @param context   The context to use.
     * @param authority The authority to use.
     * @param file      The file to get a content URI for.
     * @return A content URI for the file.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        // Reuses or loads the cached resolver for this authority; a file under no configured root
        // ends in IllegalArgumentException.
        final PathResolver resolver = getResolver(context, authority);
        return resolver.getUriForFile(file);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final File file = resolver.getFileForUri(uri);

        if (projection == null) {
            projection = defaultColumns;
        }

        // Only the two recognized column names produce output, and i counts the matches while
        // other names are skipped. Example: three requested names of which two match fill two
        // slots, and copyOf trims both arrays to length two.
        String[] cols = new String[projection.length];
        Object[] values = new Object[projection.length];
        int i = 0;
        for (String col : projection) {
            if (StringDecryptor.decrypt("").equals(col)) {
                cols[i] = StringDecryptor.decrypt("");
                values[i++] = file.getName();
            } else if (StringDecryptor.decrypt("").equals(col)) {
                cols[i] = StringDecryptor.decrypt("");
                values[i++] = file.length();
            }
        }

        cols = copyOf(cols, i);
        values = copyOf(values, i);

        // The cursor always holds exactly one row, describing the single file behind the URI.
        final MatrixCursor cursor = new MatrixCursor(cols, 1);
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        final File file = resolver.getFileForUri(uri);
        // The extension is the text after the last dot, so report.tar.gz gives gz. A name without
        // a dot, or an extension MimeTypeMap does not know, falls back to the constant below.
        final int lastDot = file.getName().lastIndexOf('.');
        if (lastDot >= 0) {
            final String extension = file.getName().substring(lastDot + 1);
            final String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mime != null) {
                return mime;
            }
        }
        return StringDecryptor.decrypt("");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Files cannot be created or changed through the provider API; insert and update both
        // throw.
        throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
    }

    @Override
    public int update(
            Uri uri,
            ContentValues values,
            String selection,
            String[] selectionArgs) {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The result is the number of rows affected: 1 when File.delete succeeds, 0 when it fails.
        final File file = resolver.getFileForUri(uri);
        return file.delete() ? 1 : 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode is translated first, so an unknown mode throws before any file is opened.
        final File file = resolver.getFileForUri(uri);
        final int fileMode = getModeFlags(mode);
        return ParcelFileDescriptor.open(file, fileMode);
    }

    /**
     * Two-way mapping between files and content URIs used by this provider.
     */
    static interface PathResolver {
        Uri getUriForFile(File file);

        File getFileForUri(Uri uri);
    }

    /**
     * Resolver built from named root directories. A URI carries the root's name as its first path
     * segment, followed by the path inside that root.
     */
    static class RootPathResolver implements PathResolver {

        /**
         * Root name to canonical directory; adding a name again replaces the earlier directory.
         */
        private final HashMap<String, File> roots = new HashMap<String, File>();

        private final String authority;

        RootPathResolver(String authority) {
            this.authority = authority;
        }

        /**
         * Rejects an empty name and stores the root in canonical form, so the prefix checks
         * against canonical file paths in both lookup methods compare like with like. A failing
         * canonicalization becomes IllegalArgumentException.
         */
        void addRoot(String name, File root) {
            if (TextUtils.isEmpty(name)) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            }

            try {
                root = root.getCanonicalFile();
            } catch (IOException e) {
                throw new IllegalArgumentException(StringDecryptor.decrypt("") + root, e);
            }

            roots.put(name, root);
        }

        @Override
        public Uri getUriForFile(File file) {
            String path;
            try {
                path = file.getCanonicalPath();
            } catch (IOException e) {
                throw new IllegalArgumentException(StringDecryptor.decrypt("") + file);
            }

            Map.Entry<String, File> mostSpecific = null;
            // Picks the root whose path is the longest prefix of the file path. Example: with root
            // a at /data/files and root b at /data/files/img, the file /data/files/img/x.png
            // matches both. b wins because its path is longer.
            for (Map.Entry<String, File> root : roots.entrySet()) {
                final String rootPath = root.getValue().getPath();
                if (path.startsWith(rootPath) && (mostSpecific == null
                        || rootPath.length() > mostSpecific.getValue().getPath().length())) {
                    mostSpecific = root;
                }
            }

            if (mostSpecific == null) {
                throw new IllegalArgumentException(StringDecryptor.decrypt("") + path);
            }

            final String mostSpecificPath = mostSpecific.getValue().getPath();
            // Chop the root path off the front to extract the path within that root.
            String relativeRootPath;
            // When the root path ends with the checked suffix, the relative part starts right
            // after it; otherwise the character after the root path is skipped as well.
            if (mostSpecificPath.endsWith(StringDecryptor.decrypt(""))) {
                relativeRootPath = path.substring(mostSpecificPath.length());
            } else {
                relativeRootPath = path.substring(mostSpecificPath.length() + 1);
            }

            // The root name and the relative path are encoded separately; the second call leaves
            // the characters in its allow set unescaped.
            final String encodedPath = Uri.encode(mostSpecific.getKey()) + "/" +
                    Uri.encode(relativeRootPath, StringDecryptor.decrypt(""));
            return new Uri.Builder().scheme(StringDecryptor.decrypt("")).authority(authority)
                    .encodedPath(encodedPath).build();
        }

        @Override
        public File getFileForUri(Uri uri) {
            // Expects an encoded path of the form /name/rest. Example: /b/x.png gives splitIndex
            // 2, name b and subPath x.png. A path with no second slash makes indexOf return -1,
            // and substring then throws StringIndexOutOfBoundsException.
            final String path = uri.getEncodedPath();
            final int splitIndex = path.indexOf('/', 1);
            final String tag = Uri.decode(path.substring(1, splitIndex));
            final String subPath = Uri.decode(path.substring(splitIndex + 1));

            final File root = roots.get(tag);
            if (root == null) {
                throw new IllegalArgumentException(StringDecryptor.decrypt("") + uri);
            }

            File file = new File(root, subPath);
            try {
                // Canonicalizing resolves dot segments in subPath, so a request that climbs out of
                // the root lands outside it and is caught by the check below.
                file = file.getCanonicalFile();
            } catch (IOException e) {
                throw new IllegalArgumentException(StringDecryptor.decrypt("") + file);
            }

            // The file must equal the root or start with the root plus a separator. The added
            // separator keeps a sibling such as /data/files2 from passing as a child of
            // /data/files.
            final String rootPath = root.getPath().endsWith(File.separator) ? root.getPath() : root.getPath() + File.separator;
            if (!file.getPath().equals(root.getPath()) && !file.getPath().startsWith(rootPath)) {
                throw new SecurityException(StringDecryptor.decrypt(""));
            }

            return file;
        }
    }

    /**
     * Parses the XML at most once per authority while holding the lock on the shared map, so
     * concurrent callers get the same resolver. I/O and XML failures surface as
     * IllegalArgumentException, and nothing is cached for that authority.
     */
    private static PathResolver getResolver(Context context, String authority) {
        synchronized (resolvers) {
            PathResolver res = resolvers.get(authority);
            if (res == null) {
                try {
                    res = parseMetaData(context, authority);
                } catch (IOException e) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt(""), e);
                } catch (XmlPullParserException e) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt(""), e);
                }
                resolvers.put(authority, res);
            }
            return res;
        }
    }

    private static PathResolver parseMetaData(Context context, String authority)
            throws IOException, XmlPullParserException {
        final RootPathResolver resolver = new RootPathResolver(authority);

        // Looks the provider up by authority with its meta-data included; an authority not
        // declared in the package fails with IllegalArgumentException.
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority,
                PackageManager.GET_META_DATA);

        if (info == null) {
            throw new IllegalArgumentException(
                    StringDecryptor.decrypt("") + authority);
        }

        XmlResourceParser in = info.loadXmlMetaData(context.getPackageManager(), metaDataResource);
        if (in == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }

        int type;
        // Visits every start tag. A tag that matches no constant, or whose base directory is
        // unavailable, leaves target null and adds no root.
        while ((type = in.next()) != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG) {
                final String tag = in.getName();

                final String name = in.getAttributeValue(null, nameAttribute);
                String path = in.getAttributeValue(null, pathAttribute);

                File target = null;
                if (rootTag.equals(tag)) {
                    target = rootDir;
                } else if (filesPathTag.equals(tag)) {
                    target = context.getFilesDir();
                } else if (cachePathTag.equals(tag)) {
                    target = context.getCacheDir();
                } else if (externalPathTag.equals(tag)) {
                    target = Environment.getExternalStorageDirectory();
                } else if (externalFilesTag.equals(tag)) {
                    // Only the first external directory is used here and for the cache tag below;
                    // an empty array adds nothing.
                    File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(context, null);
                    if (externalFilesDirs.length > 0) {
                        target = externalFilesDirs[0];
                    }
                } else if (externalCacheTag.equals(tag)) {
                    File[] externalCacheDirs = ContextCompat.getExternalCacheDirs(context);
                    if (externalCacheDirs.length > 0) {
                        target = externalCacheDirs[0];
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && externalMediaTag.equals(tag)) {
                    File[] externalMediaDirs = context.getExternalMediaDirs();
                    if (externalMediaDirs.length > 0) {
                        target = externalMediaDirs[0];
                    }
                }

                if (target != null) {
                    // A missing path attribute leaves the base directory itself as the root; an
                    // empty name makes addRoot throw.
                    resolver.addRoot(name, appendPaths(target, path));
                }
            }
        }

        return resolver;
    }

    /**
     * Maps an open mode string to ParcelFileDescriptor mode flags.
     */
    private static int getModeFlags(String mode) {
        // Recognizes six mode strings: one maps to read-only, two to write with create and
        // truncate, and one to write with create and append. The last two map to read-write with
        // create, one of them also truncating. Any other value, null included, throws
        // IllegalArgumentException.
        if (StringDecryptor.decrypt("").equals(mode)) {
            return ParcelFileDescriptor.MODE_READ_ONLY;
        } else if (StringDecryptor.decrypt("").equals(mode) || StringDecryptor.decrypt("").equals(mode)) {
            return ParcelFileDescriptor.MODE_WRITE_ONLY
                    | ParcelFileDescriptor.MODE_CREATE
                    | ParcelFileDescriptor.MODE_TRUNCATE;
        } else if (StringDecryptor.decrypt("").equals(mode)) {
            return ParcelFileDescriptor.MODE_WRITE_ONLY
                    | ParcelFileDescriptor.MODE_CREATE
                    | ParcelFileDescriptor.MODE_APPEND;
        } else if (StringDecryptor.decrypt("").equals(mode)) {
            return ParcelFileDescriptor.MODE_READ_WRITE
                    | ParcelFileDescriptor.MODE_CREATE;
        } else if (StringDecryptor.decrypt("").equals(mode)) {
            return ParcelFileDescriptor.MODE_READ_WRITE
                    | ParcelFileDescriptor.MODE_CREATE
                    | ParcelFileDescriptor.MODE_TRUNCATE;
        }
        throw new IllegalArgumentException(StringDecryptor.decrypt("") + mode);
    }

    /**
     * Appends each non-null segment as a child path, so a call with a null path returns basePath
     * unchanged.
     */
    private static File appendPaths(File basePath, String... segments) {
        File cur = basePath;
        for (String segment : segments) {
            if (segment != null) {
                cur = new File(cur, segment);
            }
        }
        return cur;
    }

    /**
     * Returns the first newLength elements; newLength must not exceed original.length, which holds
     * in query because i never passes the projection length.
     */
    private static String[] copyOf(String[] original, int newLength) {
        final String[] result = new String[newLength];
        System.arraycopy(original, 0, result, 0, newLength);
        return result;
    }

    private static Object[] copyOf(Object[] original, int newLength) {
        final Object[] result = new Object[newLength];
        System.arraycopy(original, 0, result, 0, newLength);
        return result;
    }

    /**
     * Nothing to set up here; the resolver is loaded in attachInfo.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

}
