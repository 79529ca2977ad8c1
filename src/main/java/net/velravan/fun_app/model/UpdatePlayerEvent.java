/*
 * Carries no data; the class itself is the whole message.
 */
package net.velravan.fun_app.model;

public class UpdatePlayerEvent {

}
