/*
 * Lets a signed-in reader view and edit their name, email, password and newsletter choice, then
 * sends the changes as a PUT request through the job manager. The fields start disabled and are
 * filled from the Reader singleton; an edit button enables them. The first text change, or a
 * switch value that differs from the loaded one, reveals the save button through the shared
 * isEdited flag. Saving checks the input and the connection and queues an ApiRequestJob. The
 * EventBus result then either stores the response in Reader, posts UserSessionChangedEvent and
 * closes the screen, or shows the error in a toast.
 */
package com.zenvalin.magazine.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Optional;

import com.zenvalin.magazine.R;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for editing profile
 */
public class ProfileActivity extends BasePopupActivity {

	private final static String TAG = "ProfileFragment";

	@BindView(R.id.layout_container) RelativeLayout mLayoutContainer;
	@BindView(R.id.input_fullname) EditText mFullname;
	@BindView(R.id.input_email) EditText mEmail;
	@BindView(R.id.input_password) EditText mPassword;
	@BindView(R.id.label_newsletter) TextView mLabelNewsletter;
	@BindView(R.id.switch_newsletter) SwitchCompat mSwitchNewsletter;
	@BindView(R.id.progress_bar) ProgressBar mProgressBar;
	@BindView(R.id.button_save) Button bSave;

	@BindString(R.string.INTERNET_CONNECTION_UNAVAILABLE_TITLE) String sNoConnectionTitle;
	@BindString(R.string.INTERNET_CONNECTION_UNAVAILABLE_MESSAGE) String sNoConnection;
	@BindString(R.string.TITLE_OK) String sYes;
	@BindString(R.string.TITLE_CANCEL) String sNo;

	private Reader reader;
	/**
	 * Last known newsletter choice; it is compared with the switch so that only a real change
	 * marks the form as edited.
	 */
	private boolean isSubscribeNewsletter = true;
	private Bundle bundle;

	/**
	 * Set by either the text watcher or the switch handler, whichever fires first; it is never
	 * reset while the screen is open.
	 */
	private boolean isEdited = false;

	private static final int MINIMUM_PASSWORD_LENGTH = 6;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		ButterKnife.bind(this);

		// loadData runs before setup, so the initial setText calls happen before the text watcher
		// is attached and do not reveal the save button.
		setupAction();
		enableFields(false);
		loadData();
		setup();
	}

	@Override
	public void onDestroy() {
		// Unregistering stops EventBus delivery, so no callbacks reach this activity after it is
		// destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus invokes onEventMainThread handlers on the UI thread, so they can touch views
	 * directly; other request types are ignored.
	 */
	public void onEventMainThread(ApiRequestCompleteEvent event) {
		switch (event.getRequestType()) {
			case ApiRequestJob.REQUEST_TYPE_UPDATE_PROFILE:
				mProgressBar.setVisibility(View.INVISIBLE);
				// The response JSON replaces the Reader's stored data before the session-change
				// event is posted.
				saveToLocal(event.getResponseObject());
				EventBus.getDefault().post(new UserSessionChangedEvent());
				finish();
				break;
			default:
				break;
		}
	}

	public void onEventMainThread(ApiRequestErrorEvent event) {
		switch (event.getRequestType()) {
			case ApiRequestJob.REQUEST_TYPE_UPDATE_PROFILE:
				Log.e(TAG,"ApiRequestError = " +event.getThrowable().toString());
				mProgressBar.setVisibility(View.INVISIBLE);
				try {
					// The throwable's message is parsed as JSON and its "error" string is shown.
					// If parsing fails, the raw message is shown instead.
					JSONObject response = new JSONObject(event.getThrowable().getMessage());
					String error_message = response.getString("error");
					showToast(error_message, Toast.LENGTH_SHORT);
				} catch (JSONException e) {
					e.printStackTrace();
					showToast(event.getThrowable().getMessage(), Toast.LENGTH_SHORT);
				}
				break;
			default:
				break;
		}
	}

	public void onEventMainThread (UserSessionChangedEvent event) {
		finish();
	}

	/////////////
	// helpers //
	/////////////

	private boolean checkInternetConnection() {
		// Returns false and opens the Wi-Fi settings dialog when offline, so callers only need to
		// stop.
		if (ApplicationManager.getInstance().isNetworkConnected()) { return true; }
		else { openConnectionDialog(); }
		return false;
	}

	private void clearFieldsFocus() {
		mFullname.clearFocus();
		mEmail.clearFocus();
		mPassword.clearFocus();
	}

	/**
	 * Only the three text inputs are toggled; the newsletter switch stays usable while they are
	 * disabled.
	 */
	private void enableFields(boolean enable) {
		mFullname.setEnabled(enable);
		mEmail.setEnabled(enable);
		mPassword.setEnabled(enable);
	}

	private void loadData() {
		// The Reader instance is kept because its token is needed when saving.
		reader = Reader.getInstance();
		mFullname.setText(reader.fullname);
		mEmail.setText(reader.email);
		mSwitchNewsletter.setChecked(reader.isSubscribeNewsletter);
		isSubscribeNewsletter = reader.isSubscribeNewsletter;
	}

	private void saveToLocal(JSONObject response) {
		Reader.getInstance().setReaderData(response);
	}

	private void setup() {
		bundle = ApplicationManager.getInstance().getBundle();
		// GONE rather than INVISIBLE, so the hidden newsletter row takes no layout space.
		if(bundle.getIsShowNewsletterSetting()) {
			mLabelNewsletter.setVisibility(View.VISIBLE);
			mSwitchNewsletter.setVisibility(View.VISIBLE);
		} else {
			mLabelNewsletter.setVisibility(View.GONE);
			mSwitchNewsletter.setVisibility(View.GONE);
		}

		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Only the first change shows the save button; later keystrokes skip the work.
				if(!isEdited) {
					isEdited = true;
					bSave.setVisibility(View.VISIBLE);
				}
			}
		};

		mFullname.addTextChangedListener(textWatcher);
		mEmail.addTextChangedListener(textWatcher);
		mPassword.addTextChangedListener(textWatcher);
	}

	private void setupAction() {
		// mLayoutContainer is an optional binding and is null in layouts that lack it. Closing by
		// container click is set up only on tablets.
		if(AppConfiguration.getDeviceType().equals("tablet") && mLayoutContainer != null){
			mLayoutContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out_fast);
				}
			});
		}
	}

	/**
	 * Checks the email first and reports only the first failing field, so an invalid email means
	 * the password is not checked. The password is checked against MINIMUM_PASSWORD_LENGTH (6),
	 * and the full name is not validated.
	 */
	private boolean validate() {
		boolean valid = true;
		String message = null;
		if (!ValidationManager.isValidEmail(mEmail.getText().toString())) {
			message = MessageManager.messageCheckField("Email");
			valid = false;
		}
		else if (!ValidationManager.isValidLength(mPassword.getText().toString(),MINIMUM_PASSWORD_LENGTH)) {
			message = MessageManager.messageCheckField("Password");
			valid = false;
		}
		if (!valid) {
			showToast(message, Toast.LENGTH_SHORT);
		}
		return valid;
	}

	///////////////////////////////
	/////////// buttons ///////////
	///////////////////////////////

	@SuppressWarnings("UnusedParameters")
	@OnClick(R.id.button_close) @Optional
	public void closeButtonPressed(View view) {
		finish();
	}

	/**
	 * Any of the three edit buttons enables all three fields at once; the clicked button is not
	 * used.
	 */
	@SuppressWarnings("UnusedParameters")
	@OnClick({R.id.button_edit_fullname, R.id.button_edit_email, R.id.button_edit_password})
	public void enableButton(Button button) {
		enableFields(true);
	}

	@SuppressWarnings("UnusedParameters")
	@OnCheckedChanged(R.id.switch_newsletter)
	public void newsletterSwitchChanged(SwitchCompat compound, boolean isChecked) {
		// With a loaded value of true, switching to false marks the form edited, shows save and
		// stores false. Once the form is edited, further toggles change nothing here; saving reads
		// the switch directly.
		if(!isEdited && isChecked != isSubscribeNewsletter) {
			isEdited = true;
			bSave.setVisibility(View.VISIBLE);
			isSubscribeNewsletter = isChecked;
		}
	}

	@SuppressWarnings("UnusedParameters")
	@OnClick(R.id.button_save)
	public void saveButtonPressed(View view) {
		// validate runs first and && short-circuits, so the connectivity dialog appears only for
		// input that has already passed validation.
		if (validate() && checkInternetConnection()) {
			mProgressBar.setVisibility(View.VISIBLE);
			String token = reader.token;
			String fullname = mFullname.getText().toString();
			String email = mEmail.getText().toString();
			String password = mPassword.getText().toString();
			isSubscribeNewsletter = mSwitchNewsletter.isChecked();
			ProfileParameters parameters = new ProfileParameters(token, fullname, email, password, isSubscribeNewsletter);
			String requestPath = AppConfiguration.getReaderUpdateProfileUrl()+email+"/"+token;
			ApiRequestJob job = new ApiRequestJob(requestPath, parameters, ApiRequestJob.REQUEST_TYPE_UPDATE_PROFILE, ApiRequestJob.REQUEST_METHOD_PUT);
			ApplicationManager.getInstance().getJobManager().addJob(job);
		}
	}

	@SuppressWarnings("UnusedParameters")
	@OnClick(R.id.button_signout)
	public void signoutButtonPressed(View view) {
		// Session handling is left to Reader.logoutUser; this handler does not finish the activity
		// itself.
		Reader.getInstance().logoutUser(this, true);
	}

	///////////////////////////////
	/////////// dialogs ///////////
	///////////////////////////////

	public void openConnectionDialog() {
		// Build the connection dialog
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialog.setTitle(sNoConnectionTitle);

		// Setting Dialog Message
		alertDialog.setMessage(sNoConnection);

		// On pressing OK, open the Wi-Fi settings
		alertDialog.setPositiveButton(sYes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
				startActivity(intent);
			}
		});

		// on pressing cancel button
		alertDialog.setNegativeButton(sNo, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

	///////////////
	// structure //
	///////////////

	@SuppressWarnings("unused")
	private class ProfileParameters {
		/**
		 * Only the constructor fills these fields, and the whole object is passed to ApiRequestJob
		 * as its parameters.
		 */
		public String  token;
		public String  user_id;
		public String  name;
		public String  email;
		public String  password;
		public boolean newsletter;

		private ProfileParameters (String token, String fullname, String email, String password, boolean isSubscribe) {
			this.token = token;
			this.name = fullname;
			this.email = email;
			this.password = password;
			this.newsletter = isSubscribe;
			// user_id comes from AppConfiguration, while the token comes from the Reader.
			this.user_id = AppConfiguration.getUserId();
		}
	}

}
