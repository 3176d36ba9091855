package org.util.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.util.Principal.Principal;
import org.util.cliente.TabelaSAC;
import org.util.conexaoJDBC.ConnectionFactory;

/**
 * Console-driven SAC simulation (fixed amortization) over the financing of a client found by
 * CPF, through the one connection opened in the constructor. Each method runs once and returns.
 */
public class JDBCTabelaSACDAO {
	private Connection connection;
	private String sql;
	private Scanner in = new Scanner(System.in);

	public JDBCTabelaSACDAO() {
		this.connection = ConnectionFactory.getConnection();
	}

	public void calcularTabela() {
		for (TabelaSAC linha : simular()) {
			if (linha.getParcela() == 1) {
				System.out.println("Categoria: " + linha.getCategoriaCliente() + " Margem Consignável Disponível: "
						+ linha.getValorMaximoParcela());
			}
			System.out.println(linha);
		}
	}

	public void saldoDevedor() {
		for (TabelaSAC linha : consultarParcela()) {
			System.out.println(String.format("Saldo Devedor após a parcela %d: %.2f", linha.getParcela(), linha.getSaldoDevedor()));
		}
	}

	public void calcularParcela() {
		for (TabelaSAC linha : consultarParcela()) {
			System.out.println(String.format("Valor da parcela %d: %.2f", linha.getParcela(), linha.getValorParcela()));
		}
	}

	/**
	 * Simulates the table and asks for an installment number; returns that installment's row, or
	 * nothing when no client is found or no installment has that number.
	 */
	private List<TabelaSAC> consultarParcela() {
		List<TabelaSAC> tabela = simular();
		if (tabela.isEmpty()) {
			return tabela;
		}
		System.out.println("Informe o número da parcela: ");
		int parcela = Principal.ler(in, Integer::parseInt);
		tabela.removeIf(linha -> linha.getParcela() != parcela);
		return tabela;
	}

	/**
	 * Reads the client's financing by CPF and the monthly rate, and fills one row per installment:
	 * amortization = PV / n, interest on the balance, installment = amortization + interest. The
	 * list stays empty when no client has that CPF.
	 */
	private List<TabelaSAC> simular() {
		System.out.println("Informe o CPF do cliente: ");
		String cpf = in.nextLine();

		sql = "SELECT categoria, restanteMargemConsignavel, valorFinanciar, parcelas\nFROM Cliente, DadosFinanceiros, Financiamento, Pesquisa\nWHERE cpf = ?\n"
				+ "AND Pesquisa.idCliente = Cliente.id\n"
				+ "AND Pesquisa.idDadosFinanceiros = DadosFinanceiros.id\n"
				+ "AND Pesquisa.idFinanciamento = Financiamento.id\n";

		List<TabelaSAC> tabela = new ArrayList<>();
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
			double amortizacao = saldo / n;

			for (int k = 1; k <= n; k++) {
				TabelaSAC linha = new TabelaSAC();
				linha.setCategoriaCliente(rsSelect.getString("categoria"));
				linha.setValorMaximoParcela(rsSelect.getDouble("restanteMargemConsignavel"));
				linha.setParcela(k);
				linha.setTotalParcelas(n);
				linha.setJurosDevedor(saldo * i);
				linha.setAmortizacao(amortizacao);
				linha.setValorParcela(amortizacao + linha.getJurosDevedor());
				saldo -= linha.getAmortizacao();
				linha.setSaldoDevedor(saldo);
				tabela.add(linha);
			}
		} catch (SQLException e) {
			System.out.println("Erro no método simular da classe JDBCTabelaSACDAO.");
			System.out.println("Descrição do erro: " + e.getMessage());
		} finally {
			ConnectionFactory.fecharConexão(connection, psSelect, rsSelect);
		}
		return tabela;
	}
}
