/*
 * Backs the video list with the media store plus a private SQLite file, videos.db. buildVideo
 * turns a media store row, read with PROJECTION, into a Video and records it in the "videos" table
 * the first time it is seen; the folder methods read and write "videodirs". get hands out one
 * instance per application context, and all methods share its single writable database.
 */
package app.video.repository

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.provider.MediaStore
import app.video.util.repository.VideoDataSource
import com.pelvalix.mirroring.tvcast.videos.bean.Video
import com.pelvalix.mirroring.tvcast.videos.bean.VideoDirectory

/**
 * Reads the videos of the media store and keeps the app's own tables: "videos" (whether a video
 * is still new to the user) and "videodirs" (the folders shown in the list).
 */
class VideoRepository private constructor(val context: Context) : VideoDataSource {

    val resolver: ContentResolver = context.contentResolver

    /**
     * Opened when the repository is built, on whatever thread first calls get.
     */
    val database: SQLiteDatabase = OpenHelper(context).writableDatabase

    /**
     * A video seen for the first time gets a row in "videos" and is marked new.
     */
    fun buildVideo(cursor: Cursor): Video {
        val video = Video()
        // Each column is found by name and getColumnIndexOrThrow throws when it is absent, so the
        // cursor must include PROJECTION's four columns.
        video.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
        video.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE))
        video.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
        video.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))
        // The row is keyed by the media store id. A missing row is created with isNew 1, so the
        // first call returns true and later calls return whatever updateVideo last stored.
        database.rawQuery("SELECT isNew FROM videos WHERE _id=?", arrayOf(video.id.toString())).use {
            if (it.moveToFirst()) {
                video.isNew = it.getInt(0) != 0
            } else {
                video.isNew = true
                val values = ContentValues()
                values.put("_id", video.id)
                values.put("isNew", 1)
                database.insert("videos", null, values)
            }
        }
        return video
    }

    fun buildVideoDir(cursor: Cursor): VideoDirectory {
        val directory = VideoDirectory()
        directory.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
        directory.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("name")))
        directory.setDirectoryPath(cursor.getString(cursor.getColumnIndexOrThrow("path")))
        return directory
    }

    /**
     * Doubles single quotes for SQL literals, e.g. it's becomes it''s.
     */
    fun escape(text: String): String = text.replace("'", "''")

    /**
     * Matches the path case-insensitively and returns the first matching row, or null.
     */
    fun findDirectory(path: String): VideoDirectory? =
            database.rawQuery("SELECT * FROM videodirs WHERE path=? COLLATE NOCASE", arrayOf(path)).use {
                if (it.moveToFirst()) buildVideoDir(it) else null
            }

    override fun insert(directory: VideoDirectory) {
        val values = ContentValues()
        values.put("name", directory.name)
        values.put("path", directory.path)
        // SQLiteDatabase.insert returns -1 when the row cannot be added, such as a path already in
        // the UNIQUE column, so the id is then -1.
        directory.id = database.insert("videodirs", null, values)
    }

    fun updateVideo(video: Video, isNew: Boolean) {
        val values = ContentValues()
        values.put("isNew", if (isNew) 1 else 0)
        // A video with no row yet is left as it is, since the update matches zero rows.
        database.update("videos", values, "_id=?", arrayOf(video.id.toString()))
    }

    fun deleteDirectory(path: String?) {
        // Matches the path exactly, unlike findDirectory.
        database.delete("videodirs", "path=?", arrayOf(path))
    }

    private class OpenHelper(context: Context) : SQLiteOpenHelper(context, "videos.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE videos (_id INTEGER PRIMARY KEY, isNew INTEGER NOT NULL DEFAULT 1)")
            db.execSQL("CREATE TABLE videodirs (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT UNIQUE)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    }

    companion object {
        @JvmField
        val PROJECTION = arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE)

        @Volatile
        private var instance: VideoRepository? = null

        /**
         * One repository for the running application.
         */
        @JvmStatic
        @Synchronized
        operator fun get(context: Context): VideoRepository {
            val app = context.applicationContext
            // A cached instance is reused only when it was built for the same application context;
            // otherwise a new one replaces it.
            return instance?.takeIf { it.context === app } ?: VideoRepository(app).also { instance = it }
        }
    }
}
