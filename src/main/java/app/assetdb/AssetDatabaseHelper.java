/*
 * Serves single-column lookups from a prebuilt SQLite quiz database that ships in the app's
 * assets. initialize must run before openDatabase. It probes a fixed database path, and only if
 * that open fails does it let the helper create the databases folder and then stream the asset
 * over the empty file. openDatabase keeps a read-write handle in the database field, which every
 * getter reads, so a getter called before it throws NullPointerException. Each getter selects one
 * column of the row whose Id equals the argument, in the table named at construction, and returns
 * an empty string when no row matches.
 */
package app.assetdb;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public final class AssetDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Needed only to reach the assets during the copy.
     */
    private final Context context;
    /**
     * Handle set by openDatabase and shared by all getters; it is a separate object from the one
     * getReadableDatabase hands out.
     */
    private SQLiteDatabase database;
    /**
     * Written into each query as given, so the caller decides which table is read.
     */
    private final String tableName;

    public AssetDatabaseHelper(Context context, String tableName) {
        // Name quiz.db at version 1, with empty onCreate and onUpgrade, so the schema comes only
        // from the copied asset.
        super(context, "quiz.db", null, 1);
        this.context = context;
        this.tableName = tableName;
    }

    /**
     * True only if the file at the fixed path opens read-write; any SQLException counts as absent.
     * The probe also writes version 1 into the file, the version the helper asks for, and then
     * closes it.
     */
    private final boolean databaseExists() {
        SQLiteDatabase database = null;
        try {
            // Without CREATE_IF_NECESSARY, a missing file throws instead of being created.
            database = SQLiteDatabase.openDatabase("/data/data/quiz.islami.offline/databases/quiz.db", null, SQLiteDatabase.OPEN_READWRITE);
            database.setLocale(Locale.getDefault());
            database.setVersion(1);
            database.setLockingEnabled(true);
        } catch (SQLException e) {
            Log.e("Sqlite", "Database not found");
        }
        if (database != null) {
            database.close();
        }
        return database != null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Overwrites the database file with the asset in 1 KB chunks; an IOException is rethrown as an
     * Error with no cause attached.
     */
    private final void copyDatabaseFromAssets() {
        try {
            InputStream input = context.getAssets().open("quiz.db");
            OutputStream output = new FileOutputStream("/data/data/quiz.islami.offline/databases/quiz.db");
            byte[] buffer = new byte[1024];

            int bytesRead;
            // Stops when read returns -1 at end of stream, and also on a zero-byte read.
            while ((bytesRead = input.read(buffer)) > 0) {
                output.write(buffer, 0, bytesRead);
            }
            output.flush();

            input.close();
            output.close();
        } catch (IOException e) {
            throw new Error("Problem copying database file:");
        }
    }

    /**
     * Order matters: getReadableDatabase makes the helper create the databases folder and an empty
     * file first, so the FileOutputStream has a directory to write into. That handle is closed, and
     * the copy then replaces the empty file.
     */
    private final void prepareDatabase() {
        if (!databaseExists()) {
            getReadableDatabase().close();

            copyDatabaseFromAssets();
        }

    }

    public final void initialize() {
        prepareDatabase();
    }

    /**
     * There is no CREATE_IF_NECESSARY here, so a missing file throws SQLException; initialize has
     * to have copied it first.
     */
    public final void openDatabase() {
        this.database = SQLiteDatabase.openDatabase("/data/data/quiz.islami.offline/databases/quiz.db", null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Closes the database that openDatabase opened as well as the helper's own.
     */
    @Override
    public synchronized void close() {
        this.database.close();
        super.close();
    }

    public final String getQuestions(int id) {
        // Logs the exact query text that runs below.
        Log.d("querinya", "SELECT Questions FROM " + this.tableName + " WHERE Id = " + id);

        SQLiteDatabase db = this.database;
        if (db != null) {
            Cursor cursor = db.rawQuery("SELECT Questions FROM " + this.tableName + " WHERE Id = " + id, null);
            // moveToFirst is false on an empty result, which selects the empty string; if several
            // rows share the Id, only the first is read.
            String value = cursor.moveToFirst() ? cursor.getString(0) : "";
            cursor.close();
            return value;
        }
        // Reached only when openDatabase has not run.
        throw new NullPointerException();
    }

    /**
     * Same lookup as getQuestions but for column A and without the log line; getOptionB to
     * getOptionD and getAnswer differ only in the column they read.
     */
    public final String getOptionA(int id) {
        SQLiteDatabase db = this.database;
        if (db != null) {
            Cursor cursor = db.rawQuery("SELECT A FROM " + this.tableName + " WHERE Id = " + id, null);
            String value = cursor.moveToFirst() ? cursor.getString(0) : "";
            cursor.close();
            return value;
        }
        throw new NullPointerException();
    }

    public final String getOptionB(int id) {
        SQLiteDatabase db = this.database;
        if (db != null) {
            Cursor cursor = db.rawQuery("SELECT B FROM " + this.tableName + " WHERE Id = " + id, null);
            String value = cursor.moveToFirst() ? cursor.getString(0) : "";
            cursor.close();
            return value;
        }
        throw new NullPointerException();
    }

    public final String getOptionC(int id) {
        SQLiteDatabase db = this.database;
        if (db != null) {
            Cursor cursor = db.rawQuery("SELECT C FROM " + this.tableName + " WHERE Id = " + id, null);
            String value = cursor.moveToFirst() ? cursor.getString(0) : "";
            cursor.close();
            return value;
        }
        throw new NullPointerException();
    }

    public final String getOptionD(int id) {
        SQLiteDatabase db = this.database;
        if (db != null) {
            Cursor cursor = db.rawQuery("SELECT D FROM " + this.tableName + " WHERE Id = " + id, null);
            String value = cursor.moveToFirst() ? cursor.getString(0) : "";
            cursor.close();
            return value;
        }
        throw new NullPointerException();
    }

    public final String getAnswer(int id) {
        SQLiteDatabase db = this.database;
        if (db != null) {
            Cursor cursor = db.rawQuery("SELECT Answer FROM " + this.tableName + " WHERE Id = " + id, null);
            String value = cursor.moveToFirst() ? cursor.getString(0) : "";
            cursor.close();
            return value;
        }
        throw new NullPointerException();
    }
}
