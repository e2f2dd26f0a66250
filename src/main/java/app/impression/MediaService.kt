/*
 * Reports playback position to an optional listener at a fixed interval, from a coroutine loop on
 * the given dispatcher (Main by default); the start method launches the loop and the stop method
 * cancels it.
 */
package app.impression

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MediaService(
    private val listener: ProgressListener? = null,
    private val videoProgress: ProgressTracker.PlaybackProgress,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : ProgressTracker {
    private var progressJob: Job? = null

    override fun startProgressUpdate2(intervalMs: Long) {
        val TAG = ServiceTags.getTag()
        Logger.log(TAG,"startProgressUpdate()")
        // Repeated starts while a loop runs are ignored, so only one loop reports.
        if (progressJob != null) return
        progressJob = CoroutineScope(dispatcher).launch {
            // The first report comes after one interval, not immediately.
            delay(intervalMs)
            while(true) {
                listener?.onProgress(videoProgress.position())
                delay(intervalMs)
            }
        }
    }


    override fun stopProgressUpdate2() {
        val TAG = ServiceTags.getTag()
        Logger.log(TAG,"stopProgressUpdate()")
        progressJob?.cancel()
        // Clearing the job lets a later start launch a new loop.
        progressJob = null
    }
}
