package com.zenvalin.magazine.utils.events;

/**
 * Posted when the purchases fetch fails.
 */
public class FetchPurchasesErrorEvent {

	/**
	 * Also posted when the server answered unsuccessfully; the message then holds the response
	 * text.
	 */
	private final Throwable throwable;

	public FetchPurchasesErrorEvent(Throwable throwable) {
		this.throwable = throwable;
	}

	public Throwable getThrowable() {
		return throwable;
	}
}
