/*
 * Holds one tariff result as a boxed Float that starts at zero rather than null.
 */
package com.obroro.main.calculator.tariff.output;

public class JTariffCalculatorOutput {

    private Float tariff = 0f;

    public Float getTariff() {
        return tariff;
    }

    public void setTariff(Float tariff) {
        this.tariff = tariff;
    }
}
