/*
 * Shows a sign-up form and registers a reader through the job queue. Pressing sign up validates
 * the email and password, checks connectivity, stores name, email and password in fields, and
 * queues a POST job of type REQUEST_TYPE_SIGNUP. The result comes back as an EventBus event on the
 * main thread. A response whose "confirmed" value is true queues a sign-in job with the same
 * stored credentials. Any other successful response saves the reader data, clears the form and
 * hands off to ConfirmRegisterActivity, while errors hide the progress bar and show a toast.
 */
package com.zenvalin.magazine.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.fragments.ViewInfoFragment;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.managers.MessageManager;
import com.zenvalin.magazine.managers.ValidationManager;
import com.zenvalin.magazine.models.Bundle;
import com.zenvalin.magazine.models.Reader;
import com.zenvalin.magazine.utils.events.ApiRequestCompleteEvent;
import com.zenvalin.magazine.utils.events.ApiRequestErrorEvent;
import com.zenvalin.magazine.utils.jobs.ApiRequestJob;
import com.zenvalin.magazine.utils.settings.AppConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupActivity extends BasePopupActivity {

    /* CLASS VARIABLES */
    private static final String TAG = "SignupActivity";
    /**
     * Passed to ValidationManager.isValidLength in validate(); a password that fails this check
     * blocks the sign-up request.
     */
    private static final int MINIMUM_PASSWORD_LENGTH = 6;

    /* INSTANCE VARIABLES */
    private Bundle bundle;
    /**
     * name, email and password are set only in signupButtonPressed and read later by login() and
     * showConfirmation(), so they keep the last submitted values even after clearFields() empties
     * the inputs.
     */
    private String name;
    private String email;
    private String password;
    /**
     * Read from the launching Intent with a default of false, and only forwarded unchanged to
     * ConfirmRegisterActivity.
     */
    private boolean isRedeemCode;

    /* STRING RES */
    @BindString(R.string.TITLE_CANCEL) String sNo;
    /**
     * sYes and sNo label the positive and negative buttons of openConnectionDialog, and the two
     * connection strings give its message and title.
     */
    @BindString(R.string.TITLE_OK) String sYes;
    @BindString(R.string.INTERNET_CONNECTION_UNAVAILABLE_MESSAGE) String sNoConnection;
    @BindString(R.string.INTERNET_CONNECTION_UNAVAILABLE_TITLE) String sNoConnectionTitle;

    /* UI */
    @BindView(R.id.input_fullname) EditText mFullname;
    @BindView(R.id.input_email) EditText mEmail;
    @BindView(R.id.input_password) EditText mPassword;
    @BindView(R.id.progress_bar) ProgressBar mProgressBar;
    @BindView(R.id.text_message) TextView mTextMessage;
    /**
     * Bound as an optional view, so it can be null, which setupAction checks; the other views here
     * are required by the binding.
     */
    @BindView(R.id.layout_container) RelativeLayout mLayoutContainer;

    /** ACTIVITY LIFECYCLE */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signup);

        // Binding must follow setContentView so the views exist, and must come before setup(),
        // which writes to mTextMessage.
        ButterKnife.bind(this);

        // read the redeem code flag passed by the caller
        isRedeemCode = getIntent().getBooleanExtra("isRedeemCode", false);


        // setup() shows the optional custom text; setupAction() adds tap-to-close on tablets.
        setup();
        setupAction();
    }

    /**
     * Unregisters from the default EventBus before the base teardown so no further API events are
     * delivered to this screen.
     */
    @Override
    public void onDestroy() {
        // Unregister from EventBus
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /** SETUP */
    private void setup() {
        // Get bundle instance
        bundle = ApplicationManager.getInstance().getBundle();

        // check custom signup text
        String customText = bundle.getAppCustomSignupText();
        // Null and empty text both leave mTextMessage untouched; only non-empty text makes it
        // visible.
        if (customText != null && customText.length() > 0) {
            mTextMessage.setVisibility(View.VISIBLE);
            mTextMessage.setText(customText);
        }
    }

    private void setupAction() {
        // if device is a tablet, set the click list into layout container
        if (AppConfiguration.getDeviceType().equals("tablet")) {
            // The container is optional in the binding, so layouts without it skip the listener.
            if (mLayoutContainer != null) {
                mLayoutContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        // Replaces the default exit animation with a fade in and a fast fade out.
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out_fast);
                    }
                });
            }
        }
    }

    /** EVENT BUS */
    public void onEventMainThread(ApiRequestCompleteEvent event) {
        // if request type is registration
        if (event.getRequestType() == ApiRequestJob.REQUEST_TYPE_SIGNUP) {
            // Only signup results reach this point; the sign-in job from login() is tagged
            // REQUEST_TYPE_CONFIRMATION and is not handled by this method.
            JSONObject response = event.getResponseObject();
            // A missing "confirmed" key is treated like an unconfirmed account and takes the same
            // save, clear and confirm path as the else branch below.
            if(response.has("confirmed")){
                try {
                    boolean isConfirmed = response.getBoolean("confirmed");
                    // When confirmed is true the progress bar stays visible and the form is
                    // neither saved nor cleared; only the sign-in job is queued.
                    if(isConfirmed){
                        // Try to login after sign up if the account is already confirmed
                        login();
                    }
                    else{
                        mProgressBar.setVisibility(View.INVISIBLE);
                        // Stores the whole response through Reader.setReaderData before this
                        // screen is closed.
                        saveToLocal(response);
                        clearFields();

                        showConfirmation();
                    }
                } catch (JSONException e) {
                    // A "confirmed" value that is not a boolean ends here with only a stack trace,
                    // and the progress bar stays visible.
                    e.printStackTrace();
                }
            }
            else {
                mProgressBar.setVisibility(View.INVISIBLE);
                saveToLocal(response);
                clearFields();

                showConfirmation();
            }
        }
    }

    public void onEventMainThread(ApiRequestErrorEvent event) {
        // registration error
        if (event.getRequestType() == ApiRequestJob.REQUEST_TYPE_SIGNUP) {
            // Only signup errors are logged and shown; errors for other request types pass through
            // untouched.
            Log.e(TAG, "ApiRequestError = " + event.getThrowable().toString());

            mProgressBar.setVisibility(View.INVISIBLE);

            try {
                // The throwable's message is read as a JSON body, so a message like
                // {"error":"Email taken"} shows the toast "Email taken".
                JSONObject response = new JSONObject(event.getThrowable().getMessage());
                String error_message = response.getString("error");
                showToast(error_message, Toast.LENGTH_SHORT);
            } catch (JSONException e) {
                e.printStackTrace();
                // If the message is not JSON or has no "error" key, the raw message is shown
                // instead.
                showToast(event.getThrowable().getMessage(), Toast.LENGTH_SHORT);
            }
        }
    }

    /** SHOW VIEW INFO */
    private void showViewInfo() {
        // Replaces whatever is in placeholder_info with a new ViewInfoFragment; commit() schedules
        // the transaction rather than running it at once.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        ViewInfoFragment fragment = new ViewInfoFragment();

        fragmentTransaction.replace(R.id.placeholder_info, fragment);

        fragmentTransaction.commit();
    }

    /** SHOW CONFIRMATION */
    private void showConfirmation() {
        // Close the SignupActivity
        finish();
        // Pass user info to ConfirmRegisterActivity
        Intent confirmRegisterInfo = new Intent(this, ConfirmRegisterActivity.class);
        // Credentials come from the fields captured at submit time, not from the inputs, which
        // clearFields() has already emptied; finish() above only schedules closing, so starting
        // the next activity still works.
        confirmRegisterInfo.putExtra("name", name);
        confirmRegisterInfo.putExtra("email", email);
        confirmRegisterInfo.putExtra("password", password);
        confirmRegisterInfo.putExtra("isRedeemCode", isRedeemCode);
        // Start ConfirmRegisterActivity
        startActivity(confirmRegisterInfo);
    }

    /**
     * Passes the response object to the Reader singleton as received.
     */
    private void saveToLocal(JSONObject responseObject) {

        // save user data into local
        Reader.getInstance().setReaderData(responseObject);
    }

    private void clearFields() {
        // Setting null text empties each EditText.
        mFullname.setText(null);
        mEmail.setText(null);
        mPassword.setText(null);
    }

    /**
     * Request parameters for the signup job: newsletter is always true, source is always "signup",
     * and user_id is read from AppConfiguration when the object is built.
     */
    private class SignupParameters {
        public String name;
        public String email;
        public String password;
        public boolean newsletter;
        public String source;
        public String user_id;

        private SignupParameters(String name, String email, String password) {
            this.name        = name;
            this.email       = email;
            this.password    = password;
            this.newsletter  = true;
            this.source      = "signup";
            this.user_id     = AppConfiguration.getUserId();
        }
    }

    /**
     * Request parameters for the sign-in job, carrying the stored email and password plus the app
     * user id.
     */
    private class LoginParameters {
        public String email;
        public String password;
        public String user_id;

        private LoginParameters(String email, String password) {
            this.email       = email;
            this.password    = password;
            this.user_id     = AppConfiguration.getUserId();
        }
    }

    private void login() {
        LoginParameters params = new LoginParameters(email, password);

        // Tagged REQUEST_TYPE_CONFIRMATION rather than REQUEST_TYPE_SIGNUP, so its completion does
        // not re-enter the signup branch of onEventMainThread.
        ApiRequestJob signinJob = new ApiRequestJob(AppConfiguration.getReaderSignInUrl(), params, ApiRequestJob.REQUEST_TYPE_CONFIRMATION, ApiRequestJob.REQUEST_METHOD_POST);

        // add job to queue
        ApplicationManager.getInstance().getJobManager().addJob(signinJob);
    }

    /********* UI ACTION *********/
    @OnClick(R.id.button_close) @Optional
    public void closeButtonPressed(View button){
        // close activity
        finish();
    }
    /**
     * Both guards return before the progress bar is shown, so a failed validation or a missing
     * network changes nothing but a toast or a dialog.
     */
    @OnClick(R.id.button_signup)
    public void signupButtonPressed(View button){
        // verify that form fields are properly entered
        if (!validate()) return;

        // verify Internet connection availability
        if(!checkInternetConnection()) return;

        // enable progress bar
        mProgressBar.setVisibility(View.VISIBLE);

        name = mFullname.getText().toString();
        // Full name is optional: an empty field is sent as "User", while a whitespace-only name
        // such as "  " has length 2 and is kept as typed.
        if (name.length() == 0) {
            name = "User";
        }
        email = mEmail.getText().toString();
        password = mPassword.getText().toString();

        SignupParameters params = new SignupParameters(name, email, password);

        // Queued rather than run inline; the outcome arrives through the EventBus handlers above.
        ApiRequestJob signupJob = new ApiRequestJob(AppConfiguration.getReaderSignUpUrl(), params, ApiRequestJob.REQUEST_TYPE_SIGNUP, ApiRequestJob.REQUEST_METHOD_POST);

        // add job to queue
        ApplicationManager.getInstance().getJobManager().addJob(signupJob);
    }
    /**
     * Closes the form and opens SigninActivity in its place.
     */
    @OnClick(R.id.button_login)
    public void signinButtonPressed(View button){
        finish();
        // show sign in screen
        Intent loginActivity = new Intent(this, SigninActivity.class);
        startActivity(loginActivity);
    }


    /** VALIDATION */
    private boolean validate() {
        // Checks run in order and stop at the first failure, so an invalid email hides any
        // password problem and only one toast appears per press; the full name is not checked.
        boolean valid = true;

        String errorMessage = null;
        if (!ValidationManager.isValidEmail(mEmail.getText().toString())) {
            valid = false;
            errorMessage = MessageManager.messageCheckField("Email");
        } else if (!ValidationManager.isValidLength(mPassword.getText().toString(), MINIMUM_PASSWORD_LENGTH)) {
            valid = false;
            errorMessage = MessageManager.messageCheckField("Password");
        }

        if (!valid) {
            showToast(errorMessage, Toast.LENGTH_SHORT);
        }

        return valid;
    }

    /** INTERNET CONNECTION */
    private boolean checkInternetConnection() {
        boolean connected = true;
        // Opens the dialog as a side effect, and the caller only sees false.
        if(!ApplicationManager.getInstance().isNetworkConnected()){
            connected = false;
            openConnectionDialog();
        }
        return connected;
    }

    public void openConnectionDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(sNoConnectionTitle)
                .setMessage(sNoConnection)
                .setPositiveButton(sYes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system Wi-Fi settings; this screen stays open and the user
                        // must press sign up again after reconnecting.
                        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                    }
                })
                .setNegativeButton(sNo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only dismisses the dialog and leaves the form as it was.
                        dialog.cancel();
                    }
                });

        builder.show();
    }

}
