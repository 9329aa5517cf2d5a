/*
 * Performs one HTTP request to a given URL with a chosen method and reports the parsed JSON reply
 * or an error on the default EventBus. Each event carries the caller's request type so subscribers
 * can tell replies apart; the job forwards requestType but never inspects it.
 */
package com.zenvalin.magazine.utils.jobs;

import de.greenrobot.event.EventBus;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.zenvalin.magazine.network.NetworkManager;
import com.zenvalin.magazine.utils.events.ApiRequestCompleteEvent;
import com.zenvalin.magazine.utils.events.ApiRequestErrorEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequestJob extends Job {

	private static final String TAG = "ApiRequestJob";

	//Available Request Methods
	public static final int REQUEST_METHOD_GET 		= 0;
	public static final int REQUEST_METHOD_POST 	= 1;
	public static final int REQUEST_METHOD_PATCH	= 2;
	public static final int REQUEST_METHOD_PUT		= 3;
	public static final int REQUEST_METHOD_DELETE	= 4;

	//Available Request Types
	public static final int REQUEST_TYPE_LOGIN 				= 0;
	public static final int REQUEST_TYPE_FORGOT_PASSWORD	= 1;
	public static final int REQUEST_TYPE_SIGNUP 			= 2;
	public static final int REQUEST_TYPE_CONFIRMATION		= 3;
	public static final int REQUEST_TYPE_PROFILE			= 4;
	public static final int REQUEST_TYPE_UPDATE_PROFILE		= 5;
	public static final int REQUEST_TYPE_REDEEM 			= 6;
	public static final int REQUEST_TYPE_SIGNOUT 			= 7;
	public static final int REQUEST_TYPE_ACTION 			= 8;

	/**
	 * Must be one of the REQUEST_METHOD_* codes; any other value matches no branch in onRun,
	 * leaves success false and ends in an error event.
	 */
	private final int requestMethod;
	private final int requestType;
	private final Object parameters;
	private final String url;

	public ApiRequestJob(String url, Object params, int requestType, int method) {
		// Non-persistent, needs network, and shares the "application" group, so these requests run
		// one after another.
		super(new Params(Priority.LOW).requireNetwork().setPersistent(false).groupBy("application"));

		this.url 			= url;
		this.parameters 	= params;
		this.requestType	= requestType;
		this.requestMethod	= method;
	}

	protected void onCancel() {}

	public void onAdded() {}

	public void onRun() throws JSONException {
		NetworkManager networkManager = new NetworkManager(this.url);

		boolean success = false;
		// GET and DELETE send no body, while POST, PATCH and PUT send parameters; only the branch
		// equal to requestMethod runs.
		if(requestMethod == REQUEST_METHOD_GET) success =  networkManager.get();
		if(requestMethod == REQUEST_METHOD_POST) success =  networkManager.post(parameters);
		if(requestMethod == REQUEST_METHOD_PATCH) success =  networkManager.patch(parameters);
		if(requestMethod == REQUEST_METHOD_PUT) success =  networkManager.put(parameters);
		if(requestMethod == REQUEST_METHOD_DELETE) success =  networkManager.delete();

		if(success) {
			// Bodies of three characters or fewer, such as "{}" or an empty string, skip parsing
			// and produce an empty JSONObject; a longer body must be a JSON object, otherwise the
			// JSONException reaches shouldReRunOnThrowable.
			if(networkManager.getResponseText().length() > 3) {
				JSONObject result = new JSONObject(networkManager.getResponseText());
				EventBus.getDefault().post(new ApiRequestCompleteEvent(result, requestType));
			}
			else {
				EventBus.getDefault().post(new ApiRequestCompleteEvent(new JSONObject(), requestType));
			}
		}
		else {
			// The response text becomes the exception message.
			EventBus.getDefault().post(new ApiRequestErrorEvent(new Exception(networkManager.getResponseText()), requestType));
		}
	}

	/**
	 * Posts the error with its request type and returns false, so the request is never retried.
	 */
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		EventBus.getDefault().post(new ApiRequestErrorEvent(throwable, requestType));
		return false;
	}
}
