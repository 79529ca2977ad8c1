/*
 * Drives the toplist voting screen. It takes the clip and list id from the fragment's arguments
 * and fills in the title, clip image and user avatar when it starts. It sends the vote with the
 * typed dedication and code, and turns failure status codes into specific popups on the view.
 */
package net.velravan.fun_app.ui.fragment.toplist.voting;

import net.velravan.fun_app.api.ApiErrorType;
import net.velravan.fun_app.model.toplist.ClipIndicator;
import net.velravan.fun_app.model.toplist.ToplistUserInfo;
import net.velravan.fun_app.ui.base.BaseController;

public class ToplistVotingController extends BaseController<ToplistVotingView> {

    private ClipIndicator clipIndicator;
    private String listId;

    public ToplistVotingController(ToplistVotingView view) {
        super(view);
    }

    /**
     * Must run before onStart, because onStart reads the clip without a null check. The fragment
     * calls this from onCreate.
     */
    public void onArgsReady(ClipIndicator clipIndicator, String listId) {
        this.clipIndicator = clipIndicator;
        this.listId = listId;
    }

    @Override
    public void onStart() {
        super.onStart();
        view.setClipName(clipIndicator);
        view.setClipImage(clipIndicator.getImageUrl());
        view.setAvatar(prefs.getUser().getImageUrl());
    }

    public void onVoteClicked() {
        String dedicationText = view.getDedicationText();
        String codeText = view.getCodeText();

        sendVoteRequest(dedicationText, codeText);
    }

    /**
     * Used after an invalid-code response: resends the vote with the same dedication and an empty
     * code.
     */
    public void voteWithoutCode() {
        String dedicationText = view.getDedicationText();
        sendVoteRequest(dedicationText, "");
    }


    private void sendVoteRequest(String dedication, String code) {
        // The loading screen appears before the request is sent.
        beforeVoteRequest();
        api.voteForToplistClip(listId, clipIndicator.getId(), dedication, code, new SafeApiCallback<ToplistUserInfo>() {
            @Override
            public void onSafeSuccess(ToplistUserInfo toplistUserInfo) {
                onVoteRequestSuccess(toplistUserInfo);
                // The vote is tracked only on success, after the success popup has been requested.
                tracker.onToplistVoted(prefs.getChannel());
            }

            @Override
            public void onSafeFailure(ApiErrorType errorType, int errorCode, Object errorResponse) {
                // 404 means the list is no longer active, 403 means no votes remain, and 412 means
                // the code was rejected. Each leads to its own popup.
                switch (errorCode) {
                    case 404:
                        onListInactive();
                        break;
                    case 403:
                        onNoVotesLeft();
                        break;
                    case 412:
                        onInvalidCode();
                        break;
                    default:
                        // Any other code falls back to the callback's shared failure handling.
                        super.onSafeFailure(errorType, errorCode, errorResponse);
                }
            }
        });
    }

    private void beforeVoteRequest() {
        view.showLoadingScreen();
    }

    private void onVoteRequestSuccess(ToplistUserInfo info) {
        view.showSuccessPopup(info.getVotesLeft());
    }


    private void onNoVotesLeft() {
        view.showNoVotesLeftPopup();
    }

    private void onListInactive() {
        view.showListInactivePopup();
    }

    private void onInvalidCode() {
        view.showInvalidCodePopup();
    }


}
