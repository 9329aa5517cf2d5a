package com.zenvalin.magazine.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.Constants;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Single access point to Google Play in-app billing; billing events go to the listener that the
 * current activity sets.
 */
public class InAppManager implements BillingProcessor.IBillingHandler {

  /**
   * Created on the first getInstance call. setContext has to come before initialize or
   * isAvailable.
   */
  private static InAppManager instance;
  private Context context;
  private Activity activity;
  private BillingProcessor billingProcessor;
  private InAppPurchaseListener inAppPurchaseListener;

  public interface InAppPurchaseListener {
    void onProductPurchased(String productId, TransactionDetails transaction);

    void onPurchaseHistoryRestored();

    void onBillingError(int errorCode, Throwable error);
  }

  public static InAppManager getInstance() {
    if (instance == null) {
      instance = new InAppManager();
    }
    return instance;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  /**
   * purchase and subscribe open the Play flow from this activity, so it has to be set for each
   * activity that starts a purchase.
   */
  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  public void setInAppPurchaseListener(InAppPurchaseListener inAppPurchaseListener) {
    this.inAppPurchaseListener = inAppPurchaseListener;
  }

  /**
   * Binds to the Play billing service, with the Google Play licence key from the settings.
   */
  public void initialize() {
    // Every method that uses billingProcessor needs initialize first; before that the field is
    // null and they throw NullPointerException.
    billingProcessor = BillingProcessor.newBillingProcessor(context,
        ApplicationManager.getInstance().getSettings().googlePlayLicenseKey, this);
    // The service binds after this returns; isInitialized tells when it has finished.
    billingProcessor.initialize();
  }

  /**
   * This is a static check, so unlike the other methods it works before initialize.
   */
  public boolean isAvailable() {
    return BillingProcessor.isIabServiceAvailable(context);
  }

  public boolean isInitialized() {
    return billingProcessor.isInitialized();
  }

  public boolean isOneTimePurchaseSupported() {
    return billingProcessor.isOneTimePurchaseSupported();
  }

  public boolean isSubscriptionUpdateSupported() {
    return billingProcessor.isSubscriptionUpdateSupported();
  }

  /**
   * The activity must pass its onActivityResult through here for a purchase result to reach
   * onProductPurchased.
   */
  public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    return billingProcessor.handleActivityResult(requestCode, resultCode, data);
  }

  public boolean purchase(String productId) {
    return billingProcessor.purchase(activity, productId);
  }

  public boolean subscribe(String productId) {
    return billingProcessor.subscribe(activity, productId);
  }

  public boolean isPurchased(String productId) {
    return billingProcessor.isPurchased(productId);
  }

  /**
   * Reloads the owned products and subscriptions from Google Play; false if that failed.
   */
  public boolean restorePurchases() {
    return billingProcessor.loadOwnedPurchasesFromGoogle();
  }

  public List<String> getListOwnedProducts() {
    return billingProcessor.listOwnedProducts();
  }

  public List<String> getListOwnedSubscriptions() {
    return billingProcessor.listOwnedSubscriptions();
  }

  public SkuDetails getPurchaseSkuDetails(String productId) {
    return billingProcessor.getPurchaseListingDetails(productId);
  }

  public SkuDetails getSubscriptionSkuDetails(String productId) {
    return billingProcessor.getSubscriptionListingDetails(productId);
  }

  public List<SkuDetails> getSubscriptionsSkuDetails(ArrayList<String> productIds) {
    return billingProcessor.getSubscriptionListingDetails(productIds);
  }

  public TransactionDetails getPurchaseTransactionDetails(String productId) {
    return billingProcessor.getPurchaseTransactionDetails(productId);
  }

  public TransactionDetails getSubscriptionTransactionDetails(String productId) {
    return billingProcessor.getSubscriptionTransactionDetails(productId);
  }

  /**
   * "subs" for an owned subscription, otherwise "inapp".
   */
  public String getProductType(String productId) {
    return billingProcessor.isSubscribed(productId) ? Constants.PRODUCT_TYPE_SUBSCRIPTION : Constants.PRODUCT_TYPE_MANAGED;
  }

  @Override
  public void onProductPurchased(String productId, TransactionDetails details) {
    // Between activities the listener may be unset; billing events that arrive then are dropped.
    if (inAppPurchaseListener != null) {
      inAppPurchaseListener.onProductPurchased(productId, details);
    }
  }

  @Override
  public void onPurchaseHistoryRestored() {
    if (inAppPurchaseListener != null) {
      inAppPurchaseListener.onPurchaseHistoryRestored();
    }
  }

  @Override
  public void onBillingError(int errorCode, Throwable error) {
    if (inAppPurchaseListener != null) {
      inAppPurchaseListener.onBillingError(errorCode, error);
    }
  }

  /**
   * Nothing is done here; callers check isInitialized instead.
   */
  @Override
  public void onBillingInitialized() {
  }
}
