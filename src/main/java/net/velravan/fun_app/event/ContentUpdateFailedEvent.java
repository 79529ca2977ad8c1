/*
 * Event reporting a failed content update and whether the network caused it.
 */
package net.velravan.fun_app.event;

import lombok.Getter;

@Getter
public class ContentUpdateFailedEvent {

    private boolean isNetwork;

    public ContentUpdateFailedEvent(boolean pIsNetwork) {
        isNetwork = pIsNetwork;
    }
}
