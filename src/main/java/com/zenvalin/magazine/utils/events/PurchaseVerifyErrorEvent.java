package com.zenvalin.magazine.utils.events;

/**
 * Posted when the purchase verification fails.
 */
public class PurchaseVerifyErrorEvent {

	/**
	 * The exception that ended the purchase verification.
	 */
	private final Throwable throwable;

	public PurchaseVerifyErrorEvent(Throwable throwable) {
		this.throwable = throwable;
	}

	public Throwable getThrowable() {
		return throwable;
	}
}
