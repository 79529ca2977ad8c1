/*
 * Common view of a content item: a type tag, an id and its channel.
 */
package net.velravan.fun_app.model;

public interface ObservableObject {
    String getType();

    String getId();

    Channel getChannel();
}
