/*
 * Form screen where the user sees and edits contact data and ticks required agreements. It exposes
 * setters, visibility toggles, getters and error methods to a UserDataController built from the
 * intent extras, and forwards the done click to it. Each error method sets one fixed message on
 * its field and focuses it. The date of birth can only be set through a spinner date picker, which
 * writes it as dd-MM-yyyy. closeScreen ends the screen with RESULT_OK.
 */
package net.velravan.fun_app.ui.fragment.profile.data;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import net.velravan.fun_app.model.Reference;
import net.velravan.fun_app.model.RequiredContactData;
import net.velravan.fun_app.model.user.AgreementStatus;
import net.velravan.fun_app.model.user.Gender;
import net.velravan.fun_app.model.user.RequiredAgreement;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseActivityWithController;
import net.velravan.fun_app.utils.InputValidator;

public class UserDataActivity extends BaseActivityWithController<UserDataController> implements UserDataView {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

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
     * Null until setAgreements runs; getAgreementsStatus checks this to return an empty map.
     */
    private RequiredAgreementsAdapter adapter;
    /**
     * Zero-padding formats for the picked date: with twoDigits 7 becomes "07", with fourDigits 987
     * becomes "0987".
     */
    private NumberFormat fourDigits = new DecimalFormat("0000");
    private NumberFormat twoDigits = new DecimalFormat("00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation comes from the "orientation" intent extra, falling back to portrait when the
        // caller sets none.
        setRequestedOrientation(getIntent().getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        setContentView(R.layout.activity_user_data);
        // The bound toolbar is used right after setContentView, so the fields must already be
        // bound at this point; the title is a fixed string, not a resource.
        toolbar.setTitle("Twoje dane");
        // TYPE_NULL keeps the keyboard from editing the date, leaving the picker as the way to set
        // it.
        etDateOfBirth.setInputType(InputType.TYPE_NULL);
    }

    @Override
    public UserDataController provideController() {
        // getParcelableExtra returns null for a missing extra, so the controller may receive null
        // for either value.
        RequiredContactData requiredContactData = getIntent().getParcelableExtra("requiredContactData");
        Reference reference = getIntent().getParcelableExtra("reference");
        return new UserDataController(this, requiredContactData, reference);
    }

    @Override
    public void insertTrackingHere(DefaultAppTracker tracker) {

    }

    @OnClick(R.id.bntChangeDateOfBirth)
    public void onChangeDateOfBirthClicked() {
        // The picker opens on 1 January 2000, since months are zero-based and 0 is January.
        DatePickerDialog mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                // Months arrive zero-based, hence the +1: day 3 of month index 4 in 1987 is
                // written as "03-05-1987".
                etDateOfBirth.setText(twoDigits.format(selectedday) + "-" + twoDigits.format(selectedmonth + 1) + "-" + fourDigits.format(selectedyear));
            }
        }, 2000, 0, 1);
        // Blocking descendant focus keeps the spinners' inner text fields from taking focus and
        // opening the keyboard, so values change only by scrolling.
        mDatePicker.getDatePicker().setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        mDatePicker.getDatePicker().setCalendarViewShown(false);
        mDatePicker.getDatePicker().setSpinnersShown(true);
        mDatePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // On any dismissal, set or cancelled, focus moves to the done button instead of
                // returning to an input field.
                btnDone.requestFocus();
            }
        });
        mDatePicker.show();
    }

    @OnClick(R.id.btnDone)
    public void onDoneClicked() {
        // Validation and sending are left to the controller.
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
    public void setDateOfBirthVisible(boolean isVisible) {
        // Hides the whole container, unlike the other visibility setters, which each toggle only
        // their own field.
        vDateOfBirthContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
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
        // A new adapter on each call, so states toggled in an earlier list are dropped and the
        // checkboxes restart from agreementStatusList.
        adapter = new RequiredAgreementsAdapter(this, agreements, agreementStatusList, R.layout.item_agreement_dark);
        llvRequiredAgreements.setAdapter(adapter);
    }

    @Override
    public void showFirstNameError(InputValidator.Result result) {
        // The Result is not read: each error method shows one fixed message and moves focus to its
        // field, so when several errors are shown in a row the last one called keeps the focus.
        etFirstName.setError("Imię jest za długie");
        etFirstName.requestFocus();
    }

    @Override
    public void showLastNameError(InputValidator.Result result) {
        etLastName.setError("Nazwisko jest za długie");
        etLastName.requestFocus();
    }

    @Override
    public void showEmailError(InputValidator.Result result) {
        etEmail.setError("Niepoprawny adres email");
        etEmail.requestFocus();
    }

    @Override
    public void showCityError(InputValidator.Result result) {
        etCity.setError("Miasto jest za długie");
        etCity.requestFocus();
    }

    @Override
    public void showZipCodeError(InputValidator.Result result) {
        etZipCode.setError("Niepoprawny kod pocztowy");
        etZipCode.requestFocus();
    }

    @Override
    public void showDateOfBirthError(InputValidator.Result result) {
        etDateOfBirth.setError("Niepoprawna data urodzenia");
        etDateOfBirth.requestFocus();
    }

    @Override
    public void showPhoneError(InputValidator.Result result) {
        etPhone.setError("Niepoprawny numer telefonu");
        etPhone.requestFocus();
    }

    @Override
    public void showAddressError(InputValidator.Result result) {
        etAddress.setError("Adres jest za długi");
        etAddress.requestFocus();
    }

    @Override
    public void setTvProviderVisible(boolean isVisible) {
        etTvProvider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setContestCodeVisible(boolean isVisible) {
        etContestCode.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public Map<String, Boolean> getAgreementsStatus() {
        // Empty map before any agreements are set; afterwards the adapter's live map, not a copy.
        return adapter == null ? Collections.<String, Boolean>emptyMap() : adapter.getAgreementsStatus();
    }

    @Override
    public void setDescription(String description) {
        // This is the only place the description view is made visible.
        dataDescription.setVisibility(View.VISIBLE);
        dataDescription.setText(description);
    }

    @Override
    public void setContestCode(String contestCode) {
        etContestCode.setText(contestCode);
    }

    @Override
    public void showContestCodeError(InputValidator.Result result) {
        etContestCode.setError("Kod konkursowy jest za długi");
        etContestCode.requestFocus();
    }

    @Override
    public void showTvProviderError(InputValidator.Result result) {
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

    @Override
    public void setGender(Gender gender) {
        // Null clears both radio buttons; a gender other than FEMALE or MALE leaves the current
        // choice as it is.
        if (gender == null) {
            rgGender.clearCheck();
        } else {
            if (gender.equals(Gender.FEMALE)) {
                rgGender.check(R.id.rbGenderFemale);
            } else if (gender.equals(Gender.MALE)) {
                rgGender.check(R.id.rbGenderMale);
            }
        }
    }

    @Override
    public void setFirstNameVisible(boolean isVisible) {
        etFirstName.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLastNameVisible(boolean isVisible) {
        etLastName.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEmailVisible(boolean isVisible) {
        etEmail.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPhoneVisible(boolean isVisible) {
        etPhone.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCityVisible(boolean isVisible) {
        etCity.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAddressVisible(boolean isVisible) {
        etAddress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setZipCodeVisible(boolean isVisible) {
        etZipCode.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setGenderVisible(boolean isVisible) {
        rgGender.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getFirstName() {
        // The getters return the field text as typed, without trimming, and a field hidden with
        // GONE still returns whatever text it holds.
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
        // Reverses setGender: with nothing checked the group reports -1, which falls to the
        // default branch and yields null.
        switch (rgGender.getCheckedRadioButtonId()) {
            case R.id.rbGenderFemale:
                gender = Gender.FEMALE;
                break;
            case R.id.rbGenderMale:
                gender = Gender.MALE;
                break;
            default:
                gender = null;
                break;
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
        // RESULT_OK tells the launching activity that this screen ended through the controller's
        // path, not through back navigation.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void createLoadingSend() {
        // The base class's loader shows a loading screen with the sending text; createLoadingSync
        // shows the download text instead, and dismissLoading closes either.
        loader.createLoading().showLoadingScreen(getString(R.string.sending));
    }

    @Override
    public void createLoadingSync() {
        loader.createLoading().showLoadingScreen(getString(R.string.loading_user_download));
    }

    @Override
    public void dismissLoading() {
        loader.dismiss();
    }
}
