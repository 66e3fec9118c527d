/*
 * Checks a string against a regular expression and returns true only when no part of the string
 * matches the pattern.
 */
package com.belvalio.app.livescore.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckData {
    public static boolean checkRegex(String stringRoot, String special) {
        Pattern regex = Pattern.compile(special);
        Matcher matcher = regex
                .matcher(stringRoot);
        return !matcher.find();
    }
}
