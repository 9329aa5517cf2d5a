package com.zenvalin.magazine.utils.events;

/**
 * Posted when the issue manifest download fails.
 */
public class DownloadManifestErrorEvent {

	/**
	 * DownloadManifestJob posts this after marking itself completed, and the job is not rerun.
	 */
	private final Throwable throwable;

	public DownloadManifestErrorEvent(Throwable throwable) {
		this.throwable = throwable;
	}

	public Throwable getThrowable() {
		return throwable;
	}
}
