/*
 * Holds one row of a Price loan schedule as mutable fields with a getter and setter each. Only
 * toString reads more than one field, and it prints the installment number, balance, payment,
 * amortization and jurosDevedor; totalParcelas, saldoPosterior, valorMaximoParcela, valorJuro and
 * categoriaCliente are kept but not printed.
 */
package org.util.cliente;

public class TabelaPrice {
	private int parcela;
	private int totalParcelas;
	private double amortizacao;
	private double saldoDevedor;
	/**
	 * Stored only through its setter; the balance shown by toString is saldoDevedor.
	 */
	private double saldoPosterior;
	private double jurosDevedor;
	private double valorMaximoParcela;
	private double valorParcela;
	private double valorJuro;
	private String categoriaCliente;
	public double getSaldoDevedor() {
		return saldoDevedor;
	}
	public void setSaldoDevedor(double saldoDevedor) {
		this.saldoDevedor = saldoDevedor;
	}
	public int getParcela() {
		return parcela;
	}
	public void setParcela(int parcela) {
		this.parcela = parcela;
	}
	public double getAmortizacao() {
		return amortizacao;
	}
	public void setAmortizacao(double amortizacao) {
		this.amortizacao = amortizacao;
	}
	
	public double getJurosDevedor() {
		return jurosDevedor;
	}
	public void setJurosDevedor(double jurosDevedor) {
		this.jurosDevedor = jurosDevedor;
	}
	/**
	 * One schedule row for display, amounts to two decimals.
	 */
	@Override
	public String toString() {
		// The "Valor dos Juros" label prints jurosDevedor, not valorJuro. Each %.2f rounds half up
		// to two decimals in the default locale, so 1234.567 shows as 1234.57, or 1234,57 where
		// the comma is the decimal separator.
		return String.format("Valores - Tabela Price [Parcela - %d, Saldo Devedor - %.2f, Valor da Parcela (PMT) - %.2f"
				+ ", Valor da Amortizacao - %.2f, Valor dos Juros - %.2f]", parcela, saldoDevedor, valorParcela,
				amortizacao, jurosDevedor);
	}
	public double getValorMaximoParcela() {
		return valorMaximoParcela;
	}
	public void setValorMaximoParcela(double valorMaximoParcela) {
		this.valorMaximoParcela = valorMaximoParcela;
	}
	public String getCategoriaCliente() {
		return categoriaCliente;
	}
	public void setCategoriaCliente(String categoriaCliente) {
		this.categoriaCliente = categoriaCliente;
	}
	public double getValorParcela() {
		return valorParcela;
	}
	public void setValorParcela(double valorParcela) {
		this.valorParcela = valorParcela;
	}
	public double getValorJuro() {
		return valorJuro;
	}
	public void setValorJuro(double valorJuro) {
		this.valorJuro = valorJuro;
	}
	public double getSaldoPosterior() {
		return saldoPosterior;
	}
	public void setSaldoPosterior(double saldoPosterior) {
		this.saldoPosterior = saldoPosterior;
	}
	public int getTotalParcelas() {
		return totalParcelas;
	}
	public void setTotalParcelas(int totalParcelas) {
		this.totalParcelas = totalParcelas;
	}
	
	
}
