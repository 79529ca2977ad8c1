/*
 * Has no fields; only its class tells a receiver anything.
 */
package net.velravan.fun_app.event.contentService;

public class RequestMessagesEvent {
}
