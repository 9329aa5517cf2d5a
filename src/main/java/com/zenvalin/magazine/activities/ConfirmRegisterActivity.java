package com.zenvalin.magazine.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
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
import com.zenvalin.magazine.models.Reader;
import com.zenvalin.magazine.utils.events.ApiRequestCompleteEvent;
import com.zenvalin.magazine.utils.events.ApiRequestErrorEvent;
import com.zenvalin.magazine.utils.events.UserSessionChangedEvent;
import com.zenvalin.magazine.utils.jobs.ApiRequestJob;
import com.zenvalin.magazine.utils.settings.AppConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the name and email from the intent, signs the reader in, then continues to either the
 * redeem-code flow or the profile in ShelfActivity.
 */
public class ConfirmRegisterActivity extends BasePopupActivity {
    private static final String TAG = "ConfirmRegisterActivity";

    private static final String ARG_NAME = "name";
    private static final String ARG_EMAIL = "email";
    private static final String ARG_PASSWORD = "password";

    private String name;
    private String email;
    private String password;
    private boolean isRedeemCode;

    @BindString(R.string.INTERNET_CONNECTION_UNAVAILABLE_TITLE)
    String sNoConnectionTitle;

    @BindString(R.string.INTERNET_CONNECTION_UNAVAILABLE_MESSAGE)
    String sNoConnection;

    @BindString(R.string.TITLE_OK)
    String sYes;

    @BindString(R.string.TITLE_CANCEL)
    String sNo;

    @BindView(R.id.layout_container)
    RelativeLayout mLayoutContainer;

    @BindView(R.id.label_fullname)
    TextView mFullname;

    @BindView(R.id.label_email)
    TextView mEmail;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_register);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Chooses which ShelfActivity action follows a successful sign-in.
        isRedeemCode = intent.getBooleanExtra("isRedeemCode", false);

        setupAction();
        setup();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Optional @OnClick(R.id.button_close)
    public void closeButtonPressed(View view) {
        finish();
    }

    @OnClick(R.id.button_confirm)
    public void confirmButtonPressed(View view) {
        Log.i(TAG, "confirmButtonPressed called");
        // Validation runs first and && short-circuits, so an invalid email shows only its toast
        // and never the no-connection dialog.
        if(validate() && checkInternetConnection()){
            mProgressBar.setVisibility(View.VISIBLE);

            // Only email and password are sent; the name is for display. The result comes back as
            // a Complete or Error event with REQUEST_TYPE_CONFIRMATION.
            LoginParameters params = new LoginParameters(email, password);

            ApiRequestJob job = new ApiRequestJob(AppConfiguration.getReaderSignInUrl(), params, ApiRequestJob.REQUEST_TYPE_CONFIRMATION, ApiRequestJob.REQUEST_METHOD_POST);
            ApplicationManager.getInstance().getJobManager().addJob(job);
        }
    }

    private void setup() {
        Intent intent = getIntent();
        name = intent.getStringExtra(ARG_NAME);
        email = intent.getStringExtra(ARG_EMAIL);
        password = intent.getStringExtra(ARG_PASSWORD);

        mFullname.setText(name);
        mEmail.setText(email);
    }

    private void setupAction() {
        if(AppConfiguration.getDeviceType().equals("tablet")) {
            // This layout may lack layout_container, since it is bound as optional, so it can be
            // null.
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

    public void onEventMainThread(ApiRequestCompleteEvent event) {
        // Events from other request types are ignored.
        if(event.getRequestType() == ApiRequestJob.REQUEST_TYPE_CONFIRMATION) {
            mProgressBar.setVisibility(View.INVISIBLE);

            saveToLocal(event.getResponseObject());
            // The Reader session decides the outcome: when signed in, other screens are notified
            // and ShelfActivity.instance, which must be non-null, continues the flow. Otherwise
            // the info fragment is shown.
            if (Reader.getInstance().isUserSession()) {
                EventBus.getDefault().post(new UserSessionChangedEvent());
                finish();
                if(isRedeemCode){
                    ShelfActivity.instance.redeemCode();
                }else{
                    ShelfActivity.instance.openProfileActivity();
                }
            } else {
                showViewInfo();
            }
        }
    }

    private void saveToLocal(JSONObject response) {
        Reader.getInstance().setReaderData(response);
    }

    public void onEventMainThread(ApiRequestErrorEvent event) {
        if(event.getRequestType() == ApiRequestJob.REQUEST_TYPE_CONFIRMATION) {
            Log.e(TAG, "ApiRequestError = " + event.getThrowable().toString());
            mProgressBar.setVisibility(View.INVISIBLE);
            try {
                // The error message is read as JSON with an "error" field, e.g. {"error":"Wrong
                // password"} shows "Wrong password". Text that is not JSON is shown as it is.
                JSONObject errorObject = new JSONObject(event.getThrowable().getMessage());
                String message = errorObject.getString("error");
                showToast(message, Toast.LENGTH_SHORT);
            } catch (JSONException e) {
                e.printStackTrace();
                showToast(event.getThrowable().getMessage(), Toast.LENGTH_SHORT);
            }
        }
    }

    private void showViewInfo() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        //Get info fragment
        ViewInfoFragment infoFragment = new ViewInfoFragment();

        //Show
        fragmentTransaction.replace(R.id.placeholder_info, infoFragment);
        fragmentTransaction.commit();
    }

    private boolean checkInternetConnection() {
        if(ApplicationManager.getInstance().isNetworkConnected()){
            return true;
        }else{
            openConnectionDialog();
            return false;
        }
    }

    /**
     * Only the email is checked; name and password pass unchecked.
     */
    private boolean validate() {
        boolean valid = true;
        String showingMessage = null;

        if (!ValidationManager.isValidEmail(email)) {
            showingMessage = MessageManager.messageCheckField("Email");
            valid = false;
        }

        if (!valid){
            showToast(showingMessage, Toast.LENGTH_SHORT);
        }
        return valid;
    }

    /**
     * OK opens the Wi-Fi settings, and Cancel only dismisses the dialog.
     */
    public void openConnectionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(sNoConnectionTitle)
                .setMessage(sNoConnection)
                .setPositiveButton(sYes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                }).setNegativeButton(sNo, new DialogInterface.OnClickListener() {
            @Override
                public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

    /**
     * Sign-in values plus the user id that AppConfiguration holds for this device.
     */
    private class LoginParameters {
        public String user_id;
        public String email;
        public String password;

        private LoginParameters(String email, String password) {
            this.email = email;
            this.password = password;
            user_id = AppConfiguration.getUserId();
        }
    }
}
