package com.zenvalin.magazine.utils.jobs;

import android.util.Log;

import de.greenrobot.event.EventBus;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.zenvalin.magazine.models.Issue;
import com.zenvalin.magazine.utils.events.ExtractIssueCompleteEvent;
import com.zenvalin.magazine.utils.events.ExtractIssueErrorEvent;
import com.zenvalin.magazine.utils.events.ExtractIssueProgressEvent;
import com.zenvalin.magazine.utils.settings.AppConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts an issue's downloaded zip into the issue's folder, then deletes the zip.
 */
public class ExtractIssueJob extends Job {

	private static final String TAG = "ExtractIssueJob";
	private final Issue issue;
	private boolean completed;

	public ExtractIssueJob(Issue issue) {
		// Same group as DownloadIssueJob, so the extraction waits until the issue's download has
		// finished.
		super(new Params(Priority.MID).setPersistent(false).groupBy(issue.getName()));

		this.issue = issue;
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
		File folder = new File(AppConfiguration.getPrivateMagazineAssetPath(issue.getName()));
		// Opens the zip the download job wrote; a missing file throws and posts the error event.
		ZipFile zipFile = new ZipFile(issue.getZipFile());
		try {
			int done = 0;
			byte[] buffer = new byte[8192];
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File file = new File(folder, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					// A zip may list a file without its directory entry, so the file's folder is
					// created first.
					file.getParentFile().mkdirs();
					InputStream in = zipFile.getInputStream(entry);
					OutputStream out = new FileOutputStream(file);
					int count;
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
					out.close();
					in.close();
				}
				// Progress is counted per entry: the 3rd of 12 entries posts 25 percent.
				EventBus.getDefault().post(new ExtractIssueProgressEvent(issue, ++done * 100 / zipFile.size()));
			}
		} finally {
			zipFile.close();
		}
		// The zip is deleted only after every entry is written and the zip is closed.
		issue.getZipFile().delete();

		completed = true;
		EventBus.getDefault().post(new ExtractIssueCompleteEvent(issue));
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		Log.e(TAG, throwable.toString());

		completed = true;
		EventBus.getDefault().post(new ExtractIssueErrorEvent(issue, throwable));
		return false;
	}
}
