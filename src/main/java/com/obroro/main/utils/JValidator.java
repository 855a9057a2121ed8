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
        // An empty input splits into one empty element, which is no digit, so the result is "".
        String[] chars = phoneNumber.split("");
        // Only digits are kept. For example, "12-34" gives "1234", or "4321" when inverted.
        for (String num : chars) {
            if (num.matches("[0-9]")) {
                if(toInvert)
                    returnString = num + returnString;
                else
                    returnString = returnString + num;
            }
        }
        return returnString.trim();
    }

}
