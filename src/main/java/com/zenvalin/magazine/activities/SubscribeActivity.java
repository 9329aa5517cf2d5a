/*
 * Shows a popup listing subscription products, lets the reader pick one, and hands the chosen
 * product id to the shelf screen to buy it. onCreate binds the views and then runs setup,
 * setupActionBar, setupAction and setupImageView in that order. setup must come first because it
 * loads the shared bundle that the later steps read for colours and the image name. The row click
 * listener stores the picked id in selectedProductId and marks the row in the adapter;
 * subscribeButtonPressed reads that id back. Purchase verification events either refresh the list
 * or log the error.
 */
package com.zenvalin.magazine.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.anjlab.android.iab.v3.SkuDetails;
import com.bumptech.glide.Glide;
import com.zenvalin.magazine.R;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.models.Bundle;
import com.zenvalin.magazine.models.IssueCollection;
import com.zenvalin.magazine.models.Reader;
import com.zenvalin.magazine.utils.events.PurchaseVerifyCompleteEvent;
import com.zenvalin.magazine.utils.events.PurchaseVerifyErrorEvent;
import com.zenvalin.magazine.utils.helper.ToolbarHelper;
import com.zenvalin.magazine.utils.settings.AppConfiguration;
import com.zenvalin.magazine.views.adapters.SubscribeAdapter;

import java.util.List;

public class SubscribeActivity extends BasePopupActivity {

    private static final String TAG = "SubscribeActivity";

    // Views
    @BindView(R.id.layout_container) RelativeLayout mLayoutContainer;
    /**
     * Info panel holding the login button; it is shown only when the bundle asks for login and no
     * reader session exists.
     */
    @BindView(R.id.layout_container_info) RelativeLayout mLayoutContainerInfo;
    @BindView(R.id.layout_container_buttons) LinearLayout mLayoutContainerButtons;
    @BindView(R.id.button_login) Button mButtonLogin;
    @BindView(R.id.label_title) TextView mTextTitle;
    @BindView(R.id.listView) ListView mListView;
    @BindView(R.id.imageView) ImageView mImageView;
    @BindView(R.id.button_subscribe) Button mButtonSubscribe;
    @BindView(R.id.button_terms) Button mButtonTerms;
    @BindView(R.id.button_policy) Button mButtonPolicy;
    /**
     * Label put on the subscribe button when the reader already has a subscription.
     */
    @BindString(R.string.SUBSCRIBE_BUTTON_SUBSCRIBED_TEXT) String sSubscribed;

    // Data
    private Bundle bundle;
    private IssueCollection issueCollection;
    private SubscribeAdapter subscribeAdapter;
    /**
     * Product id of the row last tapped in the list. It stays null until a tap, which makes the
     * subscribe button show a toast instead of starting a purchase.
     */
    private String selectedProductId;
    /**
     * Read once in onCreate from the issue collection. When true, rows get no click listener and
     * the subscribe button is disabled.
     */
    private Boolean isSubscribed;

    /**
     * Loads the bundle into the field that setupActionBar and setupImageView dereference, so it
     * must run before them. Example: login required and no session gives VISIBLE; login required
     * with a session gives GONE.
     */
    private void setup() {

        bundle = ApplicationManager.getInstance().getBundle();
        if(bundle.getIsAppShowLogin() && !Reader.getInstance().isUserSession()) {
            mLayoutContainerInfo.setVisibility(View.VISIBLE);
        } else {
            mLayoutContainerInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Only on tablets, a tap on the outer container closes the popup with a fade.
     */
    private void setupAction() {
        if(AppConfiguration.getDeviceType().equals("tablet")){
            mLayoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubscribeActivity.this.finish();
                    SubscribeActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out_fast);
                }
            });
        }
    }

    private void setupActionBar() {

        ActionBar actionBar = getSupportActionBar();

        // getSupportActionBar returns null when the theme has no action bar, and then all styling
        // is skipped.
        if(actionBar != null){

            actionBar.setCustomView(R.layout.custom_action_bar);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(bundle.getAppNavBackgroundColor()));

            ToolbarHelper.colorizeActionbar(actionBar, bundle.getAppNavButtonColor(), this);

            // The title view can be found only after setCustomView has inflated custom_action_bar
            // into the bar.
            TextView titleView = (TextView) findViewById(R.id.action_bar_title);
            titleView.setText(getString(R.string.TITLE_ACTIVITY_SUBSCRIPTIONS));
            titleView.setTextColor(bundle.getAppNavTitleColor());
        }
    }

    private void setupImageView() {

        // The modal background image name from the bundle is appended to a fixed host prefix.
        String appImageUrl = "http://cdn.assets.example/" + bundle.getAppModalBackgroundImage();

        // Glide loads the image asynchronously, tied to this activity's lifecycle.
        Glide.with(this)
                .load(appImageUrl)
                .into(mImageView);
    }

    /*
    * Action Methods
    * */
    @OnClick(R.id.button_close) @Optional
    public void closeButtonPressed(View v) {
        // Closes without the fade used by the tablet container tap and the login button. The close
        // button may be absent from the layout, hence @Optional.
        this.finish();
    }

    @OnClick(R.id.button_login)
    public void loginButtonPressed(View v) {
        // This popup is finished before the shelf activity is asked to open sign-in.
        finish();
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out_fast);
        ShelfActivity.instance.openSigninActivity(false);
    }


    /**
     * LifeCycle Methods
     * */
    @Override protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        // Binding must come before the setup calls because they all touch bound views.
        ButterKnife.bind(this);
        setup();
        setupActionBar();
        setupAction();
        setupImageView();

        // The products and the subscribed flag come from the issue collection held by
        // ApplicationManager.
        issueCollection = ApplicationManager.getInstance().getIssueCollection();
        final List<SkuDetails> subscriptionSkus = issueCollection.getSubscriptionSkus();
        isSubscribed = issueCollection.getIsSubscribed();

        // With no products, whether the list is null or empty, the button row and title are hidden
        // and subscribeAdapter stays null.
        if (subscriptionSkus != null && subscriptionSkus.size() > 0) {

            subscribeAdapter = new SubscribeAdapter(this, this.getLayoutInflater(), subscriptionSkus);
            mListView.setAdapter(subscribeAdapter);

            // Rows are selectable only for readers who are not subscribed, so a subscribed reader
            // can never set selectedProductId.
            if(!isSubscribed) {

                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes subscriptionSkus directly, which matches the rows
                        // because the adapter was built from the same list. Example: tapping the
                        // second row stores that SKU's productId and sets selectedSubscription to
                        // 1, and the adapter redraws after notifyDataSetChanged.
                        SkuDetails subscription = subscriptionSkus.get(position);
                        selectedProductId = subscription.productId;
                        subscribeAdapter.selectedSubscription= position;
                        subscribeAdapter.notifyDataSetChanged();
                    }
                });
            }

            // User is subscribed, show that in the button
            if(isSubscribed) {
                mButtonSubscribe.setText(sSubscribed);
                mButtonSubscribe.setEnabled(false);
            }

            final String termsOfService = bundle.getAppTermsOfService();

            // The terms button shows only for a non-null, non-empty terms string; otherwise it is
            // hidden.
            if(termsOfService != null) {

                if(termsOfService.length() > 0) {
                    mButtonTerms.setVisibility(View.VISIBLE);
                } else {
                    mButtonTerms.setVisibility(View.GONE);
                }
            } else {
                mButtonTerms.setVisibility(View.GONE);
            }

            final String privacyPolicy = bundle.getAppPrivacyPolicy();

            // The privacy button follows the same rule, using the bundle's privacy policy text.
            if(privacyPolicy != null) {

                if(privacyPolicy.length() > 0) {
                    mButtonPolicy.setVisibility(View.VISIBLE);
                } else {
                    mButtonPolicy.setVisibility(View.GONE);
                }
            } else {
                mButtonPolicy.setVisibility(View.GONE);
            }

        } else {
            mLayoutContainerButtons.setVisibility(View.GONE);
            mTextTitle.setVisibility(View.GONE);
        }
    }


    /**
     * Called with a completed purchase verification; redraws the list rows through the adapter.
     */
    public void onEventMainThread(PurchaseVerifyCompleteEvent event) {
        subscribeAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(PurchaseVerifyErrorEvent event) {
        // Only logs the failure message; the reader sees nothing on screen here.
        Log.e(TAG, "Subscribe failed = " + event.getThrowable().getMessage());
    }


    @OnClick(R.id.button_policy)
    public void privacyButtonPressed(View v) {
        startActivity(new Intent(this, PrivacyAndPolicyActivity.class));
    }

    @OnClick(R.id.button_subscribe)
    public void subscribeButtonPressed(View v) {
        // A null or empty id means no row was tapped, so the reader gets a short toast instead.
        if(selectedProductId != null && selectedProductId.length() > 0) {
            // The purchase itself is started by the shelf activity with the selected product id.
            ShelfActivity.instance.subscribe(selectedProductId);
        } else {
            showToast("Please Select Subscription First", Toast.LENGTH_SHORT);
        }
    }

    @OnClick(R.id.button_terms)
    public void termsButtonPressed(View v) {
        // Opens the screen that renders the bundle's terms of service text.
        startActivity(new Intent(this, TermsAndPrivacyActivity.class));
    }

}
