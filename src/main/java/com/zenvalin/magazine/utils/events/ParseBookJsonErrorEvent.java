package com.zenvalin.magazine.utils.events;

/**
 * Posted when an issue's book.json can't be read.
 */
public class ParseBookJsonErrorEvent {

	/**
	 * No issue is attached, so listeners can't tell which issue failed.
	 */
	private final Throwable throwable;

	public ParseBookJsonErrorEvent(Throwable throwable) {
		this.throwable = throwable;
	}

	public Throwable getThrowable() {
		return throwable;
	}
}
