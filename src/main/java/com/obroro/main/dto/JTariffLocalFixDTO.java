/*
 * Extends the common tariff with a conexao rate and includes it in both toString and equals.
 * Equality first checks conexao within the 0.0001 tolerance, then runs the full common check,
 * which compares tariff, sreduzida and diferenciada and finally normal and reduzida.
 */
package com.obroro.main.dto;

public class JTariffLocalFixDTO extends JTariffCommonDTO {
    private double conexao;

    public JTariffLocalFixDTO() {
		super();
	}

	/**
	 * conexao comes first here, while the remaining arguments follow the parent constructor's
	 * order.
	 */
	public JTariffLocalFixDTO(double conexao, String tariff, double sreduzida, double diferenciada, double normal,
            double reduzida, int operadoraTR) {
		super(tariff, sreduzida, diferenciada, normal, reduzida, operadoraTR);
        this.conexao = conexao;
    }
    
    public double getConexao() {
        return conexao;
    }

    public void setConexao(double conexao) {
        this.conexao = conexao;
    }
    

	@Override
	public String toString() {
		return "JTariffLocalFixDTO [conexao=" + conexao + ", getOperadoraTR()=" + getOperadoraTr() + ", getTariff()="
				+ getTariff() + ", getSreduzida()=" + getSreduzida() + ", getDiferenciada()=" + getDiferenciada()
				+ ", toString()=" + super.toString() + ", getNormal()=" + getNormal() + ", getReduzida()="
				+ getReduzida() + ", getClass()=" + getClass() + ", hashCode()=" + hashCode() + "]";
	}

	
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof JTariffLocalFixDTO) {
			JTariffLocalFixDTO other = (JTariffLocalFixDTO) obj;
			return  checkEqualityDoubleValue(this.conexao, other.getConexao())&&
					super.equals(obj);
		}
		return false;
	}
}
