package com.zenvalin.magazine.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import de.greenrobot.event.EventBus;

import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.utils.events.ReachabilityChangedEvent;

/**
 * Class which acts like a {@link BroadcastReceiver} and listens to changes in network state as well as providing
 * helper methods to manage reachability
 */
public class Reachability extends BroadcastReceiver {

	private static final String TAG = "Reachability";

	/**
	 * Store previous network state
	 */
	boolean previousState;

	/**
	 * Checks for reachability state, returns true if device has data connection through wifi or mobile data
	 *
	 * @return true if device has data connection through wifi or mobile data
	 */
	public static boolean hasInternet(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		// Only wifi and mobile count; ethernet, VPN or other network types report no internet even
		// when connected.
		return (networkInfo != null && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) && networkInfo.isConnected());
	}

	/**
	 * Send internal notification to signal network state change
	 *
	 * @param hasInternetConnection whether we have internet - true, false otherwise
	 */
	private void sendNotification(boolean hasInternetConnection) {
		// The shared flag is set before the event is posted, so subscribers reading it see the new
		// state.
		ApplicationManager.hasInternetConnection = hasInternetConnection;
		EventBus.getDefault().post(new ReachabilityChangedEvent(hasInternetConnection));
	}

	/**
	 * When network connection changes, update state and notify observers
	 *
	 * @param context the current application context
	 * @param intent  the broadcast intent
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// The last broadcast value is read from the shared flag, so the first broadcast compares
		// against whatever ApplicationManager starts with.
		previousState = ApplicationManager.hasInternetConnection;
		boolean hasInternet = false;

		// Any other action leaves hasInternet false and is treated as a loss of connection.
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			hasInternet = hasInternet(context);
		}

		Log.d(TAG, "Network state changed, prev = " + previousState + ", hasInternet = " + hasInternet);

		// Observers are only notified on a transition, so repeated broadcasts with the same state
		// post no event.
		if (previousState != hasInternet) {
			sendNotification(hasInternet);
		}
	}

}
