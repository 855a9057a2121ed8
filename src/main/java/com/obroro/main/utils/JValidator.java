package com.obroro.main.utils;

public class JValidator {

    /**
     * Valida e Inverte o numero em String formato
     * @param phoneNumber
     * @param toInvert
     * @return String
     */
    public static String validateInvertPhoneNumber(String phoneNumber, boolean toInvert) {
        String returnString = "";
        phoneNumber = phoneNumber.trim();
        // An empty input splits into one empty element, which makes Integer.valueOf throw, so the
        // result is "".
        String[] chars = phoneNumber.split("");
        try {
            // The first non-digit throws out of the loop, keeping only the digits before it. For
            // example, "12-34" gives "12", or "21" when inverted.
            for (String num : chars) {
                if (Integer.valueOf(num) >= 0 && Integer.valueOf(num) <= 9) {
                    if(toInvert)
                        returnString = num + returnString;
                    else
                        returnString = returnString + num;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnString.trim();
    }

}
