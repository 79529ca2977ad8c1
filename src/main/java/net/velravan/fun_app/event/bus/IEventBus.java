/*
 * Contract for posting event objects and for registering or unregistering receiver objects.
 */
package net.velravan.fun_app.event.bus;

public interface IEventBus {
    public void post(Object event);

    public void register(Object object);

    public void unregister(Object object);
}
