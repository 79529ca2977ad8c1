/*
 * Value pair of a provider name and a channel number, with the number kept as a String. Lombok's
 * equals and hashCode use both fields, so equal pairs match as map keys or set entries.
 */
package net.velravan.fun_app.model;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class ChannelProviderPair {
    private String providerName;
    private String channelNumber;

    public ChannelProviderPair(String providerName, String channelNumber) {
        this.providerName = providerName;
        this.channelNumber = channelNumber;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getChannelNumber() {
        return channelNumber;
    }
}
