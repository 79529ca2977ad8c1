/*
 * Shows which providers carry the currently selected channel, and on which channel number. Once
 * the view exists it asks the inherited client for the full providers list, with a loading screen
 * shown when the call starts. On success it picks the sublist that matches prefs.getChannel() and
 * binds it to the list through an inner adapter.
 */
package net.velravan.fun_app.ui.fragment.channelInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.ChannelProviderPair;
import net.velravan.fun_app.model.ProvidersList;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;

public class ChannelInfoFragment extends BaseFragment {

    /**
     * Takes no arguments; the channel shown is read from prefs when the view is created, not fixed
     * here.
     */
    public static ChannelInfoFragment instanceOf() {
        return new ChannelInfoFragment();
    }

    @Override
    protected int provideLayout() {
        return R.layout.fragment_channel_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ListView lvProviders = (ListView) view.findViewById(R.id.fragmentChannelInfo_lvProviders);
        // lvProviders is final so the callback can fill it once data arrives. Only the start and
        // success hooks are overridden here.
        client.getChannelsList(new SafeCallback<ProvidersList>() {
            @Override
            public void onStartSafe() {
                showLoadingScreen(R.string.loading_channel_info);
            }

            @Override
            public void onSuccessSafe(ProvidersList providers) {
                // The loading screen is hidden before the adapter is set, in the same callback
                // that delivers the data.
                hideLoadingScreen();
                lvProviders.setAdapter(new ProvidersAdapter(providersOfChannel(providers)));
            }
        });
    }

    /**
     * HITS_4FUN maps to getTvMjuzik and FIT_4FUN to getTvDisco; every other channel value falls to
     * getTv4Fun. The chosen list goes to the adapter as it is.
     */
    private List<ChannelProviderPair> providersOfChannel(ProvidersList providers) {
        switch (prefs.getChannel()) {
            case HITS_4FUN:
                return providers.getTvMjuzik();
            case FIT_4FUN:
                return providers.getTvDisco();
            default:
                return providers.getTv4Fun();
        }
    }

    @Override
    public void trackThis(DefaultAppTracker tracker) {
        tracker.onNewScreen(getString(R.string.channel_info_title));
    }

    @Override
    public void onFragmentVisible() {
        // Runs each time the fragment becomes visible, so the title is set again after returning
        // from another screen.
        setActionBar(R.string.channel_info_title, true);
    }

    /**
     * Binds each pair to a built-in two-line row, with the provider name on the first line and the
     * channel number on the second.
     */
    private class ProvidersAdapter extends ArrayAdapter<ChannelProviderPair> {

        ProvidersAdapter(List<ChannelProviderPair> providers) {
            // Resource 0 is never inflated, because getView builds its own rows.
            super(getActivity(), 0, providers);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; only a null convertView is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            ChannelProviderPair pair = getItem(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(pair.getProviderName());
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(pair.getChannelNumber());
            return convertView;
        }
    }
}
