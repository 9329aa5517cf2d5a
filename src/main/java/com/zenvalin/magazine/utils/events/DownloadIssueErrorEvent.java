package com.zenvalin.magazine.utils.events;

import com.zenvalin.magazine.models.Issue;

/**
 * Posted when an issue's zip can't be downloaded.
 */
public class DownloadIssueErrorEvent {

	private final Issue issue;
	/**
	 * DownloadIssueJob deletes the partial zip before posting this, so none is left.
	 */
	private final Throwable throwable;

	public DownloadIssueErrorEvent(Issue issue, Throwable throwable) {
		this.issue = issue;
		this.throwable = throwable;
	}

	public Issue getIssue() {
		return issue;
	}

	public Throwable getThrowable() {
		return throwable;
	}
}
