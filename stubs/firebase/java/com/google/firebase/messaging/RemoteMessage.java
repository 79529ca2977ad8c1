// Stand-in for Firebase's push message (Firebase is not served here): its data and notification payload.
package com.google.firebase.messaging;

import java.util.Map;

/**
 * Carries a push message's data map and notification title and body exactly as given to the
 * constructor.
 */
public class RemoteMessage {

    private Map<String, String> data;
    private Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private String title;
        private String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
