package com.zenvalin.magazine.utils.events;

import com.zenvalin.magazine.models.Issue;

/**
 * Posted once an issue's zip is extracted.
 */
public class ExtractIssueCompleteEvent {

	/**
	 * Posted only after the zip is deleted and the job is marked completed.
	 */
	private final Issue issue;

	public ExtractIssueCompleteEvent(Issue issue) {
		this.issue = issue;
	}

	public Issue getIssue() {
		return issue;
	}
}
