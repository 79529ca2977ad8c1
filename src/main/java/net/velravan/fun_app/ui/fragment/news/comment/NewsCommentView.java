/*
 * Operations NewsCommentController calls on its screen: showing the news, setting up input,
 * reading the text, and reporting send progress.
 */
package net.velravan.fun_app.ui.fragment.news.comment;

import net.velravan.fun_app.ui.base.BaseView;

public interface NewsCommentView extends BaseView {
    void prepareInput();

    void setNewsTitle(String title);

    void setNewsImage(String imageUrl);

    String getCommentText();

    void setInputLock(boolean lock);

    void showLoadingScreen();

    void showSuccessPopup();
}
