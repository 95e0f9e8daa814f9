/*
 * Downloads a JSON array of OrsItem from jsonUrl and copies each chunk both into a StringBuilder
 * and into an AtomicFile cache under the app's cache directory, then parses the text with Gson.
 * When the download throws an IOException, the last committed cache file is read instead. If that
 * gives no data either, an ErrorRunnable reports the failure to listeners on the main thread while
 * the worker waits for it to finish. A cancel seen between chunks closes the streams and returns
 * null without committing the cache.
 */
package app.loader

import android.content.Context
import android.os.AsyncTask
import androidx.core.util.AtomicFile
import app.image.request.cache.runnable.NotifyingRunnable
import app.util.ParallelThreadExecutor
import app.video.MainHandlerHolder
import app.video.model.OrsItem
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

class OrsJsonLoader(context: Context) : TaskLoader<Void, Array<OrsItem>?>(context) {

    companion object {}

    override fun createTask(): AsyncTask<*, *, *> {
        val task = OrsJsonTask()
        // appContext is the single execute argument, read back as params[0] in doInBackground.
        task.executeOnExecutor(ParallelThreadExecutor.getInstance(), appContext)
        return task
    }

    private inner class OrsJsonTask : BaseTask<Context?>() {
        override fun doInBackground(vararg params: Context?): Array<OrsItem>? {

            var result: Array<OrsItem>? = null

            val context: Context = params[0]!!

            // externalCacheDir is null when shared storage is unavailable, so the internal cache
            // directory is used instead.
            val cacheRoot = context.externalCacheDir ?: context.cacheDir

            val cacheDir = File(cacheRoot, "daorsta/jsonn")

            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }

            // Until finishWrite commits, AtomicFile keeps the previous copy, failWrite restores
            // it, and readFully returns that previous copy.
            val cacheFile = AtomicFile(File(cacheDir, "ors.json"))


            var jsonUrl: String? = "null"

            var error: IOException? = null

            var sb: StringBuilder? = null

            var stream: FileOutputStream? = null

            var conn: HttpURLConnection? = null

            var reader: BufferedReader? = null

            var writer: BufferedWriter? = null

            try {
                val url = URL(jsonUrl)
                conn = url.openConnection() as HttpURLConnection
                reader = BufferedReader(InputStreamReader(conn.inputStream, "utf-8"))

                stream = cacheFile.startWrite()

                writer = BufferedWriter(OutputStreamWriter(stream, "utf-8"))
                // Each chunk of up to 1024 chars goes both to sb, for parsing, and to the cache
                // file, so the two always hold the same text.
                val buffer = CharArray(1024 * 1)
                do {
                    // Checked before every read, so a cancel stops the download within one chunk
                    // and returns result, which is still null here.
                    if (isCancelled) {
                        try {
                            writer.close()
                        } catch (ignored: IOException) {
                        }
                        try {
                            reader.close()
                        } catch (ignored: IOException) {
                        }
                        conn.disconnect()
                        return result
                    }
                    val read = reader.read(buffer)
                    if (read == -1) {
                        break
                    }
                    // sb is created only on the first non-empty chunk and sized to it; an empty
                    // response leaves sb null and error null, so the method returns null with no
                    // error callback.
                    if (sb == null) {
                        sb = StringBuilder(read)
                    }
                    sb.append(buffer, 0, read)
                    writer.write(buffer, 0, read)

                } while (true)

                // The writer is flushed before finishWrite so the whole body is in the stream when
                // the file is committed.
                writer.flush()
                cacheFile.finishWrite(stream)
                try {
                    writer.close()
                } catch (ignored: IOException) {
                }
                try {
                    reader.close()
                } catch (ignored: IOException) {
                }
                conn.disconnect()

            } catch (e: IOException) {
                // The error is kept and sb dropped, so a partly read body is never parsed; the
                // cache fallback below runs instead.
                error = e
                if (writer != null) {
                    try {
                        writer.close()
                    } catch (ignored: IOException) {
                    }
                }
                if (reader != null) {
                    try {
                        reader.close()
                    } catch (ignored: IOException) {
                    }
                }

                conn?.disconnect()
                sb = null
            } catch (e: Throwable) {
                // Any non-IO failure closes the streams and is rethrown, skipping both the cache
                // fallback and the error callback.
                if (writer != null) {
                    try {
                        writer.close()
                    } catch (ignored: IOException) {
                    }
                }
                if (reader != null) {
                    try {
                        reader.close()
                    } catch (ignored: IOException) {
                    }
                }
                conn?.disconnect()
                throw e
            }

            if (!isCancelled) {
                // Fall back to the cached copy when the download failed
                if (error != null) {
                    // stream is non-null only if startWrite succeeded; failWrite discards the
                    // partial file and puts the previous copy back before it is read.
                    if ( stream!= null) {
                        cacheFile.failWrite(stream)
                    }

                    val data = try {
                        cacheFile.readFully()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                    // Only non-empty bytes that decode to a non-empty UTF-8 string become sb; an
                    // empty file or a read failure leaves sb null.
                    data?.let {
                        if (data.isNotEmpty()) {
                            val string = String(data, Charsets.UTF_8)
                            if (string.isNotEmpty()) {
                                sb = StringBuilder(string.length)
                                sb!!.append(string)
                            }
                        }
                    }
                }
                if (!isCancelled) {
                    // The let block ends with an assignment and yields Unit, so the elvis branch
                    // runs only when sb is null, that is, when both the download and the cache
                    // gave no data and an error was recorded.
                    sb?.let {
                        result = Gson().fromJson(it.toString(), Array<OrsItem>::class.java)
                    } ?: error?.let {
                        val handler = MainHandlerHolder.MAIN_HANDLER
                        val runnable = ErrorRunnable(this, it)
                        // Off the main thread, the runnable is posted and this thread blocks until
                        // markDone[0] turns true; only NotifyingRunnable holds that array.
                        if (Thread.currentThread() !== handler.looper.thread) {
                            val lock = java.lang.Object()
                            val markDone = booleanArrayOf(false)
                            handler.post(NotifyingRunnable(runnable, lock, markDone))
                            synchronized(lock) {
                                while (!markDone[0]) {
                                    try {
                                        // An interrupt is printed and the wait resumes, so the
                                        // loop exits only after markDone[0] has been set.
                                        lock.wait()
                                    } catch (e: InterruptedException) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        } else {
                            runnable.run()
                        }
                    }
                }
            }
            // null after a cancel, an empty response, or a failure that the cache could not cover.
            return result
        }
    }
}
