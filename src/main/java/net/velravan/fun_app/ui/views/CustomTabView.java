/*
 * Declares an empty class with no fields or behaviour.
 */
package net.velravan.fun_app.ui.views;

public class CustomTabView {
}
