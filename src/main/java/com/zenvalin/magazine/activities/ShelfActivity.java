/*
 * Runs the magazine's main shelf screen: it binds the layout and models, shows the issue grid and
 * the side drawer, and starts downloads, purchases, restores and issue reading. Refreshing
 * downloads the bundle, and the bundle listener then reloads the issue collection. The posted
 * events that follow rebuild the view, answer purchase and restore results, open parsed issues and
 * update the reader profile. Static fields (instance, selectedIssueCellView, appLinkDataUri,
 * ISSUE_CELL_TYPE) carry state between the cell views, the activity and callbacks that arrive
 * after onCreate. selectedIssueCellView must be set by readIssue, purchase or openPreviewActivity
 * before the callbacks that read it run.
 */
package com.zenvalin.magazine.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.applinks.AppLinkData;
import com.facebook.FacebookSdk;
import com.zenvalin.magazine.R;
import com.zenvalin.magazine.databinding.ActivityShelfBinding;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.managers.InAppManager;
import com.zenvalin.magazine.managers.ValidationManager;
import com.zenvalin.magazine.models.Book;
import com.zenvalin.magazine.models.Bundle;
import com.zenvalin.magazine.models.Issue;
import com.zenvalin.magazine.models.IssueCollection;
import com.zenvalin.magazine.models.Reader;
import com.zenvalin.magazine.models.Settings;
import com.zenvalin.magazine.utils.events.ApiRequestCompleteEvent;
import com.zenvalin.magazine.utils.events.ApiRequestErrorEvent;
import com.zenvalin.magazine.utils.events.DownloadIssueErrorEvent;
import com.zenvalin.magazine.utils.events.IssueCollectionLoadedEvent;
import com.zenvalin.magazine.utils.events.ParseBookJsonCompleteEvent;
import com.zenvalin.magazine.utils.events.ParseBookJsonErrorEvent;
import com.zenvalin.magazine.utils.events.PurchaseVerifyCompleteEvent;
import com.zenvalin.magazine.utils.events.PurchaseVerifyErrorEvent;
import com.zenvalin.magazine.utils.events.RestorePurchasesErrorEvent;
import com.zenvalin.magazine.utils.events.UserSessionChangedEvent;
import com.zenvalin.magazine.utils.helper.ToolbarHelper;
import com.zenvalin.magazine.utils.jobs.ApiPurchaseVerifierJob;
import com.zenvalin.magazine.utils.jobs.ApiRequestJob;
import com.zenvalin.magazine.utils.jobs.ParseBookJsonJob;
import com.zenvalin.magazine.utils.settings.AppConfiguration;
import com.zenvalin.magazine.views.IssueCellView;
import com.zenvalin.magazine.views.adapters.IssueAdapter;
import com.zenvalin.magazine.views.recycler.SpaceItemDecoration;
import com.zenvalin.webview.TokenParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

/**
 * Acts as the drawer's item listener, the swipe refresh listener, the in-app purchase listener and
 * the bundle update listener, so every one of these callbacks comes back to this activity.
 */
public class ShelfActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, SwipeRefreshLayout.OnRefreshListener,
        InAppManager.InAppPurchaseListener, Bundle.onBundleUpdatedListener {

    // region Static Variables

    public static final String ISSUE_CELL_TYPE_SMALL = "small";
    public static final String ISSUE_CELL_TYPE_SIMPLE = "simple";
    public static final String ISSUE_CELL_TYPE_LARGE = "large";
    public static final String ISSUE_CELL_TYPE_PREVIEW = "preview";
    /**
     * Mutable and shared: initializeRecyclerView overwrites it from the bundle each time the view
     * is rebuilt, and gridViewGetColumns and the span lookup read it afterwards, so they must run
     * after that assignment.
     */
    public static String ISSUE_CELL_TYPE = ISSUE_CELL_TYPE_SIMPLE;

    /**
     * Used both as the request code when IssueActivity is started and as the result code that
     * makes onActivityResult finish the shelf.
     */
    public static final int STANDALONE_MAGAZINE_ACTIVITY_FINISH = 1;
    /**
     * These request codes only need to differ from one another so that onActivityResult can tell
     * which screen returned.
     */
    static final int SHELF_CHECKOUT_REQUEST_CODE = 0xCAFE;
    static final int INFO_ACTIVITY_REQUEST_CODE = 0xFACE;
    static final int PIN_ACTIVITY_REQUEST_CODE = 2;
    static final int PREVIEW_ACTIVITY_REQUEST_CODE = 3;
    static final int SEND_EMAIL_ACTIVITY_REQUEST_CODE = 4;
    private static final String TAG = "ShelfActivity";
    /**
     * Lower bound passed to the length check on the password taken from an "auth" link.
     */
    private static final int MINIMUM_PASSWORD_LENGTH = 6;
    /**
     * Assigned in onCreate, so it holds the most recently created shelf.
     */
    public static ShelfActivity instance;
    /**
     * The cell the user last acted on. readIssue, purchase and openPreviewActivity set it, and
     * billing errors, purchase verification, viewIssue and the preview result later update or
     * trigger this same cell.
     */
    public static IssueCellView selectedIssueCellView;
    /**
     * Static, so a deferred link that arrives through the callback outlives a recreated activity;
     * handleOpenURL clears it after use, so each link is acted on once.
     */
    public static Uri appLinkDataUri;

    // endregion

    // region Variables

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.recyler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.shelfBackgroundView)
    RelativeLayout mShelfBackgroundView;
    @BindView(R.id.shelfBackgroundImage)
    ImageView mShelfBackgroundImage;
    @BindView(R.id.nav_view)
    NavigationView mNavigationView;
    @BindView(R.id.navigation_drawer_bottom)
    NavigationView mNavigationViewAccount;
    @BindView(R.id.container_menu)
    NestedScrollView mContainerMenu;
    @BindView(R.id.issue_background)
    TextView mIssueBackground;
    @BindView(android.R.id.content)
    View mContent;
    @BindView(R.id.button_account)
    Button mButtonAccount;
    @BindView(R.id.button_profile)
    Button mButtonProfile;
    @BindView(R.id.layout_account_name)
    RelativeLayout mLayoutAccountName;
    @BindView(R.id.account_name)
    TextView mTextViewAccount;
    private Toolbar mToolbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private IssueAdapter issueAdapter;
    private SpaceItemDecoration spaceItemDecoration;
    private InAppManager inAppManager;
    /**
     * Set when restore starts from the drawer. It makes the next verification success show the
     * restore message instead of the purchase message, and it is cleared on success or when
     * restore fails to start.
     */
    private boolean isRestoringIssue = false;
    /**
     * Per-instance flag, so the welcome screen opens at most once for each shelf instance.
     */
    private boolean isOpenedWelcomeScreen;

    // Models
    private Settings settings;
    private Bundle bundle;
    private IssueCollection issueCollection;

    @BindString(R.string.TITLE_CLOSE)
    String sClose;

    @BindString(R.string.SIDE_MENU_SIGN_IN)
    String sLogin;

    @BindString(R.string.SIDE_MENU_SIGN_OUT)
    String sSignOut;

    @BindString(R.string.SIDE_MENU_REDEEM)
    String sReedemCode;

    @BindString(R.string.ERROR_DOWNLOAD_TASK_IO)
    String sErrorDownload;

    @BindString(R.string.ISSUE_PURCHASE_SUCCESSFUL_MESSAGE)
    String sPurchaseComplete;
    @BindString(R.string.ISSUE_PURCHASE_FAILED_TITLE)
    String sErrorPurchase;
    @BindString(R.string.INFO_PURCHASES_UNLOCKED)
    String sInfoPurchaseUnlocked;
    @BindString(R.string.RESTORE_FAILED_TITLE)
    String sRestoreIssueFailed;
    @BindString(R.string.RESTORE_ISSUE_SUCCESS)
    String sRestoreIssueSuccess;
    @BindString(R.string.INTERNET_CONNECTION_UNAVAILABLE_TITLE)
    String sNoConnectionTitle;
    @BindString(R.string.INTERNET_CONNECTION_UNAVAILABLE_MESSAGE)
    String sNoConnection;
    @BindString(R.string.TITLE_OK)
    String sYes;
    @BindString(R.string.TITLE_CANCEL)
    String sNo;

    // endregion

    // region Listeners

    @OnClick(R.id.button_account)
    public void onAccountButtonClick(View pView) {
        // Closes the drawer first, then signs out an active session (the true flag is passed to
        // logoutUser) or opens sign-in without redeem mode.
        mDrawerLayout.closeDrawer(Gravity.START);
        if (Reader.getInstance().isUserSession()) {
            Reader.getInstance().logoutUser(this,true);
        } else {
            openSigninActivity(false);
        }
    }

    /**
     * Bound to two views; with a session it opens the profile, otherwise it opens the same sign-in
     * screen as the account button.
     */
    @OnClick({R.id.button_profile, R.id.b_profile})
    public void onProfileButtonClick(View pView) {
        mDrawerLayout.closeDrawer(Gravity.START);
        if (Reader.getInstance().isUserSession()) {
            openProfileActivity();
        } else {
            openSigninActivity(false);
        }
    }

    /**
     * Acts on the link host: "subscribe" opens the subscription screen and "auth" signs in from
     * the path. Null input does nothing, and any other host only clears the stored link.
     */
    private void handleOpenURL(Uri pUri) {
        if (pUri != null) {
            if (pUri.getHost().equals("subscribe")) {
                openSubscribeActivity();
            }
            // For "auth", any current session is logged out first (with false, unlike the account
            // button), so the link's credentials replace it even when they later fail validation.
            if (pUri.getHost().equals("auth")) {
                if (Reader.getInstance().isUserSession()) {
                    Reader.getInstance().logoutUser(this,false);
                }
                List<String> segments = pUri.getPathSegments();
                // expects the email and the password as the first two path segments
                if (segments != null && segments.size() > 1) {
                    // Example: a path of /email/password gives two segments, email at index 0 and
                    // password at index 1. A path with fewer than two segments skips sign-in.
                    String email = segments.get(0);
                    String password = segments.get(1);

                    // Only an address that passes the email check and a password that passes the
                    // length check with MINIMUM_PASSWORD_LENGTH reach SigninActivity; otherwise
                    // the link is silently ignored.
                    if (ValidationManager.isValidEmail(email) && ValidationManager.isValidLength(password, MINIMUM_PASSWORD_LENGTH)) {
                        JSONObject parameter = new JSONObject();
                        try {
                            parameter.put("email", email);
                            parameter.put("password", password);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // SigninActivity gets the credentials as a JSON string with "email" and
                        // "password" keys, plus flags marking this as a link sign-in and not a
                        // redeem flow.
                        Intent intent = new Intent(this, SigninActivity.class);
                        intent.putExtra("isRedeemCode", false);
                        intent.putExtra("isAccessFromURL", true);
                        intent.putExtra("parameterLogin", parameter.toString());
                        startActivity(intent);
                    }
                }
            }
            // Reset link data
            if (appLinkDataUri != null) {
                appLinkDataUri = null;
            }
        }
    }

    // endregion

    // region Events

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // The order matters: the view must be inflated and bound before initializeBundle calls
        // updateView, and settings and issueCollection must be set before that, because the
        // toolbar and drawer read them.
        super.onCreate(savedInstanceState);
        instance = this;
        // The shared in-app manager is given this activity and listener, so purchase results come
        // back to onProductPurchased and onBillingError here.
        inAppManager = ApplicationManager.getInstance().getInAppManager();
        inAppManager.setActivity(ShelfActivity.this);
        inAppManager.setInAppPurchaseListener(this);

        if (!inAppManager.isAvailable()) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16", Toast.LENGTH_SHORT);
        }

        // Only logs missing billing features; the shelf still opens, and purchase and subscribe
        // check initialization again themselves.
        if (inAppManager.isInitialized()) {
            Log.i(TAG, "inAppManager isInitialized, checking isOneTimePurchaseSupported & isSubscriptionUpdateSupported");
            if (!inAppManager.isOneTimePurchaseSupported()) {
                Log.e(TAG, "In-app billing One Time Purchase not Supported");
            }
            if (!inAppManager.isSubscriptionUpdateSupported()) {
                Log.e(TAG, "In-app billing Subscription Update not Supported");
            }
        }

        // With false, the XML defaults are applied only if they have not been applied before, so
        // values the user already set are kept.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

        // The binding gets the shared bundle so layout expressions can read its properties.
        ActivityShelfBinding lBinding = DataBindingUtil.setContentView(ShelfActivity.this, R.layout.activity_shelf);
        lBinding.setBundle(ApplicationManager.getInstance().getBundle());

        // Binds the annotated views and strings; this must follow setContentView, because the
        // fields stay null until the layout exists.
        ButterKnife.bind(this);

        // Get models
        this.settings = ApplicationManager.getInstance().getSettings();
        // Both models come from the application manager, so the shelf works on the same shared
        // instances that other screens use.
        this.issueCollection = ApplicationManager.getInstance().getIssueCollection();

        // Initialize bundle
        initializeBundle();

        // Pull to refresh calls onRefresh, the same path as the toolbar refresh action.
        setupSwipeLayout();

        // Listen for navigation drawer selections
        mNavigationView.setNavigationItemSelectedListener(this);

        // Init and start fade animation
        Animation animationFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        // The whole content view fades in over 2000 ms when the shelf is created.
        animationFadeIn.setDuration(2000);
        mContent.startAnimation(animationFadeIn);

        // Unzip any packaged downloaded in the background
        unzipPendingPackages();

        // Lets the plugin manager act once the shelf exists.
        ApplicationManager.getInstance().getPluginManager().onShelfActivityCreated(this);

        //Intent that was used to start this activity
        Intent openIntent = getIntent();

        // handle downloadIssue start requested by the intent
        if (openIntent.getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            // The download starts only when the intent flags equal FLAG_ACTIVITY_NEW_TASK exactly;
            // an intent that sets other flags as well skips it. A name that is null or unknown is
            // ignored by downloadIssue.
            String issuename = openIntent.getStringExtra("START_DOWNLOAD");
            downloadIssue(issuename);
        }

        // The deferred link is fetched only when the Facebook SDK is already initialized. The
        // completion handler stores the target URI before it posts handleOpenURL to the main
        // thread.
        if (FacebookSdk.isInitialized()) {
            AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
                @Override
                public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                    if (appLinkData != null) {
                        appLinkDataUri = appLinkData.getTargetUri();
                        // the link arrives after onCreate handled the intent: handle it now
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleOpenURL(appLinkDataUri);
                            }
                        });
                    }
                }
            });
        }

        // Handle link from facebook or custom url
        handleOpenURL(appLinkDataUri == null ? openIntent.getData() : appLinkDataUri);

        // Initialize and ask for rating ( if enabled in bundle )
        JSONObject lRatingOption = this.bundle.getRatingOptions();
        // The rating prompt needs "enabled" to be present and true; the rate library then decides
        // whether its own conditions are met before it shows the dialog.
        if (lRatingOption != null) {
            try {
                if (lRatingOption.has("enabled") && lRatingOption.getBoolean("enabled")) {
                    // start ask for ratings
                    if (hotchemi.android.rate.AppRate.with(this).shouldShowRateDialog()) {
                        hotchemi.android.rate.AppRate.showRateDialogIfMeetsConditions(this);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // try to get reader customData
        requestReaderCustomData();
    }

    /**
     * Adds the shelf menu and then defers to the base class for its return value.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu;
        // this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_shelf, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // The refresh action shows the spinner by hand first, because onRefresh itself never turns
        // it on.
        if (id == R.id.action_settings) {
            // Settings button
            Intent settingsActivity = new Intent(this, SettingsActivity.class);
            startActivity(settingsActivity);
            return true;
        } else if (id == R.id.action_refresh) {
            // Refresh button
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Event handler for when a navigation item in the drawer is selected
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Fixed ids open screens or actions. Any other id is treated as a category, and its title
        // is used as the adapter's filter, so a category's title must match the category value the
        // adapter compares against.
        int id = item.getItemId();

        if (id == R.id.nav_about) {
            openInfoActivity();
        } else if (id == R.id.nav_visit) {
            visitUs();
        } else if (id == R.id.nav_subscribe) {
            openSubscribeActivity();
        } else if (id == R.id.nav_contact) {
            sendEmail();
        } else if (id == R.id.nav_restore) {
            // Restore sets the flag and the spinner before it starts, because the verification
            // result arrives later as an event.
            isRestoringIssue = true;
            swipeRefreshLayout.setRefreshing(true);
            restorePurchases();
        } else if (id == R.id.nav_rate) {
            rateUs();
        } else if (id == R.id.nav_redeem) {
            redeemCode();
        } else if (id == R.id.nav_terms) {
            termsOfService();
        } else if (id == R.id.nav_policy) {
            privacyPolicy();
        } else {

            // Any other item is a category filter
            String category = item.getTitle().toString();
            // The filter value is the menu title exactly as updateNavigationView added it from the
            // issue collection.
            issueAdapter.setCategory(category);
        }

        // close drawer when item is tapped
        mDrawerLayout.closeDrawer(Gravity.START);

        return true;
    }

    /**
     * Every returned result first fades out the issue background. The in-app manager then gets the
     * first chance to consume the result, and only unhandled results reach the request code checks
     * below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent pData) {
        hideIssueBackground();
        // Billing results are consumed here, so the shelf's own request code branches never see
        // them.
        if (inAppManager.handleActivityResult(requestCode, resultCode, pData)) {
            // handled by the in-app manager
        } else if (requestCode == SHELF_CHECKOUT_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                showToast(sErrorPurchase, Toast.LENGTH_SHORT);
            }
            // Checkout always refreshes the shelf, and it shows the purchase error toast only when
            // the result is not RESULT_OK.
            onRefresh();
        } else if (requestCode == INFO_ACTIVITY_REQUEST_CODE) {
            if (pData != null) {
                // The info screen asks for a reload by returning an "action" extra equal to
                // "reload_shelf"; any other action, or no data, does nothing.
                String action = pData.getExtras().getString("action");

                if (action != null && action.equals("reload_shelf")) {
                    // show toast and reload
                    showToast(sInfoPurchaseUnlocked, Toast.LENGTH_SHORT);
                    swipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            }
        } else if (requestCode == PIN_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                swipeRefreshLayout.setRefreshing(true);
                // After a successful PIN the listener is attached again and onBundleDownloaded is
                // called directly. That reloads the issues from the current bundle without
                // downloading it again.
                bundle.setBundleUpdatedListener(this);
                onBundleDownloaded();
            }
        } else if (requestCode == PREVIEW_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // A confirmed preview presses the action button of the cell that opened the
                // preview, so that cell must still be in selectedIssueCellView.
                selectedIssueCellView.actionButtonPressed();
            }
        } else if (resultCode == STANDALONE_MAGAZINE_ACTIVITY_FINISH) {
            // Reached only when no request code above matched, for example when IssueActivity
            // returns this result code, which closes the shelf too.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // endregion

    // region In-App Purchase Events

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Resets the selected cell to status "none" and redraws it, so a failed purchase leaves no
        // pending state on the cell. Nothing happens when no cell was selected.
        if (selectedIssueCellView != null) {
            selectedIssueCellView.getIssue().status = "none";
            selectedIssueCellView.updateView();
        }
    }

    /**
     * Restored history is not used here; restorePurchases reads the owned items directly instead.
     */
    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails transaction) {
        // A single purchase is wrapped in a one-item list, so it goes through the same verifier
        // path as a bulk restore.
        swipeRefreshLayout.setRefreshing(true);
        List<TransactionDetails> lSubscriptionTransactions = new ArrayList<TransactionDetails>();
        lSubscriptionTransactions.add(transaction);
        purchaseVerify(lSubscriptionTransactions);
    }

    /**
     * Verification runs as a background job. Its outcome comes back as a
     * PurchaseVerifyCompleteEvent or a PurchaseVerifyErrorEvent, and this call returns nothing.
     */
    private void purchaseVerify(List<TransactionDetails> pSubscriptionTransactions) {
        ApiPurchaseVerifierJob job = new ApiPurchaseVerifierJob(pSubscriptionTransactions);
        ApplicationManager.getInstance().getJobManager().addJob(job);
    }

    //endregion

    // region Bundle events

    @Override
    public void onBundleDownloadFailed(Throwable error) {
        // A failed bundle download is only logged. The swipe spinner is not stopped here, because
        // presentIssues is not reached on this path.
        Log.e(TAG, "Bundle download failed = " + error.getMessage());
    }

    /**
     * The second step of a refresh: loading the collection later posts IssueCollectionLoadedEvent,
     * which rebuilds the shelf.
     */
    @Override
    public void onBundleDownloaded() {
        // Start loading issues
        issueCollection.load();
    }

    /**
     * Property updates are ignored here; the view is rebuilt only after issues load.
     */
    @Override
    public void onBundlePropertiesUpdated(JSONObject pProperties) {
    }

    // endregion

    // region Event Bus Events

    // This method will be called when a IssueCollectionLoadedEvent is posted
    public void onEventMainThread(IssueCollectionLoadedEvent event) {
        // Ends every refresh that succeeds: it stops the spinner and rebuilds the toolbar, drawer,
        // background, grid and account views.
        presentIssues();
    }

    // This method will be called when a ApiRequestComplete is posted
    public void onEventMainThread(ApiRequestCompleteEvent event) {
        // Action requests show the server's "message" field in a long toast; if that key is
        // missing, the JSONException is logged and nothing is shown.
        if (event.getRequestType() == ApiRequestJob.REQUEST_TYPE_ACTION) {
            try {
                JSONObject lJSONObjectResponse = event.getResponseObject();
                Toast.makeText(ApplicationManager.getInstance().getApplicationContext(), lJSONObjectResponse.getString("message"), Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (event.getRequestType() == ApiRequestJob.REQUEST_TYPE_PROFILE) {
            // A profile response without a body is ignored. Otherwise the reader model is updated
            // before custom_data is read.
            JSONObject lResponseObject = event.getResponseObject();
            if (lResponseObject == null) {
                return;
            }
            // update reader model data
            Reader.getInstance().setReaderData(lResponseObject);
            // set reference for using later inside preview
            if (lResponseObject.has("custom_data")) {
                try {
                    Object lCustomData = lResponseObject.get("custom_data");
                    // A JSON null value prints as "null", so this check keeps JSON null out of
                    // TokenParser's customData and keeps any earlier value.
                    if (lCustomData != null && !lCustomData.toString().equals("null")) {
                        TokenParser.getInstance().customData = lResponseObject.getJSONObject("custom_data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // This method will be called when a ApiRequestError is posted
    public void onEventMainThread(ApiRequestErrorEvent event) {
        // For action requests, the error message is expected to be JSON carrying an "error" field.
        // A plain text message fails to parse, and then only the stack trace is logged.
        if (event.getRequestType() == ApiRequestJob.REQUEST_TYPE_ACTION) {
            Log.e("ShelfActivity", "ApiRequestError = " + event.getThrowable().toString());
            try {
                // The throwable's message text is parsed as a JSON object, so its format depends
                // on the code that posted the error.
                JSONObject lJSONObjectMessage = new JSONObject(event.getThrowable().getMessage());
                Toast.makeText(ApplicationManager.getInstance().getApplicationContext(), lJSONObjectMessage.getString("error"), Toast.LENGTH_LONG).show();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else if (event.getRequestType() == ApiRequestJob.REQUEST_TYPE_PROFILE) {
            // Get reader data failed
            Log.e("ShelfActivity", "ApiRequest custom data Error = " + event.getThrowable().getMessage());
        }
    }

    // This method will be called when a DownloadIssueErrorEvent is posted
    public void onEventMainThread(DownloadIssueErrorEvent pDownloadIssueErrorEvent) {
        // A failed download refreshes the shelf so the cells can redraw, then toasts the error
        // message.
        onRefresh();
        showToast(pDownloadIssueErrorEvent.getThrowable().getMessage(), Toast.LENGTH_SHORT);
    }

    // This method will be called when a ParseBookJsonCompleteEvent is posted
    public void onEventMainThread(ParseBookJsonCompleteEvent pParseBookJsonCompleteEvent) {
        // Track Read Issue
        if (ApplicationManager.getInstance().getMlAnalyticsManager() != null) {
            JSONObject properties = new JSONObject();
            try {
                // The analytics event combines book and issue identifiers with the app id. It is
                // sent only when an analytics manager exists, and the issue opens either way.
                properties.put("Title", pParseBookJsonCompleteEvent.getBook().getTitle());
                properties.put("Name", pParseBookJsonCompleteEvent.getBook().getID());
                properties.put("Issue ID", pParseBookJsonCompleteEvent.getIssue().getID());
                properties.put("App ID", AppConfiguration.appID());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApplicationManager.getInstance().getMlAnalyticsManager().trackEventWithProperties("Read Issue", properties);
        }

        // Opening the issue after parsing uses selectedIssueCellView, which readIssue set before
        // it queued the parse job.
        viewIssue(pParseBookJsonCompleteEvent.getBook(), pParseBookJsonCompleteEvent.getIssue());
    }

    // This method will be called when a ParseBookJsonErrorEvent is posted
    public void onEventMainThread(ParseBookJsonErrorEvent pParseBookJsonErrorEvent) {
        // A parse failure only shows a toast; the cell keeps whatever status it had.
        showToast(getResources().getString(R.string.ISSUE_OPENING_FAILED_MESSAGE), Toast.LENGTH_SHORT);
    }

    // This method will be called when a PurchaseVerifyCompleteEvent is posted
    public void onEventMainThread(PurchaseVerifyCompleteEvent pPurchaseVerifyCompleteEvent) {
        // The flag set by a drawer restore decides the message. Only a plain purchase resets and
        // redraws the selected cell; a restore leaves the cells to the refresh that follows.
        if (isRestoringIssue) {
            showToast(sRestoreIssueSuccess, Toast.LENGTH_SHORT);
            isRestoringIssue = false;
        } else {
            showToast(sPurchaseComplete, Toast.LENGTH_SHORT);

            // Update status and cell view
            if (selectedIssueCellView != null) {
                // Status "none" clears the cell's in-progress purchase state before the shelf
                // refresh reloads the real ownership.
                selectedIssueCellView.getIssue().status = "none";
                selectedIssueCellView.updateView();
            }
        }
        onRefresh();
    }

    // This method will be called when a PurchaseVerifyErrorEvent is posted
    public void onEventMainThread(PurchaseVerifyErrorEvent pPurchaseVerifyErrorEvent) {
        // The spinner is stopped first, but onRefresh then starts a bundle download again without
        // turning it back on.
        swipeRefreshLayout.setRefreshing(false);
        showToast(pPurchaseVerifyErrorEvent.getThrowable().getMessage(), Toast.LENGTH_SHORT);
        onRefresh();
    }

    // This method will be called when a RestorePurchasesErrorEvent is posted
    public void onEventMainThread(RestorePurchasesErrorEvent pRestorePurchasesErrorEvent) {
        // A restore error stops the spinner and toasts. Unlike a verify error, it does not refresh
        // the shelf.
        swipeRefreshLayout.setRefreshing(false);
        showToast(pRestorePurchasesErrorEvent.getThrowable().getMessage(), Toast.LENGTH_SHORT);
    }

    // This method will be called when a UserSessionChangedEvent is posted
    public void onEventMainThread(UserSessionChangedEvent userSessionChangedEvent) {
        // reload issues
        issueCollection.load();
        // update account view
        setupViewAccount();

        // after user signin/signout
        // we try to get reader customData
        requestReaderCustomData();
    }

    //endregion

    // region Action Methods

    private void visitUs() {
        // The marketing URL from the bundle opens inside the in-app modal web screen, not an
        // external browser.
        String url = bundle.getMarketingUrl();
        openLinkInModal(url);
    }

    /**
     * Builds a support email with device and app details already filled in, and leaves "Phone
     * Number" and "Question" for the user to complete.
     */
    private void sendEmail() {
        String email = bundle.getEmailReplyTo();
        String emailTitle = getString(R.string.MAILTO_TITLE);
        String emailErrorMessage = getResources().getString(R.string.MAILTO_FAILURE_MESSAGE);

        // Send Mail User Info
        String[] emailArray = new String[]{email};

        StringBuilder messageBuilder = new StringBuilder();

        // The name line is added only for a signed-in reader.
        if (Reader.getInstance().isUserSession()) {
            messageBuilder.append("Name : " + Reader.getInstance().fullname + "\n");
        }

        messageBuilder.append("App ID : " + AppConfiguration.appID() + "\n");
        messageBuilder.append("User ID : " + AppConfiguration.getUserId() + "\n\n");
        messageBuilder.append("Version : " + "2.5.4" + "\n");
        messageBuilder.append("Device : " + AppConfiguration.getDeviceType() + "\n\n");

        messageBuilder.append("Phone Number : \n");
        messageBuilder.append("Question : ");

        // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to email apps; the recipient
        // goes in EXTRA_EMAIL.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, emailArray);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Question from app");
        emailIntent.putExtra(Intent.EXTRA_TEXT, messageBuilder.toString());
        try {
            // When no app can handle the chooser, the ActivityNotFoundException is caught and a
            // failure toast is shown.
            startActivityForResult(Intent.createChooser(emailIntent, emailTitle), SEND_EMAIL_ACTIVITY_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // cannot send email for some reason
            showToast(emailErrorMessage, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shows the rate library's dialog at once, skipping the conditions that onCreate checks.
     */
    public void rateUs() {
        hotchemi.android.rate.AppRate.with(this).showRateDialog(this);
    }

    private void privacyPolicy() {
        Intent intent = new Intent(this, PrivacyAndPolicyActivity.class);
        startActivity(intent);
    }

    private void termsOfService() {
        Intent intent = new Intent(this, TermsAndPrivacyActivity.class);
        startActivity(intent);
    }

    /**
     * Redeeming needs a session; without one, sign-in opens in redeem mode.
     */
    public void redeemCode() {
        if (Reader.getInstance().isUserSession()) {
            Intent intent = new Intent(this, RedeemActivity.class);
            startActivity(intent);
        } else {
            openSigninActivity(true);
        }
    }

    /**
     * Only starts sign-in for a reader without a session; with a session it does nothing.
     */
    public void unlockIssue() {
        if (!Reader.getInstance().isUserSession()) {
            openSigninActivity(false);
        }
    }

    /**
     * Downloads the bundle when a network connection is available,
     * otherwise offers to open the connection settings.
     */
    @Override
    public void onRefresh() {
        // Starts the refresh chain when online: downloadBundle leads to onBundleDownloaded and
        // then presentIssues, which stops the spinner. When offline, only the dialog can stop the
        // spinner, through its negative button.
        if (ApplicationManager.getInstance().isNetworkConnected()) {
            bundle.downloadBundle();
        } else {
            // show connection down dialog
            openConnectionDialog();
        }

    }

    /**
     * Updates the navigation drawer with the categories of the issue collection.
     * Also shows subscribe, restore and other options
     * if this is allowed in the bundle
     */
    private void updateNavigationView() {

        // The menu is cleared and inflated again so that repeated calls, one per refresh, do not
        // duplicate the category items.
        Menu menu = mNavigationView.getMenu();
        menu.clear();
        mNavigationView.inflateMenu(R.menu.menu_activity_shelf_drawer);

        // We need to populate category menu based on what is available in
        // at least 1 issue. This list is dynamic & needs to be fetch from
        // each issue dataSource category.
        List<String> categories = issueCollection.getCategories();
        // Adds one item to the categories group for each category name, in collection order; a
        // null list adds none.
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                menu.add(R.id.menu_categories, 0, 0, categories.get(i)).setIcon(R.drawable.ic_action_category);
            }
        }

        // Hide or show subscribe, restore and other menu items
        // if this is allowed in the bundle each time we refresh the list
        boolean isVisibleSubscription = false;

        //for subscription
        JSONArray lJsonArraySubscription = bundle.getAppSubscriptions();
        // The numbers passed to getItem are positions in the drawer menu, so reordering
        // menu_activity_shelf_drawer changes which item each rule controls.
        Menu lMenuNavigation = mNavigationView.getMenu();
        if (lJsonArraySubscription != null) {
            // Item 2 shows only for a non-empty subscriptions array. When the array is null, the
            // item keeps its inflated visibility and subscriptions count as not visible.
            if (lJsonArraySubscription.length() > 0) {
                lMenuNavigation.getItem(2).setVisible(true);
                isVisibleSubscription = true;
            } else {
                lMenuNavigation.getItem(2).setVisible(false);
            }
        }

        // Item 3 shows when any issue has a price or when subscriptions were shown above. Example:
        // no priced issues and an empty subscriptions array hides it.
        if (issueCollection.isHasPriceIssues() || isVisibleSubscription) {
            lMenuNavigation.getItem(3).setVisible(true);
        } else {
            lMenuNavigation.getItem(3).setVisible(false);
        }

        JSONObject lJsonObjectRatingOption = bundle.getRatingOptions();
        if (lJsonObjectRatingOption != null) {
            try {
                // Item 5 follows the "enabled" flag. When the key is absent or the options are
                // null, the item keeps its inflated visibility.
                if (lJsonObjectRatingOption.has("enabled")) {
                    if (lJsonObjectRatingOption.getBoolean("enabled")) {
                        lMenuNavigation.getItem(5).setVisible(true);
                    } else {
                        lMenuNavigation.getItem(5).setVisible(false);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Item 6 follows the bundle's redeem support flag directly.
        if (bundle.getIsSupportRedeemCode()) {
            lMenuNavigation.getItem(6).setVisible(true);
        } else {
            lMenuNavigation.getItem(6).setVisible(false);
        }

        String lTermsOfService = bundle.getAppTermsOfService();
        // Items 7 and 8 show only for a non-null, non-empty string, so an empty string hides them
        // the same way null does.
        if (lTermsOfService != null) {
            if (lTermsOfService.length() > 0) {
                lMenuNavigation.getItem(7).setVisible(true);
            } else {
                lMenuNavigation.getItem(7).setVisible(false);
            }
        } else {
            lMenuNavigation.getItem(7).setVisible(false);
        }

        String lPrivacyPolicy = bundle.getAppPrivacyPolicy();
        if (lPrivacyPolicy != null) {
            if (lPrivacyPolicy.length() > 0) {
                lMenuNavigation.getItem(8).setVisible(true);
            } else {
                lMenuNavigation.getItem(8).setVisible(false);
            }
        } else {
            lMenuNavigation.getItem(8).setVisible(false);
        }

        // Set the font for the menu resource
        for (int i = 0; i < lMenuNavigation.size(); i++) {
            MenuItem miMenuItem = lMenuNavigation.getItem(i);
            // The bold font goes on the fixed items only; category items keep the default title
            // style.
            if (miMenuItem.getGroupId() != R.id.menu_categories) {
                applyFontToMenuItem(miMenuItem);
            }
        }
    }

    /**
     * Looks up the issue by name. A null or unknown name does nothing; otherwise it optionally
     * tracks the download and starts the issue's download job.
     */
    public void downloadIssue(String filename) {
        if (filename != null) {
            Issue lSelectedIssue = issueCollection.getIssueByName(filename);
            if (lSelectedIssue != null) {
                // Track download Issue
                if (ApplicationManager.getInstance().getMlAnalyticsManager() != null) {
                    JSONObject properties = new JSONObject();
                    try {
                        properties.put("Title", lSelectedIssue.getTitle());
                        properties.put("Name", lSelectedIssue.getName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    ApplicationManager.getInstance().getMlAnalyticsManager().trackEventWithProperties("Download Issue", properties);
                }

                // start the download
                lSelectedIssue.startDownloadIssueJob();
            }
        }
    }

    /**
     * Records the cell before it queues the parse job, because the completion event opens the
     * issue through viewIssue, and viewIssue redraws that cell.
     */
    public void readIssue(IssueCellView issueCellView, Issue issue) {
        selectedIssueCellView = issueCellView;
        ParseBookJsonJob job = new ParseBookJsonJob(issue);
        ApplicationManager.getInstance().getJobManager().addJob(job);
        ApplicationManager.getInstance().getPluginManager().onIssueReadClicked(issue);
    }


    /**
     * Records the cell even when billing is not ready, so onBillingError or a verify success can
     * update it. A null SKU does nothing.
     */
    public void purchase(IssueCellView issueCellView, String skuItemId) {
        selectedIssueCellView = issueCellView;
        if (!inAppManager.isInitialized()) {
            showToast("Billing not initialized.", Toast.LENGTH_SHORT);
        } else if (skuItemId != null) {
            inAppManager.purchase(skuItemId);
        }
    }

    /**
     * Resets and redraws the selected cell before it starts IssueActivity with the book serialized
     * as JSON. If serialization throws, only a toast is shown and the activity does not start.
     */
    public void viewIssue(Book book, Issue issue) {
        issue.status = "none";
        selectedIssueCellView.updateView();

        Intent lIntentActivity = new Intent(this, IssueActivity.class);
        try {
            // The issue screen receives the whole book as a JSON string together with the magazine
            // and issue names.
            lIntentActivity.putExtra("com.zenvalin.magazine.BOOK_JSON_KEY", book.toJSON().toString());
            lIntentActivity.putExtra("com.zenvalin.magazine.BOOK_NAME", book.getMagazineName());
            lIntentActivity.putExtra("com.zenvalin.magazine.ISSUE_NAME", issue.getName());
            startActivityForResult(lIntentActivity, STANDALONE_MAGAZINE_ACTIVITY_FINISH);
        } catch (JSONException e) {
            showToast(getResources().getString(R.string.ISSUE_OPENING_FAILED_MESSAGE), Toast.LENGTH_LONG);
        }

    }

    /**
     * Passes the cell's current action button label, so the preview can show the same action. A
     * RESULT_OK reply then presses that button through onActivityResult.
     */
    public void openPreviewActivity(IssueCellView pIssueCellView, Issue issue) {
        selectedIssueCellView = pIssueCellView;
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("actionButtonTitle", selectedIssueCellView.mActionButton.getText().toString());
        startActivityForResult(intent, PREVIEW_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Starts a subscription purchase when billing is ready and the SKU is not null. The plugin
     * hook is told only when SKU details can be found.
     */
    public void subscribe(String skuItemId) {
        if (!inAppManager.isInitialized()) {
            showToast("Billing not initialized.", Toast.LENGTH_SHORT);
        } else if (skuItemId != null) {
            inAppManager.subscribe(skuItemId);

            // MLAPM Start Subscribe SKU plugin.
            SkuDetails sku = inAppManager.getSubscriptionSkuDetails(skuItemId);
            if (sku != null) {
                ApplicationManager.getInstance().getPluginManager().onSubscribeClicked(sku);
            }
        }
    }

    // endregion

    // region Methods

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void setupSwipeLayout() {
        // Registers the activity as the refresh listener.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    // count grid view columns
    private int gridViewGetColumns() {
        // Derives the grid column count from the current cell type: simple gives 2 on a phone and
        // 3 on other devices, small gives 2, and large or preview give 1.
        int lColumn = 2;

        if (ISSUE_CELL_TYPE.equals(ISSUE_CELL_TYPE_SIMPLE)) {
            if (AppConfiguration.getDeviceType().equals("phone")) {
                lColumn = 2;
            } else {
                lColumn = 3;
            }
        } else if (ISSUE_CELL_TYPE.equals(ISSUE_CELL_TYPE_SMALL)) {
            lColumn = 2;
        } else {
            lColumn = 1;
        }

        return lColumn;
    }

    /**
     * Maps the bundle's cell type to one of the four constants. A null type gives large, and an
     * unknown string gives simple.
     */
    private String getIssueCellType() {
        String lAppIssueCellType = bundle.getAppIssueCellType();
        String lIssueCellType = ISSUE_CELL_TYPE_SIMPLE;

        if (lAppIssueCellType != null) {
            // On a phone "small" is turned into "large". Example: a bundle asking for small cells
            // shows large cells in a single column on a phone, and small cells in two columns on a
            // tablet.
            if (AppConfiguration.getDeviceType().equals("phone")) {
                if (lAppIssueCellType.equals(ISSUE_CELL_TYPE_SMALL)) {
                    lAppIssueCellType = ISSUE_CELL_TYPE_LARGE;
                }
            }
            if (lAppIssueCellType.equals(ISSUE_CELL_TYPE_PREVIEW)) {
                lIssueCellType = ISSUE_CELL_TYPE_PREVIEW;
            } else if (lAppIssueCellType.equals(ISSUE_CELL_TYPE_LARGE)) {
                lIssueCellType = ISSUE_CELL_TYPE_LARGE;
            } else if (lAppIssueCellType.equals(ISSUE_CELL_TYPE_SMALL)) {
                lIssueCellType = ISSUE_CELL_TYPE_SMALL;
            } else {
                lIssueCellType = ISSUE_CELL_TYPE_SIMPLE;
            }
        } else {
            // Set default cell to Large when app properties not valid.
            lIssueCellType = ISSUE_CELL_TYPE_LARGE;
        }

        return lIssueCellType;
    }

    /**
     * Loads the bold font from the assets on each call and spans the whole title with it.
     */
    private void applyFontToMenuItem(MenuItem pMenuItem) {
        String lFontNameRegular = "fonts/Roboto-Bold.ttf";

        Typeface lTypeface = Typeface.createFromAsset(getAssets(), lFontNameRegular);
        SpannableString sSpannableString = new SpannableString(pMenuItem.getTitle());
        sSpannableString.setSpan(new CalligraphyTypefaceSpan(lTypeface), 0, sSpannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        pMenuItem.setTitle(sSpannableString);
    }

    /**
     * Opens the URL in ModalActivity and passes this activity's requested orientation, so the
     * modal can use the same one.
     */
    public void openLinkInModal(String pURL) {
        // Use modal Android
        Intent lIntentModal = new Intent(this, ModalActivity.class);
        lIntentModal.putExtra("com.zenvalin.magazine.MODAL_URL", pURL);
        lIntentModal.putExtra("com.zenvalin.magazine.ORIENTATION", getRequestedOrientation());

        startActivity(lIntentModal);
    }

    public void openSubscribeActivity() {
        startActivity(new Intent(this, SubscribeActivity.class));
    }

    public void openProfileActivity() {
        startActivity(new Intent(this, ProfileActivity.class));
    }

    public void openWelcomeScreen() {
        // ensure welcome screen is only ever opened once
        if (!isOpenedWelcomeScreen) {
            // The flag is set before the screen starts, so a second call on the same instance does
            // nothing.
            isOpenedWelcomeScreen = true;

            Intent welcomeIntent = new Intent(this, AppMessageActivity.class);

            startActivity(welcomeIntent);

        }
    }

    /**
     * The redeem flag tells SigninActivity whether the sign-in is part of a redeem flow.
     */
    public void openSigninActivity(Boolean isRedeemCode) {
        Intent loginActivity = new Intent(this, SigninActivity.class);
        loginActivity.putExtra("isRedeemCode", isRedeemCode);
        startActivity(loginActivity);
    }

    public void openSignupActivity() {
        Intent intentSignup = new Intent(this, SignupActivity.class);
        startActivity(intentSignup);
    }

    public void openInfoActivity() {
        // Track open info event
        if (ApplicationManager.getInstance().getMlAnalyticsManager() != null) {
            ApplicationManager.getInstance().getMlAnalyticsManager().trackEvent("Open Info");
        }

        Intent infoActivity = new Intent(this, InfoActivity.class);
        startActivityForResult(infoActivity, INFO_ACTIVITY_REQUEST_CODE);
    }

    public void openPinActivity() {
        Intent pinActivity = new Intent(this, PinActivity.class);
        startActivityForResult(pinActivity, PIN_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Returns the cell margin in pixels: 8 dp on a phone and 16 dp otherwise. Example: at density
     * 2.0 a phone gets 16 px and a tablet gets 32 px.
     */
    public double getIssueCellMargin() {
        DisplayMetrics lDisplayMetrics = getResources().getDisplayMetrics();
        double lMargin = 16 * lDisplayMetrics.density;

        if (AppConfiguration.getDeviceType().equals("phone")) {
            lMargin = 8 * lDisplayMetrics.density;
        }

        return lMargin;
    }

    /**
     * When the in-app manager restores, the details of every owned product and subscription are
     * collected into one list and sent to verification. The return value only says whether restore
     * started; the real outcome arrives as events.
     */
    public boolean restorePurchases() {
        boolean lSuccess = false;

        if (inAppManager.restorePurchases()) {
            List<TransactionDetails> lSubscriptionTransactions = new ArrayList<TransactionDetails>();
            // Products and subscriptions are read through separate detail calls, but both are
            // verified in one job.
            for (String owned_item_id : inAppManager.getListOwnedProducts()) {
                lSubscriptionTransactions.add(inAppManager.getPurchaseTransactionDetails(owned_item_id));
            }
            for (String owned_subs_id : inAppManager.getListOwnedSubscriptions()) {
                lSubscriptionTransactions.add(inAppManager.getSubscriptionTransactionDetails(owned_subs_id));
            }
            purchaseVerify(lSubscriptionTransactions);
            lSuccess = true;
        } else {
            // A failed start clears the restore flag and the spinner right away, since no
            // verification event will follow.
            isRestoringIssue = false;
            swipeRefreshLayout.setRefreshing(false);
            showToast(sRestoreIssueFailed, Toast.LENGTH_SHORT);
        }

        return lSuccess;
    }

    /**
     * Makes the overlay visible, then fades it from its current alpha to 0 over 1000 ms. At the
     * end it is left invisible at alpha 0, so repeated calls fade from 0 and change nothing
     * visible.
     */
    public void hideIssueBackground() {

        AnimatorSet set = new AnimatorSet();
        mIssueBackground.setVisibility(View.VISIBLE);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(mIssueBackground, "alpha", mIssueBackground.getAlpha(), 0f);
        set.setDuration(1000);
        set.playTogether(fadeOut);
        set.start();
        // Adding the listener after start still works, because the end callback fires only after
        // the 1000 ms run.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mIssueBackground.setAlpha(0);
                mIssueBackground.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * The spinner is turned off here for every successful refresh, including refreshes started
     * from restore, purchase and PIN flows.
     */
    public void presentIssues() {
        // This method will be called when the issues item load has completed
        // at this point clear the swipe refresh spinner if it was showing
        swipeRefreshLayout.setRefreshing(false);

        // updateView creates a new adapter, and updateIssues is then called on that new adapter.
        updateView();

        if (issueAdapter != null) {
            issueAdapter.updateIssues();
        }
    }

    /**
     * Rebuilds every part of the screen that depends on the bundle. The toolbar comes first
     * because setupToolbar also registers the drawer toggle.
     */
    private void updateView() {

        setupToolbar();
        updateNavigationView();
        loadBackground();
        initializeRecyclerView();
        setupViewAccount();
    }

    /**
     * The positive button opens the Wi-Fi settings and leaves the spinner running; only the
     * negative button stops it.
     */
    public void openConnectionDialog() {
        // Open dialog when missing internet connection
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                .setTitle(sNoConnectionTitle)
                .setMessage(sNoConnection)
                .setPositiveButton(sYes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                    }
                })
                .setNegativeButton(sNo, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        swipeRefreshLayout.setRefreshing(false);
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    // endregion

    private void unzipPendingPackages() {
        // Resumes extraction for visible cells whose issue is downloaded but is neither
        // downloading, extracted nor extracting, so a download finished in the background gets
        // unpacked.
        if (mRecyclerView != null) {
            for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                IssueCellView issueCellView = (IssueCellView) mRecyclerView.findViewHolderForLayoutPosition(i);
                // All four checks are needed, so a cell that is already extracting is not started
                // a second time.
                if (issueCellView.getIssue().isDownloaded() &&
                        !issueCellView.getIssue().isDownloading() &&
                        !issueCellView.getIssue().isExtracted() &&
                        !issueCellView.getIssue().isExtracting()) {
                    Log.d(this.getClass().toString(), "Continue extract of " + issueCellView.getIssue().getName());
                    issueCellView.extractZip();
                }
            }
        }
    }

    // region Toolbar

    @SuppressLint("NewApi")
    private void loadBackground() {
        // The bundle's gradient is always applied to the background view. The shelf image is drawn
        // on top only when the bundle names one.
        mShelfBackgroundView.setBackground(bundle.getGradientDrawable());
        String lShelfImage = bundle.getAppShelfImage();
        final String lImageRepeat = bundle.getShelfImageRepeat();

        // An empty or null image name clears the image, so an image from an earlier bundle does
        // not remain.
        if (lShelfImage != null && lShelfImage.length() > 0) {

            String lShelfImageUrl = "https://cdn.magazine.example/" + bundle.getAppShelfImage();

            Glide.with(this).load(lShelfImageUrl).asBitmap()
                    .into(new BitmapImageViewTarget(mShelfBackgroundImage) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            super.onResourceReady(bitmap, glideAnimation);

                            // With "repeat", the loaded bitmap is also set as a background tiled
                            // on both axes. Any other value leaves only the image that the base
                            // target set.
                            if (lImageRepeat.equals("repeat")) {
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                                bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
                                bitmapDrawable.setTileModeY(Shader.TileMode.REPEAT);
                                mShelfBackgroundImage.setBackground(bitmapDrawable);
                            }
                        }
                    });

        } else {
            // Clears only the image drawable; a tiled background set by an earlier load stays.
            mShelfBackgroundImage.setImageDrawable(null);
        }
    }

    /**
     * Rebuilds the toolbar from the bundle's colors on every refresh and sets it as the support
     * action bar.
     */
    private void setupToolbar() {
        // Set the action bar to use this toolbar instead of the default
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setBackgroundColor(bundle.getAppNavBackgroundColor());
        mToolbar.setTitleTextColor(bundle.getAppNavTitleColor());

        // Only tablets show the app name as the title; other devices show an empty title.
        if (AppConfiguration.getDeviceType().equals("tablet")) {
            mToolbar.setTitle(settings.appName);
        } else {
            mToolbar.setTitle("");
        }
        setSupportActionBar(mToolbar);

        // Set up the navigation drawer as a toggle
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, mToolbar, R.string.NAVIGATION_DRAWER_OPEN,
                R.string.NAVIGATION_DRAWER_CLOSE);
        mDrawerLayout.setDrawerListener(drawerToggle);
        // syncState makes the hamburger icon match the drawer's current open or closed state right
        // after the toggle is attached.
        drawerToggle.syncState();

        // Set the tint color for the hamburger icon
        ToolbarHelper.colorizeToolbar(mToolbar, bundle.getAppNavButtonColor(), this);
    }

    // Setup View Account Sidebar and SignIn/Profile Button
    private void setupViewAccount() {

        // The account panel sits at the bottom of the drawer, so the menu container's bottom
        // margin is changed to make room for it.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContainerMenu.getLayoutParams();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        if (bundle.getIsShowAccount()) {
            mNavigationViewAccount.setVisibility(View.VISIBLE);
            // Example: at density 3.0 the margin is 180 px. It is reset to 0 when the account
            // panel is hidden.
            layoutParams.bottomMargin = (int) (60 * displayMetrics.density);

            if (Reader.getInstance().isUserSession()) {
                Reader lReader = Reader.getInstance();
                mButtonAccount.setText(sSignOut);
                // The name row is shown only for a non-empty full name; otherwise it keeps its
                // previous visibility.
                if (lReader.fullname != null && lReader.fullname.length() > 0) {
                    mTextViewAccount.setText(lReader.fullname);
                    mLayoutAccountName.setVisibility(View.VISIBLE);
                }
            } else {
                // Without a session the name is cleared and its row hidden, so a signed-out drawer
                // shows no earlier reader's name.
                mTextViewAccount.setText(null);
                mButtonAccount.setText(sLogin);
                mLayoutAccountName.setVisibility(View.GONE);
            }
        } else {
            mNavigationViewAccount.setVisibility(View.GONE);
            layoutParams.bottomMargin = 0;
        }
        // The changed parameters are set back on the container so the new margin is applied.
        mContainerMenu.setLayoutParams(layoutParams);
    }

    /**
     * The profile result arrives as a profile ApiRequestCompleteEvent or ApiRequestErrorEvent,
     * which update the reader and TokenParser's customData.
     */
    private void requestReaderCustomData() {
        TokenParser.getInstance().fetchReaderProfile();
    }

    // endregion

    // region Initialize

    private void initializeRecyclerView() {
        // The cell type is set before the column count, because gridViewGetColumns reads
        // ISSUE_CELL_TYPE.
        ISSUE_CELL_TYPE = getIssueCellType();
        int lColumns = gridViewGetColumns();

        // The old decoration is removed before a new one is added, so spacing does not pile up
        // across refreshes.
        if (spaceItemDecoration == null) {

            spaceItemDecoration = new SpaceItemDecoration((int) getIssueCellMargin(), lColumns, bundle.isAppShowBanner());
        } else {
            mRecyclerView.removeItemDecoration(spaceItemDecoration);
            spaceItemDecoration = new SpaceItemDecoration((int) getIssueCellMargin(), lColumns, bundle.isAppShowBanner());
        }
        mRecyclerView.addItemDecoration(spaceItemDecoration);
        mRecyclerView.setHasFixedSize(true);
        // A new layout manager and adapter are created on each rebuild, so the grid always uses
        // the current column count and cell type.
        final GridLayoutManager lLayoutManager = new GridLayoutManager(this, lColumns);
        // the cells of a closed or recreated shelf are recycled, so they stop listening
        lLayoutManager.setRecycleChildrenOnDetach(true);
        mRecyclerView.setLayoutManager(lLayoutManager);
        // The adapter gets the shared collection and the cell type in use for this rebuild.
        issueAdapter = new IssueAdapter(issueCollection, ISSUE_CELL_TYPE);
        mRecyclerView.setAdapter(issueAdapter);

        // The column count is captured for the span lookup, which runs later whenever the grid
        // lays out.
        final int finalColumns = lColumns;

        lLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the first row (and the banner row, if shown) spans the full width
                if (ISSUE_CELL_TYPE.equals(ISSUE_CELL_TYPE_SIMPLE) || ISSUE_CELL_TYPE.equals(ISSUE_CELL_TYPE_SMALL)) {
                    // Example: simple cells with 3 columns and a banner give positions 0 and 1 a
                    // span of 3 and every later cell a span of 1. Without a banner only position 0
                    // spans the full width; large and preview cells always span the full width.
                    if (bundle.isAppShowBanner()) {
                        return (position == 0 || position == 1) ? finalColumns : 1;
                    } else {
                        return (position == 0) ? finalColumns : 1;
                    }
                } else {
                    return finalColumns;
                }
            }
        });
    }

    /**
     * Takes the shared bundle and registers this activity as its listener before the first view
     * build, so later bundle downloads reach onBundleDownloaded.
     */
    private void initializeBundle() {
        bundle = ApplicationManager.getInstance().getBundle();
        bundle.setBundleUpdatedListener(this);

        // The first build uses the bundle as it is now, before any refresh has run.
        updateView();
    }

    // endregion
}
