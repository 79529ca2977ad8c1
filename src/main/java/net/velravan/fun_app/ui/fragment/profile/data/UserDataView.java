/*
 * Operations a contest user-data form offers to its controller. These are setters that fill
 * fields, per-field visibility toggles, getters that read back entered values, per-field error
 * display, an agreement list whose checked states can be read, loading indicators, and closing the
 * screen.
 */
package net.velravan.fun_app.ui.fragment.profile.data;

import java.util.List;
import java.util.Map;

import net.velravan.fun_app.model.user.AgreementStatus;
import net.velravan.fun_app.model.user.Gender;
import net.velravan.fun_app.model.user.RequiredAgreement;
import net.velravan.fun_app.ui.base.BaseView;
import net.velravan.fun_app.utils.InputValidator;

public interface UserDataView extends BaseView {

    void setFirstName(String firstName);

    void setLastName(String lastName);

    void setEmail(String email);

    void setPhone(String phone);

    void setTvProvider(String tvProvider);

    void setDateOfBirth(String dateOfBirth);

    /**
     * Returns the field text as shown. In UserDataFragment this is the dd-MM-yyyy string written
     * by the date picker, or whatever setDateOfBirth put there.
     */
    String getDateOfBirth();

    /**
     * The requirement list and the status list are passed separately; an implementation pairs them
     * when it builds its agreement items.
     */
    void setAgreements(List<RequiredAgreement> requiredAgreements, List<AgreementStatus> statuses);

    /**
     * Each error method receives a validator result, but an implementation may show a fixed
     * message for the field regardless of its contents.
     */
    void showFirstNameError(InputValidator.Result error);

    void showLastNameError(InputValidator.Result error);

    void showEmailError(InputValidator.Result error);

    void showCityError(InputValidator.Result error);

    void showZipCodeError(InputValidator.Result error);

    void showDateOfBirthError(InputValidator.Result error);

    void showPhoneError(InputValidator.Result error);

    void showAddressError(InputValidator.Result error);

    void showContestCodeError(InputValidator.Result error);

    void showTvProviderError(InputValidator.Result error);

    void setCity(String city);

    void setAddress(String address);

    void setContestCode(String contestCode);

    void setZipCode(String zipCode);

    void setGender(Gender gender);

    String getFirstName();

    String getLastName();

    String getEmail();

    String getPhone();

    String getCity();

    String getAddress();

    String getZipCode();

    /**
     * May return null when no gender is selected.
     */
    Gender getGender();

    String getContestCode();

    String getTvProvider();

    void closeScreen();

    void setFirstNameVisible(boolean visible);

    void setLastNameVisible(boolean visible);

    void setEmailVisible(boolean visible);

    void setPhoneVisible(boolean visible);

    void setCityVisible(boolean visible);

    void setAddressVisible(boolean visible);

    void setZipCodeVisible(boolean visible);

    void setGenderVisible(boolean visible);

    void setDateOfBirthVisible(boolean visible);

    void setTvProviderVisible(boolean visible);

    void setContestCodeVisible(boolean visible);

    /**
     * Checked state per agreement key. UserDataFragment returns an empty map before setAgreements
     * has run.
     */
    Map<String, Boolean> getAgreementsStatus();

    void setDescription(String description);

    /**
     * The two loading variants differ only in message, and dismissLoading ends either one.
     */
    void createLoadingSync();

    void createLoadingSend();

    void dismissLoading();
}
