/*
 * Computes a call's tariff as a per-minute charge plus a connection value, using only the first
 * tariff in the input list.
 */
package com.obroro.main.calculator.tariff;

import com.obroro.main.calculator.tariff.input.JTariffCalculatorInput;
import com.obroro.main.calculator.tariff.output.JTariffCalculatorOutput;
import com.obroro.main.utils.JDateTimeUtils;

public class JExceptionTariffCalculator {

    public JTariffCalculatorOutput calculate(JTariffCalculatorInput input) {
        JTariffCalculatorOutput output = new JTariffCalculatorOutput();
        Float tariff = 0.0f;

        // When secondsOfDay of the call time is zero, no per-minute part is charged and the result
        // is only the connection value.
        if (JDateTimeUtils.secondsOfDay(input.getCallTime()) > 0) {
            System.out.println("Calculando com: " + input.getCalcMethod().name());
            tariff = by60_60ServicosI(input);
        }

        tariff += input.getTariffConnectionValue();
        output.setTariff(tariff);

        return output;
    }

    /**
     * Needs at least one tariff in the list. Without a variable number service, the first tariff
     * is charged once whatever the duration. With one, a secondsOfDay value of 120 bills 2 minutes
     * and 121 bills 3.
     */
    private Float by60_60ServicosI(JTariffCalculatorInput input) {
        float value = input.getTariffs().get(0);

        if (input.isVariableNumberService()) {
            long durationInMinutes = JDateTimeUtils.secondsOfDay(input.getCallTime()) / 60;
            // a started minute counts as a whole one
            if (JDateTimeUtils.secondsOfDay(input.getCallTime()) % 60 > 0) {
                durationInMinutes += 1;
            }
            // For example, 2 minutes and 10 seconds give 2 whole minutes and 3 are charged,
            // which is the first tariff times 3.
            value = input.getTariffs().get(0) * durationInMinutes;
        }

        return value;
    }

}
