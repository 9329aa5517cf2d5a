/*
 * Signs a reader in by email and password, by Google, or automatically from credentials passed in
 * the launching Intent, and routes the signed-in reader to the next screen. The password, Google
 * and Intent paths end in login or loginWithGoogle, which show the progress bar and queue an
 * ApiRequestJob of type REQUEST_TYPE_LOGIN on the application's job manager. The job's outcome
 * comes back as an EventBus event. On completion the response is stored in the Reader singleton
 * and, if a session now exists, a UserSessionChangedEvent is posted, the activity closes and a
 * redeem, issue or profile screen is opened. On error the server's message is shown in a toast,
 * and Google and Facebook results both arrive through onActivityResult.
 */
package com.zenvalin.magazine.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.zenvalin.magazine.R;
import com.zenvalin.magazine.fragments.ViewInfoFragment;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.managers.MessageManager;
import com.zenvalin.magazine.managers.ValidationManager;
import com.zenvalin.magazine.models.Bundle;
import com.zenvalin.magazine.models.Reader;
import com.zenvalin.magazine.utils.events.ApiRequestCompleteEvent;
import com.zenvalin.magazine.utils.events.ApiRequestErrorEvent;
import com.zenvalin.magazine.utils.events.UserSessionChangedEvent;
import com.zenvalin.magazine.utils.jobs.ApiRequestJob;
import com.zenvalin.magazine.utils.settings.AppConfiguration;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnConnectionFailedListener so it can be passed to enableAutoManage in
 * setupGoogleLogin and receive Google client connection failures.
 */
public class SigninActivity extends BasePopupActivity implements GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "SigninActivity";
    /**
     * Passed to ValidationManager.isValidLength for the password field in validate.
     */
    private static final int MINIMUM_PASSWORD_LENGTH = 6;

    //Views
    @Nullable @BindView(R.id.layout_container) RelativeLayout mLayoutContainer;
    @BindView(R.id.input_email) EditText mEmail;
    @BindView(R.id.input_password) EditText mPassword;
    @BindView(R.id.progress_bar) ProgressBar mProgressBar;
    @BindView(R.id.button_login_facebook) ImageButton mButtonLoginFacebook;
    @BindView(R.id.layout_signup) LinearLayout mLayoutSignup;

    //Variables
    private Bundle bundle;
    /**
     * Read from the launching Intent, forwarded to SignupActivity, and after a successful login it
     * chooses ShelfActivity.redeemCode over any profile screen.
     */
    private boolean isRedeemCode;
    /**
     * When either of these Intent flags is set, onCreate reads credentials from the parameterLogin
     * extra and logs in at once; isAccessFromIssue also sends a successful login to IssueActivity
     * instead of ShelfActivity.
     */
    private boolean isAccessFromURL;
    private boolean isAccessFromIssue;
    private JSONObject parameterLogin;
    private String email, password, name;

    //Global Variables
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code for the Google sign-in Intent, so onActivityResult can tell that result apart
     * from others.
     */
    private static final int RC_SIGN_IN = 9001;
    LoginManager loginManager;
    /**
     * Receives every activity result in onActivityResult so the Facebook SDK can deliver login
     * outcomes to the callback registered in loginFacebook.
     */
    CallbackManager callbackManager;

    //Language Variables
    @BindString(R.string.TITLE_CANCEL) String sNo;
    @BindString(R.string.TITLE_OK) String sYes;
    @BindString(R.string.INTERNET_CONNECTION_UNAVAILABLE_MESSAGE) String sNoConnection;
    @BindString(R.string.INTERNET_CONNECTION_UNAVAILABLE_TITLE) String sNoConnectionTitle;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        // Binding must come before the Intent handling below, because showData writes into mEmail
        // and mPassword and login shows mProgressBar.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        isRedeemCode = intent.getBooleanExtra("isRedeemCode", false);

        //get params
        isAccessFromURL = intent.getBooleanExtra("isAccessFromURL", false);
        isAccessFromIssue = intent.getBooleanExtra("isAccessFromIssue", false);
        if (isAccessFromURL || isAccessFromIssue) {
            try {
                // Expects a JSON string with email and password keys; showData fills the fields
                // and queues the login request immediately, before the bundle check and
                // social-login setup below run. A string that fails to parse is only printed,
                // leaving the form for manual entry.
                parameterLogin = new JSONObject(intent.getStringExtra("parameterLogin"));
                showData(parameterLogin);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        bundle = ApplicationManager.getInstance().getBundle();
        // Hides the sign-up row when the application bundle turns sign-up off.
        if (!bundle.getIsShowSignup()) {
            mLayoutSignup.setVisibility(View.GONE);
        }

        setupGoogleLogin();
        setupFacebookLogin();
        setupAction();

    }

    //region LIFECYCLE

    @Override
    public void onDestroy() {
        // Stops EventBus delivery of the ApiRequest events to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //endregion

    //region ACTIONS

    @OnClick(R.id.button_close)
    @Optional
    public void closeButtonPressed(View caller) {
        finish();
    }

    @OnClick(R.id.button_forgot)
    public void forgotButtonPressed(View caller) {
        // The sign-in screen is finished and replaced by the password-recovery screen, so going
        // back does not return here.
        finish();
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.button_signup)
    public void signupButtonPressed(View caller) {
        finish();
        Intent nextActivityIntent = new Intent(this, SignupActivity.class);
        // Carries the redeem-code context into the sign-up flow.
        nextActivityIntent.putExtra("isRedeemCode", isRedeemCode);
        startActivity(nextActivityIntent);
    }

    @OnClick(R.id.button_login)
    public void loginButtonPressed(View caller) {
        // Short-circuit order: the connectivity check and its dialog only run once both fields
        // pass validation, so an invalid form shows a toast rather than the dialog.
        if (validate() && checkInternetConnection()) {
            login(new LoginParameters(mEmail.getText().toString(), mPassword.getText().toString()));
        }
    }

    /**
     * Returns true when connected; otherwise opens the Wi-Fi dialog and returns false so the
     * caller skips the request.
     */
    private boolean checkInternetConnection() {
        if (ApplicationManager.getInstance().isNetworkConnected()) {
            return true;
        } else {
            openConnectionDialog();
            return false;
        }
    }

    //endregion

    //region SOCIAL LOGIN

    /** Login Facebook */
    private void loginFacebook() {
        // Starts Facebook login with the birthday, email and public profile read permissions; the
        // callback is registered right after on the same callbackManager that onActivityResult
        // feeds.
        loginManager.logInWithReadPermissions(this, Arrays.asList("user_birthday", "email", "public_profile"));
        // Each outcome is only logged; none of the three callbacks queues a login request or
        // touches the progress bar.
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.i(TAG, "facebook loginManager onSuccess, loginResult = " + loginResult);
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "facebook loginManager onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.i(TAG, "facebook loginManager error = " + error);
            }
        });
    }

    /** Login Google */
    private void loginGoogle() {
        Log.i(TAG, "loginGoogle called");

        // Signs out any cached Google account first when the client is connected; that sign-out
        // runs asynchronously and this method does not wait for it before starting the sign-in
        // Intent.
        logoutGoogle();

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        // The result comes back through onActivityResult with RC_SIGN_IN and is passed to
        // handleSignInResult.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Logout Google function
     */
    private void logoutGoogle() {
        // When the client is not connected nothing is signed out; the call only logs.
        if (mGoogleApiClient.isConnected()) {
            Log.i(TAG, "logoutGoogle, mGoogleApiClient.isConnected()");
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            if (status.isSuccess()) {
                                Log.i(TAG, "Logout Success");
                            } else {
                                Log.i(TAG, "Logout failed");
                            }
                        }
                    });
        } else {
            Log.i(TAG, "logoutGoogle, mGoogleApiClient not connect");
        }
    }

    /**
     * Revoke Access Google Function
     */
    private void revokeAccessGoogle() {
        if (mGoogleApiClient.isConnected()) {
            Log.i(TAG, "revokeAccessGoogle, mGoogleApiClient.isConnected()");
            Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            if (status.isSuccess()) {
                                Log.i(TAG, "Logout Success");
                            } else {
                                Log.i(TAG, "Logout failed");
                            }
                        }
                    });
        } else {
            Log.i(TAG, "revokeAccessGoogle, mGoogleApiClient not connect");
        }
    }

    /**
     * Login with Google function
     * @param object
     * Login parameters taken from the Google account
     */
    private void loginWithGoogle(LoginParameters object) {
        // Same request as login, but the credentials come from the Google account; the response
        // reaches the same REQUEST_TYPE_LOGIN event handlers.
        mProgressBar.setVisibility(View.VISIBLE);

        ApiRequestJob job = new ApiRequestJob(AppConfiguration.getReaderSignInUrl(), object, ApiRequestJob.REQUEST_TYPE_LOGIN, ApiRequestJob.REQUEST_METHOD_POST);
        ApplicationManager.getInstance().getJobManager().addJob(job);
    }

    //endregion

    /** Setup Action */
    private void setupAction() {
        // Only on tablets, and only when the layout contains layout_container, a tap on the
        // container closes the popup with a fade.
        if (AppConfiguration.getDeviceType().equals("tablet")) {
            if (mLayoutContainer != null) {
                mLayoutContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out_fast);
                    }
                });
            }
        }
    }

    /** Setup Google Login Button */
    private void setupGoogleLogin() {
        // requestEmail is needed because handleSignInResult sends the account's email to the
        // server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties connecting and disconnecting the client to this activity's
        // lifecycle and reports connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

    }

    /** Setup Facebook Login Button */
    private void setupFacebookLogin() {
        loginManager = LoginManager.getInstance();
        callbackManager = CallbackManager.Factory.create();
    }

    /** Button Login Facebook Pressed */
    @OnClick(R.id.button_login_facebook)
    public void signInFacebookButtonPressed(View caller){
        loginFacebook();
    }

    /** Button Login Google Pressed */
    @OnClick(R.id.button_login_google)
    public void signInGoogleButtonPressed(View caller){
        loginGoogle();
    }

    //region OVERRIDE
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            // The Google API turns the returned Intent into a result object for both success and
            // failure.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

        // Runs for every request code, so Facebook login results reach the SDK whether or not the
        // Google branch ran.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logged; nothing is shown to the user.
        Log.e(TAG, "GoogleApiClient, onConnectionFailed = " + connectionResult);
    }
    //endregion

    /** AlertDialog Connection */
    public void openConnectionDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle(sNoConnectionTitle);
        alertDialog.setMessage(sNoConnection);
        alertDialog.setPositiveButton(sYes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system Wi-Fi settings; the dialog does not retry the login
                        // afterwards.
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                });

        alertDialog.setNegativeButton(sNo,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    //region RESPONSE
    public void onEventMainThread(ApiRequestCompleteEvent event) {
        // Only login responses are handled here, and password, Google and Intent logins all use
        // this request type.
        if (event.getRequestType() == ApiRequestJob.REQUEST_TYPE_LOGIN) {
            mProgressBar.setVisibility(View.INVISIBLE);
            // The response is stored first, then Reader.getInstance().isUserSession() decides
            // whether it produced a session.
            saveToLocal(event.getResponseObject());

            if (Reader.getInstance().isUserSession()) {
                // Other subscribers learn of the new session before this screen closes.
                EventBus.getDefault().post(new UserSessionChangedEvent());
                finish();
                // Precedence is redeem code first, then issue access, else the shelf's profile
                // screen; each target is reached through its activity's static instance field.
                if (isRedeemCode) {
                    ShelfActivity.instance.redeemCode();
                } else if(isAccessFromIssue){
                    IssueActivity.instance.openProfileActivity();
                }else{
                    ShelfActivity.instance.openProfileActivity();
                }
            } else {
                // No session from the response: the info fragment is added instead of closing the
                // screen.
                showViewInfo();
            }
        }
    }

    public void onEventMainThread(ApiRequestErrorEvent event) {
        if (event.getRequestType() == ApiRequestJob.REQUEST_TYPE_LOGIN) {
            Log.e(TAG, "ApiRequestError = " + event.getThrowable().toString());
            mProgressBar.setVisibility(View.INVISIBLE);

            try {
                // The throwable's message is expected to hold a JSON body with an error key.
                // Example: a message whose error is Invalid password toasts that text, empties the
                // password field and focuses it; a message that is not JSON, or JSON without
                // error, throws JSONException and the raw message is toasted instead.
                JSONObject jsonObject = new JSONObject(event.getThrowable().getMessage());
                String error = jsonObject.getString("error");
                showToast(error, Toast.LENGTH_SHORT);
                if (error.equals("Invalid password")) {
                    mPassword.setText("");
                    mPassword.requestFocus();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showToast(event.getThrowable().getMessage(), Toast.LENGTH_SHORT);
            }
        }

    }
    //endregion

    //region REQUEST
    private class LoginParameters {
        public String email;
        public String password;
        public String user_id;

        /**
         * Captures user_id from AppConfiguration at construction; the whole object is handed to
         * ApiRequestJob as the payload for the reader sign-in URL.
         */
        public LoginParameters(String inEmail, String inPassword){
            email = inEmail;
            password = inPassword;
            user_id = AppConfiguration.getUserId();
        }
    }

    /** Login Method */
    private void login(LoginParameters object) {
        // The progress bar stays visible until one of the REQUEST_TYPE_LOGIN event handlers hides
        // it.
        mProgressBar.setVisibility(View.VISIBLE);

        ApiRequestJob job = new ApiRequestJob(AppConfiguration.getReaderSignInUrl(), object, ApiRequestJob.REQUEST_TYPE_LOGIN, ApiRequestJob.REQUEST_METHOD_POST);
        ApplicationManager.getInstance().getJobManager().addJob(job);
    }
    //endregion

    //region HELPERS

    /** Save to Local */
    private void saveToLocal(JSONObject object) {
        Reader.getInstance().setReaderData(object);
    }

    /** Clear Fields Focus */
    private void clearFieldsFocus() {
        mEmail.clearFocus();
        mPassword.clearFocus();
    }

    /** Clear Fields */
    private void clearFields() {
        mEmail.setText(null);
        mPassword.setText(null);
    }

    /** Validate Fields */
    private boolean validate() {
        // Checks the email first and the password only when the email is valid, so at most one
        // toast appears; for example an invalid email together with a too-short password reports
        // only the Email message.
        String message = null;

        boolean result = true;

        //check for email
        if (!ValidationManager.isValidEmail(mEmail.getText().toString())) {
            message = MessageManager.messageCheckField("Email");
            result = false;
        }
        //check for password
        else if (!ValidationManager.isValidLength(mPassword.getText().toString(), MINIMUM_PASSWORD_LENGTH)) {
            message = MessageManager.messageCheckField("Password");
            result = false;
        }

        if (!result) {
            showToast(message, Toast.LENGTH_SHORT);
        }

        return result;
    }

    /**
     * Handle Sign In Result
     * @param result
     * Result for google to receive
     */
    private void handleSignInResult(GoogleSignInResult result) {
        // A failed or cancelled sign-in is only logged, and a success without an account does
        // nothing, so no request is queued and the progress bar is not shown on these paths.
        if (result.isSuccess()) {
            // Signed in successfully, log in with the account data
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                Log.i(TAG, "Google Account Sign in = "+acct.getDisplayName());

                email = acct.getEmail();
                // The Google account ID is sent as the password; email, ID and display name are
                // kept in fields of the activity.
                password = acct.getId();
                name = acct.getDisplayName();

                loginWithGoogle(new LoginParameters(email, password));
            }
        } else {
            Log.i(TAG, "Google Account Sign in failed");
        }
    }

    /** UI Change */
    private void showViewInfo() {
        // Adds a ViewInfoFragment into placeholder_info over the sign-in form.
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.placeholder_info, new ViewInfoFragment());
        transaction.commit();
    }

    /** Show User's Data */
    private void showData(JSONObject object) {
        // A null object does nothing. getString throws when a key is missing: with only email
        // present, the email field is filled, the password is not, and no login is sent.
        if (object != null){
            try {
                mEmail.setText(object.getString("email"));
                mPassword.setText(object.getString("password"));
                login(new LoginParameters(mEmail.getText().toString(), mPassword.getText().toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //endregion

}
