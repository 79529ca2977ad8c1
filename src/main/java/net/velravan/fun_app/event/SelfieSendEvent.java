/*
 * Field-less event signalling that a selfie has been sent.
 */
package net.velravan.fun_app.event;

public class SelfieSendEvent {
}
