/*
 * Event raised when sign-in is required, holding a purpose string and a click listener; only the
 * listener can be replaced after construction.
 */
package net.velravan.fun_app.event;

import lombok.Getter;
import lombok.Setter;

import net.velravan.fun_app.listeners.OnSignInRequiredClickListener;

public class NotSignedInEvent {

    @Getter private String purpose;
    @Getter @Setter private OnSignInRequiredClickListener listener;

    public NotSignedInEvent(OnSignInRequiredClickListener pListener, String pPurpose) {
        listener = pListener;
        purpose = pPurpose;
    }

}
