/*
 * Adds a grupo label to the base normal and reduzida rates; two instances are equal when grupo
 * matches exactly and both rates match within the base 0.0001 tolerance.
 */
package com.obroro.main.dto;

public class JTariffInternationalDTO extends JTariffBasicDTO {
    private String grupo;
    
    public JTariffInternationalDTO() {
		super();
	}

	public JTariffInternationalDTO(String grupo, double normal, double reduzida) {
		super(normal, reduzida);
        this.grupo = grupo;
    }

	
    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

	@Override
	public String toString() {
		// Reads the base rates through getters because those fields are private to the base class.
		return "JTariffInternationalDTO [grupo=" + grupo + ", normal=" + getNormal() + ", reduzida=" + getReduzida() + "]";
	}
	

	@Override
	public boolean equals(Object obj) {
		if(obj instanceof JTariffInternationalDTO) {
			JTariffInternationalDTO other = (JTariffInternationalDTO) obj;
			return this.grupo.equals(other.getGrupo()) &&
					super.equals(obj);
		}
		return false;
	}
}
