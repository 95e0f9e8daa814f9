/*
 * Callbacks TaskLoader calls on each listener for one task's lifecycle.
 */
package app.loader

interface TaskListener<Progress, Result> {

    fun onCancelled()

    fun onError(th: Throwable)

    fun onProgress(progress: Progress)

    fun onSuccess(result: Result)

    fun onStart()
}
