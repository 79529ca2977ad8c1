/*
 * Holds the same three channel lists as ProvidersList, with getters and toString but no equality
 * methods.
 */
package net.velravan.fun_app.model;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class ProvidersListCopy {
    private List<ChannelProviderPair> tv4Fun;
    private List<ChannelProviderPair> tvMjuzik;
    private List<ChannelProviderPair> tvDisco;
}
