package com.zenvalin.magazine.utils.events;

/**
 * Posted when no issue list can be loaded.
 */
public class IssueCollectionErrorEvent {

	/**
	 * The exception that kept the issue list from loading.
	 */
	private final Throwable throwable;

	public IssueCollectionErrorEvent(Throwable throwable) {
		this.throwable = throwable;
	}

	public Throwable getThrowable() {
		return throwable;
	}
}
