/*
 * Holds the normal and reduzida rates shared by the tariff DTOs and compares them within a
 * tolerance, so subclasses chain their own field checks onto super.equals.
 */
package com.obroro.main.dto;

public abstract class JTariffBasicDTO {
	private double normal;
    private double reduzida;

	public JTariffBasicDTO() {
	}

	public JTariffBasicDTO(double normal, double reduzida) {
		this.normal = normal;
        this.reduzida = reduzida;
	}
    
    public double getNormal() {
        return normal;
    }

    public void setNormal(double normal) {
        this.normal = normal;
    }
    
    public double getReduzida() {
        return reduzida;
    }

    public void setReduzida(double reduzida) {
        this.reduzida = reduzida;
    }

	@Override
	public String toString() {
		return "JTariffBasicDTO [normal=" + normal + ", reduzida=" + reduzida + "]";
	}

	/**
	 * Two values count as equal when they differ by strictly less than 0.0001, so 0.5 and 0.50005
	 * match but 0.5 and 0.5002 do not.
	 */
	protected boolean checkEqualityDoubleValue(double value1, double value2) {
		double DELTA = 0.0001;
		return Math.abs(value1 - value2) < DELTA;
	}

	
	@Override
	public boolean equals(Object obj) {
		// Any subtype passes this test, so only the two rates are compared at this level.
		if(obj instanceof JTariffBasicDTO) {
			JTariffBasicDTO other = (JTariffBasicDTO) obj;
			return checkEqualityDoubleValue(this.normal, other.getNormal()) &&
					checkEqualityDoubleValue(this.reduzida, other.getReduzida());
		}
		return false;
	}

}
