package com.zenvalin.magazine.utils.events;

import com.zenvalin.magazine.models.Issue;

/**
 * Progress of an issue's extraction, in percent.
 */
public class ExtractIssueProgressEvent {

	private final Issue issue;
	/**
	 * Counts entries, not bytes: the 3rd of 12 zip entries gives 25.
	 */
	private final int progress;

	public ExtractIssueProgressEvent(Issue issue, int progress) {
		this.issue = issue;
		this.progress = progress;
	}

	public Issue getIssue() {
		return issue;
	}

	public int getProgress() {
		return progress;
	}
}
