/*
 * Matches a dialed number against an ordered list of dialing rules and, on a match, splits it into
 * prefix, carrier, country, area and suffix parts and builds a reformatted number. applyMask
 * chooses the rule and then calls applyNumberFormat, which uses that rule's dial ruler to fill the
 * parts and, if asked, overwrite carrier digits. Finally the rule's allocation pattern builds
 * numberCutted. The input object itself is modified and returned, with its cutted flag set to
 * whether any rule matched.
 */
package com.obroro.main.service;

import com.obroro.main.machine.model.input.JCutOutInput;
import com.obroro.main.model.db.JInfoDbProcessingDialing;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JCutOutService {

    @Autowired
    private JCountryService countryService;

    /**
     * Rules are tried in list order in two passes. A rule's mask must match the start of the
     * number character by character, where '?' matches any character. The first pass also needs
     * the number's length to equal the dial ruler's length; the second pass restarts at the top
     * and instead needs the number to be longer than the ruler. For example, a rule with mask
     * "55??" and ruler "PPSS" matches "5512" in the first pass and "551234" only in the second. An
     * empty list means no loop, and the input is returned unmatched.
     */
    public JCutOutInput applyMask(JCutOutInput input, List<JInfoDbProcessingDialing> list, Integer getKeepRouteCarrier, String routeCarrierCode) {

        JCutOutInput cutOut = input;
        boolean found = false;
        int line = 0;
        // This keeps the number as it was before applyNumberFormat may replace carrier digits, so
        // the allocation below copies the original digits.
        String auxNumber = cutOut.getNumber();
        int character = 0;
        boolean applyMask = true;
        boolean exactlySearch = true;

        while (line < list.size() && !found) {

            JInfoDbProcessingDialing procDial = list.get(line);
            int maskLength = procDial.getMask().length();
            String auxMask = procDial.getMask();

            if (cutOut.getNumber().length() >= maskLength) {

                character = 0;
                applyMask = true;
                while (character < maskLength && applyMask) {
                    if (auxMask.charAt(character) != auxNumber.charAt(character) && auxMask.charAt(character) != '?') {
                        applyMask = false;
                    }
                    else {
                        character++;
                    }
                }

                if (exactlySearch) {
                    if (applyMask && cutOut.getNumber().length() == procDial.getDialRuler().length()) {
                        found = true;
                    }
                    else {
                        if (line < list.size() - 1) {
                            line++;
                        }
                        else {
                            line = 0;
                            exactlySearch = false;
                        }
                    }
                }
                else {
                    if (applyMask && cutOut.getNumber().length() > procDial.getDialRuler().length()) {
                        found = true;
                    }
                    else {
                        line++;
                    }
                }
            }
            else {
                // A number shorter than the mask skips the rule, but when this is the last rule of
                // the exact pass it still has to start the second pass.
                if (exactlySearch && line == list.size() - 1) {
                    line = 0;
                    exactlySearch = false;
                }
                else {
                    line++;
                }
            }
        }

        if (found) {

            int countChars = 0;
            JInfoDbProcessingDialing procDial = list.get(line);
            cutOut.setMask(procDial.getMask());

            int maskLength = procDial.getAllocation().length();
            String auxMask = procDial.getAllocation();

            applyNumberFormat(cutOut, procDial.getDialRuler(), getKeepRouteCarrier, routeCarrierCode);

            // When a country code was cut, the whole number is walked. Otherwise only the first
            // dial-ruler-length characters are walked, so in a second-pass match any digits past
            // the ruler are left out of numberCutted.
            countChars = cutOut.getCountryCode().isEmpty() ? procDial.getDialRuler().length() : cutOut.getNumber().length();

            int auxDifference = 0;
            // Walks the allocation pattern (j) against the number (i), appending to whatever
            // numberCutted already holds. A '-' drops that digit, a '(' inserts the literal up to
            // ')' without using a digit, a '?' or an equal character copies the digit, any other
            // character replaces it, and number characters past the pattern's end are copied
            // unchanged. For example, pattern "(0)??" with "55" gives "055", and "?-?" with "123"
            // gives "13". Every '(' must have a closing ')', or charAt runs past the end.
            for (int i = 0, j = 0; i < countChars; i++) {
                if (j < maskLength) {
                    if (auxMask.charAt(j) != '-') {
                        if (auxMask.charAt(j) == '(') {
                            j++;
                            while (auxMask.charAt(j) != ')') {
                                cutOut.setNumberCutted(cutOut.getNumberCutted() + auxMask.charAt(j));
                                j++;
                            }
                            // Stepping i back means that, once the loop increments it, the same
                            // digit is used against the character after ')'.
                            i--;
                        }
                        else if (auxMask.charAt(j) != auxNumber.charAt(i) && auxMask.charAt(j) != '?') {
                            cutOut.setNumberCutted(cutOut.getNumberCutted() + auxMask.charAt(j));
                        }
                        else {
                            cutOut.setNumberCutted(cutOut.getNumberCutted() + auxNumber.charAt(i));
                        }
                    }
                }
                else {
                    cutOut.setNumberCutted(cutOut.getNumberCutted() + auxNumber.charAt(i));
                }

                auxDifference++;
                j++;
            }
        }

        cutOut.setCutted(found);

        return cutOut;
    }

    /**
     * Each character of the dial ruler routes the digit at the same position: 'P' goes to the
     * prefix, 'O' to the carrier, 'I' to the country code, 'A' to the area code and 'S' to the
     * suffix. 'T' counts toward the untariffed digits, and any other letter drops the digit. For
     * example, ruler "PIIAASSS" on "12233444" gives prefix "1", country "22", area "33" and suffix
     * "444". When called from applyMask, the length guard always holds, because a rule is picked
     * only when the number is at least as long as its ruler.
     */
    private void applyNumberFormat(JCutOutInput cutOut, String dialRuler, Integer keepRouteCarrier, String routeCarrierCode) {

        String auxNumber = cutOut.getNumber();
        String auxFormat = dialRuler;
        int countCurrentNotTariffed = 0;
        int countNotTariffed = 0;
        int carrierCodePosition = 0;

        // 'T' positions are counted only when the call is flagged to tariff. Otherwise
        // countNotTariffed stays 0, the counter below never equals it, and the flag stays false.
        // Reaching the last 'T' clears the flag; a ruler with no 'T' leaves it true.
        if (cutOut.isCallToTariff()) {
            for (int i = 0; i < dialRuler.length(); i++) {
                if (dialRuler.charAt(i) == 'T') {
                    countNotTariffed++;
                }
            }
        }

        if (cutOut.getNumber().length() >= dialRuler.length()) {

            for (int i = 0; i < dialRuler.length(); i++) {
                switch(auxFormat.charAt(i)) {
                    case 'P':
                        cutOut.setPrefix(cutOut.getPrefix() + auxNumber.charAt(i));
                        break;
                    case 'O':
                        // With keepRouteCarrier equal to 1, each 'O' digit is replaced by the next
                        // character of routeCarrierCode in both the working copy and the stored
                        // number. routeCarrierCode must therefore hold at least as many characters
                        // as the ruler has 'O' positions.
                        if (keepRouteCarrier != null && keepRouteCarrier == 1) {
                            if (auxNumber.charAt(i) != routeCarrierCode.charAt(carrierCodePosition)) {
                                auxNumber = auxNumber.substring(0, i) + routeCarrierCode.charAt(carrierCodePosition) + auxNumber.substring(i + 1);
                                cutOut.setNumber(cutOut.getNumber().substring(0, i) + routeCarrierCode.charAt(carrierCodePosition) + cutOut.getNumber().substring(i + 1));
                            }
                            carrierCodePosition++;
                        }
                        cutOut.setCarrier(cutOut.getCarrier() + auxNumber.charAt(i));
                        break;
                    case 'I':
                        cutOut.setCountryCode(cutOut.getCountryCode() + auxNumber.charAt(i));
                        break;
                    case 'A':
                        cutOut.setAreaCode(cutOut.getAreaCode() + auxNumber.charAt(i));
                        break;
                    case 'S':
                        cutOut.setSufix(cutOut.getSufix() + auxNumber.charAt(i));
                        break;
                    case 'T':
                        countCurrentNotTariffed++;
                        if (countNotTariffed == countCurrentNotTariffed) {
                            cutOut.setCallToTariff(false);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // The cut country code is swapped for the country service's code when one is found. If the
        // lookup returns null, the cut digits are kept.
        if (!cutOut.getCountryCode().isEmpty()) {
            String cuttedCountryCode = cutOut.getCountryCode();
            String validCountryCode = countryService.getCodeByCutOut(cutOut.getCountryCode());

            if (validCountryCode == null) {
                cutOut.setCountryCode(cuttedCountryCode);
            }
            else {
                cutOut.setCountryCode(validCountryCode);
            }
        }
    }
}
