/*
 * Builder for an SMS compose screen: to and message fill the fields, and send starts an
 * ACTION_SENDTO activity with an smsto URI. The default empty recipient gives a bare smsto: so the
 * user picks the number.
 */
package net.velravan.fun_app.utils.intents;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class SmsIntent {

    private final Activity activity;
    private String message;
    private String to = "";

    private SmsIntent(Activity activity) {
        this.activity = activity;
    }

    public static SmsIntent with(Activity activity) {
        return new SmsIntent(activity);
    }

    public SmsIntent message(String message) {
        this.message = message;
        return this;
    }

    public SmsIntent to(String to) {
        this.to = to;
        return this;
    }

    public void send() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + to));
        // sms_body is a plain string key, not an Intent constant, that messaging apps read for the
        // draft text.
        intent.putExtra("sms_body", message);
        activity.startActivity(intent);
    }
}
