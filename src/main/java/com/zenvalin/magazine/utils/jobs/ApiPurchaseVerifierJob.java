/*
 * Sends in-app purchase transactions to the purchase confirmation URL in one POST and reports the
 * outcome on the default EventBus. onRun wraps the stored transactions in a
 * PurchasesVerificationPayload, which builds one PurchasesVerificationPayloadItem per transaction,
 * and posts it through NetworkManager. A false result from post yields PurchaseVerifyErrorEvent
 * with the response text, true yields PurchaseVerifyCompleteEvent, and a throwable also yields an
 * error event without retry.
 */
package com.zenvalin.magazine.utils.jobs;

import de.greenrobot.event.EventBus;

import com.anjlab.android.iab.v3.PurchaseData;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.zenvalin.magazine.managers.InAppManager;
import com.zenvalin.magazine.network.NetworkManager;
import com.zenvalin.magazine.utils.events.PurchaseVerifyCompleteEvent;
import com.zenvalin.magazine.utils.events.PurchaseVerifyErrorEvent;
import com.zenvalin.magazine.utils.settings.AppConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ApiPurchaseVerifierJob extends Job {

	private final List<TransactionDetails> transactionDetails;

	public ApiPurchaseVerifierJob(List<TransactionDetails> transactionDetails) {
		// Non-persistent, needs network, and grouped under "application", so it runs one at a time
		// with the other jobs in that group.
		super(new Params(Priority.LOW).requireNetwork().setPersistent(false).groupBy("application"));

		this.transactionDetails = transactionDetails;
	}

	protected void onCancel() {}

	public void onAdded() {}

	public void onRun() {
		NetworkManager networkManager = new NetworkManager(AppConfiguration.getPurchaseConfirmationUrl());
		if(networkManager.post(new PurchasesVerificationPayload(transactionDetails))) {
			EventBus.getDefault().post(new PurchaseVerifyCompleteEvent());
		}
		else {
			EventBus.getDefault().post(new PurchaseVerifyErrorEvent(new Exception("Purchase Verifier Failed : " + networkManager.getResponseText())));
		}
	}

	/**
	 * Reports the throwable as an error and returns false, so the queue drops the job instead of
	 * running it again.
	 */
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		EventBus.getDefault().post(new PurchaseVerifyErrorEvent(throwable));
		return false;
	}

	//Payload Definers
	private class PurchasesVerificationPayload {
		/**
		 * One entry per transaction, in the order of the input list.
		 */
		public final List<PurchasesVerificationPayloadItem> purchases;

		public PurchasesVerificationPayload(List<TransactionDetails> transactionDetails) {
			purchases = new ArrayList<PurchasesVerificationPayloadItem>();

			for(TransactionDetails transactionDetail : transactionDetails) {
				purchases.add(new PurchasesVerificationPayloadItem(transactionDetail));
			}
		}
	}

	private class PurchasesVerificationPayloadItem {

		public final String data;
		public final String order_id;
		public final String package_name;
		public final String payload;
		public final String purchase_type;
		public final String signature;
		public final String sku;
		public final String state;
		public final String token;
		public final long time;

		/**
		 * Flattens one transaction: raw response data and signature come from purchaseInfo, the
		 * rest from its parsed PurchaseData; state is the enum constant's name, purchase_type is
		 * looked up from InAppManager by product id, and time is the getTime() value of the
		 * purchase time in milliseconds.
		 */
		public PurchasesVerificationPayloadItem(TransactionDetails transactionDetail) {
			PurchaseData details = transactionDetail.purchaseInfo.purchaseData;
			data = transactionDetail.purchaseInfo.responseData;
			order_id = details.orderId;
			package_name = details.packageName;
			payload = details.developerPayload;
			signature = transactionDetail.purchaseInfo.signature;
			sku = details.productId;
			state = details.purchaseState.name();
			token = details.purchaseToken;
			purchase_type = InAppManager.getInstance().getProductType(details.productId);
			time = details.purchaseTime.getTime();
		}


	}
}
