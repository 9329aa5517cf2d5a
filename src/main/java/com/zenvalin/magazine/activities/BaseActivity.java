package com.zenvalin.magazine.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.zenvalin.magazine.utils.events.ReachabilityChangedEvent;
import com.zenvalin.magazine.utils.settings.AppConfiguration;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity{

    public static final int TOAST_TEXT_SIZE = 26;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if a subscriber registers twice, so registration is skipped when already
        // done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this by name on the main thread; subclasses react by overriding
     * handleNetworkStatus.
     */
    public void onEventMainThread(ReachabilityChangedEvent event) {
        handleNetworkStatus();
    }

    /**
     * No-op hook for subclasses that need to respond to reachability changes.
     */
    public void handleNetworkStatus() {

    }

    public void showToast(String showingMessage, int duration) {
        Toast toast =  Toast.makeText(getApplicationContext(), showingMessage, duration);
        // On non-phone devices the toast text grows to 26sp. This expects the toast view to be a
        // LinearLayout whose first child is the TextView.
        if(!AppConfiguration.getDeviceType().equals("phone")){
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toastTV.setTextSize(TOAST_TEXT_SIZE);
        }
        toast.show();
    }
}
