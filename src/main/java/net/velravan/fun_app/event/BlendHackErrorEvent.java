/*
 * Mutable event holding an error code and the related dialog.
 */
package net.velravan.fun_app.event;

import android.app.Dialog;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BlendHackErrorEvent {

    private Integer error;
    private Dialog hackBlend;

}
