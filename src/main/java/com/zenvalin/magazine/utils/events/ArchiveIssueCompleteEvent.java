package com.zenvalin.magazine.utils.events;

import com.zenvalin.magazine.models.Issue;

/**
 * Posted once an issue's files are deleted.
 */
public class ArchiveIssueCompleteEvent {

	/**
	 * The issue whose files were deleted, so listeners can refresh it.
	 */
	private final Issue issue;

	public ArchiveIssueCompleteEvent(Issue issue) {
		this.issue = issue;
	}

	public Issue getIssue() {
		return issue;
	}
}
