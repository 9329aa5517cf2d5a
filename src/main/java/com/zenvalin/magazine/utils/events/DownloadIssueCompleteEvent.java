package com.zenvalin.magazine.utils.events;

import com.zenvalin.magazine.models.Issue;

/**
 * Posted once an issue's zip is downloaded.
 */
public class DownloadIssueCompleteEvent {

	/**
	 * The downloaded zip of this issue is at issue.getZipFile().
	 */
	private final Issue issue;

	public DownloadIssueCompleteEvent(Issue issue) {
		this.issue = issue;
	}

	public Issue getIssue() {
		return issue;
	}
}
