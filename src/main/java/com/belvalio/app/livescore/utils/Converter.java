/*
 * A lazily created singleton that turns text into numbers. Parse failures are absorbed rather than
 * thrown, so callers always get a number back.
 */
package com.belvalio.app.livescore.utils;

public class Converter {
    private static Converter converter;

    private Converter() {

    }

    public static synchronized Converter getInstance() {
        if (converter == null) {
            converter = new Converter();
        }
        return converter;
    }

    /**
     * Adds up the space-separated parts of the text and reads any "a/b" part as a fraction, so "1
     * 1/2" gives 1 + 0.5 = 1.5. If parsing fails, the stack trace is printed and the sum built so
     * far is returned. For example, "2 x" returns 2 and null returns 0.
     */
    public float convertKeoToFloat(String keo) {
        float ret = 0;
        try {
            String[] list = keo.split(" ");
            for (int i = 0; i < list.length; i++) {
                String num = list[i];
                if (num.contains("/")) {
                    String[] fraction = num.split("/");
                    String numerator = fraction[0];
                    String denominator = fraction[1];
                    ret = ret + (Float.parseFloat(numerator) / Float.parseFloat(denominator));
                } else {
                    num = num.replaceAll(" ", "");
                    // Consecutive spaces produce empty parts, and these are skipped instead of
                    // being parsed.
                    if (num.length() > 0) {
                        ret = ret + Float.parseFloat(num);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns 0 for null or non-numeric text, so a real "0" and a failure look the same.
     */
    public long convertStringToLong(String s) {
        long l = 0;
        try {
            l = Long.parseLong(s);
        } catch (Exception e) {
        }
        return l;
    }
}
