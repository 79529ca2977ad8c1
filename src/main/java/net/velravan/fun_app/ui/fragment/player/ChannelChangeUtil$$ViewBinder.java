/*
 * Binds the seven view fields of a ChannelChangeUtil to the views with matching ids in the given
 * source, and sets each back to null on unbind. Every lookup uses findRequiredView, so any missing
 * id fails binding for the whole group instead of leaving one field null.
 */
package net.velravan.fun_app.ui.fragment.player;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.velravan.fun_app.R;

public class ChannelChangeUtil$$ViewBinder<T extends ChannelChangeUtil>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The container is stored as a plain View, so it needs no castView step.
    view = finder.findRequiredView(source, R.id.vChannelChangeContainer, "field 'vChannelChangeContainer'");
    target.vChannelChangeContainer = view;
    view = finder.findRequiredView(source, R.id.ivChannelChange1, "field 'ivChannelChange1'");
    target.ivChannelChange1 = finder.castView(view, R.id.ivChannelChange1, "field 'ivChannelChange1'");
    view = finder.findRequiredView(source, R.id.ivChannelChange2, "field 'ivChannelChange2'");
    target.ivChannelChange2 = finder.castView(view, R.id.ivChannelChange2, "field 'ivChannelChange2'");
    view = finder.findRequiredView(source, R.id.ivChannelChange3, "field 'ivChannelChange3'");
    target.ivChannelChange3 = finder.castView(view, R.id.ivChannelChange3, "field 'ivChannelChange3'");
    view = finder.findRequiredView(source, R.id.ivChannelChangeInfo, "field 'ivChannelChangeInfo'");
    target.ivChannelChangeInfo = finder.castView(view, R.id.ivChannelChangeInfo, "field 'ivChannelChangeInfo'");
    view = finder.findRequiredView(source, R.id.slider, "field 'slider'");
    target.slider = finder.castView(view, R.id.slider, "field 'slider'");
    // The id playerChannelLogo fills the field playerChangeLogo; the two names differ, and
    // changing either side means editing this pair together.
    view = finder.findRequiredView(source, R.id.playerChannelLogo, "field 'playerChangeLogo'");
    target.playerChangeLogo = finder.castView(view, R.id.playerChannelLogo, "field 'playerChangeLogo'");
  }

  /**
   * Clears every field bound above so the target drops its view references.
   */
  @Override public void unbind(T target) {
    target.vChannelChangeContainer = null;
    target.ivChannelChange1 = null;
    target.ivChannelChange2 = null;
    target.ivChannelChange3 = null;
    target.ivChannelChangeInfo = null;
    target.slider = null;
    target.playerChangeLogo = null;
  }
}
