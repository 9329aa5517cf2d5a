package com.zenvalin.magazine.utils.jobs;

import android.util.Log;

import de.greenrobot.event.EventBus;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.zenvalin.magazine.managers.DownloadManager;
import com.zenvalin.magazine.utils.events.DownloadManifestCompleteEvent;
import com.zenvalin.magazine.utils.events.DownloadManifestErrorEvent;

/**
 * Downloads the issue manifest to a target file; completed is set before the result is posted.
 */
public class DownloadManifestJob extends Job {

	private static final String TAG = "DownloadManifestJob";
	private final String url;
	private final String targetFileName;

	private boolean completed;

	public DownloadManifestJob(String url, String targetFileName) {
		// The "application" group makes it run one at a time with the other app-wide jobs, such as
		// FetchPurchasesJob.
		super(new Params(Priority.LOW).setPersistent(false).groupBy("application"));

		this.url = url;
		this.targetFileName = targetFileName;
		completed = false;
	}

	public boolean isCompleted() {
		return this.completed;
	}

	@Override
	protected void onCancel() {}

	@Override
	public void onAdded() {}

	@Override
	public void onRun() throws Exception {
		new DownloadManager(url).download(targetFileName);

		// Set before posting, so a subscriber that checks isCompleted already sees the job as
		// done.
		completed = true;
		EventBus.getDefault().post(new DownloadManifestCompleteEvent());
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		Log.e(TAG, throwable.toString());

		completed = true;
		EventBus.getDefault().post(new DownloadManifestErrorEvent(throwable));
		// Not retried, so each attempt posts exactly one error event.
		return false;
	}
}
