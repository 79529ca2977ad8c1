/*
 * Fills ProfileMenuIcon's two view fields: bind looks up the menuIcon and menuIndicator views by
 * id in source and casts each to its field's type, and unbind sets both references to null.
 */
package net.velravan.fun_app.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velravan.fun_app.R;

public class ProfileMenuIcon$$ViewBinder<T extends ProfileMenuIcon> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This is a required lookup: ButterKnife throws, using the given field description, when
        // the id is not found in source.
        view = finder.findRequiredView(source, R.id.menuIcon, "field 'menuIcon'");
        target.menuIcon = finder.castView(view, R.id.menuIcon, "field 'menuIcon'");
        view = finder.findRequiredView(source, R.id.menuIndicator, "field 'menuIndicator'");
        target.menuIndicator = finder.castView(view, R.id.menuIndicator, "field 'menuIndicator'");
    }

    @Override public void unbind(T target) {
        target.menuIcon = null;
        target.menuIndicator = null;
    }
}
