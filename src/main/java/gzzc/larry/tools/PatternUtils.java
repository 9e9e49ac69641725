/*
 * Checks that trimmed text looks like an email address. A null argument throws at trim, so callers
 * must pass a string.
 */
package gzzc.larry.tools;

import java.util.regex.Pattern;

public class PatternUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String text) {
        return EMAIL.matcher(text.trim()).matches();
    }
}
