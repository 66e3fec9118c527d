/*
 * A lazily created singleton with two number formatters. One uses a fixed pattern with a dot as
 * the grouping separator; the other follows the default locale captured when the instance is
 * created.
 */
package com.belvalio.app.livescore.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class Formater {
    private static final String FORMAT = "#,###,###";
    private static Formater formater;
    private DecimalFormat formatterNumber;
    private NumberFormat numberFormat;

    private Formater() {
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        // Groups with a dot whatever the locale, so 1234567 becomes "1.234.567".
        decimalFormatSymbols.setGroupingSeparator('.');
        formatterNumber = new DecimalFormat(FORMAT, decimalFormatSymbols);
        // The locale is read only once, so a later Locale.setDefault, such as the one in
        // LanguageHelper, does not change this formatter.
        Locale loc = Locale.getDefault();
        numberFormat = NumberFormat.getNumberInstance(loc);
    }

    public static synchronized Formater getInstance() {
        if (formater == null) {
            formater = new Formater();
        }
        return formater;
    }

    public String formatNumber(long number) {
        return formatterNumber.format(number);
    }

    public String formatNumber(int number) {
        return formatterNumber.format(number);
    }

    public String formatNumberByLocale(long number) {
        return numberFormat.format(number);
    }
}
