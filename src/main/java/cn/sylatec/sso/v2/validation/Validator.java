/*
 * Static checks of a string against compiled patterns. isValid rejects null and whitespace-only
 * input before matching; isAcceptable tries isValid, then matchesPattern, then a third pattern.
 */
package cn.sylatec.sso.v2.validation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Validator {

    private static final Pattern pattern = Pattern.compile("");

    public static boolean isValid(String input) {
        if (input != null && input.trim().length() != 0) {
            return pattern.matcher(input).matches();
        }
        return false;
    }

    /**
     * matchesPattern and the fallback do not check for null, so a null input that fails isValid
     * reaches Pattern.matcher, which throws NullPointerException.
     */
    public static boolean isAcceptable(String input) {
        if (isValid(input) || matchesPattern(input)) {
            return true;
        }
        Pattern fallbackPattern = Pattern.compile("");
        Matcher matcher = fallbackPattern.matcher(input);
        return matcher.matches();
    }

    public static boolean matchesPattern(String input) {
        Pattern inputPattern = Pattern.compile("");
        return inputPattern.matcher(input).matches();
    }
}
