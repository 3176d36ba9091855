/*
 * Groups three ids, for a client, its financial data and a financing, in one mutable object with a
 * getter and setter for each; every id starts at 0 until set.
 */
package org.util.cliente;

public class Pesquisa {
	private long idCliente;
	private long idDadosFinanceiros;
	private long idFinanciamento;
	public long getIdCliente() {
		return idCliente;
	}
	public void setIdCliente(long idCliente) {
		this.idCliente = idCliente;
	}
	public long getIdDadosFinanceiros() {
		return idDadosFinanceiros;
	}
	public void setIdDadosFinanceiros(long idDadosFinanceiros) {
		this.idDadosFinanceiros = idDadosFinanceiros;
	}
	public long getIdFinanciamento() {
		return idFinanciamento;
	}
	public void setIdFinanciamento(long idFinanciamento) {
		this.idFinanciamento = idFinanciamento;
	}
		
	
}
