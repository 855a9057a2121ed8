/*
 * Prices one call from a JTariffCalculatorInput and returns the amount in a
 * JTariffCalculatorOutput. calculate picks one private routine by the input's calc method. That
 * routine cuts the call length into billing units (240-second pulses, 30- or 60-second opening
 * blocks, 6-second steps, per-hour groups or exact minutes) and prices each unit from the input's
 * tariff list, and calculate then adds the connection value. Most routines read the tariff list by
 * index and move to the next entry when a unit crosses a clock hour, so the list holds one entry
 * per hour the call touches. Some routines also read a non-empty timetable list at the same index
 * to skip hours or charge them a flat amount.
 */
package com.obroro.main.calculator.tariff;

import com.obroro.main.calculator.tariff.input.JTariffCalculatorInput;
import com.obroro.main.calculator.tariff.output.JTariffCalculatorOutput;
import com.obroro.main.model.ETimetableType;
import com.obroro.main.utils.JDateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Has no fields, and every value a routine needs comes from the input passed to calculate, so one
 * call cannot affect another.
 */
public class JTariffCalculator {

    /**
     * Returns the routine's price plus the input's connection value. A zero-length call skips the
     * routines and is charged the connection value alone; for example, a zero-second call with a
     * connection value of 0.5 yields 0.5. Calc methods that have no case here fall to the default
     * branch and are likewise charged only the connection value.
     */
    public JTariffCalculatorOutput calculate(final JTariffCalculatorInput input) {

        JTariffCalculatorOutput output = new JTariffCalculatorOutput();

        // secondsOfDay of the call time serves throughout the class as the call length in seconds,
        // and only a positive length is priced.
        boolean needsCalculation = (JDateTimeUtils.secondsOfDay(input.getCallTime()) > 0);

        Float tariff = 0f;
        if (needsCalculation) {
            System.out.println("Calculando com: " + input.getCalcMethod().name());
            // Paired methods such as mc30_6LocalI and mc30_6LocalII share one routine, so they
            // price identically. Giving one of them its own pricing means adding a routine and
            // moving its case label.
            switch (input.getCalcMethod()) {
                case mcPulsoLocalI:
                    tariff = byPulsoLocalI(input);
                    break;
                case mc30_30LocalI:
                    tariff = by30_30LocalI(input);
                    break;
                case mc30_6LocalI:
                case mc30_6LocalII:
                    tariff = by30_6LocalI(input);
                    break;
                case mc60_6InterurbanoI:
                case mc60_6InterurbanoII:
                    tariff = by60_6InterurbanoI(input);
                    break;
                case mc60_60LocalI:
                    tariff = by60_60LocalI(input);
                    break;
                case mc60_6LocalI:
                    tariff = by60_6LocalI(input);
                    break;
                case mc60_60InternacionalI:
                    tariff = by60_60InternacionalI(input);
                    break;
                case mc60_60InterurbanoI:
                case mc60_60InterurbanoII:
                    tariff = by60_60InterurbanoI(input);
                    break;
                case mc30_6InterurbanoI:
                    tariff = by30_6InterurbanoI(input);
                    break;
                case mc240_6LocalAlternativoI:
                    tariff = by240_6LocalAlternativoI(input);
                    break;
                case mc60_60ServicosI:
                    tariff = by60_60ServicosI(input);
                    break;
                case mc60_30LocalI:
                    tariff = by60_30LocalI(input);
                    break;
                case mcChamadaI:
                    tariff = byPorChamadaI(input);
                    break;
                case mcMinutoExatoI:
                    tariff = byMinutoExatoI(input);
                    break;
                default:
                    break;
            }
        }

        // Added after the switch, so it applies whether or not a routine ran.
        tariff += input.getTariffConnectionValue();
        output.setTariff(tariff);
        return output;
    }

    /**
     * Charges one tariff at the start, one more when the clock reaches the next 4-minute mark
     * inside the call, then one per whole 240 seconds after that mark, and leftover time under 240
     * seconds is free. Example within one hour and with an empty timetable: a 600-second call
     * starting at minute 10 gets 120 from randomPulse, leaving 480 seconds. That makes 1 + 1 + 2 =
     * 4 pulses of the first tariff.
     */
    private Float byPulsoLocalI(final JTariffCalculatorInput input) {
        float value = 0;
        float callTimeSec = JDateTimeUtils.secondsOfDay(input.getCallTime());
        float partialTimeSec = JDateTimeUtils.secondsOfDay(input.getCallTime());

        // -1 marks an empty tariff list, from which no index can be read.
        if (input.getTariffs().size() == 0) {
            return -1f;
        }

        int iTariff = 0;

        Calendar hour = (Calendar) input.getHour().clone();
        // The opening pulse is charged before any time is walked and without a timetable check, so
        // every priced call pays at least one pulse.
        value = input.getTariffs().get(iTariff);

        // Seconds from the start to the next 4-minute mark, or 0 when the call ends before that
        // mark.
        int randomPulse = randomPulse(input.getHour(), input.getCallTime()); // Seconds
        if (randomPulse > 0) {
            Calendar incHour = JDateTimeUtils.secondsIncrement(hour, randomPulse);
            // A pulse that ends in a new clock hour moves to the next tariff and timetable entry.
            // Both lists therefore need an entry for each hour crossed, or List.get throws
            // IndexOutOfBoundsException.
            if (!JDateTimeUtils.sameHour(incHour, hour)) {
                iTariff++;
            }
            hour = JDateTimeUtils.secondsIncrement(hour, randomPulse);
            // With a timetable present, a pulse in a thReduzido hour is not charged; with an empty
            // timetable, every pulse is charged.
            if (input.getTimetables().size() > 0) {
                if (input.getTimetables().get(iTariff) != ETimetableType.thReduzido) {
                    value += input.getTariffs().get(iTariff);
                }
            } else {
                value += input.getTariffs().get(iTariff);
            }
        }

        // Counts whole 240-second pulses after the mark. The int cast truncates, so 580 seconds
        // gives 2 pulses and the last 100 seconds cost nothing.
        float auxSeconds = callTimeSec - randomPulse;
        if (((int) auxSeconds / 240) > 0) {
            Calendar incDiffHour = (Calendar) hour.clone();

            for (int i = 0; i < (int) (auxSeconds / 240f); i++) {

                incDiffHour = JDateTimeUtils.secondsIncrement(incDiffHour, 240);
                // incDiffHour is one pulse ahead of hour at this point, so this asks whether the
                // pulse just walked ends in another hour.
                if (!JDateTimeUtils.sameHour(incDiffHour, hour)) {
                    iTariff++;
                }

                hour = JDateTimeUtils.secondsIncrement(hour, 240);
                if (input.getTimetables().size() > 0) {
                    if (input.getTimetables().get(iTariff) != ETimetableType.thReduzido) {
                        value += input.getTariffs().get(iTariff);
                    }
                } else {
                    value += input.getTariffs().get(iTariff);
                }
            }
        }

        float perc = (partialTimeSec / callTimeSec);
        value *= perc;

        return value;
    }

    /**
     * Finds the smallest multiple of 4 strictly above the start minute and, if the call reaches
     * it, returns the seconds from the start of that minute to it. Minute 10 gives mark 12 and 120
     * seconds. Minute 12 gives mark 16 and 240 seconds, so a start exactly on a mark waits a full
     * pulse. Minute 0 gives mark 4. Seconds inside the start minute are not subtracted from the
     * result.
     */
    private int randomPulse(Calendar hour, Calendar callTime) {
        int value = JDateTimeUtils.minuteOf(hour);
        int ind = 0;
        int factor = 0;

        while (value >= factor) {
            ind++;
            factor = ind * 4;
        }

        Calendar auxHour = (Calendar) hour.clone();
        // Moves back to minute 0 of the start hour and then forward to the mark, keeping the
        // start's seconds. This gives the clock time of the mark.
        auxHour = JDateTimeUtils.minutesIncrement(auxHour, JDateTimeUtils.minuteOf(auxHour) * -1);
        auxHour = JDateTimeUtils.minutesIncrement(auxHour, factor);

        Calendar diffHour = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // End of the call, found by adding the call time's epoch milliseconds to the start's. The
        // call time is therefore expected to carry the length as a UTC offset from the epoch.
        diffHour.setTime(new Date(hour.getTimeInMillis() + callTime.getTimeInMillis()));

        // A call that ends before the mark gets 0, and byPulsoLocalI then counts its 240-second
        // pulses from the start instead.
        if (diffHour.compareTo(auxHour) >= 0)
            value = (factor - value) * 60;
        else
            value = 0;

        return value;
    }

    /**
     * Prices the call in 30-second blocks at half the hour's tariff, rounding the length up.
     * Blocks are grouped per clock hour: the first group is (60 - start minute) * 2 blocks, each
     * later group holds up to 120, and if fewer than 120 blocks remain at the first group, they
     * all go to the first hour. Example: a 4000-second call starting at minute 50 with an empty
     * timetable has 134 blocks, split 20 and 114. It costs 10 times the first tariff plus 57 times
     * the second.
     */
    private Float by30_30LocalI(final JTariffCalculatorInput input) {
        float value = 0;
        long callTimeSecs = JDateTimeUtils.secondsOfDay(input.getCallTime());
        int indexCurrentHour = 0;

        // There is no empty-list guard here, so the first tariff must exist. A call of up to 30
        // seconds costs one block, half the first tariff.
        if (callTimeSecs <= 30) {
            value = input.getTariffs().get(indexCurrentHour) / 2f;
        } else {

            long _30SecUnity = callTimeSecs / 30;
            ETimetableType previousHour = ETimetableType.thNormal;
            List<Long> list30SecsUnity = new ArrayList<>();

            // A partial block is charged as a whole one: 4000 seconds is 133 full blocks plus 10
            // seconds, so 134.
            if (callTimeSecs % 30 > 0)
                _30SecUnity += 1;

            // Each pass takes one hour's group, so a group's list index equals its hour offset
            // from the start and is also the tariff index used below.
            while (_30SecUnity > 0) {
                long aux30SecUnity = 0;

                if (indexCurrentHour == 0) {
                    if (_30SecUnity >= 120) {
                        // Blocks left in the start hour. Seconds inside the start minute are
                        // ignored, so a start at minute 50 gives 20 whatever second it began on.
                        aux30SecUnity = (60 - JDateTimeUtils.minuteOf(input.getHour())) * 2;
                    } else
                        aux30SecUnity = _30SecUnity;
                } else {
                    if (_30SecUnity >= 120) {
                        aux30SecUnity = 120;
                    } else {
                        aux30SecUnity = _30SecUnity;
                    }
                }

                list30SecsUnity.add(aux30SecUnity);
                _30SecUnity -= list30SecsUnity.get(indexCurrentHour);

                indexCurrentHour++;
            }

            for (int i = 0; i < list30SecsUnity.size(); i++) {
                // Only hours that have a timetable entry are priced. With an empty timetable list
                // every hour is priced, as in the other methods.
                if ((input.getTimetables().size() == 0) || (i < input.getTimetables().size())) {
                    value += list30SecsUnity.get(i) * (input.getTariffs().get(i) / 2f);
                }
            }
        }
        return value;
    }

    /**
     * Charges the first 30 seconds at half a tariff, then each 6-second step at a tenth, with a
     * partial last step charged in full. Examples within one hour: 50 seconds is a half plus 3
     * steps plus 1 partial step, 0.9 of the first tariff. 33 seconds is a half plus one tenth,
     * 0.6.
     */
    private Float by30_6LocalI(final JTariffCalculatorInput input) {
        float value = 0;
        float callTimeSec = JDateTimeUtils.secondsOfDay(input.getCallTime());
        float partialTimeSec = JDateTimeUtils.secondsOfDay(input.getCallTime());

        if (input.getTariffs().size() == 0) {
            return -1f;
        }

        int iTariff = 0;

        Calendar hour = (Calendar) input.getHour().clone();

        if (callTimeSec <= 30f) {
            value = input.getTariffs().get(iTariff) / 2f;
        } else {
            value = input.getTariffs().get(iTariff) / 2f;

            // If the opening 30 seconds end in another hour, the 6-second steps start on the next
            // tariff.
            Calendar diffHour = JDateTimeUtils.secondsIncrement(hour, 30);
            if (!JDateTimeUtils.sameHour(hour, diffHour)) {
                iTariff++;
            }
            hour = JDateTimeUtils.secondsIncrement(hour, 30);

            // Seconds left after the opening block. The int cast drops any fraction from the float
            // length.
            int auxSeconds = (int) callTimeSec - 30;

            if (auxSeconds / 6 > 0) {
                Calendar endTime;
                // Each step is priced at the tariff of the hour its end falls in. This check
                // covers the first step, and the check inside the loop covers each following step
                // before it is charged.
                Calendar incDiffHour = JDateTimeUtils.secondsIncrement(hour, 6);
                if (!JDateTimeUtils.sameHour(incDiffHour, hour)) {
                    iTariff++;
                }

                // End of the call. The loop uses it so that a step ending past the call's end does
                // not move the tariff index.
                endTime = JDateTimeUtils.secondsIncrement(hour, auxSeconds);

                hour = JDateTimeUtils.secondsIncrement(hour, 6);

                for (int i = 0; i < auxSeconds / 6; i++) {
                    value += input.getTariffs().get(iTariff) / 10f;
                    if (!JDateTimeUtils.sameHour(JDateTimeUtils.secondsIncrement(hour, 6), hour)) {
                        if ((JDateTimeUtils.secondsIncrement(hour, 6).getTimeInMillis() - endTime.getTimeInMillis()) < 0) {
                            iTariff++;
                        }
                    }
                    hour = JDateTimeUtils.secondsIncrement(hour, 6);
                }
                // A partial final step costs a full tenth at the tariff reached so far.
                if (auxSeconds % 6 > 0) {
                    value += input.getTariffs().get(iTariff) / 10f;
                }
            } else {
                Calendar endTime = JDateTimeUtils.secondsIncrement(hour, auxSeconds);
                if (!JDateTimeUtils.sameHour(JDateTimeUtils.secondsIncrement(hour, 6), hour)) {
                    if ((JDateTimeUtils.secondsIncrement(hour, 6).getTimeInMillis() - endTime.getTimeInMillis()) < 0) {
                        iTariff++;
                    }
                }
                hour = JDateTimeUtils.secondsIncrement(hour, 6);
                value += input.getTariffs().get(iTariff) / 10f;
            }
        }

        float perc = (partialTimeSec / callTimeSec);
        value *= perc;

        return value;
    }

    /**
     * Uses the stepping of by30_6LocalI after a 60-second opening block charged at the full first
     * tariff. Examples within one hour: 75 seconds is 1 + 2 steps + 1 partial step, 1.3 of the
     * first tariff. Exactly 60 seconds gives 1.0.
     */
    private Float by60_6InterurbanoI(final JTariffCalculatorInput input) {
        float value = 0;
        float callTimeSec = JDateTimeUtils.secondsOfDay(input.getCallTime());
        float partialSec = JDateTimeUtils.secondsOfDay(input.getCallTime());

        if (input.getTariffs().size() == 0) {
            return -1f;
        }

        int iTariff = 0;

        Calendar hour = (Calendar) input.getHour().clone();

        if (callTimeSec <= 60) {
            value = input.getTariffs().get(iTariff);
        } else {
            value = input.getTariffs().get(iTariff);

            if (!JDateTimeUtils.sameHour(JDateTimeUtils.secondsIncrement(hour, 60), hour)) {
                iTariff++;
            }
            hour = JDateTimeUtils.secondsIncrement(hour, 60);

            int auxSeconds = (int) callTimeSec - 60;

            if (auxSeconds / 6 > 0) {
                Calendar endTime;
                if (!JDateTimeUtils.sameHour(JDateTimeUtils.secondsIncrement(hour, 6), hour)) {
                    iTariff++;
                }

                endTime = JDateTimeUtils.secondsIncrement(hour, auxSeconds);

                hour = JDateTimeUtils.secondsIncrement(hour, 6);

                // On each pass, a tenth is charged, then the index moves if the next step ends in
                // a new hour before the call ends.
                for (int i = 0; i < auxSeconds / 6; i++) {
                    value += input.getTariffs().get(iTariff) / 10f;
                    if (!JDateTimeUtils.sameHour(JDateTimeUtils.secondsIncrement(hour, 6), hour)) {
                        if ((JDateTimeUtils.secondsIncrement(hour, 6).getTimeInMillis() - endTime.getTimeInMillis()) < 0) {
                            iTariff++;
                        }
                    }
                    hour = JDateTimeUtils.secondsIncrement(hour, 6);
                }
                if (auxSeconds % 6 > 0) {
                    value += input.getTariffs().get(iTariff) / 10f;
                }
            } else {
                Calendar endTime = JDateTimeUtils.secondsIncrement(hour, auxSeconds);
                if (!JDateTimeUtils.sameHour(JDateTimeUtils.secondsIncrement(hour, 6), hour)) {
                    if ((JDateTimeUtils.secondsIncrement(hour, 6).getTimeInMillis() - endTime.getTimeInMillis()) < 0) {
                        iTariff++;
                    }
                }
                hour = JDateTimeUtils.secondsIncrement(hour, 6);
                value += input.getTariffs().get(iTariff) / 10f;
            }
        }

        float perc = (partialSec / callTimeSec);
        value *= perc;

        return value;
    }

    /**
     * Charges the current tariff per started minute: 130 seconds is two whole minutes plus a
     * partial one, three tariffs, and anything under 60 seconds costs one. The index moves after a
     * minute ending in another hour is charged, so each minute is priced by the hour it starts in.
     */
    private Float by60_60LocalI(final JTariffCalculatorInput input) {
        float value = 0;
        float callTimeSec = JDateTimeUtils.secondsOfDay(input.getCallTime());
        float partialSec = JDateTimeUtils.secondsOfDay(input.getCallTime());

        if (input.getTariffs().size() == 0) {
            return -1f;
        }

        int iTariff = 0;

        Calendar hour = (Calendar) input.getHour().clone();
        int auxSeconds = (int) callTimeSec;

        if (auxSeconds / 60 > 0) {
            for (int i = 0; i < auxSeconds / 60; i++) {
                value += input.getTariffs().get(iTariff);
                if (!JDateTimeUtils.sameHour(JDateTimeUtils.secondsIncrement(hour, 60), hour)) {
                    iTariff++;
                }
                hour = JDateTimeUtils.secondsIncrement(hour, 60);
            }
            // The partial last minute is charged in full at the tariff reached after the loop.
            if (auxSeconds % 60 > 0) {
                value += input.getTariffs().get(iTariff);
            }
        } else {
            value = input.getTariffs().get(iTariff);
        }

        float perc = (partialSec / callTimeSec);
        value *= perc;

        return value;
    }

    /**
     * Follows by60_6InterurbanoI, except that with under 6 seconds past the first minute, the
     * single extra tenth is charged at the current index with no further hour check. For example,
     * 63 seconds gives 1.1 of the tariff.
     */
    private Float by60_6LocalI(final JTariffCalculatorInput input) {
        float value = 0;
        float callTimeSec = JDateTimeUtils.secondsOfDay(input.getCallTime());
        float partialSec = JDateTimeUtils.secondsOfDay(input.getCallTime());

        if (input.getTariffs().size() == 0) {
            return -1f;
        }

        int iTariff = 0;

        Calendar hour = (Calendar) input.getHour().clone();

        if (callTimeSec <= 60f) {
            value += input.getTariffs().get(iTariff);
        } else {
            value = input.getTariffs().get(iTariff);

            if (!JDateTimeUtils.sameHour(JDateTimeUtils.secondsIncrement(hour, 60), hour)) {
                iTariff++;
            }
            hour = JDateTimeUtils.secondsIncrement(hour, 60);

            int auxSeconds = (int) callTimeSec - 60;

            if (auxSeconds / 6 > 0) {
                Calendar endTime;
                if (!JDateTimeUtils.sameHour(JDateTimeUtils.secondsIncrement(hour, 6), hour)) {
                    iTariff++;
                }

                endTime = JDateTimeUtils.secondsIncrement(hour, auxSeconds);

                hour = JDateTimeUtils.secondsIncrement(hour, 6);

                for (int i = 0; i < auxSeconds / 6; i++) {
                    value += input.getTariffs().get(iTariff) / 10f;
                    if (!JDateTimeUtils.sameHour(JDateTimeUtils.secondsIncrement(hour, 6), hour)) {
                        if ((JDateTimeUtils.secondsIncrement(hour, 6).getTimeInMillis() - endTime.getTimeInMillis()) < 0) {
                            iTariff++;
                        }
                    }
                    hour = JDateTimeUtils.secondsIncrement(hour, 6);
                }
                if (auxSeconds % 6 > 0) {
                    value += input.getTariffs().get(iTariff) / 10f;
                }
            } else {
                value += input.getTariffs().get(iTariff) / 10f;
            }
        }

        float perc = (partialSec / callTimeSec);
        value *= perc;

        return value;
    }

    /**
     * Ignores clock hours and reads only the first tariff. A call of up to 60 seconds costs one
     * tariff, and a longer call pays twice the tariff per started 300 seconds. For example, 90
     * seconds gives 2 tariffs, and 700 seconds is 3 blocks, 6 tariffs.
     */
    private Float by60_60InternacionalI(final JTariffCalculatorInput input) {
        float value = 0;
        float callTimeSec = JDateTimeUtils.secondsOfDay(input.getCallTime());
        float partialSec = JDateTimeUtils.secondsOfDay(input.getCallTime());

        // A zero length returns 0 before the empty-list check, so it never yields -1.
        if ((callTimeSec != 0) && (partialSec != 0)) {
            if (input.getTariffs().size() == 0) {
                return -1f;
            }

            int iTariff = 0;

            if (callTimeSec <= 60) {
                value = input.getTariffs().get(iTariff);
            } else {
                int auxSec = (int) callTimeSec;

                if (auxSec / 300 > 0) {
                    value += (input.getTariffs().get(iTariff) * 2) * (auxSec / 300);
                    if (auxSec % 300 > 0)
                        value += input.getTariffs().get(iTariff) * 2;
                } else {
                    value += input.getTariffs().get(iTariff) * 2;
                }
            }

            float perc = (partialSec / callTimeSec);
            value *= perc;
        }

        return value;
    }

    /**
     * Prices per started minute as by60_60LocalI does, behind a zero-length guard that returns 0
     * before the empty-list check.
     */
    private Float by60_60InterurbanoI(final JTariffCalculatorInput input) {
        float value = 0;
        float callTimeSec = JDateTimeUtils.secondsOfDay(input.getCallTime());
        float partialSec = JDateTimeUtils.secondsOfDay(input.getCallTime());

        if ((callTimeSec != 0) && (partialSec != 0)) {
            if (input.getTariffs().size() == 0) {
                return -1f;
            }

            Calendar hour = (Calendar) input.getHour().clone();

            int iTariff = 0;
            int auxSeconds = (int) callTimeSec;

            if (auxSeconds / 60 > 0) {
                for (int i = 0; i < auxSeconds / 60; i++) {
                    value += input.getTariffs().get(iTariff);
                    if (!JDateTimeUtils.sameHour(JDateTimeUtils.secondsIncrement(hour, 60), hour)) {
                        iTariff++;
                    }
                    hour = JDateTimeUtils.secondsIncrement(hour, 60);
                }
                if (auxSeconds % 60 > 0) {
                    value += input.getTariffs().get(iTariff);
                }
            } else {
                value = input.getTariffs().get(iTariff);
            }

            float perc = (partialSec / callTimeSec);
            value *= perc;
        }

        return value;
    }

    /**
     * Prices as by30_6LocalI does: half a tariff for the first 30 seconds, then a tenth per
     * started 6-second step. When under 6 seconds remain after the opening block, the extra tenth
     * uses the current index with no further hour check.
     */
    private Float by30_6InterurbanoI(final JTariffCalculatorInput input) {
        float value = 0;
        float callTimeSec = JDateTimeUtils.secondsOfDay(input.getCallTime());
        float partialSec = JDateTimeUtils.secondsOfDay(input.getCallTime());

        if (input.getTariffs().size() == 0) {
            return -1f;
        }
        Calendar hour = (Calendar) input.getHour().clone();

        int iTariff = 0;

        if (callTimeSec <= 30) {
            value = input.getTariffs().get(iTariff) / 2f;
        } else {
            value = input.getTariffs().get(iTariff) / 2f;

            if (!JDateTimeUtils.sameHour(JDateTimeUtils.secondsIncrement(hour, 30), hour)) {
                iTariff++;
            }
            hour = JDateTimeUtils.secondsIncrement(hour, 30);

            int auxSeconds = (int) callTimeSec - 30;

            if (auxSeconds / 6 > 0) {
                Calendar endTime;
                if (!JDateTimeUtils.sameHour(JDateTimeUtils.secondsIncrement(hour, 6), hour)) {
                    iTariff++;
                }
                endTime = JDateTimeUtils.secondsIncrement(hour, auxSeconds);

                hour = JDateTimeUtils.secondsIncrement(hour, 6);
                for (int i = 0; i < auxSeconds / 6; i++) {
                    value += input.getTariffs().get(iTariff) / 10f;
                    if (!JDateTimeUtils.sameHour(JDateTimeUtils.secondsIncrement(hour, 6), hour)) {
                        if ((JDateTimeUtils.secondsIncrement(hour, 6).getTimeInMillis() - endTime.getTimeInMillis()) < 0) {
                            iTariff++;
                        }
                    }
                    hour = JDateTimeUtils.secondsIncrement(hour, 6);
                }
                if (auxSeconds % 6 > 0) {
                    value += input.getTariffs().get(iTariff) / 10f;
                }
            } else {
                value += input.getTariffs().get(iTariff) / 10f;
            }
        }

        float perc = (partialSec / callTimeSec);
        value *= perc;

        return value;
    }

    /**
     * Longer calls are cut into 6-second units, rounded up, and grouped per clock hour as in
     * by30_30LocalI with 600 units to an hour. Each group is then priced by that hour's timetable
     * type. Example with an empty timetable: 300 seconds is 50 units at a tenth each, 5 times the
     * first tariff. This meets the 240-second minimum, since 40 units would give the same 4
     * tariffs.
     */
    private Float by240_6LocalAlternativoI(final JTariffCalculatorInput input) {
        float value = 0;
        float callTimeSec = JDateTimeUtils.secondsOfDay(input.getCallTime());
        int indexCurrentHour = 0;

        if (callTimeSec <= 240) {
            // A flat minimum of four times the first tariff applies. There is no empty-list guard,
            // so that entry must exist.
            value = input.getTariffs().get(indexCurrentHour) * 4;
        } else {
            int sixSecUnity = (int) callTimeSec / 6;
            ETimetableType previousHour = ETimetableType.thNormal;
            List<Float> listSixSecUnities = new ArrayList<>();

            if (callTimeSec % 6 > 0)
                sixSecUnity += 1;

            while (sixSecUnity > 0) {
                float auxSixSecUnity = 0;

                if (indexCurrentHour == 0) {
                    if (sixSecUnity >= 600) {
                        // Units left in the start hour, ten per minute: start minute 45 with 600
                        // or more units gives 150.
                        auxSixSecUnity = (60 - JDateTimeUtils.minuteOf(input.getHour())) * 10;
                    } else
                        auxSixSecUnity = sixSecUnity;
                } else {
                    if (sixSecUnity >= 600) {
                        auxSixSecUnity = 600;
                    } else
                        auxSixSecUnity = sixSecUnity;
                }
                listSixSecUnities.add(auxSixSecUnity);

                sixSecUnity -= listSixSecUnities.get(indexCurrentHour);

                indexCurrentHour++;
            }

            for (int i = 0; i < listSixSecUnities.size(); i++) {
                // A thNormal hour pays a tenth per unit. A thReduzido hour pays its tariff once,
                // flat, and only when the hour before was not thReduzido. Because previousHour
                // starts as thNormal, a reduced first hour is charged. Any other type adds
                // nothing. Example: normal, reduced, reduced pays per unit for hour 0, one tariff
                // for hour 1 and nothing for hour 2.
                if (input.getTimetables().size() > 0) {
                    ETimetableType timetableType = input.getTimetables().get(i);
                    if (timetableType == ETimetableType.thNormal) {
                        value += listSixSecUnities.get(i) * (input.getTariffs().get(i) / 10f);
                    } else { // Reduzida
                        if (timetableType == ETimetableType.thReduzido) {
                            if (timetableType != previousHour) {
                                value += input.getTariffs().get(i);
                            }
                        }
                    }
                    // Updated for every hour, whether or not that hour was charged.
                    previousHour = timetableType;
                } else {
                    value += listSixSecUnities.get(i) * (input.getTariffs().get(i) / 10f);
                }
            }
        }

        return value;
    }

    /**
     * Charges the first tariff once, unless the service is a variable-number one, which pays it
     * per started minute: 61 seconds is 2 minutes, twice the tariff. There is no empty-list guard,
     * so the first tariff must exist.
     */
    private Float by60_60ServicosI(final JTariffCalculatorInput input) {
        float value = input.getTariffs().get(0);

        if (input.isVariableNumberService()) {
            long durationInMinutes = JDateTimeUtils.secondsOfDay(input.getCallTime()) / 60;
            if (JDateTimeUtils.secondsOfDay(input.getCallTime()) % 60 > 0)
                durationInMinutes += 1;

            value = input.getTariffs().get(0) * durationInMinutes;
        }

        return value;
    }

    /**
     * A call of up to 60 seconds costs one tariff. A longer call is split into 30-second units,
     * rounded up, and grouped per hour as in by30_30LocalI. Those units are priced under the
     * timetable rules of by240_6LocalAlternativoI at half a tariff per unit. Example with an empty
     * timetable: 100 seconds is 4 units, twice the first tariff. A zero length returns 0 before
     * the empty-list check.
     */
    private Float by60_30LocalI(final JTariffCalculatorInput input) {
        float value = 0;
        float callTimeSec = JDateTimeUtils.secondsOfDay(input.getCallTime());
        float partialSec = JDateTimeUtils.secondsOfDay(input.getCallTime());
        float tariffValue = 0f;
        float callTimeDuration = JDateTimeUtils.secondsOfDay(input.getCallTime());
        int indexCurrentHour = 0;

        if ((callTimeSec != 0) && (partialSec != 0)) {
            if (input.getTariffs().size() == 0) {
                return -1f;
            }

            int iTariff = 0;

            Calendar hour = (Calendar) input.getHour().clone();

            if (callTimeSec <= 60) {
                value = input.getTariffs().get(iTariff);
            } else {
                int _30SecUnity = (int) callTimeDuration / 30;
                ETimetableType previousHour = ETimetableType.thNormal;
                List<Float> list30SecUnities = new ArrayList<>();

                if (callTimeDuration % 30 > 0)
                    _30SecUnity += 1;

                while (_30SecUnity > 0) {
                    int aux30SecUnity = 0;

                    if (indexCurrentHour == 0) {
                        if (_30SecUnity >= 120) {
                            aux30SecUnity = (60 - JDateTimeUtils.minuteOf(input.getHour())) * 2;
                        } else
                            aux30SecUnity = _30SecUnity;
                    } else {
                        if (_30SecUnity >= 120) {
                            aux30SecUnity = 120;
                        } else {
                            aux30SecUnity = _30SecUnity;
                        }
                    }
                    list30SecUnities.add((float) aux30SecUnity);
                    _30SecUnity -= list30SecUnities.get(indexCurrentHour);

                    indexCurrentHour++;
                }

                for (int i = 0; i < list30SecUnities.size(); i++) {
                    if (input.getTimetables().size() > 0) {
                        ETimetableType timetableType = input.getTimetables().get(i);
                        if (timetableType == ETimetableType.thNormal) {
                            tariffValue += list30SecUnities.get(i) * (input.getTariffs().get(i) / 2f);
                        } else { // Reduzida
                            if (timetableType == ETimetableType.thReduzido) {
                                if (timetableType != previousHour) {
                                    // A reduced hour pays its full tariff once as a flat charge,
                                    // not half a tariff per unit.
                                    tariffValue += input.getTariffs().get(i);
                                }
                            }
                        }
                        previousHour = input.getTimetables().get(i);
                    } else {
                        tariffValue += list30SecUnities.get(i) * (input.getTariffs().get(i) / 2f);
                    }
                }
                value = tariffValue;
            }

            float perc = (partialSec / callTimeSec);
            value *= perc;
        }

        return value;
    }

    /**
     * A flat first tariff per call, whatever its length; calculate only reaches this for a
     * positive length.
     */
    private Float byPorChamadaI(final JTariffCalculatorInput input) {
        return input.getTariffs().get(0);
    }

    /**
     * Prices pro rata by the second with no rounding: 90 seconds gives 1.5 times the first tariff.
     */
    private Float byMinutoExatoI(final JTariffCalculatorInput input) {
        float value = input.getTariffs().get(0);
        float duration = JDateTimeUtils.secondsOfDay(input.getCallTime());

        float auxSeconds = duration / 60f;
        value = input.getTariffs().get(0) * auxSeconds;
        return value;
    }
}
