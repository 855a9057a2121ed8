/*
 * Extends the base normal and reduzida rates with a tariff label, two further rates (sreduzida and
 * diferenciada) and an operadoraTr number. Equality compares the label exactly and the extra rates
 * within the base 0.0001 tolerance, then defers to the base class for normal and reduzida.
 */
package com.obroro.main.dto;

public class JTariffCommonDTO extends JTariffBasicDTO{
    private String tariff;
    private double sreduzida;
    private double diferenciada;
    private int operadoraTr;
    
    public JTariffCommonDTO() {
		super();
	}

	/**
	 * Argument order differs from field order: the two base rates come fourth and fifth and are
	 * passed up to the base constructor.
	 */
	public JTariffCommonDTO(String tariff, double sreduzida, double diferenciada, double normal, double reduzida,
            int operadoraTr) {
		super(normal, reduzida);
        this.tariff = tariff;
        this.sreduzida = sreduzida;
        this.diferenciada = diferenciada;
        this.operadoraTr = operadoraTr;
    }
	
    public int getOperadoraTr() {
        return operadoraTr;
    }

    public void setOperadoraTr(int operadoraTr) {
        this.operadoraTr = operadoraTr;
    }
    
    public String getTariff() {
        return tariff;
    }

    public void setTariff(String tariff) {
        this.tariff = tariff;
    }
    
    public double getSreduzida() {
        return sreduzida;
    }

    public void setSreduzida(double sreduzida) {
        this.sreduzida = sreduzida;
    }
    
    public double getDiferenciada() {
        return diferenciada;
    }

    public void setDiferenciada(double diferenciada) {
        this.diferenciada = diferenciada;
    }

	@Override
	public String toString() {
		return "JTariffCommonDTO [tariff=" + tariff + ", sreduzida=" + sreduzida + ", diferenciada=" + diferenciada
				+ ", operadoraTr=" + operadoraTr + "]";
	}
	

	@Override
	public boolean equals(Object obj) {
		if(obj instanceof JTariffCommonDTO) {
			JTariffCommonDTO other = (JTariffCommonDTO) obj;
			// operadoraTr is not compared, so entries that differ only in it are equal; the base
			// rates are checked last through super.equals.
			return this.tariff.equals(other.getTariff()) &&
					checkEqualityDoubleValue(this.sreduzida, other.getSreduzida()) &&
					checkEqualityDoubleValue(this.diferenciada, other.getDiferenciada()) &&
					super.equals(obj);
		}
		return false;
	}
}
