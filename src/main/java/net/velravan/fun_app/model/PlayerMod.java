/*
 * Three player modes; ContentReceiveEvent carries one with its content.
 */
package net.velravan.fun_app.model;

public enum PlayerMod {
    WANT_HAVE,
    TOP_20,
    NONE
}
