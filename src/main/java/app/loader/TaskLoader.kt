/*
 * Base for loaders that run one AsyncTask at a time and relay its start, progress, result,
 * cancellation and errors to a list of TaskListener objects. start asks createTask for a task,
 * which the subclass launches itself, and keeps it in task until notifyResult or cancel clears it.
 * BaseTask wires AsyncTask's main-thread callbacks to notifyStart, notifyResult and the progress
 * fan-out. ErrorRunnable lets a task report a failure. Every fan-out walks the list from last to
 * first, so the most recently added listener is called first.
 */
package app.loader

import android.content.Context
import android.os.AsyncTask
import java.util.LinkedList

abstract class TaskLoader<Progress, Result> constructor(context: Context) {

    val appContext: Context = context.applicationContext

    var listeners: MutableList<TaskListener<Progress, Result>>? = null

    var task: AsyncTask<*, *, *>? = null

    fun notifyResult(result: Result) {
        // Clearing task lets the next start call create a fresh task after a result has arrived.
        task = null
        listeners?.let {
            var i = it.size - 1
            while (i >= 0) {
                it[i].onSuccess(result)
                i--
            }
        }
    }

    fun notifyStart() {
        listeners?.let {
            for (i in it.size - 1 downTo 0) {
                it[i].onStart()
            }
        }
    }

    /**
     * The list is created on first use, and a listener already present is not added twice.
     */
    fun addListener(listener: TaskListener<Progress, Result>) {

        if (listeners == null) {
            listeners = LinkedList()
        }
        listeners?.let {
            if (!it.contains(listener)) {
                it.add(listener)
            }
            return
        }
    }

    /**
     * Does nothing while a task is held, so repeated calls do not launch parallel loads.
     */
    fun start() {
        if (task == null) {
            task = createTask()
        }
    }

    fun cancel() {
        if (task != null) {
            // cancel(true) may interrupt the worker; AsyncTask then skips onPostExecute, so only
            // onCancelled below reaches listeners.
            task!!.cancel(true)
            task = null
            listeners?.let {
                for (i in it.size - 1 downTo 0) {
                    it[i].onCancelled()
                }
                return
            }
        }
    }

    abstract fun createTask(): AsyncTask<*, *, *>

    /**
     * Run on the main thread when a task fails with nothing to show; tells every listener.
     */
    inner class ErrorRunnable(private val failedTask: BaseTask<*>, private val error: Throwable) : Runnable {
        override fun run() {
            if (!failedTask.isCancelled) {
                listeners?.let {
                    for (i in it.size - 1 downTo 0) {
                        it[i].onError(error)
                    }
                }
            }
        }
    }

    /**
     * Subclasses supply only doInBackground; the Result type ties the task to the loader's
     * listeners.
     */
    abstract inner class BaseTask<Params> : AsyncTask<Params, Progress, Result>() {

        override fun onPostExecute(result: Result) {
            notifyResult(result)
        }

        override fun onPreExecute() {
            notifyStart()
        }

        override fun onProgressUpdate(vararg values: Progress) {
            // Progress that arrives after a cancel is dropped; only the first value of each update
            // is passed on.
            if (!isCancelled) {
                val progress = values[0]
                listeners?.let {
                    for (i in it.size - 1 downTo 0) {
                        it[i].onProgress(progress)
                    }
                    return
                }
            }
        }
    }
}
