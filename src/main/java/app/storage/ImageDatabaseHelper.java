/*
 * Manages a local SQLite database with one SelectedImages table that tracks images, their folder
 * and whether each was uploaded. insertImage adds rows, the upload flag is changed by row id, and
 * two queries return cursors over the uploaded images in a folder or over all images not yet
 * uploaded. The flag is stored and compared as the text true or false.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ImageDatabaseHelper extends SQLiteOpenHelper {

    public ImageDatabaseHelper( Context context) {
        // Database version 1; raising it makes SQLiteOpenHelper call onUpgrade on existing
        // installs.
        super(context, "PhotoLock.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE SelectedImages(_id INTEGER PRIMARY KEY, folderName TEXT, imageUri TEXT, imagePath TEXT, fileSize TEXT, isUploaded TEXT, folderType TEXT)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and recreates it empty, so every stored row is lost.
        db.execSQL("DROP TABLE IF EXISTS SelectedImages");
        db.execSQL("CREATE TABLE SelectedImages(_id INTEGER PRIMARY KEY, folderName TEXT, imageUri TEXT, imagePath TEXT, fileSize TEXT, isUploaded TEXT, folderType TEXT)");
    }

    public void insertImage(String folderName, String imageUri, String imagePath, String fileSize, String isUploaded, String folderType) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("folderName", folderName);
        values.put("imageUri", imageUri);
        values.put("imagePath", imagePath);
        values.put("fileSize", fileSize);
        values.put("isUploaded", isUploaded);
        values.put("folderType", folderType);

        // _id is left out, so SQLite assigns the next row id for the INTEGER PRIMARY KEY.
        db.insert("SelectedImages", null, values);
    }

    // Update the upload status of an image
    public boolean updateUploadStatus(int id, String isUploaded) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isUploaded", isUploaded);

        int rowsAffected = db.update("SelectedImages", values, "_id=?", new String[]{String.valueOf(id)});
        // True only when a row with that id existed; an unknown id updates nothing and returns
        // false.
        return rowsAffected > 0;
    }

    // Get uploaded images by folder name
    public Cursor getImagesByFolder(String folderName) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Only rows whose isUploaded is exactly the string true match; the caller owns the
        // returned cursor and must close it.
        return db.query("SelectedImages", null, "folderName=? AND isUploaded=?", new String[]{folderName, "true"}, null, null, null);
    }

    // Get all unuploaded images
    public Cursor getUnuploadedImages() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.query("SelectedImages", null, "isUploaded=?", new String[]{"false"}, null, null, null);
    }
}
