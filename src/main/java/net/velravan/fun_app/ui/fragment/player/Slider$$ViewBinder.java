/*
 * Connects a Slider's four fields to views found by id in the given source. Each id must exist or
 * findRequiredView fails with the quoted field name, and castView converts the found view to the
 * field's declared type. unbind sets all four fields back to null.
 */
package net.velravan.fun_app.ui.fragment.player;

import android.view.View;

import butterknife.ButterKnife;

import net.velravan.fun_app.R;

@SuppressWarnings("unchecked")
public class Slider$$ViewBinder<T extends Slider> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.playerExtraContentContainer, "field 'extraContent'");
        target.extraContent = view;
        view = finder.findRequiredView(source, R.id.vDummy, "field 'dummyContainer'");
        target.dummyContainer = finder.castView(view, R.id.vDummy, "field 'dummyContainer'");
        view = finder.findRequiredView(source, R.id.player, "field 'playerContainer'");
        target.playerContainer = finder.castView(view, R.id.player, "field 'playerContainer'");
        view = finder.findRequiredView(source, R.id.dots, "field 'dots'");
        target.dots = finder.castView(view, R.id.dots, "field 'dots'");
    }

    @Override
    public void unbind(T target) {
        target.extraContent = null;
        target.dummyContainer = null;
        target.playerContainer = null;
        target.dots = null;
    }
}
