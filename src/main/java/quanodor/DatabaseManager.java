package quanodor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {

    private static DatabaseManager instance;
    private Context context;

    private DatabaseHelper helper;
    private AtomicInteger openCount;
    private SQLiteDatabase database;

    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private DatabaseManager(Context context) {
        this.context = context;
        helper = new DatabaseHelper(context);
        openCount = new AtomicInteger();
    }

    public SQLiteDatabase openWritable() {
        synchronized (DatabaseManager.class) {
            if (openCount.incrementAndGet() == 1) {
                database = helper.getWritableDatabase();
            }
        }
        return database;
    }

    public SQLiteDatabase openReadable() {
        synchronized (DatabaseManager.class) {
            if (openCount.incrementAndGet() == 1) {
                database = helper.getReadableDatabase();
            }
        }
        return database;
    }

    public void close() {
        synchronized (DatabaseManager.class) {
            if (openCount.decrementAndGet() == 0) {
                try {
                    database.close();
                } catch (Exception e) {

                }
            }
        }
    }
}
