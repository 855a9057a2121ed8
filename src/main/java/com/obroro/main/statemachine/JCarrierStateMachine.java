/*
 * Works out the tariff data for one call through a fixed chain of private steps: region, tariff
 * type, tariff values, hourly timetable, per-hour tariffs, then calculation method. Each step
 * calls the next and returns null as soon as a needed lookup finds nothing. processCarrier resets
 * the per-call state kept in instance fields before starting the chain. findRegion is public but
 * reads those fields, so it needs processCarrier first, and one instance can handle only one call
 * at a time.
 */
package com.obroro.main.statemachine;

import com.obroro.main.model.ECarrierType;
import com.obroro.main.model.ETariffType;
import com.obroro.main.model.ETimetableType;
import com.obroro.main.model.db.JInfoDbCalculationMethod;
import com.obroro.main.model.db.JInfoDbRegion;
import com.obroro.main.service.JCalculationMethodService;
import com.obroro.main.service.JRegionService;
import com.obroro.main.service.JTariffService;
import com.obroro.main.service.JTimeTableService;
import com.obroro.main.utils.JDateTimeUtils;
import com.obroro.main.utils.JGeneralUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class JCarrierStateMachine {
    /**
     * Region name used as the last fallback. It is also the final entry of the preset list.
     */
    private static final String DEMAIS_LOC = "DEMAIS LOCALIDADES";
    /**
     * Twenty-seven two-letter codes plus DEMAIS_LOC. Regions with these names are matched by
     * origin code or as a fallback rather than by destination locality.
     */
    private List<String> preSetupRegion;
    private JInfoCarrierInput infoCarrierInput;
    private JInfoCarrierProcessing infoCarrierProcessing;
    private JInfoCarrierOutput infoCarrierOutput;
    private JRegionService regionService;
    private JTariffService tariffService;
    private JTimeTableService timeTableService;
    private JCalculationMethodService calculationMethodService;

    public JCarrierStateMachine(JRegionService regionService, JTariffService tariffService, JTimeTableService timeTableService, JCalculationMethodService calculationMethodService) {
        this.regionService = regionService;
        this.tariffService = tariffService;
        this.timeTableService = timeTableService;
        this.calculationMethodService = calculationMethodService;
    }

    public JInfoCarrierOutput processCarrier(JInfoCarrierInput infoCarrierInput){
        this.preSetupRegion = createRegionPresetup();
        this.infoCarrierInput = infoCarrierInput;
        this.infoCarrierOutput = new JInfoCarrierOutput();
        this.infoCarrierProcessing = new JInfoCarrierProcessing();
        return findRegion();
    }


    /**
     * Tries three passes over the carrier's regions, keeping the first match. First it looks for a
     * region outside the preset list that contains the destination locality. Next it looks for a
     * preset region whose name equals the origin UF, ignoring case. Last it looks for the
     * DEMAIS_LOC region. Preset membership is tested case-sensitively, so a region named "sp" is
     * handled in the first pass.
     */
    public JInfoCarrierOutput findRegion() {
        int count = 0;
        JInfoDbRegion currentRegion = new JInfoDbRegion();
        boolean regionFound = false;
        List<JInfoDbRegion> listaInfoRegioes = regionService.consultRegionList(infoCarrierInput.getTransportCarrier().getIdCarrier());

        while((count<listaInfoRegioes.size()) && !regionFound) {
            currentRegion = listaInfoRegioes.get(count);
            if(!(preSetupRegion.indexOf(currentRegion.getRegion()) >= 0)) {
                regionFound = regionService.regionContainsLocality(currentRegion.getIdRegion(), infoCarrierInput.getDestinationLocality().getLocality(), true);
            }
            // count stops advancing on a match, which ends the loop with currentRegion holding the
            // matched region.
            if(!regionFound) {
                count++;
            }
        }

        if(!regionFound) {
            count = 0;
            while((count <listaInfoRegioes.size()) && !regionFound) {
                currentRegion = (listaInfoRegioes.get(count));
                if(preSetupRegion.indexOf(currentRegion.getRegion()) >=0) {
                    regionFound = currentRegion.getRegion().toUpperCase().equals(infoCarrierInput.getOriginLocality().getUf().toUpperCase());
                }
                if(!regionFound) {
                    count++;
                }
            }
        }


        if(!regionFound) {
            count = 0;
            if(preSetupRegion.indexOf(DEMAIS_LOC) >= 0) {
                while((count <listaInfoRegioes.size()) && !regionFound) {
                    currentRegion = listaInfoRegioes.get(count);
                    if(currentRegion.getRegion().toUpperCase().equals(DEMAIS_LOC)) {
                        regionFound = true;
                    } else {
                        count++;
                    }
                }
            }
        }

        if(regionFound) {
            infoCarrierProcessing.setInfoDbRegion(currentRegion);
        }

        // A region id of 0 is treated as no region, and the chain stops with null.
        if (infoCarrierProcessing.getInfoDbRegion().getIdRegion() != 0) {
            return convertDegrauToTariff();
        }
         return null;
    }

    /**
     * VoIP carriers map from the to-tariff degrau, others from the call's degrau. A degrau with no
     * case here leaves the tariff type as it was.
     */
    private JInfoCarrierOutput convertDegrauToTariff() {
        if(ECarrierType.toVoip.ordinal() == infoCarrierInput.getTransportCarrier().getCarrierType()) {
            // CASO É VOIP CONVERTER DE DEGRAU PARA TARIFA
            switch (infoCarrierInput.getToTariffDegrau()) {
                case tdVoipNacional:
                    infoCarrierProcessing.setTariffType(ETariffType.ttVoipNacional);
                    break;
                case tdVoipInternacional:
                    infoCarrierProcessing.setTariffType(ETariffType.ttVoipInternacional);
                    break;
            }
        } else {
            // CASO NÃO É VOIP CONVERTER DE DEGRAU PARA TARIFA
            switch (infoCarrierInput.getDegrau()) {
                case tdVoipNacional:
                    infoCarrierProcessing.setTariffType(ETariffType.ttVoipNacional);
                    break;
                case tdVoipInternacional:
                    infoCarrierProcessing.setTariffType(ETariffType.ttVoipInternacional);
                    break;
                case tdLocal:
                case tdConurbado:
                    infoCarrierProcessing.setTariffType(ETariffType.ttLocalFixo);
                    break;
                case tdVC1:
                    infoCarrierProcessing.setTariffType(ETariffType.ttLocalMovel);
                    break;
                case tdD1:
                case tdD2:
                case tdD3:
                case tdD4:
                    infoCarrierProcessing.setTariffType(ETariffType.ttInterurbanoFixo);
                    break;
                case tdVC2:
                case tdVC3:
                    infoCarrierProcessing.setTariffType(ETariffType.ttInterurbanoMovel);
                    break;
                case tdInternacional:
                    infoCarrierProcessing.setTariffType(ETariffType.ttInternacionalFixo);
                    break;
            }
        }

        return findTariffs();
    }

    private JInfoCarrierOutput findTariffs() {
        // The tariff input carries the call's degrau unless the carrier is VoIP, in which case it
        // is replaced just below.
        JInfoTariffInput infoTariffInput = new JInfoTariffInput(
                infoCarrierInput.getTransportCarrier().getIdCarrier(),
                infoCarrierProcessing.getInfoDbRegion().getIdRegion(),
                infoCarrierInput.getIdCountry(),
                infoCarrierProcessing.getTariffType(),
                infoCarrierInput.getDegrau(),
                infoCarrierInput.getOriginLocality(),
                infoCarrierInput.getDestinationLocality(),
                null,
                null
                );

        if(ECarrierType.toVoip.ordinal() == infoCarrierInput.getTransportCarrier().getCarrierType()) {
            infoTariffInput.setDegrau(infoCarrierInput.getToTariffDegrau());
        }

        infoCarrierProcessing.setInfoTariffValue(tariffService.consultTariffValues(infoTariffInput));

        if(infoCarrierProcessing.getInfoTariffValue() != null && infoCarrierProcessing.getInfoTariffValue().getFoundTariffs()) {
            infoCarrierOutput.setTariffConnectionValue(infoCarrierProcessing.getInfoTariffValue().getConnectionTariffValue());
            // A non-empty degrau on the found tariff that differs from the requested one is
            // reported as degrauDiferenciado.
            if(!JGeneralUtils.isNullOrEmpty(infoCarrierProcessing.getInfoTariffValue().getDegrau()) &&
                    !infoCarrierProcessing.getInfoTariffValue().getDegrau().equals(infoTariffInput.getDegrau()) ) {
                infoCarrierOutput.setDegrauDiferenciado(infoCarrierProcessing.getInfoTariffValue().getDegrau());
            }

            return findTimetables();
        }
        return null;
    }

    private JInfoCarrierOutput findTimetables() {
        JInfoTimetableInput infoTimetableInput = new JInfoTimetableInput(
                infoCarrierInput.getTransportCarrier().getIdCarrier(),
                infoCarrierProcessing.getInfoDbRegion().getIdRegion(),
                infoCarrierProcessing.getInfoTariffValue().getTimetableTable(),
                infoCarrierProcessing.getTariffType(),
                infoCarrierInput.getDayType()
        );
        // consultTimetableTable returns null when the repository fails, which ends the chain.
        List<ETimetableType> timeTableTable = timeTableService.consultTimetableTable(infoTimetableInput);
        if (timeTableTable == null) {
            return null;
        }

        // Entries are appended in order and later indexed by hour of day, so the list needs an
        // entry for each hour 0–23 that the call reaches.
        for(ETimetableType tt : timeTableTable) {
            infoCarrierProcessing.getTimeTableTable().add(tt);
        }

        return buildTariffTimetableVector();
    }

    private JInfoCarrierOutput buildTariffTimetableVector() {
        int contHour, totalHour;
        Calendar auxHour;

        // auxHour is the end of the call: start time plus the duration in seconds.
        auxHour = JDateTimeUtils.secondsIncrement(infoCarrierInput.getHour(), infoCarrierInput.getCallDuration().intValue());

        contHour = JDateTimeUtils.hoursOf(infoCarrierInput.getHour());

        totalHour = JDateTimeUtils.amountOfDifferentsHoursBetweenTime(infoCarrierInput.getHour(), auxHour);

        // Adds one tariff and one timetable type per counted hour, starting at the call's start
        // hour and wrapping after 23. For example, start hour 23 with totalHour 2 reads entries 23
        // and then 0.
        for(int i = 0; i < totalHour ; i++){
            switch (infoCarrierProcessing.getTimeTableTable().get(contHour)){
                case thNormal:
                    infoCarrierOutput.getTariffs().add(infoCarrierProcessing.getInfoTariffValue().getNormalValue());
                    break;
                case thReduzido:
                    infoCarrierOutput.getTariffs().add(infoCarrierProcessing.getInfoTariffValue().getReduzidoValue());
                    break;
                case thSuperReduzido:
                    infoCarrierOutput.getTariffs().add(infoCarrierProcessing.getInfoTariffValue().getSuperReduzidoValue());
                    break;
                case thDiferenciado:
                    infoCarrierOutput.getTariffs().add(infoCarrierProcessing.getInfoTariffValue().getDiferenciadoValue());
                    break;
            }
            infoCarrierOutput.getTimetables().add(infoCarrierProcessing.getTimeTableTable().get(contHour));
            // Overwritten each hour, so tariffValue ends as the value of the last hour counted.
            infoCarrierOutput.setTariffValue(infoCarrierOutput.getTariffs().get(i));

            contHour = contHour == 23 ? 0 : contHour + 1;
        }

        return findCalculationMethod();
    }

    private JInfoCarrierOutput findCalculationMethod() {
        JInfoDbCalculationMethod infoDbCalculationMethod = calculationMethodService.findCalculationMethod(
                infoCarrierInput.getTransportCarrier().getIdCarrier(),
                infoCarrierProcessing.getInfoDbRegion().getIdRegion(),
                infoCarrierProcessing.getTariffType()
                );

        // An id of 0 means no calculation method was found. The output is still returned, without
        // one.
        if(infoDbCalculationMethod.getIdCalculationMethod() != 0) {
            infoCarrierOutput.setCalculationMethod(infoDbCalculationMethod.getCalculationMethod());
        }
        return processingComplete();
    }

    private JInfoCarrierOutput processingComplete() {
        return infoCarrierOutput;
    }

    private List<String> createRegionPresetup() {
        return Arrays.asList("AC", "AL", "AM", "AP", "BA", "CE", "DF", "ES", "GO", "MA", "MG", "MS", "MT", "PA", "PB",
                "PE", "PI", "PR", "RJ", "RN", "RO", "RR", "RS", "SC", "SE", "SP", "TO", DEMAIS_LOC);
    }
}
