/*
 * Profile tab that shows received messages. init stores the fragment and preferences, binds the
 * views and opens a message's detail screen on tap; onEvent fills the list from delivered
 * messages; the profile-state callbacks switch between the message list and a closed placeholder.
 */
package net.velravan.fun_app.ui.fragment.profile.tabs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.velravan.fun_app.IPreferences;
import net.velravan.fun_app.R;
import net.velravan.fun_app.event.contentService.DeliverMessagesEvent;
import net.velravan.fun_app.model.user.User;
import net.velravan.fun_app.ui.fragment.profile.ProfileFragment;
import net.velravan.fun_app.ui.fragment.profile.adapters.MessagesAdapter;
import net.velravan.fun_app.ui.fragment.profile.subfragments.ProfileInboxMessageBody;

public class InboxTab implements AbstractTab {

    /**
     * Created on the first delivered messages, so it is null until then.
     */
    MessagesAdapter adapter;

    @Bind(R.id.inboxClosed)
    View inboxClosed;

    @Bind(R.id.inboxListViewContainer)
    View inboxListViewContainer;

    @Bind(R.id.inboxListView)
    ListView inboxListView;

    private ProfileFragment fragment;

    private IPreferences prefs;

    @Override
    public void init(final ProfileFragment fragment, IPreferences prefs, View root) {
        this.fragment = fragment;
        this.prefs = prefs;
        ButterKnife.bind(this, root);

        inboxListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Subtracts header rows so the position indexes the adapter; with no headers,
                // position 2 stays 2 and opens the third message.
                position -= inboxListView.getHeaderViewsCount();
                // Taps on headers (negative after the subtraction) or beyond the data are dropped.
                if (position < 0 || position >= adapter.getCount()) {
                    return;
                }
                fragment.getMainActivity().goTo(ProfileInboxMessageBody.newInstance(adapter.getItem(position)));
            }
        });
    }

    public void onEvent(DeliverMessagesEvent event) {
        // A new adapter is built when none exists or the list has none set; otherwise the existing
        // one is emptied and refilled so the list keeps the same adapter.
        if (adapter == null || inboxListView.getAdapter() == null) {
            adapter = new MessagesAdapter(fragment.getActivity(), event.getMessages());
            inboxListView.setAdapter(adapter);
        } else {
            adapter.clear();
            adapter.addAll(event.getMessages());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Drawable getTabDrawable() {
        return fragment.getResources().getDrawable(R.drawable.ic_profile_tab_inbox);
    }

    public Context getContext() {
        return fragment.getMainActivity();
    }

    @Override
    public void destroy(ProfileFragment fragment) {
        // The bound view fields are cleared after this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onMyProfile(User user) {
        showUser(user);
    }

    @Override
    public void onOtherProfile(User user) {
        showUser(user);
    }

    @Override
    public void onNotLoggedIn() {
        showUserNotLogged();
    }

    /**
     * Only visibility changes here; this tab does not display the user itself.
     */
    private void showUser(User user) {
        inboxClosed.setVisibility(View.GONE);
        inboxListViewContainer.setVisibility(View.VISIBLE);
    }

    private void showUserNotLogged() {
        inboxClosed.setVisibility(View.VISIBLE);
        inboxListViewContainer.setVisibility(View.GONE);
    }
}
