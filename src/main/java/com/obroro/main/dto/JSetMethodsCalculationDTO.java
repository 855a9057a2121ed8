/*
 * Groups one calculation-method setting per call category, eight in all: local, long-distance and
 * international, each for fixed and mobile, plus national and international VoIP. The empty
 * constructor gives every slot a fresh JMethodCalculationDTO, while the full constructor and the
 * setters store whatever is passed, null included. equals compares the slots pairwise with each
 * slot's own equals and is the only logic here.
 */
package com.obroro.main.dto;

/**
 * Classe responsável por determina os métodos de cálculos pré estabelecidos para todos os planos de contas.
 */
public class JSetMethodsCalculationDTO {

    private JMethodCalculationDTO locFix; //Local Fixo
    private JMethodCalculationDTO locMov; //Local Móvel
    private JMethodCalculationDTO iFix; //Interurbano Fixo
    private JMethodCalculationDTO iMov; //Interurbano Móvel
    private JMethodCalculationDTO intFix; //Internacional Fixo
    private JMethodCalculationDTO intMov; //Internacional Móvel
    private JMethodCalculationDTO nacionalVoip; //Nacional Voip
    private JMethodCalculationDTO internacionalVoip; //Internacional Voip

    /**
     * Every slot starts non-null, which equals below relies on, since it calls equals on this
     * object's own slots.
     */
    public JSetMethodsCalculationDTO() {
        this.locFix = new JMethodCalculationDTO();
        this.locMov = new JMethodCalculationDTO();
        this.iFix = new JMethodCalculationDTO();
        this.iMov = new JMethodCalculationDTO();
        this.intFix = new JMethodCalculationDTO();
        this.intMov = new JMethodCalculationDTO();
        this.nacionalVoip = new JMethodCalculationDTO();
        this.internacionalVoip = new JMethodCalculationDTO();
    }

    /**
     * Stores the eight arguments in the order shown, without null checks; a null slot passed here
     * makes equals on this object throw NullPointerException.
     */
    public JSetMethodsCalculationDTO(JMethodCalculationDTO locFix, JMethodCalculationDTO locMov, JMethodCalculationDTO iFix,
                                     JMethodCalculationDTO iMov, JMethodCalculationDTO intFix, JMethodCalculationDTO intMov,
                                     JMethodCalculationDTO nacionalVoip, JMethodCalculationDTO internacionalVoip) {
        this.locFix = locFix;
        this.locMov = locMov;
        this.iFix = iFix;
        this.iMov = iMov;
        this.intFix = intFix;
        this.intMov = intMov;
        this.nacionalVoip = nacionalVoip;
        this.internacionalVoip = internacionalVoip;
    }

    public JMethodCalculationDTO getLocFix() {
        return locFix;
    }

    public void setLocFix(JMethodCalculationDTO locFix) {
        this.locFix = locFix;
    }

    public JMethodCalculationDTO getLocMov() {
        return locMov;
    }

    public void setLocMov(JMethodCalculationDTO locMov) {
        this.locMov = locMov;
    }

    /**
     * The getter for iFix is named getiFix, with a lowercase i; callers and bean tools must use
     * that exact name, and the same holds for iMov.
     */
    public JMethodCalculationDTO getiFix() {
        return iFix;
    }

    public void setiFix(JMethodCalculationDTO iFix) {
        this.iFix = iFix;
    }

    public JMethodCalculationDTO getiMov() {
        return iMov;
    }

    public void setiMov(JMethodCalculationDTO iMov) {
        this.iMov = iMov;
    }

    public JMethodCalculationDTO getIntFix() {
        return intFix;
    }

    public void setIntFix(JMethodCalculationDTO intFix) {
        this.intFix = intFix;
    }

    public JMethodCalculationDTO getIntMov() {
        return intMov;
    }

    public void setIntMov(JMethodCalculationDTO intMov) {
        this.intMov = intMov;
    }

    public JMethodCalculationDTO getNacionalVoip() {
        return nacionalVoip;
    }

    public void setNacionalVoip(JMethodCalculationDTO nacionalVoip) {
        this.nacionalVoip = nacionalVoip;
    }

    public JMethodCalculationDTO getInternacionalVoip() {
        return internacionalVoip;
    }

    public void setInternacionalVoip(JMethodCalculationDTO internacionalVoip) {
        this.internacionalVoip = internacionalVoip;
    }

    @Override
    public String toString() {
        // Each slot is rendered through its own toString; an unset slot prints as null.
        return "JSetMethodsCalculationDTO [locFix=" + locFix + ", locMov=" + locMov + ", iFix=" + iFix + ", iMov=" + iMov
                + ", intFix=" + intFix + ", intMov=" + intMov + ", nacionalVoip=" + nacionalVoip + ", internacionalVoip="
                + internacionalVoip + "]";
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false; subclasses of this type are
        // accepted as well.
        if(obj instanceof JSetMethodsCalculationDTO) {
            JSetMethodsCalculationDTO other  = (JSetMethodsCalculationDTO) obj;
            // Compares slot by slot in field order and stops at the first mismatch: if locFix
            // differs, nothing after it is compared. The result rests on JMethodCalculationDTO's
            // own equals for each slot.
            return  locFix.equals(other.getLocFix()) && locMov.equals(other.getLocMov()) && iFix.equals(other.getiFix()) && iMov.equals(other.getiMov()) && intFix.equals(other.getIntFix()) && intMov.equals(other.getIntMov()) && nacionalVoip.equals(other.getNacionalVoip()) && internacionalVoip.equals(other.getInternacionalVoip());
        }

        return false;
    }

}
