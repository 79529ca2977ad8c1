/*
 * Binds the nine views ChooseTopicFragment uses: the tab host, two progress views, two empty-state
 * texts, two topic lists and two single-topic cards. Each view is looked up by id through the
 * ButterKnife finder, which requires it to exist. Unbind sets each field to null.
 */
package net.velravan.fun_app.ui.fragment.sendtotv;

import android.view.View;

import butterknife.ButterKnife;

import net.velravan.fun_app.R;

public class ChooseTopicFragment$$ViewBinder<T extends ChooseTopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabHost, "field 'tabHost'");
    target.tabHost = finder.castView(view, R.id.tabHost, "field 'tabHost'");
    // The ids ending in 1 and lvVideo fill the video fields, and those ending in 2 and lvPhoto
    // fill the photo fields. Progress and single-topic fields are plain View, so they are assigned
    // without castView.
    view = finder.findRequiredView(source, R.id.progress1, "field 'progressVideoTopics'");
    target.progressVideoTopics = view;
    view = finder.findRequiredView(source, R.id.progress2, "field 'progressPhotoTopics'");
    target.progressPhotoTopics = view;
    view = finder.findRequiredView(source, R.id.empty1, "field 'emptyVideoTopics'");
    target.emptyVideoTopics = finder.castView(view, R.id.empty1, "field 'emptyVideoTopics'");
    view = finder.findRequiredView(source, R.id.empty2, "field 'emptyPhotoTopics'");
    target.emptyPhotoTopics = finder.castView(view, R.id.empty2, "field 'emptyPhotoTopics'");
    view = finder.findRequiredView(source, R.id.lvVideo, "field 'listViewVideo'");
    target.listViewVideo = finder.castView(view, R.id.lvVideo, "field 'listViewVideo'");
    view = finder.findRequiredView(source, R.id.lvPhoto, "field 'listViewPhoto'");
    target.listViewPhoto = finder.castView(view, R.id.lvPhoto, "field 'listViewPhoto'");
    view = finder.findRequiredView(source, R.id.singlePhotoTopic, "field 'singlePhotoTopic'");
    target.singlePhotoTopic = view;
    view = finder.findRequiredView(source, R.id.singleVideoTopic, "field 'singleVideoTopic'");
    target.singleVideoTopic = view;
  }

  /**
   * Every field set in bind is cleared here, so the fragment keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tabHost = null;
    target.progressVideoTopics = null;
    target.progressPhotoTopics = null;
    target.emptyVideoTopics = null;
    target.emptyPhotoTopics = null;
    target.listViewVideo = null;
    target.listViewPhoto = null;
    target.singlePhotoTopic = null;
    target.singleVideoTopic = null;
  }
}
