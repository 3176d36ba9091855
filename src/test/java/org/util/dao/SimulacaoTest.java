/*
 * Runs the Price and SAC simulations and their single-installment queries on the client the
 * Terminal base registers. It checks the printed rows against values worked by hand, and expects
 * the category line once, before installment 1.
 */
package org.util.dao;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.util.Terminal;

/** Price and SAC on a client's 1000 in 4 installments, at 1% a month. */
public class SimulacaoTest extends Terminal {

	@Before
	public void cadastrarCliente() throws Exception {
		cadastrar("11122233344", "Ana Paula");
	}

	@Test
	public void tabelaPrice() {
		// Menu 3, option 1, then the CPF and a monthly rate of 1%.
		String saida = executar("3", "1", "11122233344", "1");

		assertEquals(List.of("Categoria: Aposentado Margem Consignável Disponível: 1100.0"), impressas(saida, "Categoria"));
		// With PV 1000, i 0.01 and n 4, PMT = 10 / (1 − 1.01^−4) ≈ 256.28. The first interest is
		// 10.00, so amortization is 246.28 and the balance 753.72; the fourth balance reaches 0.00
		// within rounding.
		assertEquals(List.of(
				"Valores - Tabela Price [Parcela - 1, Saldo Devedor - 753.72, Valor da Parcela (PMT) - 256.28, Valor da Amortizacao - 246.28, Valor dos Juros - 10.00]",
				"Valores - Tabela Price [Parcela - 2, Saldo Devedor - 504.98, Valor da Parcela (PMT) - 256.28, Valor da Amortizacao - 248.74, Valor dos Juros - 7.54]",
				"Valores - Tabela Price [Parcela - 3, Saldo Devedor - 253.74, Valor da Parcela (PMT) - 256.28, Valor da Amortizacao - 251.23, Valor dos Juros - 5.05]",
				"Valores - Tabela Price [Parcela - 4, Saldo Devedor - 0.00, Valor da Parcela (PMT) - 256.28, Valor da Amortizacao - 253.74, Valor dos Juros - 2.54]"),
				impressas(saida, "Valores"));
	}

	@Test
	public void saldoDevedorPriceSemJurosPedeDeNovoALetra() {
		// "x" at the rate prompt is refused and asked again. At 0% PMT is 1000 / 4 = 250, so after
		// two installments the balance is 500.00.
		String saida = executar("3", "2", "11122233344", "x", "0", "2");

		assertEquals(1, impressas(saida, "Tipo de dado não suportado.").size());
		assertEquals(List.of("Saldo Devedor após a parcela 2: 500.00"), impressas(saida, "Saldo Devedor"));
	}

	@Test
	public void tabelaSAC() {
		String saida = executar("4", "1", "11122233344", "1");

		assertEquals(List.of("Categoria: Aposentado Margem Consignável Disponível: 1100.0"), impressas(saida, "Categoria"));
		// SAC amortizes 1000 / 4 = 250 every time. Interest is 1% of 1000, 750, 500 and 250, so
		// the installments fall from 260.00 to 252.50.
		assertEquals(List.of(
				"Valores - Tabela SAC [Parcela - 1, Saldo Devedor - 750.00, Valor da Parcela (PMT) - 260.00, Valor da Amortizacao - 250.00, Valor dos Juros - 10.00]",
				"Valores - Tabela SAC [Parcela - 2, Saldo Devedor - 500.00, Valor da Parcela (PMT) - 257.50, Valor da Amortizacao - 250.00, Valor dos Juros - 7.50]",
				"Valores - Tabela SAC [Parcela - 3, Saldo Devedor - 250.00, Valor da Parcela (PMT) - 255.00, Valor da Amortizacao - 250.00, Valor dos Juros - 5.00]",
				"Valores - Tabela SAC [Parcela - 4, Saldo Devedor - 0.00, Valor da Parcela (PMT) - 252.50, Valor da Amortizacao - 250.00, Valor dos Juros - 2.50]"),
				impressas(saida, "Valores"));
	}

	@Test
	public void saldoDevedorSAC() {
		String saida = executar("4", "2", "11122233344", "1", "2");

		assertEquals(List.of("Saldo Devedor após a parcela 2: 500.00"), impressas(saida, "Saldo Devedor"));
	}

	@Test
	public void parcelaSAC() {
		// Installment 3 is 250 of amortization plus 1% of the 500 balance, giving 255.00.
		String saida = executar("4", "3", "11122233344", "1", "3");

		assertEquals(List.of("Valor da parcela 3: 255.00"), impressas(saida, "Valor da parcela"));
	}

	@Test
	public void cpfSemClienteAvisaENaoSimula() {
		// An unknown CPF prints the notice and never asks for the rate.
		String saida = executar("3", "1", "111");

		assertEquals(List.of("Cliente não encontrado."), impressas(saida, "Cliente não encontrado."));
		assertEquals(List.of(), impressas(saida, "Informe a taxa"));
	}
}
