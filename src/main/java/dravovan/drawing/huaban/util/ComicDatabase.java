/*
 * Reads image values from the head table of a prebuilt SQLite database shipped as the asset
 * comic.db. Each query opens the database through openDatabase, which copies the asset into the
 * app's databases directory on first use. It then runs a LIKE search on title, collects the image
 * column, and closes the cursor and database before returning. queryTopHeadImages differs only in
 * capping the result at 30 rows. No connection is kept between calls; only the copied file
 * persists.
 */
package dravovan.drawing.huaban.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import dravovan.drawing.huaban.App;

public class ComicDatabase {

    /**
     * Returns every matching image in the order SQLite yields rows. The list is empty if nothing
     * matches or the database cannot be opened.
     */
    public static List<String> queryHeadImages(String likeTitle) {
        SQLiteDatabase database = new ComicDatabase().openDatabase(App.getInstance());
        if (database == null) {
            return new ArrayList<>();
        }
        // The search text is bound as a parameter inside % wildcards, so it matches anywhere in
        // the title: "cat" matches "black cat". An empty string matches every row, and % or _
        // inside likeTitle act as wildcards. A null likeTitle becomes the text "%null%".
        Cursor cursor = database.rawQuery("select * from head where title like ? ", new String[] {"%" + likeTitle + "%"});
        List<String> list = new ArrayList<>();
        // moveToFirst returns false on an empty result, so the do-while body only runs when there
        // is at least one row.
        if (cursor.moveToFirst()) {
            do {
                String image = cursor.getString(cursor.getColumnIndex("image"));
                list.add(image);
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        database.close();
        return list;
    }

    public static List<String> queryTopHeadImages(String likeTitle) {
        SQLiteDatabase database = new ComicDatabase().openDatabase(App.getInstance());
        if (database == null) {
            return new ArrayList<>();
        }
        // Same query as queryHeadImages, but limited to 30 rows. There is no ORDER BY, so SQLite
        // decides which 30 come back.
        Cursor cursor = database.rawQuery("select * from head where title like ? limit 30 ",
                new String[] {"%" + likeTitle + "%"});
        List<String> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                String image = cursor.getString(cursor.getColumnIndex("image"));
                list.add(image);
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        database.close();
        return list;
    }

    /**
     * On first use copies assets/comic.db into the app's databases directory and then opens that
     * copy. Returns null if the copy fails, and the query methods then give an empty list.
     */
    public SQLiteDatabase openDatabase(Context context) {
        // The path is built from the package name under /data/data. The existence check and the
        // copy target below both use this same file.
        String dbDirPath = "/data/data/" + context.getPackageName() + "/databases";
        String dbPathStr = dbDirPath + "/comic.db";
        File dbFile = new File(dbPathStr);
        // Once the file exists it is opened directly, and its existence alone counts as a finished
        // copy.
        if(dbFile.exists()) {
            Log.i("test", "存在数据库");
            return SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        }
        File pathDir = new File(dbDirPath);
        Log.i("test", "pathStr=" + pathDir);
        // mkdir returns false when the directory already exists. If the directory truly cannot be
        // made, opening the output stream throws and the method returns null.
        Log.i("test", pathDir.mkdir() ? "创建成功" : "创建失败");
        try (InputStream inputStream = context.getAssets().open("comic.db");
             FileOutputStream fos = new FileOutputStream(dbFile)) {
            Log.i("test", inputStream + "");
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while((len = inputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            fos.close();
            inputStream.close();

            // The recursive call now takes the exists branch, so a fresh copy is opened the same
            // way as on later calls.
            return openDatabase(context);
        } catch (IOException e) {
            e.printStackTrace();
            // A partial copy would be taken as the whole database on the next call.
            dbFile.delete();
        }
        return null;
    }

}
