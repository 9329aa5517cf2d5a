/*
 * Deletes an issue's folder from the app's private files directory, then marks the job completed
 * and posts ArchiveIssueCompleteEvent with the issue.
 */
package com.zenvalin.magazine.utils.jobs;

import android.content.Context;

import de.greenrobot.event.EventBus;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.models.Issue;
import com.zenvalin.magazine.utils.events.ArchiveIssueCompleteEvent;
import com.zenvalin.magazine.utils.settings.AppConfiguration;

import java.io.File;

public class ArchiveIssueJob extends Job {

	private final Issue issue;
	private boolean completed;

	public ArchiveIssueJob(Issue currentIssue) {
		// Grouped by issue name, so jobs for the same issue run one after another; unlike the
		// other jobs it needs no network.
		super(new Params(Priority.MID).setPersistent(false).groupBy(currentIssue.getName()));

		this.issue = currentIssue;
		completed = false;
		}


	public boolean  isCompleted() {
		return this.completed;
	}

	protected void onCancel() {

	}

	public void onAdded() {

	}

	public void onRun() {
		Context context = ApplicationManager.getInstance().getApplicationContext();
		// The parent of getFileStreamPath is the app's files directory; the issue name under it is
		// the issue folder.
		File issueFolder = new File(context.getFileStreamPath(issue.getName()).getParent(), issue.getName());
		AppConfiguration.deleteDirectory(issueFolder.getAbsolutePath());

		completed = true;

		EventBus.getDefault().post(new ArchiveIssueCompleteEvent(issue));
	}

	/**
	 * Failures are not retried and post no event, so completed stays false.
	 */
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		return false;

	}

}
