/*
 * Binds a PlayerFragment to its inflated layout. bind finds each view the fragment needs by
 * resource id and stores it in the fragment's package-visible fields, and unbind sets those same
 * fields back to null. Every lookup goes through findRequiredView, so a layout that lacks any of
 * these ids makes bind fail instead of leaving a field null. bind has to run before the fragment
 * reads any view field.
 */
package net.velravan.fun_app.ui.fragment.player;

import android.view.View;

import butterknife.ButterKnife;

import net.velravan.fun_app.R;

public class PlayerFragment$$ViewBinder<T extends net.velravan.fun_app.ui.fragment.player.PlayerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for each id. The quoted field description is only
   * used to name the field in the error when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.playerChannelLogo, "field 'channelLogo'");
    // castView converts the found view to the field's declared type, here ImageView, and fails if
    // the layout holds a different widget under that id.
    target.channelLogo = finder.castView(view, R.id.playerChannelLogo, "field 'channelLogo'");
    view = finder.findRequiredView(source, R.id.playerCurrentProgramName, "field 'currentProgramName'");
    target.currentProgramName = finder.castView(view, R.id.playerCurrentProgramName, "field 'currentProgramName'");
    view = finder.findRequiredView(source, R.id.playerCurrentClipArtist, "field 'currentClipArtist'");
    target.currentClipArtist = finder.castView(view, R.id.playerCurrentClipArtist, "field 'currentClipArtist'");
    view = finder.findRequiredView(source, R.id.playerCurrentClipName, "field 'currentClipName'");
    target.currentClipName = finder.castView(view, R.id.playerCurrentClipName, "field 'currentClipName'");
    view = finder.findRequiredView(source, R.id.btnLike, "field 'btnLike'");
    target.btnLike = finder.castView(view, R.id.btnLike, "field 'btnLike'");
    view = finder.findRequiredView(source, R.id.tvNextSongsContainerTitle, "field 'tvNextSongsContainerTitle'");
    target.tvNextSongsContainerTitle = finder.castView(view, R.id.tvNextSongsContainerTitle, "field 'tvNextSongsContainerTitle'");
    view = finder.findRequiredView(source, R.id.playerProgressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.playerProgressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.playerModuleButton, "field 'moduleButton'");
    target.moduleButton = finder.castView(view, R.id.playerModuleButton, "field 'moduleButton'");
    view = finder.findRequiredView(source, R.id.playerPlayingNowImage, "field 'noteImage'");
    target.noteImage = finder.castView(view, R.id.playerPlayingNowImage, "field 'noteImage'");
    view = finder.findRequiredView(source, R.id.playerAdvContainer, "field 'advContainer'");
    // advContainer, programContainer and vChannelSeparator are declared as plain View, so the
    // found view is assigned without a cast.
    target.advContainer = view;
    view = finder.findRequiredView(source, R.id.playerTop20Container, "field 'top20Container'");
    target.top20Container = finder.castView(view, R.id.playerTop20Container, "field 'top20Container'");
    view = finder.findRequiredView(source, R.id.playerAdvImage, "field 'advImage'");
    target.advImage = finder.castView(view, R.id.playerAdvImage, "field 'advImage'");
    view = finder.findRequiredView(source, R.id.playerProgramContainer, "field 'programContainer'");
    target.programContainer = view;
    view = finder.findRequiredView(source, R.id.playerCurrentClipContainer, "field 'currentClipContainer'");
    target.currentClipContainer = finder.castView(view, R.id.playerCurrentClipContainer, "field 'currentClipContainer'");
    view = finder.findRequiredView(source, R.id.slider, "field 'slider'");
    target.slider = finder.castView(view, R.id.slider, "field 'slider'");
    view = finder.findRequiredView(source, R.id.vChannelSeparator, "field 'vChannelSeparator'");
    target.vChannelSeparator = view;
    // The three next-song rows are collected in id order, so index 0 is playerNextSong1 and index
    // 2 is playerNextSong3. PlayerFragment.setNextClip uses its position argument as an index into
    // this list.
    target.nextSongs = ButterKnife.Finder.listOf(
        finder.<View>findRequiredView(source, R.id.playerNextSong1, "field 'nextSongs'")
        , 
        finder.<View>findRequiredView(source, R.id.playerNextSong2, "field 'nextSongs'")
        , 
        finder.<View>findRequiredView(source, R.id.playerNextSong3, "field 'nextSongs'")
        );
  }

  /**
   * Clears every field that bind set, the list included, so the fragment keeps no view references.
   * Fields read after this and before the next bind are null.
   */
  @Override public void unbind(T target) {
    target.channelLogo = null;
    target.currentProgramName = null;
    target.currentClipArtist = null;
    target.currentClipName = null;
    target.btnLike = null;
    target.tvNextSongsContainerTitle = null;
    target.progressBar = null;
    target.moduleButton = null;
    target.noteImage = null;
    target.advContainer = null;
    target.top20Container = null;
    target.advImage = null;
    target.programContainer = null;
    target.currentClipContainer = null;
    target.slider = null;
    target.vChannelSeparator = null;
    target.nextSongs = null;
  }
}
