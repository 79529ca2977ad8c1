/*
 * Callbacks the toplist list controller uses to show loading, the clip list and header image, an
 * inactive or error state, the user's vote status and navigation to voting.
 */
package net.velravan.fun_app.ui.fragment.toplist.list;

import java.util.List;

import net.velravan.fun_app.api.data.ToplistErrorBody;
import net.velravan.fun_app.model.toplist.ClipIndicator;
import net.velravan.fun_app.ui.base.BaseView;

public interface ToplistListView extends BaseView {
    void onListAcquired(List<ClipIndicator> clips);

    /**
     * Receives the server error body, or null for an empty list or a 404 with no body.
     */
    void onToplistInactive(ToplistErrorBody error);

    void onToplistError(int errorCode);

    /**
     * Called only when signed in, with counts from the loaded toplist's user info.
     */
    void onLoggedIn(int votesLeft, int maxVotes);

    void onLoggedOut();

    void onRequestStarted();

    void goToVoting(ClipIndicator clipIndicator, String listId);

    void setImage(String imageUrl);
}
