/*
 * Checks form strings and reports OK, TOO_LONG or INVALID for each field. Free-text fields are
 * only length-capped. Email, phone, zip code and date of birth are matched against fixed patterns,
 * and the date is also parsed so that impossible calendar dates fail. No method keeps state, and
 * every argument must be non-null, since length() or matcher() is called on it directly.
 */
package net.velravan.fun_app.utils;

import java.util.regex.Pattern;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class InputValidator {

    private static final int FIRST_NAME_MAX_LENGTH = 128;
    private static final int LAST_NAME_MAX_LENGTH = 128;
    private static final int ADDRESS_MAX_LENGTH = 256;
    private static final int CITY_MAX_LENGTH = 50;
    private static final int CONTEST_CODE_MAX_LENGTH = 32;
    private static final int TV_PROVIDER_MAX_LENGTH = 32;

    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-\\+]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
    /**
     * An optional +48 prefix followed by exactly nine digits: +48123456789 and 123456789 pass,
     * while spaces or dashes between digits fail.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^(\\+48)?[0-9]{9}$");
    /**
     * Two digits, an optional hyphen, then three digits: both 12-345 and 12345 pass.
     */
    private static final Pattern ZIP_CODE_PATTERN = Pattern.compile("^[0-9]{2}-?[0-9]{3}$");
    private static final Pattern DATE_PATTERN = Pattern.compile("^[0-9]{2}-[0-9]{2}-[0-9]{4}$");

    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat.forPattern("dd-MM-yyyy");

    public Result validateFirstName(String firstName) {
        // The limit is inclusive: 128 characters give OK and 129 give TOO_LONG, while an empty
        // name is OK.
        return firstName.length() <= FIRST_NAME_MAX_LENGTH ? Result.OK : Result.TOO_LONG;
    }

    public Result validateLastName(String lastName) {
        return lastName.length() <= LAST_NAME_MAX_LENGTH ? Result.OK : Result.TOO_LONG;
    }

    public Result validateEmail(String email) {
        return EMAIL_PATTERN.matcher(email).matches() ? Result.OK : Result.INVALID;
    }

    public Result validatePhone(String phone) {
        return PHONE_PATTERN.matcher(phone).matches() ? Result.OK : Result.INVALID;
    }

    public Result validateAddress(String address) {
        return address.length() <= ADDRESS_MAX_LENGTH ? Result.OK : Result.TOO_LONG;
    }

    public Result validateCity(String city) {
        return city.length() <= CITY_MAX_LENGTH ? Result.OK : Result.TOO_LONG;
    }

    public Result validateZipCode(String zipCode) {
        return ZIP_CODE_PATTERN.matcher(zipCode).matches() ? Result.OK : Result.INVALID;
    }

    public Result validateDateOfBirth(String dateOfBirth) {
        // The pattern fixes the digit counts and hyphens before parsing. Parsing then rejects
        // values that have the right shape but are not real dates, such as 31-02-2020 or
        // 01-13-2000.
        if (!DATE_PATTERN.matcher(dateOfBirth).matches()) {
            return Result.INVALID;
        }
        try {
            DATE_FORMATTER.parseDateTime(dateOfBirth);
            return Result.OK;
        } catch (Exception e) {
            return Result.INVALID;
        }
    }

    public Result validateContestCode(String contestCode) {
        return contestCode.length() <= CONTEST_CODE_MAX_LENGTH ? Result.OK : Result.TOO_LONG;
    }

    public Result validateTvProvider(String tvProvider) {
        return tvProvider.length() <= TV_PROVIDER_MAX_LENGTH ? Result.OK : Result.TOO_LONG;
    }

    public enum Result {
        OK, TOO_LONG, INVALID
    }
}
