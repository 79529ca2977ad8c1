/*
 * Defines what the voting controller can ask of its screen: read the dedication and code inputs,
 * fill in clip and avatar details, and show the loading state and result popups.
 */
package net.velravan.fun_app.ui.fragment.toplist.voting;

import net.velravan.fun_app.model.toplist.ClipIndicator;
import net.velravan.fun_app.ui.base.BaseView;

public interface ToplistVotingView extends BaseView {
    void setClipName(ClipIndicator indicator);

    String getDedicationText();

    String getCodeText();

    void showLoadingScreen();

    void showNoVotesLeftPopup();

    void showListInactivePopup();

    void showInvalidCodePopup();

    /**
     * votesLeft comes from a successful vote response and selects the message text.
     */
    void showSuccessPopup(int votesLeft);

    void setAvatar(String userAvatarUrl);

    void setClipImage(String clipImageUrl);
}
