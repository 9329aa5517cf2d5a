package com.zenvalin.magazine.utils.events;

import com.zenvalin.magazine.models.Issue;

/**
 * Posted when an issue's zip can't be extracted.
 */
public class ExtractIssueErrorEvent {

	private final Issue issue;
	/**
	 * The zip is kept on this error. IssueAdapter extracts a downloaded zip again when a cell
	 * binds its issue.
	 */
	private final Throwable throwable;

	public ExtractIssueErrorEvent(Issue issue, Throwable throwable) {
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
