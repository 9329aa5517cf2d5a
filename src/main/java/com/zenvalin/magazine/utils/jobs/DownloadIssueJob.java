package com.zenvalin.magazine.utils.jobs;

import android.util.Log;

import de.greenrobot.event.EventBus;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.zenvalin.magazine.managers.DownloadManager;
import com.zenvalin.magazine.models.Issue;
import com.zenvalin.magazine.utils.events.DownloadIssueCompleteEvent;
import com.zenvalin.magazine.utils.events.DownloadIssueErrorEvent;
import com.zenvalin.magazine.utils.events.DownloadIssueProgressEvent;

/**
 * Downloads an issue's zip from its manifest url, posting the progress whenever the percentage
 * changes; a failed or cancelled download leaves no zip behind.
 */
public class DownloadIssueJob extends Job {

	private static final String TAG = "DownloadIssueJob";
	private final Issue issue;
	private final DownloadManager downloadManager;
	/**
	 * Starts at -1 so the first progress callback is always posted, even at 0 percent.
	 */
	private int progress = -1;
	private boolean completed;

	public DownloadIssueJob(final Issue issue) {
		// Grouped by issue name, so the download and the later extraction of the same issue run
		// one after another.
		super(new Params(Priority.MID).setPersistent(false).groupBy(issue.getName()));

		this.issue = issue;
		completed = false;
		downloadManager = new DownloadManager(issue.getUrl()) {
			@Override
			protected void onProgress(long bytesSoFar, long totalBytes) {
				// Multiplied before dividing, in long: 512 of 2048 bytes gives 25, not 0.
				int percent = (int) (bytesSoFar * 100 / totalBytes);
				if (percent != progress) {
					progress = percent;
					EventBus.getDefault().post(new DownloadIssueProgressEvent(issue, percent, bytesSoFar, totalBytes));
				}
			}
		};
	}

	public void cancel() {
		downloadManager.cancel();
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
		downloadManager.download(issue.getZipFile());

		completed = true;
		EventBus.getDefault().post(new DownloadIssueCompleteEvent(issue));
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		Log.e(TAG, throwable.toString());

		// A failed download leaves no partial zip behind, and the job is never retried.
		issue.getZipFile().delete();
		completed = true;
		EventBus.getDefault().post(new DownloadIssueErrorEvent(issue, throwable));
		return false;
	}
}
