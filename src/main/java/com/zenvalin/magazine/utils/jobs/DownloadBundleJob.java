/*
 * Downloads a file from a URL into targetFileName through DownloadManager, then posts
 * DownloadBundleCompleteEvent, or DownloadBundleErrorEvent if the download throws. completed
 * becomes true after either outcome or after cancel(), so callers can poll isCompleted.
 */
package com.zenvalin.magazine.utils.jobs;

import android.util.Log;

import de.greenrobot.event.EventBus;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.zenvalin.magazine.managers.DownloadManager;
import com.zenvalin.magazine.utils.events.DownloadBundleCompleteEvent;
import com.zenvalin.magazine.utils.events.DownloadBundleErrorEvent;

public class DownloadBundleJob extends Job {

	private DownloadManager downloadManager;
	private static final String TAG = "DownloadBundleJob";
	private final String url;
	private final String targetFileName;

	private boolean completed;

	public DownloadBundleJob(String url, String targetFileName) {
		super(new Params(Priority.LOW).setPersistent(false).groupBy("application"));

		this.url = url;
		this.targetFileName = targetFileName;
		completed = false;
	}

	/**
	 * Only sets the completed flag; it does not stop a running download.
	 */
	public void  cancel() {
		completed = true;
	}

	public boolean  isCompleted() {
		return this.completed;
	}

	@Override
	protected void onCancel() {
		// downloadManager is only set in onRun, so a cancel before the run starts has none to stop.
		if (downloadManager != null) {
			downloadManager.cancel();
		}
	}

	@Override
	public void onAdded() {}

	@Override
	public void onRun() throws Exception {

		downloadManager = new DownloadManager(url);
		// download blocks here; completed is set and the success event posted only once it returns
		// without throwing.
		downloadManager.download(targetFileName);

		completed = true;
		EventBus.getDefault().post(new DownloadBundleCompleteEvent());
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		// Logs, marks the job completed and reports the error; returning false means the download
		// is not retried.
		Log.e(TAG, throwable.toString());

		completed = true;
		EventBus.getDefault().post(new DownloadBundleErrorEvent(throwable));
		return false;
	}
}
