package org.util.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.util.Principal.Principal;
import org.util.cliente.TabelaPrice;
import org.util.conexaoJDBC.ConnectionFactory;

/**
 * Console-driven Price simulation (fixed installments) over the financing of a client found by
 * CPF, through the one connection opened in the constructor. Each method runs once and returns.
 */
public class JDBCTabelaPriceDAO {
	private Connection connection;
	private String sql;
	private Scanner in = new Scanner(System.in);

	public JDBCTabelaPriceDAO() {
		this.connection = ConnectionFactory.getConnection();
	}

	public void calcularTabela() {
		for (TabelaPrice linha : simular()) {
			if (linha.getParcela() == 1) {
				System.out.println("Categoria: " + linha.getCategoriaCliente() + " Margem Consignável Disponível: "
						+ linha.getValorMaximoParcela());
			}
			System.out.println(linha);
		}
	}

	public void saldoDevedor() {
		List<TabelaPrice> tabela = simular();
		if (tabela.isEmpty()) {
			return;
		}
		System.out.println("Informe o número da parcela: ");
		int parcela = Principal.ler(in, Integer::parseInt);
		for (TabelaPrice linha : tabela) {
			if (linha.getParcela() == parcela) {
				System.out.println(String.format("Saldo Devedor após a parcela %d: %.2f", parcela, linha.getSaldoDevedor()));
			}
		}
	}

	/**
	 * Reads the client's financing by CPF and the monthly rate, and fills one row per installment:
	 * PMT = PV·i / (1 − (1+i)^−n), interest on the balance, amortization = PMT − interest. The list
	 * stays empty when no client has that CPF.
	 */
	private List<TabelaPrice> simular() {
		System.out.println("Informe o CPF do cliente: ");
		String cpf = in.nextLine();

		sql = "SELECT categoria, restanteMargemConsignavel, valorFinanciar, parcelas\nFROM Cliente, DadosFinanceiros, Financiamento, Pesquisa\nWHERE cpf = ?\n"
				+ "AND Pesquisa.idCliente = Cliente.id\n"
				+ "AND Pesquisa.idDadosFinanceiros = DadosFinanceiros.id\n"
				+ "AND Pesquisa.idFinanciamento = Financiamento.id\n";

		List<TabelaPrice> tabela = new ArrayList<>();
		PreparedStatement psSelect = null;
		ResultSet rsSelect = null;
		try {
			psSelect = connection.prepareStatement(sql);
			psSelect.setString(1, cpf);
			rsSelect = psSelect.executeQuery();
			if (!rsSelect.next()) {
				System.out.println("Cliente não encontrado.");
				return tabela;
			}
			System.out.println("Informe a taxa de juros mensal (%): ");
			double i = Principal.ler(in, Double::parseDouble) / 100;
			double saldo = rsSelect.getDouble("valorFinanciar");
			int n = rsSelect.getInt("parcelas");
			// At 0% the formula is 0/0, and the installment is the amount split evenly.
			double pmt = i == 0 ? saldo / n : saldo * i / (1 - Math.pow(1 + i, -n));

			for (int k = 1; k <= n; k++) {
				TabelaPrice linha = new TabelaPrice();
				linha.setCategoriaCliente(rsSelect.getString("categoria"));
				linha.setValorMaximoParcela(rsSelect.getDouble("restanteMargemConsignavel"));
				linha.setParcela(k);
				linha.setTotalParcelas(n);
				linha.setValorParcela(pmt);
				linha.setJurosDevedor(saldo * i);
				linha.setAmortizacao(pmt - linha.getJurosDevedor());
				saldo -= linha.getAmortizacao();
				linha.setSaldoDevedor(saldo);
				tabela.add(linha);
			}
		} catch (SQLException e) {
			System.out.println("Erro no método simular da classe JDBCTabelaPriceDAO.");
			System.out.println("Descrição do erro: " + e.getMessage());
		} finally {
			ConnectionFactory.fecharConexão(connection, psSelect, rsSelect);
		}
		return tabela;
	}
}
