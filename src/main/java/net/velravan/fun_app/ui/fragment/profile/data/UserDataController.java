/*
 * Loads the signed-in user's profile when the screen starts and fills a contact form, showing only
 * the fields named by the required contact data. When the user presses done, it validates the
 * entered values, builds a ContactData object and sends it with the agreement choices to the API.
 * The flow on start is onStart → getMyProfile → setUserData → the per-field setUp methods. The
 * flow on submit is onDoneClicked → checkDataSet → the per-field validators → setContactData →
 * storing the returned user in prefs and closing the screen. The fieldsToShow list is the state
 * every stage shares, and the view holds the edited values between loading and submitting.
 */
package net.velravan.fun_app.ui.fragment.profile.data;

import java.util.List;
import java.util.Map;

import net.velravan.fun_app.api.ApiErrorType;
import net.velravan.fun_app.model.Reference;
import net.velravan.fun_app.model.RequiredContactData;
import net.velravan.fun_app.model.user.AgreementStatus;
import net.velravan.fun_app.model.user.ContactData;
import net.velravan.fun_app.model.user.Gender;
import net.velravan.fun_app.model.user.RequiredAgreement;
import net.velravan.fun_app.model.user.User;
import net.velravan.fun_app.ui.base.BaseController;
import net.velravan.fun_app.utils.InputValidator;
import net.velravan.fun_app.utils.InputValidator.Result;

import static net.velravan.fun_app.ui.fragment.profile.data.ContestDataField.ADDRESS;
import static net.velravan.fun_app.ui.fragment.profile.data.ContestDataField.CITY;
import static net.velravan.fun_app.ui.fragment.profile.data.ContestDataField.CONTEST_CODE;
import static net.velravan.fun_app.ui.fragment.profile.data.ContestDataField.DATE_OF_BIRTH;
import static net.velravan.fun_app.ui.fragment.profile.data.ContestDataField.EMAIL;
import static net.velravan.fun_app.ui.fragment.profile.data.ContestDataField.FIRST_NAME;
import static net.velravan.fun_app.ui.fragment.profile.data.ContestDataField.GENDER;
import static net.velravan.fun_app.ui.fragment.profile.data.ContestDataField.LAST_NAME;
import static net.velravan.fun_app.ui.fragment.profile.data.ContestDataField.PHONE;
import static net.velravan.fun_app.ui.fragment.profile.data.ContestDataField.TV_PROVIDER;
import static net.velravan.fun_app.ui.fragment.profile.data.ContestDataField.ZIP_CODE;
import static net.velravan.fun_app.utils.InputValidator.Result.OK;

/**
 * view, api, prefs and SafeApiCallback are not declared here, so they come from BaseController;
 * the view is handed to it through super(view).
 */
public class UserDataController extends BaseController<UserDataView> {
    /**
     * Decides three things at once for each field: whether its setUp method makes it visible,
     * whether its validator checks it, and whether onDoneClicked copies it into the ContactData
     * that is sent. A field missing from this list is hidden, never validated and left unset in
     * the request.
     */
    private final List<ContestDataField> fieldsToShow;
    /**
     * When this list is empty, setUpAgreements never calls view.setAgreements, so no agreement
     * controls are set up from this controller.
     */
    private final List<RequiredAgreement> agreements;
    /**
     * When null, onStart skips view.setDescription, and the view keeps whatever description it
     * already had.
     */
    private final String description;
    /**
     * Passed unchanged as an argument to api.setContactData; it is null when the single-argument
     * constructor is used.
     */
    private final Reference reference;
    private InputValidator inputValidator = new InputValidator();

    /**
     * Reads the field list, agreements and description from requiredContactData once, here, and
     * uses those references for the whole life of the controller.
     */
    public UserDataController(UserDataView view, RequiredContactData requiredContactData, Reference reference) {
        super(view);
        this.fieldsToShow = requiredContactData.getRequiredFields();
        this.agreements = requiredContactData.getAgreements();
        this.description = requiredContactData.getDescription();
        this.reference = reference;
    }

    /**
     * Profile-editing variant that takes its field set from RequiredContactData.profile() and
     * sends no reference.
     */
    public UserDataController(UserDataView view) {
        this(view, RequiredContactData.profile(), null);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (description != null) {
            view.setDescription(description);
        }
        // The loading indicator is shown before the request, and both callbacks below dismiss it,
        // so it closes on success and on failure.
        view.createLoadingSync();
        api.getMyProfile(new SafeApiCallback<User>() {
            @Override
            public void onSafeSuccess(User responseObject) {
                view.dismissLoading();

                // The loading indicator is dismissed before the form is filled, so a failure
                // inside a setUp method cannot leave it on screen.
                setUserData(responseObject);
            }

            @Override
            public void onSafeFailure(ApiErrorType errorType, int errorCode, Object errorResponse) {
                // The base class handling runs first, then the view gets the error type and code
                // to present.
                super.onSafeFailure(errorType, errorCode, errorResponse);
                view.dismissLoading();
                view.onApiError(errorType, errorCode);
            }
        });
    }

    /**
     * A null user leaves the form untouched; no visibility flags are set in that case, so every
     * field keeps the visibility the view started with.
     */
    private void setUserData(User user) {
        if (user != null) {
            setUpFistName(user);
            setUpLastName(user);
            setUpEmail(user);
            setUpPhone(user);
            setUpCity(user);
            setUpAddress(user);
            setUpZipCode(user);
            setUpGender(user);
            setUpDateOfBirth(user);
            setUpContestCode(user);
            setUpTvProvider(user);
            setUpAgreements(user.getAgreementStatusList());
        }
    }

    /**
     * The required agreements and the user's current statuses go to the view together, which can
     * then match each agreement to its status.
     */
    private void setUpAgreements(List<AgreementStatus> agreementStatusList) {
        if (!agreements.isEmpty()) {
            view.setAgreements(agreements, agreementStatusList);
        }
    }

    /**
     * First name falls back to the account name. For example, if the contact data has an empty
     * first name and getName() returns "Ann", the field shows "Ann". A non-empty contact first
     * name always wins.
     */
    private void setUpFistName(User user) {
        if (fieldsToShow.contains(FIRST_NAME)) {
            view.setFirstNameVisible(true);
            String firstName = user.getContactData().getFirstName();
            if (firstName == null || firstName.isEmpty()) {
                view.setFirstName(user.getName());
            } else {
                view.setFirstName(firstName);
            }
        } else {
            view.setFirstNameVisible(false);
        }
    }

    /**
     * Same fallback as the first name: a null or empty contact last name is replaced by
     * user.getSurname().
     */
    private void setUpLastName(User user) {
        if (fieldsToShow.contains(LAST_NAME)) {
            view.setLastNameVisible(true);
            String lastName = user.getContactData().getLastName();
            if (lastName == null || lastName.isEmpty()) {
                view.setLastName(user.getSurname());
            } else {
                view.setLastName(lastName);
            }
        } else {
            view.setLastNameVisible(false);
        }
    }

    /**
     * Unlike the name fields, a null or empty email has no fallback; the setter is skipped, so the
     * field keeps whatever text the view already holds.
     */
    private void setUpEmail(User user) {
        if (fieldsToShow.contains(EMAIL)) {
            view.setEmailVisible(true);
            String email = user.getContactData().getEmail();
            if (email != null && !email.isEmpty()) {
                view.setEmail(email);
            }
        } else {
            view.setEmailVisible(false);
        }
    }

    /**
     * Only a non-empty city is written to the view; otherwise the field stays visible with its
     * existing content.
     */
    private void setUpCity(User user) {
        if (fieldsToShow.contains(CITY)) {
            view.setCityVisible(true);
            String city = user.getContactData().getCity();
            if (city != null && !city.isEmpty()) {
                view.setCity(city);
            }
        } else {
            view.setCityVisible(false);
        }
    }

    /**
     * Only a non-empty address is written to the view; otherwise the field stays visible with its
     * existing content.
     */
    private void setUpAddress(User user) {
        if (fieldsToShow.contains(ADDRESS)) {
            view.setAddressVisible(true);
            String address = user.getContactData().getAddress();
            if (address != null && !address.isEmpty()) {
                view.setAddress(address);
            }
        } else {
            view.setAddressVisible(false);
        }
    }

    /**
     * Only a non-empty zip code is written to the view; otherwise the field stays visible with its
     * existing content.
     */
    private void setUpZipCode(User user) {
        if (fieldsToShow.contains(ZIP_CODE)) {
            view.setZipCodeVisible(true);
            String zipCode = user.getContactData().getZipCode();
            if (zipCode != null && !zipCode.isEmpty()) {
                view.setZipCode(zipCode);
            }
        } else {
            view.setZipCodeVisible(false);
        }
    }

    /**
     * Only a non-empty phone number is written to the view; otherwise the field stays visible with
     * its existing content.
     */
    private void setUpPhone(User user) {
        if (fieldsToShow.contains(PHONE)) {
            view.setPhoneVisible(true);
            String phone = user.getContactData().getPhone();
            if (phone != null && !phone.isEmpty()) {
                view.setPhone(phone);
            }
        } else {
            view.setPhoneVisible(false);
        }
    }

    /**
     * Unlike the string fields, gender is passed to the view with no empty check, so a null gender
     * also reaches view.setGender.
     */
    private void setUpGender(User user) {
        if (fieldsToShow.contains(GENDER)) {
            view.setGenderVisible(true);
            Gender gender = user.getContactData().getGender();
            view.setGender(gender);
        } else {
            view.setGenderVisible(false);
        }
    }

    /**
     * The date of birth is kept as the string from the contact data and written only when
     * non-empty.
     */
    private void setUpDateOfBirth(User user) {
        if (fieldsToShow.contains(DATE_OF_BIRTH)) {
            view.setDateOfBirthVisible(true);
            String dateOfBirth = user.getContactData().getDateOfBirth();
            if (dateOfBirth != null && !dateOfBirth.isEmpty()) {
                view.setDateOfBirth(dateOfBirth);
            }
        } else {
            view.setDateOfBirthVisible(false);
        }
    }

    /**
     * Only a non-empty TV provider is written to the view.
     */
    private void setUpTvProvider(User user) {
        if (fieldsToShow.contains(TV_PROVIDER)) {
            view.setTvProviderVisible(true);
            String tvProvider = user.getContactData().getTvProvider();
            if (tvProvider != null && !tvProvider.isEmpty()) {
                view.setTvProvider(tvProvider);
            }
        } else {
            view.setTvProviderVisible(false);
        }
    }

    /**
     * Only a non-empty contest code is written to the view.
     */
    private void setUpContestCode(User user) {
        if (fieldsToShow.contains(CONTEST_CODE)) {
            view.setContestCodeVisible(true);
            String contestCode = user.getContactData().getContestCode();
            if (contestCode != null && !contestCode.isEmpty()) {
                view.setContestCode(contestCode);
            }
        } else {
            view.setContestCodeVisible(false);
        }
    }

    /**
     * Nothing is sent unless every shown field passes validation. On success, only the values of
     * shown fields are read back from the view, so hidden fields keep ContactData's defaults in
     * the request.
     */
    public void onDoneClicked() {
        if (checkDataSet()) {
            ContactData contactData = new ContactData();
            if (fieldsToShow.contains(FIRST_NAME)) {
                contactData.setFirstName(view.getFirstName());
            }
            if (fieldsToShow.contains(LAST_NAME)) {
                contactData.setLastName(view.getLastName());
            }
            if (fieldsToShow.contains(EMAIL)) {
                contactData.setEmail(view.getEmail());
            }
            if (fieldsToShow.contains(PHONE)) {
                contactData.setPhone(view.getPhone());
            }
            if (fieldsToShow.contains(CITY)) {
                contactData.setCity(view.getCity());
            }
            if (fieldsToShow.contains(ADDRESS)) {
                contactData.setAddress(view.getAddress());
            }
            if (fieldsToShow.contains(ZIP_CODE)) {
                contactData.setZipCode(view.getZipCode());
            }
            if (fieldsToShow.contains(GENDER)) {
                // Gender is copied for sending but has no validator in checkDataSet, so any value
                // the view returns is sent.
                contactData.setGender(view.getGender());
            }
            if (fieldsToShow.contains(DATE_OF_BIRTH)) {
                contactData.setDateOfBirth(view.getDateOfBirth());
            }
            if (fieldsToShow.contains(CONTEST_CODE)) {
                contactData.setContestCode(view.getContestCode());
            }
            if (fieldsToShow.contains(TV_PROVIDER)) {
                contactData.setTvProvider(view.getTvProvider());
            }

            // This local variable shadows the agreements field. It holds the view's current
            // choices keyed by string, not the list of required agreements.
            final Map<String, Boolean> agreements = view.getAgreementsStatus();
            view.createLoadingSend();
            api.setContactData(contactData, agreements, reference, new SafeApiCallback<User>() {
                @Override
                public void onSafeSuccess(User responseObject) {
                    // The returned user is stored before the screen closes, so later readers of
                    // prefs see the updated contact data.
                    prefs.setUser(responseObject);
                    view.dismissLoading();
                    view.closeScreen();
                }

                @Override
                public void onSafeFailure(ApiErrorType errorType, int errorCode, Object errorResponse) {
                    // On failure the screen stays open and the error goes to the view, so the user
                    // can correct the input and press done again.
                    super.onSafeFailure(errorType, errorCode, errorResponse);
                    view.onApiError(errorType, errorCode);
                }
            });
        }
    }

    /**
     * The && chain stops at the first failing validator, so each press shows at most one field
     * error. For example, with a bad email and a bad phone, only the email error appears. Address
     * is checked before city here, which is a different order from the fill order in setUserData.
     */
    private boolean checkDataSet() {
        return validateFirstName()
                && validateLastName()
                && validateEmail()
                && validatePhone()
                && validateAddress()
                && validateCity()
                && validateZipCode()
                && validateDateOfBirth()
                && validateContestCode()
                && validateTvProvider();
    }

    /**
     * Returns true when the field is hidden or left empty, so an empty value is accepted and sent
     * as typed. A non-empty value must validate to OK, otherwise its error is shown.
     * view.getFirstName() must not return null, because isEmpty is called on it directly.
     */
    private boolean validateFirstName() {
        if (!fieldsToShow.contains(FIRST_NAME)) {
            return true;
        }
        String firstName = view.getFirstName();
        if (firstName.isEmpty()) {
            return true;
        }
        Result firstNameValidation = inputValidator.validateFirstName(firstName);
        if (firstNameValidation.equals(OK)) {
            return true;
        } else {
            view.showFirstNameError(firstNameValidation);
            return false;
        }
    }

    /**
     * Same rule as the first name: a hidden or empty last name passes, and any other value must
     * validate to OK.
     */
    private boolean validateLastName() {
        if (!fieldsToShow.contains(LAST_NAME)) {
            return true;
        }
        String lastName = view.getLastName();
        if (lastName.isEmpty()) {
            return true;
        }
        Result lastNameValidation = inputValidator.validateLastName(lastName);
        if (lastNameValidation.equals(OK)) {
            return true;
        } else {
            view.showLastNameError(lastNameValidation);
            return false;
        }
    }

    /**
     * An empty email passes, so this check cannot make email mandatory; only a non-empty value is
     * run through inputValidator.validateEmail.
     */
    private boolean validateEmail() {
        if (!fieldsToShow.contains(EMAIL)) {
            return true;
        }
        String email = view.getEmail();
        if (email.isEmpty()) {
            return true;
        }
        Result emailValidation = inputValidator.validateEmail(email);
        if (emailValidation.equals(OK)) {
            return true;
        } else {
            view.showEmailError(emailValidation);
            return false;
        }
    }

    /**
     * An empty phone passes; a non-empty one that fails shows the validator's Result through
     * showPhoneError and stops the chain.
     */
    private boolean validatePhone() {
        if (!fieldsToShow.contains(PHONE)) {
            return true;
        }
        String phone = view.getPhone();
        if (phone.isEmpty()) {
            return true;
        }
        Result phoneValidation = inputValidator.validatePhone(phone);
        if (phoneValidation.equals(OK)) {
            return true;
        } else {
            view.showPhoneError(phoneValidation);
            return false;
        }
    }

    /**
     * Runs before validateCity in checkDataSet, so an address error hides any city error on the
     * same press.
     */
    private boolean validateAddress() {
        if (!fieldsToShow.contains(ADDRESS)) {
            return true;
        }
        String address = view.getAddress();
        if (address.isEmpty()) {
            return true;
        }
        Result addressValidation = inputValidator.validateAddress(address);
        if (addressValidation.equals(OK)) {
            return true;
        } else {
            view.showAddressError(addressValidation);
            return false;
        }
    }

    /**
     * An empty city passes; a non-empty one must validate to OK.
     */
    private boolean validateCity() {
        if (!fieldsToShow.contains(CITY)) {
            return true;
        }
        String city = view.getCity();
        if (city.isEmpty()) {
            return true;
        }
        Result cityValidation = inputValidator.validateCity(city);
        if (cityValidation.equals(OK)) {
            return true;
        } else {
            view.showCityError(cityValidation);
            return false;
        }
    }

    /**
     * An empty zip code passes; a non-empty one must validate to OK, or its error is shown.
     */
    private boolean validateZipCode() {
        if (!fieldsToShow.contains(ZIP_CODE)) {
            return true;
        }
        String zipCode = view.getZipCode();
        if (zipCode.isEmpty()) {
            return true;
        }
        Result zipCodeValidation = inputValidator.validateZipCode(zipCode);
        if (zipCodeValidation.equals(OK)) {
            return true;
        } else {
            view.showZipCodeError(zipCodeValidation);
            return false;
        }
    }

    /**
     * The date of birth is validated as the raw string from the view; an empty string passes.
     */
    private boolean validateDateOfBirth() {
        if (!fieldsToShow.contains(DATE_OF_BIRTH)) {
            return true;
        }
        String dateOfBirth = view.getDateOfBirth();
        if (dateOfBirth.isEmpty()) {
            return true;
        }
        Result dateOfBirthValidation = inputValidator.validateDateOfBirth(dateOfBirth);
        if (dateOfBirthValidation.equals(OK)) {
            return true;
        } else {
            view.showDateOfBirthError(dateOfBirthValidation);
            return false;
        }
    }

    /**
     * An empty contest code passes; a non-empty one must validate to OK, or showContestCodeError
     * receives the failing Result.
     */
    private boolean validateContestCode() {
        if (!fieldsToShow.contains(CONTEST_CODE)) {
            return true;
        }
        String contestCode = view.getContestCode();
        if (contestCode.isEmpty()) {
            return true;
        }
        Result contestCodeValidation = inputValidator.validateContestCode(contestCode);
        if (contestCodeValidation.equals(OK)) {
            return true;
        } else {
            view.showContestCodeError(contestCodeValidation);
            return false;
        }
    }

    /**
     * Last in the chain, so it runs only when every earlier shown field has passed; an empty value
     * passes.
     */
    private boolean validateTvProvider() {
        if (!fieldsToShow.contains(TV_PROVIDER)) {
            return true;
        }
        String tvProvider = view.getTvProvider();
        if (tvProvider.isEmpty()) {
            return true;
        }
        Result tvProviderValidation = inputValidator.validateTvProvider(tvProvider);
        if (tvProviderValidation.equals(OK)) {
            return true;
        } else {
            view.showTvProviderError(tvProviderValidation);
            return false;
        }
    }
}
