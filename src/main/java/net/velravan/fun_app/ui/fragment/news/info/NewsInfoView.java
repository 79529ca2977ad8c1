/*
 * Declares the calls NewsInfoController can make on the news screen: filling in content, showing
 * or hiding optional buttons, navigating, reporting errors, and showing loading. NewsInfoFragment
 * implements every method.
 */
package net.velravan.fun_app.ui.fragment.news.info;

import net.velravan.fun_app.model.News;
import net.velravan.fun_app.model.RequiredContactData;
import net.velravan.fun_app.model.Topic;
import net.velravan.fun_app.ui.base.BaseView;

public interface NewsInfoView extends BaseView {
    void setNewsTitle(String title);
    void setNewsImage(String imageUrl);
    void setNewsSummary(String summary);
    void setTvCommentEnabled(boolean isTvCommentEnabled);
    void setVideoCommentEnabled(boolean isVideoCommentEnabled);
    void shareNews(String title, String imageUrl);
    void showImageSource(String imageSource);


    void goToTvCommentFragment(News news);
    void goToChooseTopicFragment();
    void goToChooseSubtopicFragment(Topic subTopic);

    void showNoCameraSupportedError();

    /**
     * In NewsInfoFragment, createLoading opens the activity's loader and dismissLoading closes it.
     */
    void createLoading();
    void dismissLoading();

    void setRequestContactDataVisible(boolean visible);
    void goToContactDataActivity(String id, RequiredContactData requiredContactData);
}
