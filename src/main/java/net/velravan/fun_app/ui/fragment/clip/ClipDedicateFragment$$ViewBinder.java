/*
 * Looks up the six views of the dedication screen by resource id and stores them in the fragment's
 * fields, then clears those fields again on unbind. The binder's type parameter accepts
 * ClipDedicateFragment or a subclass, so the fields it assigns are the package-private ones
 * declared there.
 */
package net.velravan.fun_app.ui.fragment.clip;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velravan.fun_app.R;

public class ClipDedicateFragment$$ViewBinder<T extends ClipDedicateFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is first found as required, so a missing id fails here instead of leaving a
        // null field; the quoted text only names the field in that failure message.
        view = finder.findRequiredView(source, R.id.headerClipImage, "field 'ivClipImage'");
        // The cast turns the found View into the field's declared type, such as ImageView here.
        target.ivClipImage = finder.castView(view, R.id.headerClipImage, "field 'ivClipImage'");
        view = finder.findRequiredView(source, R.id.headerClipTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.headerClipTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.headerClipArtist, "field 'tvArtist'");
        target.tvArtist = finder.castView(view, R.id.headerClipArtist, "field 'tvArtist'");
        view = finder.findRequiredView(source, R.id.etDedicateTo, "field 'etDedicateTo'");
        target.etDedicateTo = finder.castView(view, R.id.etDedicateTo, "field 'etDedicateTo'");
        view = finder.findRequiredView(source, R.id.fragmentNewsComment_etMessage, "field 'etMessage'");
        target.etMessage = finder.castView(view, R.id.fragmentNewsComment_etMessage, "field 'etMessage'");
        view = finder.findRequiredView(source, R.id.btnSend, "field 'btnSend'");
        target.btnSend = finder.castView(view, R.id.btnSend, "field 'btnSend'");
    }

    /**
     * Nulls each of the six fields bind assigned, so the fragment keeps no reference to the old
     * view hierarchy.
     */
    @Override public void unbind(T target) {
        target.ivClipImage = null;
        target.tvTitle = null;
        target.tvArtist = null;
        target.etDedicateTo = null;
        target.etMessage = null;
        target.btnSend = null;
    }
}
