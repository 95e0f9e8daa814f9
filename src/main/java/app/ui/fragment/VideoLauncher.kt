/*
 * Starts, shares and sends videos for fragments, and holds the queue that chains background video
 * tasks. sendVideo shares a URL as text and a local path as a file. It and shareVideo log errors
 * instead of throwing them.
 */
package app.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.util.Log
import androidx.fragment.app.Fragment
import app.video.FileMimeUtils
import app.util.ShareUtils
import app.util.UrlChecker
import com.pelvalix.mirroring.tvcast.videos.App
import com.pelvalix.mirroring.tvcast.videos.bean.Video
import com.pelvalix.mirroring.tvcast.videos.view.activity.VideoActivity
import java.io.File
import java.util.LinkedList

object VideoLauncher {

    @JvmStatic
    fun playVideo(fragment: Fragment, video: Video) {
        // Request code 1 marks the result delivered back to this fragment's onActivityResult.
        fragment.startActivityForResult(
                Intent(fragment.requireContext(), VideoActivity::class.java).putExtra("video", video),
                1
        )
    }


    @JvmStatic
    fun sendVideo(context: Context?, video: Video) {
        try {
            // A null context falls back to App.instance; if that is null too, the
            // NullPointerException is caught and logged below.
            val instance = App.instance!!
            val app = (context ?: instance)
            if (UrlChecker.isUrl(video.path)) {
                ShareUtils.shareText(app, "${FileMimeUtils.getLabel(video.title)}：${video.path}", "text/plain")
            } else {
                // Local paths are shared as files under the given provider authority with a
                // generic video MIME type.
                ShareUtils.shareFile(app, "com.pelvalix.mirroring.tvcast.provider", File(video.path), "video/*")
            }
        } catch (e: NullPointerException) {
            Log.e("activity splash", e.toString())
        } catch (e: Exception) {
            Log.w("activity splash", e.toString())
        }
    }

    /**
     * Shares [video] with other apps.
     *
     * @param fragment Fragment whose activity or context is used for sharing.
     * @param video The video to be shared.
     */
    @JvmStatic
    fun shareVideo(fragment: Fragment, video: Video) {
        try {
            // the activity may be null when the fragment is detached
            val context = fragment.activity ?: fragment.requireContext()
            sendVideo(context, video)
        } catch (e: NullPointerException) {
            Log.e("activity splash", e.toString())
        } catch (e: Exception) {
            // requireContext throws IllegalStateException on a detached fragment, which ends up
            // here as a warning.
            Log.w("activity splash", e.toString())
        }
    }

    /**
     * DeleteVideosTask.onPostExecute removes the head of this queue and starts the next task.
     * JvmField exposes it to Java as a plain static field.
     */
    @JvmField
    val taskQueue = LinkedList<AsyncTask<Unit, Unit, Unit>>()


}
