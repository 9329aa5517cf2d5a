package com.zenvalin.magazine.utils.events;

/**
 * Posted when the bundle download fails.
 */
public class DownloadBundleErrorEvent {

	/**
	 * The exception that ended the bundle download.
	 */
	private final Throwable throwable;

	public DownloadBundleErrorEvent(Throwable throwable) {
		this.throwable = throwable;
	}

	public Throwable getThrowable() {
		return throwable;
	}
}
