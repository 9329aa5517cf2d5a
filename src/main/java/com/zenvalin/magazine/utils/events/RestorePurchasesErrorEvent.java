package com.zenvalin.magazine.utils.events;

/**
 * Posted when purchases can't be restored.
 */
public class RestorePurchasesErrorEvent {

	/**
	 * The exception that kept the purchases from being restored.
	 */
	private final Throwable throwable;

	public RestorePurchasesErrorEvent(Throwable throwable) {
		this.throwable = throwable;
	}

	public Throwable getThrowable() {
		return throwable;
	}
}
