/*
 * Operations the controller needs from its screen: showing block content, sharing, observe
 * confirmations and loaders, and the observed icon state.
 */
package net.velravan.fun_app.ui.fragment.tvBlock;

import net.velravan.fun_app.ui.base.BaseView;

public interface TvBlockInfoView extends BaseView {

    void setTvBlockImage(String imageUrl);

    void setTvBlockDescription(String description);

    void shareTvBlockOnFb(String title, String url, String imageUrl);

    void showRemoveFromObservedPopup();
    void showAddToObservedPopup(String tvBlockTitle);
    void showAddingToObservedLoader();
    void showRemovingFromObservedLoader();
    void hideLoadingScreen();

    void setObservedStatus(boolean observed);
}
