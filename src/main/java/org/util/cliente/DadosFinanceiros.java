/*
 * Holds one client's financial figures under an id: net salary, consignable margin, other
 * financings and the margin still available, with plain getters and setters and a one-line text
 * form.
 */
package org.util.cliente;

public class DadosFinanceiros {

	private long id;
	private double salarioLiquido;
	private double margemConsignavel;
	private double financiamentos;
	/**
	 * Nothing computes this from the other amounts; it holds only what its setter last stored.
	 */
	private double restanteMargemConsignavel;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public double getSalarioLiquido() {
		return salarioLiquido;
	}

	public void setSalarioLiquido(double salarioLiquido) {
		this.salarioLiquido = salarioLiquido;
	}

	public double getMargemConsignavel() {
		return margemConsignavel;
	}

	public void setMargemConsignavel(double margemConsignavel) {
		this.margemConsignavel = margemConsignavel;
	}

	public double getFinanciamentos() {
		return financiamentos;
	}

	public void setFinanciamentos(double financiamentos) {
		this.financiamentos = financiamentos;
	}

	public double getRestanteMargemConsignavel() {
		return restanteMargemConsignavel;
	}

	public void setRestanteMargemConsignavel(double restanteMargemConsignavel) {
		this.restanteMargemConsignavel = restanteMargemConsignavel;
	}

	@Override
	public String toString() {
		// The doubles are concatenated as Java prints them, without rounding, so 1500.5 appears as
		// "1500.5".
		return "Dados Financeiros [Código Identificador - " + id +
				", Salário Líquido - " + salarioLiquido + ", margemConsignavel=" + margemConsignavel +
				", Outros Financiamentos - " + financiamentos + ", Margem Consignável a Utilizar - "
				+ restanteMargemConsignavel + "]";
	}

}
