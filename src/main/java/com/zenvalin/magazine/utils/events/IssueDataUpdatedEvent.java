package com.zenvalin.magazine.utils.events;

import com.zenvalin.magazine.models.Issue;

/**
 * Tells the views showing an issue that its data changed.
 */
public class IssueDataUpdatedEvent {

	/**
	 * The changed issue; views showing a different issue have nothing to update.
	 */
	private final Issue issue;

	public IssueDataUpdatedEvent(Issue issue) {
		this.issue = issue;
	}

	public Issue getIssue() {
		return issue;
	}
}
