/*
 * Tracks how far the device clock is from the server clock, measured from an HTTP Date header,
 * plus an offset set by the user, and formats times for display.
 */
package net.velravan.fun_app.background.content;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TimeManager {

    /**
     * The US locale lets English day and month names in the header parse on any device.
     */
    private static DateTimeFormatter formatter =
            DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss ZZZ")
                    .withLocale(Locale.US);

    private static long serverDelay = 0;
    private static long userDelay = 0;

    public static void calibrateDelay(String serverTimeFromHeader){
        DateTime localTime = DateTime.now();
        DateTime serverTime = parse(serverTimeFromHeader);

        // Interval needs its start to be no later than its end, hence the branch. serverDelay is
        // local time minus server time: local 12:00:05 against server 12:00:00 gives 5000, and
        // getServerTimeNow subtracts it.
        if(localTime.isAfter(serverTime)){
            serverDelay = new Interval(serverTime, localTime).toDurationMillis();
        } else {
            serverDelay = -(new Interval(localTime, serverTime).toDurationMillis());
        }
    }

    private static DateTime parse(String serverTime){
        return formatter.parseDateTime(serverTime);
    };

    public static String parseToPlDate(DateTime from){
        DateTimeFormatter formatter = DateTimeFormat.forPattern("EEE, HH:mm:ss")
                .withLocale(new Locale("pl", "PL"));
        return from.toString(formatter);
    }

    public static DateTime getServerTimeNow(){
        return DateTime.now().minus(serverDelay).minus(userDelay);
    }

    public void setUserDelay(long delay) {
        userDelay = delay;
    }

    public long getUserDelay(){
        return userDelay;
    }

}
