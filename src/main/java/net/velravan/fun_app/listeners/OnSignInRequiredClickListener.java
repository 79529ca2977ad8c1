/*
 * Click listener base that checks sign-in state on every click. Signed-in users reach the
 * subclass's onSignedInClick. Otherwise a NotSignedInEvent carrying this listener and the purpose
 * is posted on the shared bus, and the subclass is not called.
 */
package net.velravan.fun_app.listeners;

import android.view.View;

import net.velravan.fun_app.Dependencies;
import net.velravan.fun_app.IPreferences;
import net.velravan.fun_app.event.NotSignedInEvent;
import net.velravan.fun_app.event.bus.IEventBus;

public abstract class OnSignInRequiredClickListener implements View.OnClickListener {

    /**
     * Resolved once when the listener is built, while the signed-in flag itself is read fresh on
     * every click.
     */
    private final IPreferences prefs = Dependencies.instanceOfPreferences();
    private final IEventBus bus = Dependencies.instanceOfEventBus();
    private final String purpose;

    public OnSignInRequiredClickListener(String purpose) {
        this.purpose = purpose;
    }

    @Override
    public void onClick(View view) {
        if (!prefs.isSignedIn()) {
            bus.post(new NotSignedInEvent(this, purpose));
        } else {
            onSignedInClick();
        }
    }

    public abstract void onSignedInClick();
}
