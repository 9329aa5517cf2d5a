/*
 * Collects a five-character PIN through an EditText and mirrors each character into one of five
 * TextView boxes. Tapping the container focuses that field and opens the soft keyboard. Each text
 * change updates the matching box and the box colours, and once the field holds five characters
 * the PIN goes to downloadBundle on the shared Bundle. The activity registers as that Bundle's
 * listener: a failure shows the error label and clears all input, while updated properties store
 * the app id and access token and finish with RESULT_OK. The close button finishes with
 * RESULT_CANCELED.
 */
package com.zenvalin.magazine.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.models.Bundle;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class PinActivity extends AppCompatActivity implements Bundle.onBundleUpdatedListener {

    private static final String TAG = "PinActivity";

    @BindView(R.id.layoutContainer) RelativeLayout mLayoutContainer;

    @BindView(R.id.button_close) Button mButtonClose;

    @BindView(R.id.tPin0) TextView mPin0;
    @BindView(R.id.tPin1) TextView mPin1;
    @BindView(R.id.tPin2) TextView mPin2;
    @BindView(R.id.tPin3) TextView mPin3;
    @BindView(R.id.tPin4) TextView mPin4;

    @BindView(R.id.tErrorLabel)  TextView mErrorLabel;
    @BindView(R.id.progressBar)  ProgressBar mProgressBar;
    @BindView(R.id.tHiddenField) EditText    mHiddenField;

    private Bundle   bundle;
    /**
     * Boxes in PIN order, built in onCreate after binding; box i shows the i-th character of
     * mHiddenField.
     */
    private TextView[] pins;

    /**
     * Marks the box at the next input position: the box whose index equals the current text length
     * gets the first colour, and every other box gets the second. Example: after two characters
     * pins[2] is marked; at five characters no box is marked, because no index equals 5.
     */
    private void checkFieldsColor() {

        for (int i = 0; i < pins.length; i++) {

            TextView tv = pins[i];

            if (i == mHiddenField.getText().length())
                tv.setBackgroundColor(Color.parseColor("#3D3D3D"));
            else
                tv.setBackgroundColor(Color.parseColor("#0F0F0F"));
        }
    }

    private void clearFields() {

        for (TextView pin : pins) {

            pin.setText(null);
        }
    }

    @OnClick(R.id.button_close)
    public void closeButtonPressed(View view) {

        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public void onBundleDownloadFailed(Throwable throwable) {

        Log.e(TAG, "DownloadBundleError = " + throwable.getMessage());

        mProgressBar.setVisibility(View.INVISIBLE);
        mErrorLabel.setVisibility(View.VISIBLE);
        // Setting the field to null triggers onTextChanged with start 0 and count 0, which blanks
        // only pins[0] and marks the first box. clearFields then empties the other four boxes.
        mHiddenField.setText(null);

        clearFields();
    }

    @Override
    public void onBundleDownloaded() { }

    @Override
    public void onBundlePropertiesUpdated(JSONObject properties) {

        try {
            // Both values come from properties and pass through bundle.jsonString. If a key is
            // missing or the conversion throws, the exception is printed, the remaining setter is
            // skipped, and the activity still finishes with RESULT_OK.
            bundle.setAppId(bundle.jsonString(properties.getString("app_id")));
            bundle.setAccessToken(bundle.jsonString(properties.getString("access_token")));

        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        mProgressBar.setVisibility(View.INVISIBLE);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);

        ButterKnife.bind(this);

        bundle = ApplicationManager.getInstance().getBundle();
        // Registering here sends the results of downloadBundle to onBundleDownloadFailed and
        // onBundlePropertiesUpdated in this activity.
        bundle.setBundleUpdatedListener(this);

        // Must come after ButterKnife.bind, because the mPin fields are null until then.
        pins = new TextView[] { mPin0, mPin1, mPin2, mPin3, mPin4 };

        mLayoutContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Focusing the field first gives showSoftInput a focused view to target.
                mHiddenField.requestFocus();
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mHiddenField, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        mHiddenField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // start is the index where the change began. Typing gives count 1 and fills
                // pins[start]; deleting gives count 0 and blanks it; any other count also blanks
                // it. Example: the third character arrives with start 2 and count 1, so pins[2]
                // shows it. A change starting at index 5 or later is ignored, which keeps
                // pins[start] in range.
                if(start < pins.length) {
                    if (count == 1) {
                        pins[start].setText(String.valueOf(s.charAt(start)));

                    } else {
                        pins[start].setText(null);
                    }
                    // Reaching five characters starts the download with the whole text. The
                    // progress bar stays visible until one of the listener callbacks hides it.
                    if (mHiddenField.getText().length() == 5) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        bundle.downloadBundle(mHiddenField.getText().toString());
                    }
                    checkFieldsColor();
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        // Sets the starting colours from the field's length at creation time.
        checkFieldsColor();
    }
}
