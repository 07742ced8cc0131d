/*
 * Carries merge progress from the worker thread to the UI thread's progress bar.
 */
package app.ui.listener;

/** Shows the merge's progress (0 to 1) on HideActivity's progress bar. */
public final class MergeProgressListener {
    public final BitmapMergeThread thread;

    public MergeProgressListener(BitmapMergeThread thread) {
        this.thread = thread;
    }

    public void onProgress(float progress) {
        // 0.427 becomes 42, because the cast truncates.
        thread.activity.runOnUiThread(() -> thread.activity.progressBar.setProgress((int) (progress * 100)));
    }
}
