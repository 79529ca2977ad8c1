/*
 * Shows recent chat posts and lets a signed-in user add one. On view creation it sets since to one
 * hour before server time, loads posts from then on and appends them. A send builds a Post, sends
 * it with the same since, clears the field on success and appends the returned list. append skips
 * posts already shown, and tapping a row opens that post author's profile.
 */
package net.velravan.fun_app.ui.fragment.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.velravan.fun_app.R;
import net.velravan.fun_app.background.content.TimeManager;
import net.velravan.fun_app.listeners.OnSignInRequiredClickListener;
import net.velravan.fun_app.model.Post;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.fragment.profile.ProfileFragment;
import net.velravan.fun_app.utils.ViewUtils;

import org.joda.time.DateTime;

public class ChatFragment extends BaseFragment {

    private EditText etMessage;
    private ArrayAdapter<Post> adapter;
    /**
     * Server-time lower bound for the posts requested. It is set once per view creation and
     * reused, never advanced, by every postMessage call.
     */
    private DateTime since;

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment creation, not per view, so a rebuilt view does not count another
        // chat open.
        tracker.onChatClicked();
    }

    @Override
    protected int provideLayout() {
        return R.layout.fragment_chat;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etMessage = (EditText) view.findViewById(R.id.fragmentChat_etMessage);
        Button btnSend = (Button) view.findViewById(R.id.fragmentChat_btnSend);
        // Starts empty; rows arrive only through append.
        adapter = new PostsAdapter();
        ListView lvPosts = (ListView) view.findViewById(R.id.fragmentChat_lvPosts);
        lvPosts.setAdapter(adapter);
        lvPosts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row opens the profile of that post's author.
                goTo(ProfileFragment.instanceOf(adapter.getItem(position).getAuthorProfile().getUserId(), false));
            }
        });

        // The send button's enabled state is tied to the message field through ViewUtils.
        ViewUtils.toggleButtonBasedOnInputs(btnSend, etMessage);
        // Sending goes through OnSignInRequiredClickListener, which is given the log-in prompt
        // string; postMessage is reached only from onSignedInClick.
        btnSend.setOnClickListener(new OnSignInRequiredClickListener(getString(R.string.log_in_to_chat)) {
            @Override
            public void onSignedInClick() {
                postMessage();
            }
        });

        // If server time is 14:30, posts from 13:30 on are requested.
        since = TimeManager.getServerTimeNow().minusHours(1);
        client.getChat(since, new SafeCallback<List<Post>>() {
            @Override
            public void onStartSafe() {
                showLoadingScreen(R.string.loading_chat);
            }

            @Override
            public void onSuccessSafe(List<Post> posts) {
                hideLoadingScreen();
                append(posts);
            }
        });
    }

    private void postMessage() {
        // Builds the post from the stored user, the typed text and the current server time.
        Post post = new Post(prefs.getUser(), null, etMessage.getText().toString(), TimeManager.getServerTimeNow());
        client.postMessage(post, since, new FacebookCallback<List<Post>>() {
            @Override
            public void onStartSafe() {
                showLoadingScreen(R.string.sending);
            }

            @Override
            public void onSuccessSafe(List<Post> posts) {
                hideLoadingScreen();
                tracker.onChatPosted();
                // The field is cleared only in the success hook, so a failed send keeps the typed
                // text.
                etMessage.getText().clear();
                append(posts);
            }
        });
    }

    /**
     * getPosition finds a match through Post.equals, so a post already shown is not added again.
     * New posts go to the end in the order received: with [A, B] shown and [B, C] received, the
     * list becomes [A, B, C].
     */
    private void append(List<Post> posts) {
        for (Post post : posts) {
            if (adapter.getPosition(post) < 0) {
                adapter.add(post);
            }
        }
    }

    @Override
    public void trackThis(DefaultAppTracker tracker) {
        tracker.onNewScreen(getString(R.string.chat_title));
    }

    @Override
    public void onFragmentVisible() {
        setActionBar(R.string.chat_title, true);
    }

    private class PostsAdapter extends ArrayAdapter<Post> {

        PostsAdapter() {
            // No items and no layout resource; getView supplies the rows.
            super(getActivity(), 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a null convertView is inflated; recycled rows are rebound.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            Post post = getItem(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(post.getAuthorProfile().getName());
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(post.getMessage());
            return convertView;
        }
    }
}
