/* Stand-in for OneSignal's push SDK (3.x API): no push server reaches this machine,
   so notificationOpened(launchURL) plays a notification that the user opened. */
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public enum OSInFocusDisplayOption { Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static NotificationOpenedHandler openedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void notificationOpened(String launchURL) {
        if (openedHandler == null) return;
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification.payload.launchURL = launchURL;
        openedHandler.notificationOpened(result);
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        /**
         * The option is ignored in this stub, whereas OneSignal uses it to decide how
         * notifications show while the app is open.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }
}
