/*
 * Lets a reader ask for a password reset by email. A tap on the forgot button checks the typed
 * address and the network, then queues an ApiRequestJob on the application's job manager that
 * sends a PATCH to the reader forgot-password URL. The outcome comes back as EventBus events
 * handled on the main thread. They hide the progress bar and show either a confirmation toast,
 * clearing the field, or the server's error text. ButterKnife.bind in onCreate fills every view
 * and string field, so nothing may touch them before that call.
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

public class ForgotPasswordActivity extends BasePopupActivity {
    private static final String TAG = "ForgotPasswordActivity";

    /**
     * Texts for the no-connection dialog; sYes labels the button that opens Wi-Fi settings, and
     * sNo the one that only dismisses it.
     */
    @BindString(R.string.INTERNET_CONNECTION_UNAVAILABLE_TITLE) String sNoConnectionTitle;
    @BindString(R.string.INTERNET_CONNECTION_UNAVAILABLE_MESSAGE) String sNoConnection;
    @BindString(R.string.TITLE_OK) String sYes;
    @BindString(R.string.TITLE_CANCEL) String sNo;
    @BindString(R.string.FORGOT_PASSWORD_MESSAGE) String sForgotPasswordMessage;

    /**
     * The binding treats this container as optional, so it can be null and is only used under a
     * null check.
     */
    @BindView(R.id.layout_container) RelativeLayout mLayoutContainer;
    @BindView(R.id.input_email) EditText mEmail;
    @BindView(R.id.progress_bar) ProgressBar mProgressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        // Binding must come before setupAction, which reads mLayoutContainer.
        ButterKnife.bind(this);

        setupAction();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the default EventBus so no API event is delivered to this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The close button may be absent from the layout; where it exists a tap just finishes the
     * activity.
     */
    @OnClick(R.id.button_close)
    @Optional
    public void backButtonPressed(View view) {
        finish();
    }

    // Action when Forgot Password Button is Pressed
    @OnClick(R.id.button_forgot)
    public void forgotButtonPressed(View view){
        // The && short-circuits: with an invalid email only the validation toast appears and the
        // network is never checked; with a valid email but no network the settings dialog appears
        // and no job is queued.
        if (validate() && checkInternetConnection()) {
            // The spinner stays visible until one of the two event handlers below sees a
            // forgot-password result.
            mProgressBar.setVisibility(View.VISIBLE);

            ForgotPasswordParameters parameters = new ForgotPasswordParameters(mEmail.getText().toString());

            // The request type tags this job; the event handlers below ignore any completion or
            // error whose type differs.
            ApiRequestJob job = new ApiRequestJob(
                    AppConfiguration.getReaderForgotPasswordUrl(),
                    parameters,
                    ApiRequestJob.REQUEST_TYPE_FORGOT_PASSWORD,
                    ApiRequestJob.REQUEST_METHOD_PATCH);
            // This method returns right after queuing; the result arrives only as one of the
            // events handled below.
            ApplicationManager.getInstance().getJobManager().addJob(job);
        }
    }

    /**
     * With the activity registered, EventBus calls this on the main thread for each completion
     * event; completions of other request types are ignored.
     */
    public void onEventMainThread(ApiRequestCompleteEvent response) {
        if (response.getRequestType() == ApiRequestJob.REQUEST_TYPE_FORGOT_PASSWORD) {
            mProgressBar.setVisibility(View.INVISIBLE);

            response.getResponseObject();

            // On success the email field is emptied and the FORGOT_PASSWORD_MESSAGE text is shown
            // for the long toast duration.
            clearFields();
            showToast(sForgotPasswordMessage, Toast.LENGTH_LONG);
        }
    }

    /**
     * The error message is expected to hold JSON with an "error" key; if it does not parse, the
     * message itself is shown.
     */
    public void onEventMainThread(ApiRequestErrorEvent error) {
        if (error.getRequestType() == ApiRequestJob.REQUEST_TYPE_FORGOT_PASSWORD) {
            Log.e(TAG, "ApiRequestError = " + error.getThrowable().toString());

            mProgressBar.setVisibility(View.INVISIBLE);

            try {
                // Example: a message of {"error":"Unknown email"} shows "Unknown email"; a plain
                // "timeout" fails to parse and shows "timeout"; valid JSON without an "error" key
                // also throws JSONException and shows the whole message.
                JSONObject data = new JSONObject(error.getThrowable().getMessage());

                showToast(data.getString("error"), Toast.LENGTH_SHORT);
            } catch (JSONException e) {
                e.printStackTrace();
                showToast(error.getThrowable().getMessage(), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Only the email is checked; on failure a single toast naming the field is shown and false is
     * returned, so nothing is sent.
     */
    private boolean validate() {
        boolean valid = true;
        String message = null;

        if (!ValidationManager.isValidEmail(mEmail.getText().toString())) {
            message = MessageManager.messageCheckField("Email");
            valid = false;
        }

        if (!valid) {
            showToast(message, Toast.LENGTH_SHORT);
        }

        return valid;
    }

    private void clearFields(){
        // A null text leaves the field empty.
        mEmail.setText(null);
    }

    private void setupAction() {
        // Only on devices configured as "tablet" does a tap on the container close the popup with
        // a fade.
        if (AppConfiguration.getDeviceType().equals("tablet")) {
            if (mLayoutContainer != null) {
                mLayoutContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out_fast);
                    }
                });
            }
        }
    }

    /**
     * When the application manager reports no network, the dialog is shown and false returned; the
     * request is not retried later, so the user must tap again.
     */
    private boolean checkInternetConnection() {
        if (ApplicationManager.getInstance().isNetworkConnected()) {
            return true;
        } else {
            openConnectionDialog();
            return false;
        }
    }

    public void openConnectionDialog(){
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        alertDialog.setTitle(sNoConnectionTitle);
        alertDialog.setMessage(sNoConnection);

        // The positive button opens the system Wi-Fi settings on top of this activity, which stays
        // open.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, sYes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, sNo,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    /**
     * Request payload: the typed email plus whatever user id AppConfiguration holds when the
     * object is built.
     */
    private class ForgotPasswordParameters {
        public String email;
        public String user_id;

        public ForgotPasswordParameters(String email) {
            this.email = email;
            this.user_id = AppConfiguration.getUserId();
        }
    }
}
