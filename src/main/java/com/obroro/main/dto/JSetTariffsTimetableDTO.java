/*
 * Groups eight tariff timetables, one per call category, each typed by the tariff kind it holds:
 * local fixed uses JTariffLocalFixDTO, the three international-style slots use
 * JTariffInternationalDTO and the other four use JTariffCommonDTO. The empty constructor creates a
 * fresh timetable in every slot, while the full constructor and the setters store what they are
 * given. contaisTariff and equals both read all eight slots, so each must be non-null when they
 * run.
 */
package com.obroro.main.dto;

/**
 * Classe que agrupa as tabelas de horários de tarifas para todos os planos de contas.
 */
public class JSetTariffsTimetableDTO {

    private JTariffBasicTimetableDTO<JTariffLocalFixDTO> locFix; //Local Fixo
    private JTariffBasicTimetableDTO<JTariffCommonDTO> locMov; //Local Móvel
    private JTariffBasicTimetableDTO<JTariffCommonDTO> iFix; //Interurbano Fixo
    private JTariffBasicTimetableDTO<JTariffCommonDTO> iMov; //Interurbano Móvel
    private JTariffBasicTimetableDTO<JTariffInternationalDTO> intFix; //Internacional Fixo
    private JTariffBasicTimetableDTO<JTariffInternationalDTO> intMov; //Internacional Móvel
    private JTariffBasicTimetableDTO<JTariffCommonDTO> nacionalVoip; //Nacional Voip
    private JTariffBasicTimetableDTO<JTariffInternationalDTO> internacionalVoip; //Internacional Voip

    /**
     * The diamond lets each new timetable take the type argument of its field, so the eight slots
     * get their three different tariff types without repeating them.
     */
    public JSetTariffsTimetableDTO() {
        this.locFix = new JTariffBasicTimetableDTO<>();
        this.locMov = new JTariffBasicTimetableDTO<>();
        this.iFix = new JTariffBasicTimetableDTO<>();
        this.iMov = new JTariffBasicTimetableDTO<>();
        this.intFix = new JTariffBasicTimetableDTO<>();
        this.intMov = new JTariffBasicTimetableDTO<>();
        this.nacionalVoip = new JTariffBasicTimetableDTO<>();
        this.internacionalVoip = new JTariffBasicTimetableDTO<>();
    }

    /**
     * Stores the eight timetables as given, in field order; the generic types keep a timetable of
     * one tariff kind from landing in a slot of another at compile time.
     */
    public JSetTariffsTimetableDTO(JTariffBasicTimetableDTO<JTariffLocalFixDTO> locFix, JTariffBasicTimetableDTO<JTariffCommonDTO> locMov,
                                   JTariffBasicTimetableDTO<JTariffCommonDTO> iFix, JTariffBasicTimetableDTO<JTariffCommonDTO> iMov,
                                   JTariffBasicTimetableDTO<JTariffInternationalDTO> intFix, JTariffBasicTimetableDTO<JTariffInternationalDTO> intMov,
                                   JTariffBasicTimetableDTO<JTariffCommonDTO> nacionalVoip,
                                   JTariffBasicTimetableDTO<JTariffInternationalDTO> internacionalVoip) {
        this.locFix = locFix;
        this.locMov = locMov;
        this.iFix = iFix;
        this.iMov = iMov;
        this.intFix = intFix;
        this.intMov = intMov;
        this.nacionalVoip = nacionalVoip;
        this.internacionalVoip = internacionalVoip;
    }

    public JTariffBasicTimetableDTO<JTariffLocalFixDTO> getLocFix() {
        return locFix;
    }

    public void setLocFix(JTariffBasicTimetableDTO<JTariffLocalFixDTO> locFix) {
        this.locFix = locFix;
    }

    public JTariffBasicTimetableDTO<JTariffCommonDTO> getLocMov() {
        return locMov;
    }

    public void setLocMov(JTariffBasicTimetableDTO<JTariffCommonDTO> locMov) {
        this.locMov = locMov;
    }

    public JTariffBasicTimetableDTO<JTariffCommonDTO> getiFix() {
        return iFix;
    }

    public void setiFix(JTariffBasicTimetableDTO<JTariffCommonDTO> iFix) {
        this.iFix = iFix;
    }

    public JTariffBasicTimetableDTO<JTariffCommonDTO> getiMov() {
        return iMov;
    }

    public void setiMov(JTariffBasicTimetableDTO<JTariffCommonDTO> iMov) {
        this.iMov = iMov;
    }

    public JTariffBasicTimetableDTO<JTariffInternationalDTO> getIntFix() {
        return intFix;
    }

    public void setIntFix(JTariffBasicTimetableDTO<JTariffInternationalDTO> intFix) {
        this.intFix = intFix;
    }

    public JTariffBasicTimetableDTO<JTariffInternationalDTO> getIntMov() {
        return intMov;
    }

    public void setIntMov(JTariffBasicTimetableDTO<JTariffInternationalDTO> intMov) {
        this.intMov = intMov;
    }

    public JTariffBasicTimetableDTO<JTariffCommonDTO> getNacionalVoip() {
        return nacionalVoip;
    }

    public void setNacionalVoip(JTariffBasicTimetableDTO<JTariffCommonDTO> nacionalVoip) {
        this.nacionalVoip = nacionalVoip;
    }

    public JTariffBasicTimetableDTO<JTariffInternationalDTO> getInternacionalVoip() {
        return internacionalVoip;
    }

    public void setInternacionalVoip(JTariffBasicTimetableDTO<JTariffInternationalDTO> internacionalVoip) {
        this.internacionalVoip = internacionalVoip;
    }

    /**
     * Returns true as soon as any timetable has at least one tariff, checking slots in field
     * order. For example, if only iMov holds two tariffs, locFix, locMov and iFix report zero,
     * iMov's size 2 makes the result true, and the remaining four are not read. All eight empty
     * gives false.
     */
    public boolean contaisTariff() {
        return locFix.getTariffs().size() > 0 ||
                locMov.getTariffs().size() > 0 ||
                iFix.getTariffs().size() > 0 ||
                iMov.getTariffs().size() > 0 ||
                intFix.getTariffs().size() > 0 ||
                intMov.getTariffs().size() > 0 ||
                nacionalVoip.getTariffs().size() > 0 ||
                internacionalVoip.getTariffs().size() > 0;
    }

    @Override
    public String toString() {
        // Each timetable is rendered by its own toString; a null slot prints as null.
        return "JSetTariffsTimetableDTO [locFix=" + locFix + ", locMov=" + locMov + ", iFix=" + iFix + ", iMov=" + iMov
                + ", intFix=" + intFix + ", intMov=" + intMov + ", nacionalVoip=" + nacionalVoip + ", internacionalVoip="
                + internacionalVoip + "]";
    }

    @Override
    public boolean equals(Object obj) {
        // null and unrelated types fail instanceof and return false; subclasses pass.
        if(obj instanceof JSetTariffsTimetableDTO) {
            JSetTariffsTimetableDTO other  = (JSetTariffsTimetableDTO) obj;
            // Pairwise comparison in field order, stopping at the first slot whose
            // JTariffBasicTimetableDTO equals reports a difference; a null slot on this side
            // throws instead of returning false.
            return  locFix.equals(other.getLocFix()) &&
                    locMov.equals(other.getLocMov()) &&
                    iFix.equals(other.getiFix()) &&
                    iMov.equals(other.getiMov()) &&
                    intFix.equals(other.getIntFix()) &&
                    intMov.equals(other.getIntMov()) &&
                    nacionalVoip.equals(other.getNacionalVoip()) &&
                    internacionalVoip.equals(other.getInternacionalVoip());
        }

        return false;
    }

}
