/*
 * Builder for a mail compose screen: to and subject fill the fields, and send starts an
 * ACTION_SENDTO activity with a mailto URI and the subject as an extra. to defaults to empty,
 * which gives a bare mailto: that leaves the recipient blank.
 */
package net.velravan.fun_app.utils.intents;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class MailIntent {

    private final Activity activity;
    private String to = "";
    private String subject;

    private MailIntent(Activity activity) {
        this.activity = activity;
    }

    public static MailIntent with(Activity activity) {
        return new MailIntent(activity);
    }

    public MailIntent to(String to) {
        this.to = to;
        return this;
    }

    public MailIntent subject(String subject) {
        this.subject = subject;
        return this;
    }

    public void send() {
        // ACTION_SENDTO with a mailto URI restricts the chooser to apps that handle that scheme.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(intent);
    }
}
