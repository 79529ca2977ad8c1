/*
 * Connects the voting fragment's view fields to views in its layout by resource id, using
 * ButterKnife's Finder. bind looks up each required view, casts it where the field type needs it,
 * and attaches a debounced click handler to the vote button. unbind clears the same fields once
 * the view is torn down.
 */
package net.velravan.fun_app.ui.fragment.toplist.voting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velravan.fun_app.R;

public class ToplistVotingFragment$$ViewBinder<T extends ToplistVotingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that includes the quoted description when the id is
   * missing, so every listed view must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragmentToplistVoting_tvTitle, "field 'tvTitle'");
    // castView converts the found view to the field's declared type, here a TextView.
    target.tvTitle = finder.castView(view, R.id.fragmentToplistVoting_tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.fragmentToplistVoting_ivImage, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.fragmentToplistVoting_ivImage, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.fragmentToplistVoting_ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.fragmentToplistVoting_ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.etDedication, "field 'etDedication'");
    target.etDedication = finder.castView(view, R.id.etDedication, "field 'etDedication'");
    view = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.etCode, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.fragmentToplistVoting_vSecretContainer, "field 'vSecretContainer'");
    // Plain View fields need no cast, so the found view is assigned directly.
    target.vSecretContainer = view;
    view = finder.findRequiredView(source, R.id.fragmentToplistVoting_vSecretContainerHandle, "field 'vSecretContainerHandle'");
    target.vSecretContainerHandle = view;
    view = finder.findRequiredView(source, R.id.fragment_toplist_voting_vScrollView, "field 'vScrollView'");
    target.vScrollView = finder.castView(view, R.id.fragment_toplist_voting_vScrollView, "field 'vScrollView'");
    // The description names both the field and the click method, because this one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.btnVote, "field 'btnVote' and method 'onVoteClicked'");
    target.btnVote = finder.castView(view, R.id.btnVote, "field 'btnVote'");
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so rapid taps
    // cannot send duplicate votes.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onVoteClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.secret_code_container, "field 'secretContainer'");
    target.secretContainer = view;
    view = finder.findRequiredView(source, R.id.text_prompt, "field 'textPrompt'");
    target.textPrompt = finder.castView(view, R.id.text_prompt, "field 'textPrompt'");
  }

  /**
   * Sets to null each of the eleven fields that bind fills, so the fragment holds no views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivImage = null;
    target.ivAvatar = null;
    target.etDedication = null;
    target.etCode = null;
    target.vSecretContainer = null;
    target.vSecretContainerHandle = null;
    target.vScrollView = null;
    target.btnVote = null;
    target.secretContainer = null;
    target.textPrompt = null;
  }
}
