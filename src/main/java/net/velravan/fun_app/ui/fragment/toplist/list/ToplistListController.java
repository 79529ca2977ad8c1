/*
 * Loads the current toplist and drives the list screen through the ToplistListView callbacks. A
 * request cancels any pending refresh and shows the spinner, then calls the API. A toplist with
 * clips is stored, the vote count and image are set, the clips are handed on, and a one-shot
 * refresh is scheduled from the toplist's stop value. An empty clip list or a 404 shows the
 * inactive state, and any other failure shows the error dialog; both clear the stored toplist. The
 * list is requested on start and the refresh task is cancelled on stop. isVotingEnabled,
 * refreshLoginStatus and onClipIndicatorClicked read the stored toplist, so they need a successful
 * load first.
 */
package net.velravan.fun_app.ui.fragment.toplist.list;

import java.util.List;

import net.velravan.fun_app.api.ApiErrorType;
import net.velravan.fun_app.api.data.ToplistErrorBody;
import net.velravan.fun_app.model.toplist.ClipIndicator;
import net.velravan.fun_app.model.toplist.Toplist;
import net.velravan.fun_app.model.toplist.ToplistUserInfo;
import net.velravan.fun_app.ui.base.BaseController;
import net.velravan.fun_app.utils.task.OneShotTask;

public class ToplistListController extends BaseController<ToplistListView> {

    /**
     * The refresh task from the last successful load; it is cancelled before each new request and
     * on stop.
     */
    private OneShotTask toplistRefreshTask;
    /**
     * The last toplist that had clips, or null after an empty result or a failure.
     */
    private Toplist toplist;
    
    public ToplistListController(ToplistListView view) {
        super(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches on every start, since onStop cancels the refresh that would otherwise keep the
        // list current.
        requestToplist();
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelListRefreshTask();
    }

    public void requestToplist() {
        // Drops the previous refresh so only one can be pending; a successful load schedules a new
        // one.
        cancelListRefreshTask();

        view.onRequestStarted();

        api.getCurrentTopList(new SafeApiCallback<Toplist>() {
            @Override
            public void onSafeSuccess(Toplist toplist) {
                onRequestToplistSuccess(toplist);
            }

            @Override
            public void onSafeFailure(ApiErrorType errorType, int errorCode, Object errorResponse) {
                // The error body is cast only when present; a missing body reaches the view as
                // null, which it shows as an unknown error.
                ToplistErrorBody error = null;
                if (errorResponse != null) {
                    error = (ToplistErrorBody)errorResponse;
                }
                onRequestToplistFailed(errorType, errorCode, error);
            }
        });
    }

    private void onRequestToplistSuccess(Toplist toplist) {
        // An empty clip list counts as an inactive toplist, not an error.
        if(!toplist.getClips().isEmpty()) {
            this.toplist = toplist;
            refreshLoginStatus();
            // Schedules the next reload from the new toplist's stop value, after the cancel done
            // in requestToplist.
            setListRefreshTask(toplist);
            view.setImage(toplist.getImageUrl());
            view.onListAcquired(toplist.getClips());
        }
        else{
            this.toplist = null;
            view.onToplistInactive(null);
        }
    }

    private void onRequestToplistFailed(ApiErrorType errorType, int errorCode, ToplistErrorBody error) {
        this.toplist = null;

        // Only HTTP 404 means the toplist is inactive; any other code, including 0 or 500, goes to
        // the error dialog.
        if(errorCode == 404)
            view.onToplistInactive(error);
        else
            view.onToplistError(errorCode);
    }

    public void refreshLoginStatus() {
        // When signed in this reads user info from the stored toplist, so it needs a loaded
        // toplist with user info.
        if(prefs.isSignedIn()) {
            ToplistUserInfo toplistUserInfo = toplist.getUserInfo();
            view.onLoggedIn(toplistUserInfo.getVotesLeft(), toplistUserInfo.getMaxVotes());
        } else {
            view.onLoggedOut();
        }
    }
    
    public void onClipIndicatorClicked(ClipIndicator clipIndicator) {
        // Passes the loaded toplist's ID along with the tapped clip to the voting screen.
        view.goToVoting(clipIndicator, toplist.getId());
    }
    
    public boolean isVotingEnabled(ClipIndicator clipIndicator) {
        boolean votingEnabled = true;
        
        // With no user info, voting stays enabled. Otherwise it is disabled when no votes are
        // left, or when this clip's ID is already in the user's votes list.
        if(toplist.getUserInfo() != null)
            if (toplist.getUserInfo().getVotesLeft() == 0) {
                votingEnabled = false;
            } else {
                List<String> votesList = toplist.getUserInfo().getVotesList();
                if (votesList.contains(clipIndicator.getId())) {
                    votingEnabled = false;
                }
            }
        
        return votingEnabled;
    }

    private void setListRefreshTask(Toplist toplist) {
        // Hands the toplist's stop value and a callback that repeats requestToplist to a
        // OneShotTask.
        toplistRefreshTask = new OneShotTask(toplist.getStop(), new Runnable() {
            @Override
            public void run() {
                requestToplist();
            }
        });
    }

    private void cancelListRefreshTask() {
        // Null before the first successful load, so the check avoids cancelling nothing.
        if(toplistRefreshTask != null)
            toplistRefreshTask.cancel();
    }
}
