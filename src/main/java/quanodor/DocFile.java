/*
 * Wraps a document Uri together with the application context, so the existence check and deletion
 * go through the content resolver, and each returns false instead of throwing.
 */
package quanodor;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

/** A document of a storage-access tree (the chosen save folder on removable storage). */
public final class DocFile {
    private final Context context;
    private final Uri uri;

    private DocFile(Context context, Uri uri) {
        // Keeping the application context rather than the one passed in stops the wrapper from
        // holding on to an activity.
        this.context = context.getApplicationContext();
        this.uri = uri;
    }

    public static DocFile fromUri(Context context, Uri uri) {
        return new DocFile(context, uri);
    }

    public Uri getUri() {
        return uri;
    }

    public boolean exists() {
        if (uri == null) {
            return false;
        }
        // The document exists only if the provider returns at least one row for the document id
        // column. A null cursor or a provider error counts as missing.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null)) {
            return cursor != null && cursor.getCount() > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean delete() {
        try {
            return uri != null && DocumentsContract.deleteDocument(context.getContentResolver(), uri);
        } catch (Exception e) {
            return false;
        }
    }
}
