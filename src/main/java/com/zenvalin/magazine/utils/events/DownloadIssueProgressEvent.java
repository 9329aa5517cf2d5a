package com.zenvalin.magazine.utils.events;

import com.zenvalin.magazine.models.Issue;

/**
 * Progress of an issue's zip download; progress is in percent.
 */
public class DownloadIssueProgressEvent {

	private final Issue issue;
	private final int progress;
	private final long bytesSoFar;
	private final long totalBytes;

	public DownloadIssueProgressEvent(Issue issue, int progress, long bytesSoFar, long totalBytes) {
		this.issue = issue;
		// Derived from the bytes by DownloadIssueJob: 512 of 2048 bytes gives 25. It is posted
		// only when the percent changes.
		this.progress = progress;
		this.bytesSoFar = bytesSoFar;
		this.totalBytes = totalBytes;
	}

	public Issue getIssue() {
		return issue;
	}

	public int getProgress() {
		return progress;
	}

	public long getBytesSoFar() {
		return bytesSoFar;
	}

	public long getTotalBytes() {
		return totalBytes;
	}
}
