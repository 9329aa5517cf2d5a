package com.zenvalin.magazine.utils.events;

import org.json.JSONObject;

/**
 * Posted by ApiRequestJob with the JSON answer of a request.
 */
public class ApiRequestCompleteEvent {

	private final JSONObject responseObject;
	/**
	 * Lets a subscriber tell which request this answer belongs to; ApiRequestErrorEvent carries
	 * the same value.
	 */
	private final int requestType;

	public ApiRequestCompleteEvent(JSONObject responseObject, int requestType) {
		this.responseObject = responseObject;
		this.requestType = requestType;
	}

	public JSONObject getResponseObject() {
		return responseObject;
	}

	public int getRequestType() {
		return requestType;
	}
}
