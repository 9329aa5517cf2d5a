package com.zenvalin.magazine.models;

import android.util.Log;

import de.greenrobot.event.EventBus;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.zenvalin.magazine.R;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.managers.InAppManager;
import com.zenvalin.magazine.utils.events.DownloadManifestCompleteEvent;
import com.zenvalin.magazine.utils.events.DownloadManifestErrorEvent;
import com.zenvalin.magazine.utils.events.FetchPurchasesCompleteEvent;
import com.zenvalin.magazine.utils.events.FetchPurchasesErrorEvent;
import com.zenvalin.magazine.utils.events.IssueCollectionErrorEvent;
import com.zenvalin.magazine.utils.events.IssueCollectionLoadedEvent;
import com.zenvalin.magazine.utils.events.RestorePurchasesErrorEvent;
import com.zenvalin.magazine.utils.helper.FileHelper;
import com.zenvalin.magazine.utils.jobs.DownloadManifestJob;
import com.zenvalin.magazine.utils.jobs.FetchPurchasesJob;
import com.zenvalin.magazine.utils.settings.AppConfiguration;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a readable collection of issues that can be purchased.
 * It is responsible for loading the manifest file, determining the state of each
 * available issue, restoring purchases and other in-app related tasks.
 */
public class IssueCollection {
    private static final String TAG = "IssueCollection";

    // the name of the file on disk where the file spec is stored
    private final String PATH_SHELF = "shelf.json";
    // the jobs that perform the download / restore tasks
    public DownloadManifestJob downloadManifestJob;
    public FetchPurchasesJob fetchPurchasesJob;
    private boolean isHasPriceIssues = false;

    // encoding of the JSON text
    final String JSON_ENCODING = "utf-8";

    // date encoding formats
    final SimpleDateFormat SDF_INPUT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    final SimpleDateFormat SDF_OUTPUT = new SimpleDateFormat("dd MMM yyyy", Locale.US);

    // we only allow containing one version of each issue (by its name)
    private final ConcurrentHashMap<String, Issue> issueMap = new ConcurrentHashMap<>();

    // this variable used to store issue category.
    private List<String> categories;
    private InAppManager inAppManager;

    // A list of product IDs of the issues that can be purchased individually
    private ArrayList<String> purchaseProductIds;

    // a static value indicating all categories should be shown
    public static final String ALL_CATEGORIES_STRING = "All Categories";

    private Bundle bundle;
    private List<SkuDetails> subscriptionSkus; // a list of all retrieved subscription details
    private boolean isSubscribed;

    // Optin related variables
    private boolean isOptinRegistered;
    private boolean isOptinValidated;

    public IssueCollection() {
        bundle = ApplicationManager.getInstance().getBundle();

        // Register to the Event Bus
        EventBus.getDefault().register(this);

        inAppManager = ApplicationManager.getInstance().getInAppManager();
    }

    public List<String> getCategories() {
        return this.categories;
    }

    /**
     * Returns the cached file for the shelf.json file
     *
     * @return The file that the shelf.json file should be cached in
     */
    private File getCachedFile() {
        // Only the directory of the app's private file stream path is used; the result points at
        // shelf.json inside it.
        return new File(ApplicationManager.getInstance().getApplicationContext().getFileStreamPath(PATH_SHELF).getParent(), PATH_SHELF);
    }

    private String getCachedPath() {
        return AppConfiguration.getCacheDirectory() + File.separator + PATH_SHELF;
    }

    private String jsonDate(String input) throws ParseException {
        Date date = SDF_INPUT.parse(input);
        return SDF_OUTPUT.format(date);
    }

    private Date jsonObjDate(String input) throws ParseException {
        return SDF_INPUT.parse(input);
    }

    private String jsonString(String str) throws UnsupportedEncodingException {
        return str != null ? new String(str.getBytes(JSON_ENCODING), JSON_ENCODING) : null;
    }

    private void processJson(JSONArray feed) throws UnsupportedEncodingException, ParseException, JSONException {
        if (feed != null) {
            List<String> ids = new ArrayList<>();
            // The list is replaced on each pass so product ids from an earlier manifest do not
            // carry over. A null feed leaves both the list and the map untouched.
            purchaseProductIds = new ArrayList<>();
            int len = feed.length();
            for (int i = 0; i < len; i++) {
                // Each element is read back as a string and reparsed, so an entry must be a JSON
                // object (or its text); anything else throws JSONException and aborts the whole
                // pass.
                JSONObject obj = new JSONObject(feed.getString(i));

                String id = jsonString(obj.getString("id"));
                String key = jsonString(obj.getString("name"));
                // A JSON null product_id means the issue is not sold individually; such an issue
                // never reaches purchaseProductIds.
                String subscriptionId = obj.isNull("product_id") ? null : jsonString(obj.getString("product_id"));
                String title = jsonString(obj.getString("title"));
                String info = jsonString(obj.getString("info"));
                // The date is parsed twice: once into display text such as "2016-03-01" -> "01 Mar
                // 2016", once as a Date for ordering. A malformed date throws ParseException and
                // stops processing of every later entry.
                String date = jsonDate(obj.getString("date"));
                Date objDate = jsonObjDate(obj.getString("date"));
                String cover = jsonString(obj.getString("cover"));
                String unlockType = jsonString(obj.getString("unlock_type"));
                String url = jsonString(obj.getString("url"));
                int size = obj.has("size") ? obj.getInt("size") : 0;
                Issue issue;
                // Issues are keyed by "name", so a repeated name in one manifest overwrites the
                // earlier entry's fields. An existing Issue object is reused so that views holding
                // it keep a live reference.
                if (issueMap.containsKey(key)) {
                    issue = issueMap.get(key);
                    // The change flags are compared against the previous values before the setters
                    // below overwrite them; reordering these steps would lose the comparison.
                    if (!issue.getCover().equals(cover)) {
                        issue.setCoverChanged(true);
                    }
                    if (!issue.getUrl().equals(url)) {
                        issue.setUrlChanged(true);
                    }
                } else {
                    issue = new Issue(key);
                    issueMap.put(key, issue);
                }
                issue.setID(id);
                issue.setTitle(title);
                issue.setProductId(subscriptionId);
                issue.setInfo(info);
                issue.setDate(date);
                issue.setObjDate(objDate);
                issue.setCover(cover);
                issue.setUnlockType(unlockType);
                issue.setUrl(url);
                issue.setSize(size);

                // Add this product to the list of products that can be purchased (for later retrieval of price info)
                if (subscriptionId != null) {
                    purchaseProductIds.add(subscriptionId);
                    // This flag is only ever set here, never cleared, so it stays true after a
                    // later manifest drops all priced issues.
                    isHasPriceIssues = true;

                }

                if (obj.has("categories")) {
                    // create temporary list
                    JSONArray arr = obj.getJSONArray("categories");
                    List<String> categories = new ArrayList<>();
                    for (int j = 0; j < arr.length(); j++) {
                        categories.add(arr.get(j).toString());
                    }
                    issue.setCategories(categories);
                } else {
                    // Always set, even empty, because extractAllCategories iterates every issue's
                    // category list.
                    issue.setCategories(new ArrayList<String>());
                }

                // add screenshots if available
                if (obj.has("screenshots")) {
                    JSONArray arr = obj.getJSONArray("screenshots");
                    List<String> screenshots = new ArrayList<>();
                    for (int k = 0; k < arr.length(); k++) {
                        screenshots.add(arr.get(k).toString());
                    }
                    issue.setScreenShots(screenshots);
                }

                ids.add(key);

            }

            // remove any old issues that no longer exist in the manifest
            for (String key : issueMap.keySet()) {
                if (!ids.contains(key)) {
                    issueMap.remove(key);
                }
            }

        }
    }

    /**
     * Process the manifest file, to parse all content into a readable collection object
     */
    private void processManifestFile(File manifestFile) {
        try {
            processJson(FileHelper.getJsonArrayFromFile(manifestFile));
            // Categories are only recomputed after a successful parse. On any exception the
            // previous category list stays in place.
            categories = extractAllCategories();

        } catch (JSONException e) {
            Log.e(TAG, "processing error (invalid json): " + e);
        } catch (IOException e) {
            Log.e(TAG, "processing error (buffer error): " + e);
        } catch (ParseException e) {
            Log.e(TAG, "processing error (parse error): " + e);
        }
    }

    /**
     * Restore any purchases information
     */
    private void restorePurchases() {
        // Check if network is connected or not?
        if (ApplicationManager.getInstance().isNetworkConnected()) {

            // try to restore purchases from InAppBilling handler
            inAppManager.restorePurchases();

            // create fetch purchase job
            fetchPurchasesJob = new FetchPurchasesJob(AppConfiguration.getPurchasesUrl());
            ApplicationManager.getInstance().getJobManager().addJobInBackground(fetchPurchasesJob);

        } else {

            // report error when restoring purchases
            EventBus.getDefault().post(new RestorePurchasesErrorEvent(new Exception(ApplicationManager.getInstance().getString(R.string.INTERNET_CONNECTION_UNAVAILABLE_MESSAGE))));

        }

    }

    /**
     * Cancels any downloading issues
     *
     * @param issues a list of issues to scan for cancellation
     */
    public void cancelDownloadingIssues(List<Issue> issues) {
        for (Issue issue : issues) {
            if (issue.isDownloading()) {
                issue.cancelDownloadJob();
            }
        }
    }

    public List<String> extractAllCategories() {
        List<String> categories = new ArrayList<String>();
        for (Issue issue : issueMap.values()) {
            for (String category : issue.getCategories()) {
                if (categories.indexOf(category) == -1) {
                    categories.add(category);
                }
            }
        }
        Collections.sort(categories);
        if (categories.size() > 0) {
            // The "All Categories" entry is inserted after sorting so that it stays first. It is
            // added only when at least one real category exists, so an empty result stays empty.
            categories.add(0, ALL_CATEGORIES_STRING);
        }
        return categories;
    }

    /**
     * Retrieve the current issues that are being downloaded
     *
     * @return An array of issues that may be downloading
     */
    public List<Issue> getDownloadingIssues() {
        List<Issue> issues = new ArrayList<>();
        for (Issue issue : issueMap.values()) {
            if (issue.isDownloading()) {
                issues.add(issue);
            }
        }
        return issues;
    }

    /**
     * Retrieve issue by name
     * Note: the names of the issues are mapped directly from the manifest file
     */
    public Issue getIssueByName(String name) {
        return issueMap.get(name);
    }

    /**
     * Retrieve issue by ProductId
     * Note: the products IDs of the issues are mapped directly from the manifest file
     */
    public Issue getIssueByProductId(String productId) {
        Issue crntIssue = null;
        for (Issue issue : this.getIssues()) {
            if (issue.getProductId() != null && issue.getProductId().equals(productId)) {
                crntIssue = issue;
                break;
            }
        }
        return crntIssue;
    }

    /**
     * Retrieve issue by the SKU product ID
     * Note: the products IDs of the issues are mapped directly from the manifest file
     *
     * @param sku the {@link SkuDetails} object that has a ID mapped to an issue
     * @return The issue that is mapped to the given {@link SkuDetails}
     */
    public Issue getIssueBySku(SkuDetails sku) {
        return getIssueByProductId(sku.productId);
    }

    /**
     * Retrieve the list of issue product ids
     *
     * @return this will return an array of the product ids found in the manifest file
     */
    public List<String> getIssueProductIds() {
        List<String> productIds = new ArrayList<String>();
        for (Issue issue : this.getIssues()) {
            if (issue.getProductId() != null && !issue.getProductId().equals("")) {
                productIds.add(issue.getProductId());
            }
        }
        return productIds;
    }

    /**
     * Retrieve the currently loaded issues within this collection
     *
     * @return An list of the currently loaded issues, empty while loading
     */
    public List<Issue> getIssues() {
        // While either job runs, callers get an empty list rather than a half-updated map. Lookups
        // by product id built on this therefore return null during loading.
        return isLoading() ? new ArrayList<Issue>() : new ArrayList<>(issueMap.values());
    }

    /**
     * Retrieve the purchase transaction details for a purchased (non-subscription) item
     *
     * @param sku the product id of which you want to retrieve the transaction details
     * @return a {@link TransactionDetails} containing the relevant purchase details
     */
    public TransactionDetails getPurchaseTransactionDetails(String sku) {
        return inAppManager.getPurchaseTransactionDetails(sku);
    }

    /**
     * Retrieve the subscription SKU's found for this magazine application.
     * Note: Make sure you have called {@link #updatePrices(List)} at least once before calling this method
     *
     * @return A list of all available subscription options (i.e. Subscription SKU's)
     */
    public List<SkuDetails> getSubscriptionSkus() {
        return subscriptionSkus;
    }

    /**
     * Retrieve the subscription transaction details for a subscription item
     *
     * @param sku the product id of which you want to retrieve the transaction details
     * @return a {@link TransactionDetails} containing the relevant subscription details
     */
    public TransactionDetails getSubscriptionTransactionDetails(String sku) {
        return inAppManager.getSubscriptionTransactionDetails(sku);
    }

    public boolean getIsOptinRegistered() {
        return isOptinRegistered;
    }

    public boolean getIsOptinValidated() {
        return isOptinValidated;
    }

    public boolean getIsSubscribed() {
        return isSubscribed;
    }

    /**
     * Checks if we have cache data or not?
     */
    public boolean isCacheAvailable() {

        return (getCachedFile().exists() && getCachedFile().isFile());
    }


    public boolean isHasPriceIssues() {

        return isHasPriceIssues;
    }

    /**
     * Checks if the collection is currently loading content or not
     *
     * @return returns true if the collection is loading content
     */
    public boolean isLoading() {
        // Loading covers both phases: the manifest download and the purchases fetch that follows
        // it.
        return (downloadManifestJob != null && !downloadManifestJob.isCompleted()) || (fetchPurchasesJob != null && !fetchPurchasesJob.isCompleted());
    }

    /**
     * Load the collection (loads all details from the manifest file)
     */
    public void load() {
        // check if job is currently running
        if (isLoading()) {
            return;
        }

        if (ApplicationManager.getInstance().isNetworkConnected()) {

            // create job to download the manifest file
            downloadManifestJob = new DownloadManifestJob(AppConfiguration.getManifestUrl(), PATH_SHELF);
            ApplicationManager.getInstance().getJobManager().addJobInBackground(downloadManifestJob);

        } else {

            if (isCacheAvailable()) {

                processManifestFile(getCachedFile());
                // Offline, there is no purchases fetch, so prices come only from the billing
                // manager, and no server-reported paid issues are applied.
                updatePrices(null);

            } else {
                EventBus.getDefault().post(new IssueCollectionErrorEvent(new Exception("No cached file available")));
            }
        }
    }

    /**
     * Load the collection cache file (loads all details from the cached manifest file and not the online version)
     */
    public void loadCache() {
        // check if job is currently running
        if (isLoading()) {
            return;
        }

        if (isCacheAvailable()) {

            processManifestFile(getCachedFile());
            updatePrices(null);

        } else {

            EventBus.getDefault().post(new IssueCollectionErrorEvent(new Exception("No cached file available")));

        }
    }

    /**
     * Download Manifest Job Complete listener.
     */
    public void onEventMainThread(DownloadManifestCompleteEvent event) {

        // Process the new local file once downloaded
        processManifestFile(getCachedFile());

        // restore purchases
        restorePurchases();
    }

    /**
     * Download Manifest Job Error listener
     *
     * @param event the error event of the manifest download
     */
    public void onEventMainThread(DownloadManifestErrorEvent event) {

        Log.e(TAG, "DownloadManifestError = " + event.getThrowable().getMessage()); //TODO: Handle this error appropriately

        if (isCacheAvailable()) {

            processManifestFile(getCachedFile());
            // A failed download falls back to the last cached manifest and still attempts to
            // restore purchases.
            restorePurchases();

        } else {

            EventBus.getDefault().post(new IssueCollectionErrorEvent(new Exception("No cached file available")));

        }

    }

    /**
     * Fetch Purchases Job Complete Listener
     *
     * @param event the completion event carrying the purchases response
     */
    public void onEventMainThread(FetchPurchasesCompleteEvent event) {

        FetchPurchasesJob.FetchPurchasesResponse resp = event.getFetchPurchasesResponse();
        updatePrices(resp.issues);
        setIsSubscribed(resp.subscribed);
        setIsOptinRegistered(resp.optinRegistered);
        setIsOptinValidated(resp.optinValidated);


        // Send a general update for each newsstand item (issue). Any views that are observing the Issue object should update their appearance based on the result
        for (Issue issue : issueMap.values()) {

            issue.sendUpdateEvent();

        }
    }

    /**
     * Fetch Purchases Job Error Listener
     *
     * @param event the error event of the purchases fetch
     */
    public void onEventMainThread(FetchPurchasesErrorEvent event) {

        Log.e(TAG, "FetchPurchasesError = " + event.getThrowable().getMessage()); //TODO: Handle this error appropriately

        // Even when the fetch fails, prices from the billing manager are applied and
        // IssueCollectionLoadedEvent is posted.
        updatePrices(null);

    }

    public void setIsOptinRegistered(boolean isOptinRegistered) {
        this.isOptinRegistered = isOptinRegistered;
    }

    public void setIsOptinValidated(boolean isOptinValidated) {
        this.isOptinValidated = isOptinValidated;
    }

    public void setIsSubscribed(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    /**
     * Query the in-app billing manager to determine if pricing information is current and available for each product
     */
    public void updatePrices(List<String> paidIssues) {
        // Get pricing information for each non-subscription item that can be purchased
        if (purchaseProductIds != null && purchaseProductIds.size() > 0) {
            for (String productId : purchaseProductIds) {
                SkuDetails sku = inAppManager.getPurchaseSkuDetails(productId);
                if (sku != null) {
                    // This lookup goes through getIssues, which is empty while loading, so it
                    // returns null in that state.
                    Issue issue = getIssueByProductId(sku.productId);
                    issue.setPurchased(inAppManager.isPurchased(sku.productId));
                    issue.setSku(sku);
                }
            }
        }

        // Retrieve subscription information for any subscriptions that we offer
        ArrayList<String> subscriptionProductIds = new ArrayList<>();

        try {
            final JSONArray subscriptions = ApplicationManager.getInstance().getBundle().getAppSubscriptions();

            if (subscriptions != null) {
                for (int i = 0; i < subscriptions.length(); i++) {
                    subscriptionProductIds.add(subscriptions.getString(i));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The subscription list is rebuilt on every call; before the first call,
        // getSubscriptionSkus returns null.
        subscriptionSkus = new ArrayList<>();

        if (subscriptionProductIds.size() > 0) {
            List<SkuDetails> subscriptionSkus = inAppManager.getSubscriptionsSkuDetails(subscriptionProductIds);

            if (subscriptionSkus != null) {
                for (final SkuDetails subscriptionSku : subscriptionSkus) {
                    if (subscriptionSku != null) {
                        this.subscriptionSkus.add(subscriptionSku);
                    }
                }
            }
        }

        // mark the issues reported by the server as purchased
        if (paidIssues != null) {
            for (String id : paidIssues) {
                // Server-reported purchases are applied last, so they override the billing
                // manager's isPurchased result set above.
                final Issue issue = getIssueByProductId(id);
                if (issue != null) {
                    issue.setPurchased(true);
                }
            }
        }

        // Broadcast the prices as loaded
        EventBus.getDefault().post(new IssueCollectionLoadedEvent());
    }
}
