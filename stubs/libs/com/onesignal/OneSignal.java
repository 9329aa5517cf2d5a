// Stand-in for OneSignal's push client: keeps the opened-notification handler given to init;
// openNotification hands it a notification.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {
    private static NotificationOpenedHandler sNotificationOpenedHandler;

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static class Builder {
        private NotificationOpenedHandler mNotificationOpenedHandler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            mNotificationOpenedHandler = handler;
            return this;
        }

        /**
         * Only keeps the handler, where OneSignal's init also starts the SDK.
         */
        public void init() {
            sNotificationOpenedHandler = mNotificationOpenedHandler;
        }
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** The stand-in's own: opens a notification carrying additionalData, as a tap on it would. */
    public static void openNotification(JSONObject additionalData) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = additionalData;
        sNotificationOpenedHandler.notificationOpened(result);
    }
}
