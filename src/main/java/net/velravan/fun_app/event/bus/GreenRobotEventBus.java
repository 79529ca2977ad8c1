/*
 * Adapts a private greenrobot EventBus instance, separate from the library's default bus, to the
 * app's IEventBus by direct delegation.
 */
package net.velravan.fun_app.event.bus;

import de.greenrobot.event.EventBus;

public class GreenRobotEventBus implements IEventBus {

    private EventBus bus = new EventBus();

    @Override
    public void post(Object event) {
        bus.post(event);
    }

    @Override
    public void register(Object object) {
        bus.register(object);
    }

    @Override
    public void unregister(Object object) {
        bus.unregister(object);
    }
}
