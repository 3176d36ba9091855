package org.util.cliente;

/**
 * Plain holder for one client's financing: its id, the amount to finance and the number of
 * installments.
 */
public class Financiamento {

	private long id;
	private double valorFinanciar;
	private int parcelas;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public double getValorFinanciar() {
		return valorFinanciar;
	}

	public void setValorFinanciar(double valorFinanciar) {
		this.valorFinanciar = valorFinanciar;
	}

	public int getParcelas() {
		return parcelas;
	}

	public void setParcelas(int parcelas) {
		this.parcelas = parcelas;
	}

}
