/*
 * Groups per-channel lists of channel-provider pairs, and Dependencies registers a custom Gson
 * deserializer for it. The constructor keeps the given lists without copying them.
 */
package net.velravan.fun_app.model;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ProvidersList {
    private List<ChannelProviderPair> tvMjuzik;
    private List<ChannelProviderPair> tv4Fun;
    private List<ChannelProviderPair> tvDisco;

    public ProvidersList(List<ChannelProviderPair> tvMjuzik, List<ChannelProviderPair> tv4Fun,
                         List<ChannelProviderPair> tvDisco) {
        this.tvMjuzik = tvMjuzik;
        this.tv4Fun = tv4Fun;
        this.tvDisco = tvDisco;
    }
}
