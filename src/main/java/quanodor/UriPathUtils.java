/*
 * Resolves a Uri to a path-like string. Document Uris are dispatched on authority: one authority
 * returns the document id as is, one builds a path under external storage, and download and media
 * ids are looked up through getDataColumn. Other Uris are dispatched on scheme, either querying
 * the content resolver or returning Uri.getPath. Every comparison string comes from StringCipher,
 * and null is returned when no branch yields a result.
 */
package quanodor;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriPathUtils {

    private static boolean isGooglePhotosProvider(Uri uri) {
        return externalStorageAuthority.equals(uri.getAuthority());
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return StringCipher.decrypt("").equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return StringCipher.decrypt("").equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return StringCipher.decrypt("").equals(uri.getAuthority());
    }

    private static boolean isLegacyPhotosUri(Uri uri) {
        return StringCipher.decrypt("").equals(uri.getAuthority());
    }

    /**
     * Queries a single column and returns its string from the first row, picking the column index
     * by a prefix test on the Uri. It returns null for no cursor, no rows, a missing column (index
     * -1 throws in getString) or any other exception. Try-with-resources closes the cursor.
     */
    private static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {

        String[] columns = {StringCipher.decrypt("")};
        try (Cursor cursor = context.getContentResolver()
                .query(uri, columns, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(
                        uri.toString().startsWith(StringCipher.decrypt(""))
                                ?
                                cursor.getColumnIndex(StringCipher.decrypt(""))
                                :
                                cursor.getColumnIndex(StringCipher.decrypt(""))
                );
            }
        }
        catch(Exception e) {
        }
        return null;
    }

    public static String getRealPath(Context context, Uri uri) {
        // DocumentsContract is only consulted from KITKAT on; older devices send every Uri to the
        // scheme checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            if (isGooglePhotosProvider(uri)) {
                // For this authority the document id itself is the returned value.
                return DocumentsContract.getDocumentId(uri);
            }
            else if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(StringCipher.decrypt(""));
                String type = split[0];
                // Only one type value yields a path; other types fall through to the final null.
                if (StringCipher.decrypt("").equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + StringCipher.decrypt("") + split[1];
                }
            }
            else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse(StringCipher.decrypt("")), Long.valueOf(id));
                return getDataColumn(context, contentUri, null, null);
            }
            else if (isMediaDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(StringCipher.decrypt(""));
                String type = split[0];
                Uri contentUri = null;
                // A type matching none of the three leaves contentUri null when getDataColumn is
                // called.
                if (StringCipher.decrypt("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                else if (StringCipher.decrypt("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                else if (StringCipher.decrypt("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                StringCipher.decrypt("");
                String selection = StringCipher.decrypt("");
                // split[1] is read unconditionally, so a document id without the separator throws
                // ArrayIndexOutOfBoundsException out of getRealPath.
                String[] selectionArgs = new String[]{split[1]};
                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        else if (StringCipher.decrypt("").equalsIgnoreCase(uri.getScheme())) {
            if (isLegacyPhotosUri(uri)) {
                return uri.getLastPathSegment();
            }
            return getDataColumn(context, uri, null, null);
        }
        else if (StringCipher.decrypt("").equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static final String mediaAuthority =  StringCipher.decrypt("");
    private static final String externalStorageAuthority = StringCipher.decrypt("");
}
