/*
 * Field-less final event signalling that a request was not authorized.
 */
package net.velravan.fun_app.event;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public final class UnauthorizedEvent {
}
