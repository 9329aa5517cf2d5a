package com.zenvalin.magazine.utils.events;

/**
 * Posted by ApiRequestJob when a request fails.
 */
public class ApiRequestErrorEvent {

	private final Throwable throwable;
	/**
	 * Matches the requestType the ApiRequestCompleteEvent of the same request would have carried.
	 */
	private final int requestType;

	public ApiRequestErrorEvent(Throwable throwable, int requestType) {
		this.throwable = throwable;
		this.requestType = requestType;
	}

	public Throwable getThrowable() {
		return throwable;
	}

	public int getRequestType() {
		return requestType;
	}
}
