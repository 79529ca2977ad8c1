/*
 * Empty marker type; it has no fields and carries no data.
 */
package net.velravan.fun_app.ui.fragment.player;

public class UpdatePlayerContentEvent {

    public UpdatePlayerContentEvent() {
    }
}
