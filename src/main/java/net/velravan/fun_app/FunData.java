package net.velravan.fun_app;

import net.velravan.fun_app.model.Channel;

/**
 * Texts of the premium SMS that stand in for a vote when no free votes are left.
 */
public class FunData {

    private static final String TV_CHAT_PREFIX = "CZAT";

    private FunData() {
    }

    public static String createTvChatSmsMessage(String message) {
        return TV_CHAT_PREFIX + " " + message;
    }

    public static String createWantHaveSmsMessage(Channel channel, String smsId, String message) {
        return channel.toString().toUpperCase() + " " + smsId + " " + message;
    }
}
