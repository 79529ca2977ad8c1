/*
 * Contest user-data form that plays the view role for a UserDataController, which
 * provideController builds with this fragment. The controller fills fields, shows or hides them,
 * and shows per-field errors through the UserDataView methods. It reads the entered values back
 * through the getters, and the Done button forwards to controller.onDoneClicked. The date of birth
 * cannot be typed; it comes only from a spinner date picker that writes a dd-MM-yyyy string.
 * Agreement checkboxes live in a RequiredAgreementsAdapter that exists only after setAgreements,
 * and getAgreementsStatus reads their state.
 */
package net.velravan.fun_app.ui.fragment.profile.data;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.linearlistview.LinearListView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.user.AgreementStatus;
import net.velravan.fun_app.model.user.Gender;
import net.velravan.fun_app.model.user.RequiredAgreement;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragmentWithController;
import net.velravan.fun_app.utils.InputValidator;

/**
 * Every bound view field is null before binding and after unbind, so the setters and getters here
 * must only run while the layout is bound.
 */
public class UserDataFragment extends BaseFragmentWithController<UserDataController> implements UserDataView {

    /**
     * Zero-pads the year to four digits, for example 987 becomes "0987".
     */
    private NumberFormat fourDigits = new DecimalFormat("0000");
    /**
     * Zero-pads day and month to two digits, for example 7 becomes "07".
     */
    private NumberFormat twoDigits = new DecimalFormat("00");

    @Bind(R.id.dataDescription)
    TextView dataDescription;
    @Bind(R.id.etFirstName)
    EditText etFirstName;
    @Bind(R.id.etLastName)
    EditText etLastName;
    @Bind(R.id.etEmail)
    EditText etEmail;
    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.etAddress)
    EditText etAddress;
    @Bind(R.id.etCity)
    EditText etCity;
    @Bind(R.id.etZipCode)
    EditText etZipCode;

    @Bind(R.id.rgGender)
    RadioGroup rgGender;

    @Bind(R.id.etDateOfBirth)
    EditText etDateOfBirth;
    /**
     * Visibility for the date of birth is toggled on this container as a whole, not on
     * etDateOfBirth alone.
     */
    @Bind(R.id.vDateOfBirthContainer)
    View vDateOfBirthContainer;
    @Bind(R.id.etTvProvider)
    EditText etTvProvider;
    @Bind(R.id.etContestCode)
    EditText etContestCode;
    @Bind(R.id.llvRequiredAgreements)
    LinearListView llvRequiredAgreements;
    @Bind(R.id.btnDone)
    Button btnDone;

    /**
     * Stays null until setAgreements runs, and each later call replaces it.
     */
    private RequiredAgreementsAdapter adapter;

    public static UserDataFragment newInstance() {
        return new UserDataFragment();
    }

    @Override
    public UserDataController provideController() {
        // A new controller is created per call, wired to this fragment as its view.
        return new UserDataController(this);
    }

    @Override
    protected int provideLayout() {
        return R.layout.fragment_user_data;
    }

    @Override
    public void trackThis(DefaultAppTracker tracker) {
    }

    @Override
    public void onFragmentVisible() {
        setActionBar("Dane do konkursu", true);
        // TYPE_NULL keeps the soft keyboard from opening for this field, so the date can only be
        // set through the picker dialog. It is applied again on each time the fragment becomes
        // visible.
        etDateOfBirth.setInputType(InputType.TYPE_NULL);
    }

    @OnClick(R.id.bntChangeDateOfBirth)
    public void onChangeDateOfBirthClicked() {
        // The picker opens on 1 January 2000, because month index 0 is January.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, hence the +1. For example, picking 5 March 1990 gives
                // day 5, month 2 and year 1990, which format to "05-03-1990".
                etDateOfBirth.setText(twoDigits.format(dayOfMonth) + "-" + twoDigits.format(monthOfYear + 1) + "-" + fourDigits.format(year));
            }
        }, 2000, 0, 1);

        // Try to make date picker without first focus
        dialog.getDatePicker().setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // Shows spinners only and hides the calendar grid.
        dialog.getDatePicker().setCalendarViewShown(false);
        dialog.getDatePicker().setSpinnersShown(true);

        // Runs on both confirm and cancel, because any dismissal triggers it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Change focus to Done button to prevent focus from date picker.
                btnDone.requestFocus();
            }
        });

        dialog.show();
    }

    @OnClick(R.id.btnDone)
    public void onDoneClicked() {
        // controller is the field supplied by the base class from provideController.
        controller.onDoneClicked();
    }

    @Override
    public void setFirstName(String firstName) {
        etFirstName.setText(firstName);
    }

    @Override
    public void setLastName(String lastName) {
        etLastName.setText(lastName);
    }

    @Override
    public void setEmail(String email) {
        etEmail.setText(email);
    }

    @Override
    public void setPhone(String phone) {
        etPhone.setText(phone);
    }

    @Override
    public void setDateOfBirthVisible(boolean visible) {
        // GONE removes the container from layout, so it takes no space, unlike INVISIBLE.
        vDateOfBirthContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTvProvider(String tvProvider) {
        etTvProvider.setText(tvProvider);
    }

    @Override
    public void setDateOfBirth(String dateOfBirth) {
        etDateOfBirth.setText(dateOfBirth);
    }

    @Override
    public String getDateOfBirth() {
        return etDateOfBirth.getText().toString();
    }

    @Override
    public void setAgreements(List<RequiredAgreement> agreements, List<AgreementStatus> agreementStatusList) {
        // A new adapter is built on each call, so checkbox states from an earlier adapter are not
        // carried over.
        adapter = new RequiredAgreementsAdapter(getActivity(), agreements, agreementStatusList, R.layout.item_agreement_light);
        llvRequiredAgreements.setAdapter(adapter);
    }

    @Override
    public void showFirstNameError(InputValidator.Result error) {
        // The error argument is not read; each show*Error method sets a fixed message for its
        // field. Each one also requests focus, so when several are called in a row, the field from
        // the last call ends up focused.
        etFirstName.setError("Imię jest za długie");
        etFirstName.requestFocus();
    }

    @Override
    public void showLastNameError(InputValidator.Result error) {
        etLastName.setError("Nazwisko jest za długie");
        etLastName.requestFocus();
    }

    @Override
    public void showEmailError(InputValidator.Result error) {
        etEmail.setError("Niepoprawny adres email");
        etEmail.requestFocus();
    }

    @Override
    public void showCityError(InputValidator.Result error) {
        etCity.setError("Miasto jest za długie");
        etCity.requestFocus();
    }

    @Override
    public void showZipCodeError(InputValidator.Result error) {
        etZipCode.setError("Niepoprawny kod pocztowy");
        etZipCode.requestFocus();
    }

    @Override
    public void showDateOfBirthError(InputValidator.Result error) {
        etDateOfBirth.setError("Niepoprawna data urodzenia");
        etDateOfBirth.requestFocus();
    }

    @Override
    public void showPhoneError(InputValidator.Result error) {
        etPhone.setError("Niepoprawny numer telefonu");
        etPhone.requestFocus();
    }

    @Override
    public void showAddressError(InputValidator.Result error) {
        etAddress.setError("Adres jest za długi");
        etAddress.requestFocus();
    }

    @Override
    public void setTvProviderVisible(boolean visible) {
        etTvProvider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setContestCodeVisible(boolean visible) {
        etContestCode.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public Map<String, Boolean> getAgreementsStatus() {
        // Returns an empty map when setAgreements has not been called, so callers get no null.
        return adapter == null ? Collections.<String, Boolean>emptyMap() : adapter.getAgreementsStatus();
    }

    @Override
    public void setDescription(String description) {
        // The description view is made visible only here, before its text is set.
        dataDescription.setVisibility(View.VISIBLE);
        dataDescription.setText(description);
    }

    @Override
    public void setContestCode(String contestCode) {
        etContestCode.setText(contestCode);
    }

    @Override
    public void showContestCodeError(InputValidator.Result error) {
        etContestCode.setError("Kod konkursowy jest za długi");
        etContestCode.requestFocus();
    }

    @Override
    public void showTvProviderError(InputValidator.Result error) {
        etTvProvider.setError("Nazwa dostawcy telewizji jest za długa");
        etTvProvider.requestFocus();
    }

    @Override
    public void setCity(String city) {
        etCity.setText(city);
    }

    @Override
    public void setAddress(String address) {
        etAddress.setText(address);
    }

    @Override
    public void setZipCode(String zipCode) {
        etZipCode.setText(zipCode);
    }

    /**
     * A null gender clears the selection. A Gender value other than FEMALE or MALE leaves the
     * current selection unchanged.
     */
    @Override
    public void setGender(Gender gender) {
        if (gender == null)
            rgGender.clearCheck();
        else if (gender.equals(Gender.FEMALE)) {
            rgGender.check(R.id.rbGenderFemale);
        }
        else if (gender.equals(Gender.MALE)) {
            rgGender.check(R.id.rbGenderMale);
        }
    }

    @Override
    public void setFirstNameVisible(boolean visible) {
        etFirstName.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLastNameVisible(boolean visible) {
        etLastName.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEmailVisible(boolean visible) {
        etEmail.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPhoneVisible(boolean visible) {
        etPhone.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCityVisible(boolean visible) {
        etCity.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAddressVisible(boolean visible) {
        etAddress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setZipCodeVisible(boolean visible) {
        etZipCode.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setGenderVisible(boolean visible) {
        rgGender.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getFirstName() {
        return etFirstName.getText().toString();
    }

    @Override
    public String getLastName() {
        return etLastName.getText().toString();
    }

    @Override
    public String getEmail() {
        return etEmail.getText().toString();
    }

    @Override
    public String getPhone() {
        return etPhone.getText().toString();
    }

    @Override
    public String getCity() {
        return etCity.getText().toString();
    }

    @Override
    public String getAddress() {
        return etAddress.getText().toString();
    }

    @Override
    public String getZipCode() {
        return etZipCode.getText().toString();
    }

    @Override
    public Gender getGender() {
        Gender gender;
        // Mirrors setGender. With nothing checked, RadioGroup returns -1, which falls to the
        // default and yields null.
        switch (rgGender.getCheckedRadioButtonId()) {
            case R.id.rbGenderMale:
                gender = Gender.MALE;
                break;
            case R.id.rbGenderFemale:
                gender = Gender.FEMALE;
                break;
            default:
                gender = null;
        }

        return gender;
    }

    @Override
    public String getContestCode() {
        return etContestCode.getText().toString();
    }

    @Override
    public String getTvProvider() {
        return etTvProvider.getText().toString();
    }

    @Override
    public void closeScreen() {
        // activity is supplied by the base class; this navigates back.
        activity.goToPrevious();
    }

    @Override
    public void createLoadingSync() {
        // Both loading variants share one loading screen and differ only in their message
        // resource, and dismissLoading hides either.
        showLoadingScreen(R.string.loading_user_download);
    }

    @Override
    public void createLoadingSend() {
        showLoadingScreen(R.string.sending);
    }

    @Override
    public void dismissLoading() {
        hideLoadingScreen();
    }
}
