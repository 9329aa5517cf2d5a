package com.zenvalin.magazine.utils.jobs;

import de.greenrobot.event.EventBus;

import com.google.gson.Gson;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.zenvalin.magazine.network.NetworkManager;
import com.zenvalin.magazine.utils.events.FetchPurchasesCompleteEvent;
import com.zenvalin.magazine.utils.events.FetchPurchasesErrorEvent;

import java.util.List;

/**
 * Fetches the reader's purchases from the publisher; completed is set before the result is posted,
 * because the collection only lists its issues once no job is running.
 */
public class FetchPurchasesJob extends Job {

	private final String url;
	private boolean completed;

	public FetchPurchasesJob(String url) {
		super(new Params(Priority.LOW).setPersistent(false).groupBy("application"));

		this.url = url;
		completed = false;
	}

	public boolean isCompleted() {
		return this.completed;
	}

	protected void onCancel() {}

	public void onAdded() {}

	/**
	 * An unsuccessful answer posts an error event with the response text. Nothing is thrown, so
	 * shouldReRunOnThrowable is not reached.
	 */
	public void onRun() {
		NetworkManager networkManager = new NetworkManager(url);
		if (networkManager.get()) {
			// Gson maps JSON keys onto the FetchPurchasesResponse fields by name; a missing key
			// leaves null or false.
			FetchPurchasesResponse response = new Gson().fromJson(networkManager.getResponseText(), FetchPurchasesResponse.class);
			// Set before posting, so the collection sees no running job when it handles the event.
			completed = true;
			EventBus.getDefault().post(new FetchPurchasesCompleteEvent(response));
		}
		else {
			completed = true;
			EventBus.getDefault().post(new FetchPurchasesErrorEvent(new Exception("Fetch Purchases Failed : " + networkManager.getResponseText())));
		}
	}

	/**
	 * Never retried.
	 */
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		completed = true;
		EventBus.getDefault().post(new FetchPurchasesErrorEvent(throwable));
		return false;
	}

	/**
	 * Field names are the keys of the publisher's JSON answer.
	 */
	public static class FetchPurchasesResponse {
		// product ids of the issues the reader has paid for
		public List<String> issues;
		public boolean subscribed;
		public boolean optinRegistered;
		public boolean optinValidated;
	}
}
