/*
 * Feature flags that Channel constants list to declare what they support.
 */
package net.velravan.fun_app.model;

public enum ChannelFeature {
    DEDICATION,
    TV_COMMENT,
    VIDEO_COMMENT,
    SELFIE,
    TOPLIST
}
