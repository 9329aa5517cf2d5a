package com.zenvalin.magazine.models;

import de.greenrobot.event.EventBus;

import com.anjlab.android.iab.v3.SkuDetails;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.utils.events.IssueDataUpdatedEvent;
import com.zenvalin.magazine.utils.jobs.DownloadIssueJob;
import com.zenvalin.magazine.utils.jobs.ExtractIssueJob;
import com.zenvalin.magazine.utils.settings.AppConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One issue of the manifest. Its zip is downloaded into the cache directory and extracted into
 * the app's private folder named after the issue, where book.json and the pages then live.
 */
public class Issue {

    /**
     * The name fixes both the zip name in the cache and the extracted folder, which is why it
     * cannot change.
     */
    private final String name;
    private String id;
    private String title;
    private String productId;
    private String info;
    private String date;
    private Date objDate;
    private String cover;
    private String unlockType;
    private String url;
    private int size;
    private boolean coverChanged;
    private boolean urlChanged;
    private List<String> categories = new ArrayList<>();
    private List<String> screenShots = new ArrayList<>();

    private boolean purchased;
    private SkuDetails sku;

    // A passing state set by the views ("connecting", "opening", "purchasing", ...); "none" lets
    // getStatus work the state out from the files and the purchase.
    public String status = "none";

    private DownloadIssueJob downloadIssueJob;
    private ExtractIssueJob extractIssueJob;

    public Issue(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Date getObjDate() {
        return objDate;
    }

    public void setObjDate(Date objDate) {
        this.objDate = objDate;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverChanged(boolean coverChanged) {
        this.coverChanged = coverChanged;
    }

    public String getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(String unlockType) {
        this.unlockType = unlockType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlChanged(boolean urlChanged) {
        this.urlChanged = urlChanged;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public List<String> getScreenShots() {
        return screenShots;
    }

    public void setScreenShots(List<String> screenShots) {
        this.screenShots = screenShots;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public SkuDetails getSku() {
        return sku;
    }

    public void setSku(SkuDetails sku) {
        this.sku = sku;
    }

    /**
     * @return the store's price text, or null while the price is unknown
     */
    public String getPrice() {
        return sku != null ? sku.priceText : null;
    }

    /**
     * A free issue is "remote" until downloaded; one bought or covered by a subscription is
     * "purchased"; one with a product id is "purchasable"; any other must be unlocked.
     */
    public String getStatus() {
        // A status set by the views overrides everything. It has to be set back to "none" before
        // the file and purchase checks apply again.
        if (!status.equals("none")) {
            return status;
        }
        // A running job comes before the files, and the files come before the purchase state, so a
        // downloaded paid issue shows "downloaded".
        if (isDownloading()) {
            return "downloading";
        }
        if (isExtracting()) {
            return "extracting";
        }
        if (isExtracted()) {
            return "downloaded";
        }
        // unlockType must be set before this point, because a null value throws here.
        if (unlockType.equals("free")) {
            return "remote";
        }
        // An active subscription covers every issue that is not free, whether or not that issue
        // was bought.
        if (purchased || ApplicationManager.getInstance().getIssueCollection().getIsSubscribed()) {
            return "purchased";
        }
        return productId != null ? "purchasable" : "unlockable";
    }

    /**
     * The downloaded zip; it is deleted once extracted.
     */
    public File getZipFile() {
        // For example, the name "issue1" gives issue1.zip in the cache directory.
        return new File(AppConfiguration.getCacheDirectory(), name + ".zip");
    }

    public boolean isDownloaded() {
        return getZipFile().isFile();
    }

    public boolean isDownloading() {
        // A job that was never started counts as not downloading, and so does a job that has
        // finished.
        return downloadIssueJob != null && !downloadIssueJob.isCompleted();
    }

    public boolean isExtracted() {
        return new File(AppConfiguration.getPrivateMagazineAssetPath(name), "book.json").isFile();
    }

    public boolean isExtracting() {
        return extractIssueJob != null && !extractIssueJob.isCompleted();
    }

    public void startDownloadIssueJob() {
        // Set before the job is queued, so the views show "connecting" at once. getStatus keeps
        // returning it until the status is set back to "none".
        status = "connecting";
        downloadIssueJob = new DownloadIssueJob(this);
        ApplicationManager.getInstance().getJobManager().addJobInBackground(downloadIssueJob);
    }

    public void cancelDownloadJob() {
        // startDownloadIssueJob must have run first, otherwise downloadIssueJob is null and this
        // throws.
        downloadIssueJob.cancel();
    }

    public void startExtractIssueJob() {
        // Unlike the download, this leaves status as it is, so getStatus reports "extracting" only
        // while status is "none".
        extractIssueJob = new ExtractIssueJob(this);
        ApplicationManager.getInstance().getJobManager().addJobInBackground(extractIssueJob);
    }

    /**
     * Tells the views showing this issue to update.
     */
    public void sendUpdateEvent() {
        // The event goes on the default bus; each subscriber decides whether it shows this issue.
        EventBus.getDefault().post(new IssueDataUpdatedEvent(this));
    }
}
