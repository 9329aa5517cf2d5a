/*
 * Lets the user enter a redeem code, checks its length and the network state, then queues a POST
 * job on the application's job manager and waits for the outcome on the EventBus. The two
 * onEventMainThread handlers receive completion and error events and act only on the redeem
 * request type. On success the handler hides the progress bar, refreshes the shelf screen and
 * closes this popup. On failure it hides the progress bar and shows a toast with the server's
 * error text. The progress bar is shown just before the job is queued, so it stays visible until
 * one of those events arrives.
 */
package com.zenvalin.magazine.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.managers.MessageManager;
import com.zenvalin.magazine.managers.ValidationManager;
import com.zenvalin.magazine.utils.events.ApiRequestCompleteEvent;
import com.zenvalin.magazine.utils.events.ApiRequestErrorEvent;
import com.zenvalin.magazine.utils.jobs.ApiRequestJob;
import com.zenvalin.magazine.utils.settings.AppConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemActivity extends BasePopupActivity {
    private static final String TAG = "ForgotPasswordActivity";
    /**
     * The length threshold that validate() passes to ValidationManager.isValidLength.
     */
    private static final int MINIMUM_REDEEM_CODE_LENGTH = 6;
    @BindView(R.id.layout_container) RelativeLayout mLayoutContainer;
    @BindView(R.id.input_redeem_code) EditText mRedeemCode;
    @BindView(R.id.progress_bar) ProgressBar mProgressBar;
    @BindString(R.string.INTERNET_CONNECTION_UNAVAILABLE_TITLE) String sNoConnectionTitle;
    @BindString(R.string.INTERNET_CONNECTION_UNAVAILABLE_MESSAGE) String sNoConnection;
    @BindString(R.string.TITLE_OK) String sYes;
    @BindString(R.string.TITLE_CANCEL) String sNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        // Binding must come after setContentView because it looks views up in the inflated layout,
        // and setupAction reads mLayoutContainer, so it runs only after binding.
        ButterKnife.bind(this);

        setupAction();
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the two event handlers from being called on this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.button_close) @Optional
    public void closeButtonPressed(View view) {
        finish();
    }

    @OnClick(R.id.button_redeem_code) public void redeemCodeButtonPressed(View view) {
        // Validation runs before the network check, so a short code shows the field toast without
        // opening the connection dialog. Either failing check returns before the progress bar is
        // shown or any job is queued.
        if (!validate()) return;
        if (!checkInternetConnection()) return;
        mProgressBar.setVisibility(View.VISIBLE);

        // send redeem request to API
        RedeemParameters params = new RedeemParameters(mRedeemCode.getText().toString());
        // The request type passed here is the one both event handlers filter on, so the two
        // must stay in step.
        ApiRequestJob job = new ApiRequestJob(AppConfiguration.getReaderRedeemCodeUrl(), params,
                ApiRequestJob.REQUEST_TYPE_REDEEM, ApiRequestJob.REQUEST_METHOD_POST);
        ApplicationManager.getInstance().getJobManager().addJob(job);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ApiRequestCompleteEvent event) {
        // The type check keeps completion events from other request types from closing this
        // screen.
        if (event.getRequestType() == ApiRequestJob.REQUEST_TYPE_REDEEM) {
            mProgressBar.setVisibility(View.INVISIBLE);
            event.getResponseObject();
            // The shelf is refreshed through ShelfActivity's static instance field before this
            // popup finishes.
            ShelfActivity.instance.onRefresh();
            finish();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ApiRequestErrorEvent event) {
        if (event.getRequestType() == ApiRequestJob.REQUEST_TYPE_REDEEM) {
            Log.e(TAG, "ApiRequestError = " + event.getThrowable().toString());
            mProgressBar.setVisibility(View.INVISIBLE);

            // Show error message
            try {
                // The throwable message is parsed as JSON with an "error" field; if it is not
                // JSON, or lacks that field, the message itself is shown.
                JSONObject json = new JSONObject(event.getThrowable().getMessage());
                // Example: a throwable message of {"error":"Code expired"} produces the toast text
                // Code expired.
                showToast(json.getString("error"), Toast.LENGTH_SHORT);
            } catch (JSONException e) {
                e.printStackTrace();
                showToast(event.getThrowable().getMessage(), Toast.LENGTH_SHORT);
            }
        }
    }

    // internal helper methods

    private boolean checkInternetConnection() {
        // Returning false after opening the dialog makes redeemCodeButtonPressed stop without
        // queuing the job.
        if (!ApplicationManager.getInstance().isNetworkConnected()) {
            openConnectionDialog();
            return false;
        } else {
            return true;
        }
    }

    /**
     * The positive button opens the system Wi-Fi settings screen. The negative button only cancels
     * the dialog and leaves the user on the redeem form.
     */
    public void openConnectionDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(RedeemActivity.this);
        dialog.setTitle(sNoConnectionTitle)
                .setMessage(sNoConnection)
                .setPositiveButton(sYes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    }
                }).setNegativeButton(sNo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

    private void setupAction () {
        // On tablets, a tap on the container closes the popup with a fade. The null check covers
        // layouts without layout_container, which the binding treats as an optional view.
        if (AppConfiguration.getDeviceType().equals("tablet") && mLayoutContainer != null) {
            mLayoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out_fast);
                }
            });
        }
    }

    private boolean validate() {
        String message = null;
        boolean valid = true;

        // The text is checked as typed, with no trimming. On failure the toast message names the
        // Redeem Code field.
        if (!ValidationManager.isValidLength(mRedeemCode.getText().toString(), MINIMUM_REDEEM_CODE_LENGTH)) {
            message = MessageManager.messageCheckField("Redeem Code");
            valid = false;
        }

        // At most one toast is shown, carrying the message set by the failed check.
        if (!valid) {
            showToast(message, Toast.LENGTH_SHORT);
        }

        return valid;
    }

    private void clearFields() {
        mRedeemCode.setText(null);
    }

    private void clearFieldsFocus() {
        mRedeemCode.clearFocus();
    }

    // internal helper classes

    private class RedeemParameters {
        // parameters for JSON request
        @SuppressWarnings("unused")
        public String code;


        public RedeemParameters(String code) {
            this.code = code;
        }
    }
}
