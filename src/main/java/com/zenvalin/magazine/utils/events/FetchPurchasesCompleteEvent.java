package com.zenvalin.magazine.utils.events;

import com.zenvalin.magazine.utils.jobs.FetchPurchasesJob;

/**
 * Carries the reader's purchases as the publisher reports them.
 */
public class FetchPurchasesCompleteEvent {

	/**
	 * Gson-parsed publisher answer. It is posted only after FetchPurchasesJob has set completed,
	 * so listeners see no running job.
	 */
	private final FetchPurchasesJob.FetchPurchasesResponse fetchPurchasesResponse;

	public FetchPurchasesCompleteEvent(FetchPurchasesJob.FetchPurchasesResponse fetchPurchasesResponse) {
		this.fetchPurchasesResponse = fetchPurchasesResponse;
	}

	public FetchPurchasesJob.FetchPurchasesResponse getFetchPurchasesResponse() {
		return fetchPurchasesResponse;
	}
}
