package com.zenvalin.magazine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.view.View;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.zenvalin.magazine.R;
import com.zenvalin.magazine.views.IssueCellTest;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.managers.InAppManager;
import com.zenvalin.magazine.models.IssueCollection;
import com.zenvalin.magazine.views.IssueCellView;

import host.PublisherServer;
import host.RunApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J10: buying, subscribing and restoring find no billing service here; a purchase the billing
 * library hands over is verified with the publisher, who knows only what the store recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

	private ShelfActivity shelf;

	@Before
	public void setUp() throws Exception {
		RunApp.host();
		RunApp.preload();
		shelf = IssueCellTest.shelf();
	}

	@After
	public void tearDown() {
		PublisherServer.stop();
	}

	@Test
	public void nothingIsPaidUnlessTheStoreRecordedIt() throws Exception {
		// this toast was already shown during setUp: with no billing service the library refuses
		// to start
		assertTrue(ShadowToast.showedToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16"));
		IssueCellView cell = IssueCellTest.cell(shelf, "issue-2");
		cell.mActionButton.performClick();
		// a tap on the price button without billing leaves the issue unpriced and starts no
		// purchase
		assertEquals("unpriced", cell.getIssue().getStatus());

		NavigationView drawer = (NavigationView) shelf.findViewById(R.id.nav_view);
		drawer.getMenu().performIdentifierAction(R.id.nav_restore, 0);
		assertTrue(ShadowToast.showedToast("Restoring purchases failed."));
		drawer.getMenu().performIdentifierAction(R.id.nav_subscribe, 0);
		Activity subscribe = RunApp.launch(shadowOf(shelf).getNextStartedActivity());
		// with no billing service the subscribe screen hides its buttons
		assertEquals(View.GONE, subscribe.findViewById(R.id.layout_container_buttons).getVisibility());

		IssueCollection issues = ApplicationManager.getInstance().getIssueCollection();
		// one purchase as the billing library would hand it over; the same details are delivered
		// twice below, before and after the publisher records it
		TransactionDetails bought = new TransactionDetails(new PurchaseInfo(new JSONObject().put("orderId", "GPA.1")
				.put("packageName", "com.zenvalin.magazine").put("productId", PublisherServer.SUBSCRIPTION)
				.put("purchaseTime", 1700000000000L).put("purchaseState", 0).put("purchaseToken", "token-1").toString(), "signature"));
		InAppManager.getInstance().onProductPurchased(PublisherServer.SUBSCRIPTION, bought);
		RunApp.settle();
		// the verifier's JSON error body is shown in the toast as received, and the subscription
		// stays off
		assertTrue(ShadowToast.showedToast("Purchase Verifier Failed : {\"error\":\"The store has no record of this purchase\"}"));
		assertFalse(issues.getIsSubscribed());

		// only after the store has a record of the subscription does the same purchase verify
		PublisherServer.markPaid(PublisherServer.SUBSCRIPTION);
		InAppManager.getInstance().onProductPurchased(PublisherServer.SUBSCRIPTION, bought);
		RunApp.settle();
		assertTrue(ShadowToast.showedToast("The purchase was successful."));
		// a second settle lets the work queued after the success run before the subscription is
		// checked
		RunApp.settle();
		assertTrue(issues.getIsSubscribed());
		// a subscription makes an issue count as purchased without buying it
		assertEquals("purchased", issues.getIssueByName("issue-3").getStatus());
	}
}
