/*
 * Copies the bundled quiz.db asset to the app's fixed database path when it cannot be opened
 * there, then answers per-question lookups against one table. Callers run initialize and then
 * openDatabase before any getter; openDatabase fills the public database field that every query
 * uses. Lookups key on the _id column and read Question, OptionA to OptionD and Correct, each
 * returning an empty string when no row has that id. getQuestionCount counts all rows.
 */
package app.quizdb;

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

public class QuizDatabase extends SQLiteOpenHelper {

    private Context context;
    /**
     * Public, and null until openDatabase runs; every query reads it directly.
     */
    public SQLiteDatabase database;
    /**
     * Written into each query unchanged; Questions passes the chosen quiz type.
     */
    String tableName;

    public QuizDatabase(Context context, String tableName) {
        // Version 1 with empty onCreate and onUpgrade, so all tables come from the copied asset.
        super(context, "quiz.db", null, 1);
        this.context = context;
        this.tableName = tableName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * True only when the file opens read-write without SQLException; the probe stamps version 1 on
     * the file and closes it again.
     */
    private boolean databaseExists() {
        SQLiteDatabase db = null;

        try {
            String myPath = "/data/data/quiz.islami.offline/databases/quiz.db";
            db = SQLiteDatabase.openDatabase( myPath, null, SQLiteDatabase.OPEN_READWRITE);
            db.setLocale(Locale.getDefault());
            db.setVersion(1);
            db.setLockingEnabled(true);
        } catch (SQLException e) {
            Log.e("Sqlite","Database not found");
        }

        if (db != null) {
            db.close();
        }

        return db != null ? true : false;
    }

    /**
     * Overwrites the database file with the asset in 1 KB chunks; an IOException is rethrown as an
     * Error.
     */
    private void copyDatabaseFromAssets() {
        try {
            InputStream input = context.getAssets().open("quiz.db");

            OutputStream output = new FileOutputStream("/data/data/quiz.islami.offline/databases/quiz.db");
            byte[] buffer = new byte[1024];
            int bytesLength;

            while ((bytesLength = input.read(buffer)) > 0) {
                output.write(buffer, 0, bytesLength);
            }

            output.flush();

            input.close();
            output.close();
        } catch (IOException e) {
            throw new Error("Problem copying database file:");
        }
    }

    /**
     * getReadableDatabase runs first so the databases directory and file exist before the copy
     * writes over them; its handle is closed before the copy.
     */
    private void prepareDatabase() {
        if (!databaseExists()) {
            this.getReadableDatabase().close();

            copyDatabaseFromAssets();
        }
    }

    public void initialize() {
        this.prepareDatabase();
    }

    public void openDatabase() {
        String myPath = "/data/data/quiz.islami.offline/databases/quiz.db";
       // Without CREATE_IF_NECESSARY a missing file throws SQLException, so initialize must run
       // first.
       database = SQLiteDatabase.openDatabase( myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Closes the database that openDatabase opened as well as the helper's own.
     */
    @Override
    public synchronized void close() {
        database.close();
        super.close();
    }

    /**
     * Counts all rows by reading the cursor size. For example, 20 questions give 20 whatever their
     * _id values are. Questions uses this both as the number of questions and as the end position.
     */
    public int getQuestionCount() {
        Cursor cursor = this.database.rawQuery("SELECT Question FROM " + tableName, null);
         Log.d("totalnya",String.valueOf(cursor.getCount()));
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public String getQuestion(int id) {
        // The int id goes straight into the SQL; with no matching row, the empty default below is
        // returned.
        Cursor cursor = this.database.rawQuery("SELECT Question FROM " + tableName + " WHERE _id = " + id, null);
        String question = "";

        if (cursor.moveToFirst()) {
            // Reads the column by name, from the first matching row only.
            question = cursor.getString(cursor.getColumnIndex("Question"));
        }
        cursor.close();

        return question;
    }

    /**
     * Same pattern as getQuestion for the OptionA column; the B, C and D getters differ only in
     * the column they read.
     */
    public String getOptionA(int id) {
        Cursor cursor = this.database.rawQuery("SELECT OptionA FROM " + tableName + " WHERE _id = " + id, null);
        String optionA = "";

        if (cursor.moveToFirst()) {
            optionA = cursor.getString(cursor.getColumnIndex("OptionA"));
        }
        cursor.close();

        return optionA;
    }

    public String getOptionB(int id) {
        Cursor cursor = this.database.rawQuery("SELECT OptionB FROM " + tableName + " WHERE _id = " + id, null);
        String optionB = "";

        if (cursor.moveToFirst()) {
            optionB = cursor.getString(cursor.getColumnIndex("OptionB"));
        }
        cursor.close();

        return optionB;
    }

    public String getOptionC(int id) {
        Cursor cursor = this.database.rawQuery("SELECT OptionC FROM " + tableName + " WHERE _id = " + id, null);
        String optionC = "";

        if (cursor.moveToFirst()) {
            optionC = cursor.getString(cursor.getColumnIndex("OptionC"));
        }
        cursor.close();

        return optionC;
    }

    public String getOptionD(int id) {
        Cursor cursor = this.database.rawQuery("SELECT OptionD FROM " + tableName + " WHERE _id = " + id, null);
        String optionD = "";

        if (cursor.moveToFirst()) {
            optionD = cursor.getString(cursor.getColumnIndex("OptionD"));
        }
        cursor.close();

        return optionD;
    }

    /**
     * Returns the Correct column, which Questions compares with button labels, or an empty string
     * when no row has this id.
     */
    public String getCorrectAnswer(int id) {
        Cursor cursor = this.database.rawQuery("SELECT Correct FROM " + tableName + " WHERE _id = " + id, null);
        String answer = "";

        if (cursor.moveToFirst()) {
            answer = cursor.getString(cursor.getColumnIndex("Correct"));
        }
        cursor.close();

        return answer;
    }
}
