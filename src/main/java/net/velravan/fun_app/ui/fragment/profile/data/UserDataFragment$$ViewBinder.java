/*
 * Binds UserDataFragment's view fields and click handlers to the views inside a layout source.
 * bind looks up each required view by resource id, casts it to the field's type and stores it on
 * the fragment. It also attaches debounced click listeners to the done button and the
 * date-of-birth change button, and these forward to the fragment's handler methods. unbind nulls
 * every field that bind set, so the fragment keeps no view references afterwards; the listeners
 * stay attached to the views themselves.
 */
package net.velravan.fun_app.ui.fragment.profile.data;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.linearlistview.LinearListView;

import net.velravan.fun_app.R;

public class UserDataFragment$$ViewBinder<T extends net.velravan.fun_app.ui.fragment.profile.data.UserDataFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description passed with each lookup names the field or method, and it goes into the error
   * raised when a required id is missing from the layout. So a layout without any one of these ids
   * fails here instead of leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dataDescription, "field 'dataDescription'");
    target.dataDescription = finder.castView(view, R.id.dataDescription, "field 'dataDescription'");
    view = finder.findRequiredView(source, R.id.etFirstName, "field 'etFirstName'");
    target.etFirstName = finder.castView(view, R.id.etFirstName, "field 'etFirstName'");
    view = finder.findRequiredView(source, R.id.etLastName, "field 'etLastName'");
    target.etLastName = finder.castView(view, R.id.etLastName, "field 'etLastName'");
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etAddress, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.etAddress, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.etCity, "field 'etCity'");
    target.etCity = finder.castView(view, R.id.etCity, "field 'etCity'");
    view = finder.findRequiredView(source, R.id.etZipCode, "field 'etZipCode'");
    target.etZipCode = finder.castView(view, R.id.etZipCode, "field 'etZipCode'");
    view = finder.findRequiredView(source, R.id.rgGender, "field 'rgGender'");
    target.rgGender = finder.castView(view, R.id.rgGender, "field 'rgGender'");
    view = finder.findRequiredView(source, R.id.etDateOfBirth, "field 'etDateOfBirth'");
    target.etDateOfBirth = finder.castView(view, R.id.etDateOfBirth, "field 'etDateOfBirth'");
    // This field is typed as a plain View, so the found view is stored without the castView step
    // used for the other fields.
    view = finder.findRequiredView(source, R.id.vDateOfBirthContainer, "field 'vDateOfBirthContainer'");
    target.vDateOfBirthContainer = view;
    view = finder.findRequiredView(source, R.id.etTvProvider, "field 'etTvProvider'");
    target.etTvProvider = finder.castView(view, R.id.etTvProvider, "field 'etTvProvider'");
    view = finder.findRequiredView(source, R.id.etContestCode, "field 'etContestCode'");
    target.etContestCode = finder.castView(view, R.id.etContestCode, "field 'etContestCode'");
    view = finder.findRequiredView(source, R.id.llvRequiredAgreements, "field 'llvRequiredAgreements'");
    target.llvRequiredAgreements = finder.castView(view, R.id.llvRequiredAgreements, "field 'llvRequiredAgreements'");
    // A single lookup serves both the btnDone field and the onDoneClicked handler, which is why
    // its description mentions both.
    view = finder.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onDoneClicked'");
    target.btnDone = finder.castView(view, R.id.btnDone, "field 'btnDone'");
    // The debouncing listener drops further clicks until the main thread has run its re-enable
    // step, so a fast double tap calls onDoneClicked once. The target is captured in the listener,
    // so clicks go to the fragment instance that was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onDoneClicked();
      }
    });
    // This button has only a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bntChangeDateOfBirth, "method 'onChangeDateOfBirthClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onChangeDateOfBirthClicked();
      }
    });
  }

  /**
   * Only field references are cleared here. The listeners installed in bind stay on the views and
   * still hold the target until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.dataDescription = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etEmail = null;
    target.etPhone = null;
    target.etAddress = null;
    target.etCity = null;
    target.etZipCode = null;
    target.rgGender = null;
    target.etDateOfBirth = null;
    target.vDateOfBirthContainer = null;
    target.etTvProvider = null;
    target.etContestCode = null;
    target.llvRequiredAgreements = null;
    target.btnDone = null;
  }
}
