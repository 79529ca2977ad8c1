/*
 * Field-less final event signalling that a resource has become unavailable.
 */
package net.velravan.fun_app.event;

public final class ResourceNowUnavaibleEvent {
}
