package quanodor;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** Column lookup of the square DAOs: Room's CursorUtil under the name they call. */
public final class CursorColumns {

    private CursorColumns() {
    }

    public static int getColumnIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
