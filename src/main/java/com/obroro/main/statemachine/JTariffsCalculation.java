/*
 * Computes a call's charge from a list of tariff entries. tariffCalculate returns 0 when callTime
 * yields no seconds or when the method has no case. Otherwise it passes the call to a private
 * method chosen by ECalculationMethod. Every one of those methods delegates to
 * calcularLocal30Por6, so all listed methods give the same result. That method charges a 30-second
 * first block and 6-second steps after it, moves to the next tariff entry each time a step crosses
 * an hour, and then scales the sum by partTime over callTime.
 */
package com.obroro.main.statemachine;

import com.obroro.main.model.ECalculationMethod;
import com.obroro.main.model.ETimetableType;
import com.obroro.main.utils.JDateTimeUtils;

import java.util.Calendar;
import java.util.List;

public class JTariffsCalculation {

	public float tariffCalculate(ECalculationMethod calculationMethod,
			Calendar hour, Calendar partTime, Calendar callTime,
			List<Float> tariff, List<ETimetableType> timetableType,
			Float tariffConnectionValue, Boolean variableTariff) {

		float tariffValue = 0;

		// This is the call length in seconds as secondsOfDay reads callTime. When it is 0 the
		// switch is skipped, so a null calculationMethod is only dereferenced for calls of
		// positive length, where it throws NullPointerException. This check also keeps the divisor
		// in calcularLocal30Por6 nonzero.
		long totalCallSeconds = JDateTimeUtils.secondsOfDay(callTime);
		if (totalCallSeconds > 0) {

			switch (calculationMethod) {
			case mcPulsoLocalI:
				tariffValue = calcularLocalPorPulso(hour, partTime, callTime,
						tariff, timetableType);
				break;
			case mc30_30LocalI:
				tariffValue = calcularLocal30Por30(hour, partTime, callTime,
						tariff, timetableType);
				break;
			case mc30_6LocalI:
				tariffValue = calcularLocal30Por6(hour, partTime, callTime,
						tariff, timetableType);
				break;
			case mc60_6InterurbanoI:
				tariffValue = calcularInterurbano60Por6(hour, partTime,
						callTime, tariff, timetableType);
				break;
			case mc60_60LocalI:
				tariffValue = calcularLocal60Por60(hour, partTime, callTime,
						tariff, timetableType);
				break;
			case mc60_6LocalI:
				tariffValue = calcularLocal60Por6(hour, partTime, callTime,
						tariff, timetableType);
				break;
			case mc60_6InterurbanoII:
				tariffValue = calcularInterurbano60Por6(hour, partTime,
						callTime, tariff, timetableType);
				break;
			case mc60_60InternacionalI:
				tariffValue = calcularInternacional60Por60(hour, partTime,
						callTime, tariff, timetableType);
				break;
			case mc30_6LocalII:
				tariffValue = calcularLocal30Por6(hour, partTime, callTime,
						tariff, timetableType);
				break;
			case mc60_60InterurbanoI:
				tariffValue = calcularInterurbano60Por60(hour, partTime,
						callTime, tariff, timetableType);
				break;
			case mc60_60InterurbanoII:
				tariffValue = calcularInterurbano60Por60(hour, partTime,
						callTime, tariff, timetableType);
				break;
			case mc30_6InterurbanoI:
				tariffValue = calcularInterurbano30Por6(hour, partTime,
						callTime, tariff, timetableType);
				break;
			case mc240_6LocalAlternativoI:
				tariffValue = calcularLocal240Por6(hour, partTime, callTime,
						tariff, timetableType);
				break;
			case mc60_60ServicosI:
				tariffValue = calcularServicos60Por60(hour, partTime, callTime,
						tariff, timetableType);
				break;
			case mc60_30LocalI:
				tariffValue = calcularLocal60Por30(hour, partTime, callTime,
						tariff, timetableType);
				break;
			case mcChamadaI:
				tariffValue = calcularPorChamada(hour, partTime, callTime,
						tariff, timetableType);
				break;
			case mcMinutoExatoI:
				tariffValue = calcularMinutoExato(hour, partTime, callTime,
						tariff, timetableType);
				break;
			// Enum constants without a case here yield 0 rather than an error.
			default:
				break;
			}
		}

		return tariffValue;
	}

	/**
	 * Delegates unchanged, like every other calcular method below except calcularLocal30Por6;
	 * giving one method its own rule means replacing its body, not editing the shared one.
	 */
	private float calcularLocalPorPulso(Calendar hour, Calendar partTime,
			Calendar callTime, List<Float> tariff,
			List<ETimetableType> timetableType) {
		float valor = calcularLocal30Por6(hour, partTime, callTime, tariff,
				timetableType);
		return valor;
	}

	private float calcularLocal30Por30(Calendar hour, Calendar partTime,
			Calendar callTime, List<Float> tariff,
			List<ETimetableType> timetableType) {
		float valor = calcularLocal30Por6(hour, partTime, callTime, tariff,
				timetableType);
		return valor;
	}

	/**
	 * Returns -1 for an empty tariff list, and tariffCalculate passes that -1 on. tariff needs an
	 * entry for each hour the call reaches, because iTarifa grows by one at every hour crossing
	 * and get throws IndexOutOfBoundsException past the end.
	 */
	private float calcularLocal30Por6(Calendar hour, Calendar partTime,
			Calendar callTime, List<Float> tariff,
			List<ETimetableType> timetableType) {
		float valor = 0;

		long segundosLigacao = JDateTimeUtils.secondsOfDay(callTime);
		long segundosParcial = JDateTimeUtils.secondsOfDay(partTime);

		if (tariff.size() > 0) {
			int iTarifa = 0;
			Calendar currentHour = hour;

			// The first 30 seconds always cost half an entry, even for a 1-second call; each later
			// 6-second step costs a tenth.
			valor = (tariff.get(iTarifa) / 2);

			// Before the loop the code checks the 30-second block and then the first 6-second step
			// for an hour crossing, so currentHour is 36 seconds past hour when the loop starts.
			if (segundosLigacao > 30) {
				if (!JDateTimeUtils.sameHour(currentHour,
						JDateTimeUtils.secondsIncrement(currentHour, 30))) {
					iTarifa++;
				}

				currentHour = JDateTimeUtils.secondsIncrement(currentHour, 30);
				if (!JDateTimeUtils.sameHour(currentHour,
						JDateTimeUtils.secondsIncrement(currentHour, 6))) {
					iTarifa++;
				}

				currentHour = JDateTimeUtils.secondsIncrement(currentHour, 6);
				long auxSegundos = segundosLigacao - 30;

				// pegar a tarifa atual

				if (auxSegundos / 6 > 0) {
					for (int i = 0; i < auxSegundos / 6; i++) {
						valor += (tariff.get(iTarifa) / 10);

						if (!JDateTimeUtils.sameHour(currentHour,
								JDateTimeUtils.secondsIncrement(currentHour, 6))) {
							iTarifa++;
						}
						currentHour = JDateTimeUtils.secondsIncrement(currentHour, 6);
					}
					// A partial step is charged as a whole step.
					if (auxSegundos % 6 > 0) {
						valor += (tariff.get(iTarifa) / 10);
					}
				} else {
					valor += (tariff.get(iTarifa) / 10);
				}
			}

			// Scales the sum by partTime over callTime, and callTime is always positive when
			// tariffCalculate calls this, so the divisor is nonzero. With partTime 30 of 75
			// seconds, 0.78 becomes 0.312.
			float perc = (float) segundosParcial / segundosLigacao;
			valor *= perc;
		} else {
			return -1;
		}

		return valor;
	}

	private float calcularLocal60Por60(Calendar hour, Calendar partTime,
			Calendar callTime, List<Float> tariff,
			List<ETimetableType> timetableType) {

		float valor = calcularLocal30Por6(hour, partTime, callTime, tariff,
				timetableType);
		return valor;

	}

	private float calcularLocal60Por6(Calendar hour, Calendar partTime,
			Calendar callTime, List<Float> tariff,
			List<ETimetableType> timetableType) {

		float valor = calcularLocal30Por6(hour, partTime, callTime, tariff,
				timetableType);
		return valor;

	}

	private float calcularLocal60Por30(Calendar hour, Calendar partTime,
			Calendar callTime, List<Float> tariff,
			List<ETimetableType> timetableType) {

		float valor = calcularLocal30Por6(hour, partTime, callTime, tariff,
				timetableType);
		return valor;

	}

	private float calcularLocal240Por6(Calendar hour, Calendar partTime,
			Calendar callTime, List<Float> tariff,
			List<ETimetableType> timetableType) {

		float valor = calcularLocal30Por6(hour, partTime, callTime, tariff,
				timetableType);
		return valor;

	}

	private float calcularInterurbano60Por6(Calendar hour, Calendar partTime,
			Calendar callTime, List<Float> tariff,
			List<ETimetableType> timetableType) {

		float valor = calcularLocal30Por6(hour, partTime, callTime, tariff,
				timetableType);
		return valor;

	}

	private float calcularInterurbano60Por60(Calendar hour, Calendar partTime,
			Calendar callTime, List<Float> tariff,
			List<ETimetableType> timetableType) {

		float valor = calcularLocal30Por6(hour, partTime, callTime, tariff,
				timetableType);
		return valor;

	}

	private float calcularInterurbano30Por6(Calendar hour, Calendar partTime,
			Calendar callTime, List<Float> tariff,
			List<ETimetableType> timetableType) {

		float valor = calcularLocal30Por6(hour, partTime, callTime, tariff,
				timetableType);
		return valor;

	}

	private float calcularInternacional60Por60(Calendar hour, Calendar partTime,
			Calendar callTime, List<Float> tariff,
			List<ETimetableType> timetableType) {

		float valor = calcularLocal30Por6(hour, partTime, callTime, tariff,
				timetableType);
		return valor;

	}

	private float calcularServicos60Por60(Calendar hour, Calendar partTime,
			Calendar callTime, List<Float> tariff,
			List<ETimetableType> timetableType) {

		float valor = calcularLocal30Por6(hour, partTime, callTime, tariff,
				timetableType);
		return valor;

	}

	private float calcularPorChamada(Calendar hour, Calendar partTime,
			Calendar callTime, List<Float> tariff,
			List<ETimetableType> timetableType) {

		float valor = calcularLocal30Por6(hour, partTime, callTime, tariff,
				timetableType);
		return valor;

	}

	/**
	 * Like the others, returns the calcularLocal30Por6 result as is.
	 */
	private float calcularMinutoExato(Calendar hour, Calendar partTime,
			Calendar callTime, List<Float> tariff,
			List<ETimetableType> timetableType) {

		float valor = calcularLocal30Por6(hour, partTime, callTime, tariff,
				timetableType);
		return valor;

	}

}
