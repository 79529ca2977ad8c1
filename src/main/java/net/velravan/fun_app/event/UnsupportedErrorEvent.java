/*
 * Event carrying a status code that has no specific handling; the code stays mutable through
 * Lombok accessors.
 */
package net.velravan.fun_app.event;

import lombok.Getter;
import lombok.Setter;

public final class UnsupportedErrorEvent {

    @Getter @Setter
    int statusCode;

    public UnsupportedErrorEvent(int pStatusCode) {
        statusCode = pStatusCode;
    }
}
