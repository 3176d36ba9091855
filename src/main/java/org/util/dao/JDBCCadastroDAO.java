/*
 * Runs console dialogs that register and edit loan-consultation records over one JDBC connection
 * opened in the constructor. insert reads a client, its financial data and a requested loan,
 * inserts each into its own table, keeps each generated id, and then inserts a Pesquisa row
 * linking the three ids. update searches Cliente joined through Pesquisa by name or CPF, and when
 * exactly one record matches, lets the user rewrite the client, financial or loan columns using
 * the ids loaded by the search. Both methods share the cliente, dfinan and finan objects, the
 * Scanner and the opcao field, and both finish by calling Principal.main(null).
 */
package org.util.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Scanner;

import org.util.Principal.Principal;
import org.util.cliente.Cliente;
import org.util.cliente.DadosFinanceiros;
import org.util.cliente.Financiamento;
import org.util.conexaoJDBC.ConnectionFactory;

public class JDBCCadastroDAO implements CadastroDAO {
	/**
	 * Obtained once from ConnectionFactory in the constructor; every statement in insert and
	 * update is prepared on this same connection.
	 */
	private Connection connection;
	/**
	 * Menu choice shared by every prompt loop in both methods; it is set to 0 before a loop so
	 * that a failed parse leaves an out-of-range value and the prompt repeats.
	 */
	private int opcao = 0;
	private String sql, termoPesquisa, resultado;
	Scanner in = new Scanner(System.in);
	/**
	 * One instance each of cliente, dfinan and finan is reused across calls: insert stores the
	 * generated ids in them, and update fills them from the search row and builds its WHERE
	 * clauses from their ids.
	 */
	Cliente cliente = new Cliente();
	DadosFinanceiros dfinan = new DadosFinanceiros();
	Financiamento finan = new Financiamento();

	public JDBCCadastroDAO() {
		System.out.println("Efetuando Conexão com Banco de Dados");
		this.connection = ConnectionFactory.getConnection();

	}

// METODOS

	@Override
	public void insert() {
		// These locals shadow the connection field; each block assigns this.connection to them
		// before preparing a statement.
		Connection connection = null;
		PreparedStatement psInsert = null;
		ResultSet rsSelect = null;
		do {

			// Cliente
			try {

				System.out.println("Informe o CPF do cliente: ");
				cliente.setCpf(in.nextLine());
				System.out.println("Informe o Nome do cliente: ");
				cliente.setNome(in.nextLine());
				// Reset so that a non-numeric answer, which leaves opcao unchanged, keeps the
				// category loop asking.
				opcao = 0;
				do {

					try {
						System.out.println(
								"Informe a Categoria do Financiamento: " + "\n1 - Servidor Público" + "\n2 - Aposentado"
										+ "\n3 - Pensionista");
						opcao = Integer.parseInt(in.nextLine());
						if (opcao < 1 || opcao > 3) {
							System.out.println("Categoria não cadastrada.");
						}

						// Tratamento de entrada de dados do tipo incompativel - Inteiro|String
					} catch (NumberFormatException e) {
						System.out.println("Valor não correspondente às opções apresentadas");
					}
				} while (opcao < 1 || opcao > 3);

				// Maps the menu number to the stored text: 1 gives "Servidor Público", 2 gives
				// "Aposentado", and 3, the only value left after the loop, gives "Pensionista".
				if (opcao == 1) {
					cliente.setCategoria("Servidor Público");
				} else if (opcao == 2) {
					cliente.setCategoria("Aposentado");
				} else {
					cliente.setCategoria("Pensionista");
				}

				opcao = 0;

				// Iteraçao com JDBC
				connection = this.connection;
				sql = "INSERT INTO Cliente " + "(nome, cpf, categoria) " + "VALUES " + "(?,?,?)";

				// Each insert keeps the id generated for its row, and the Pesquisa row below links
				// those ids.
				psInsert = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
				psInsert.setString(1, cliente.getNome());
				psInsert.setString(2, cliente.getCpf());
				psInsert.setString(3, cliente.getCategoria());
				psInsert.executeUpdate();
				rsSelect = psInsert.getGeneratedKeys();
				// The key result set has one row per inserted row, so a single next() positions it
				// on this insert's id.
				rsSelect.next();
				// This id becomes idCliente in the Pesquisa insert below.
				cliente.setId(rsSelect.getLong("id"));
			} catch (SQLException e) {
				System.out.println("Erro na inserção de dados - Classe JDBCClienteDAO");
				System.out.println("Descrição: " + e.getMessage());
				// Without the client nothing else is inserted. opcao is 0 here, so the loop ends and
				// the main menu returns.
				continue;
			}

			// Dados Financeiros

			sql = "INSERT INTO DadosFinanceiros " + "(salarioLiquido, margemConsignavel, financiamentos, restanteMargemConsignavel) " + "VALUES " + "(?,?,?,?)";

			try {
				System.out.println("Informe o Valor do Salário Líquido: ");
				dfinan.setSalarioLiquido(Principal.ler(in, Double::parseDouble));
				System.out.println("Valor de Outros Financiamentos Já Existentes: ");
				dfinan.setFinanciamentos(Principal.ler(in, Double::parseDouble));
				// The consignable margin is 30% of net salary, and the remainder subtracts
				// existing loans, e.g. salary 5000 gives margin 1500, and with 400 in other loans
				// the remainder is 1100.
				dfinan.setMargemConsignavel(dfinan.getSalarioLiquido() * 0.3);
				dfinan.setRestanteMargemConsignavel(dfinan.getMargemConsignavel() - dfinan.getFinanciamentos());

				// JDBC
				connection = this.connection;
				psInsert = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
				psInsert.setDouble(1, dfinan.getSalarioLiquido());
				psInsert.setDouble(2, dfinan.getMargemConsignavel());
				psInsert.setDouble(3, dfinan.getFinanciamentos());
				psInsert.setDouble(4, dfinan.getRestanteMargemConsignavel());
				psInsert.executeUpdate();
				rsSelect = psInsert.getGeneratedKeys();
				rsSelect.next();
				// Kept for idDadosFinanceiros in the Pesquisa row.
				dfinan.setId(rsSelect.getLong("id"));

			} catch (SQLException e) {
				System.out.println("Erro na inserção de dados - Classe JDBCClienteDAO");
				System.out.println("Descrição: " + e.getMessage());
			}

			// Financiamento

			sql = "INSERT INTO Financiamento " + "(valorFinanciar, parcelas, taxaJuros) " + "VALUES " + "(?, ?, ?)";

			try {

				System.out.println("Informe o Valor a ser Financiado: ");
				finan.setValorFinanciar(Principal.ler(in, Double::parseDouble));
				System.out.println("Valor o Numero de Parcelas do Financiamento: ");
				finan.setParcelas(Principal.ler(in, Integer::parseInt));

				connection = this.connection;
				psInsert = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
				psInsert.setDouble(1, finan.getValorFinanciar());
				psInsert.setDouble(2, finan.getParcelas());
				// The interest rate column is always written as 0.0; no rate is read from the
				// user.
				psInsert.setDouble(3, 0.0);
				psInsert.executeUpdate();
				rsSelect = psInsert.getGeneratedKeys();
				rsSelect.next();
				// Kept for idFinanciamento in the Pesquisa row.
				finan.setId(rsSelect.getLong("id"));
			} catch (SQLException e) {
				System.out.println("Erro na inserção de dados - Classe JDBCClienteDAO");
				System.out.println("Descrição: " + e.getMessage());
			}

			try {

				// An SQLException in the financial or loan blocks is only printed, so execution
				// still reaches this insert with whatever ids those objects hold.
				connection = this.connection;
				// Os ids gerados pelas três inserções ligam o novo registro em cada tabela
				sql = "INSERT INTO Pesquisa " + "(idCliente, idDadosFinanceiros, idFinanciamento)" + " VALUES " + "(?, ?, ?)";
				psInsert = connection.prepareStatement(sql);
				psInsert.setLong(1, cliente.getId());
				psInsert.setLong(2, dfinan.getId());
				psInsert.setLong(3, finan.getId());
				psInsert.executeUpdate();

			} catch (SQLException e) {
				System.out.println("Erro no método findByAll da classe JDBCPesquisaDadosDAO.");
				System.out.println("Descrição do erro: " + e.getMessage());

			} finally {
				// Receives the connection, the last prepared statement and the last generated-keys
				// result set.
				ConnectionFactory.fecharConexão(connection, psInsert, rsSelect);
			}

			// Verificação de continuação
			System.out.println("Cadastro realizado com sucesso!");
			
			opcao = 0;
			// Only 1 or 2 ends this loop; 1 repeats the whole registration from the CPF prompt,
			// and 2 ends the outer loop.
			do {
				try {
					System.out.println("Deseja realizar outro cadastro?");
					opcao = Integer.parseInt(in.nextLine());
					if (opcao == 1 || opcao == 2) {
					} else {
						System.out.println("Opção não disponível");
					}
					
				} catch (NumberFormatException e) {
					System.out.println("Opção não suportada pelo sistema.");
				}
			} while (opcao != 1 && opcao != 2);
		} 
		while (opcao == 1);
		// Hands control back to the program's main menu after the last registration.
		Principal.main(null);
	}

	@Override
	public void update() {

		// Iteração de menus
		do {
			try {
				System.out.println("Selecione o Método de Consulta\n1 - Nome | 2 - CPF");
				opcao = Integer.parseInt(in.nextLine());
				if (opcao == 1 || opcao == 2) {
				} else {
					System.out.println("Tipo de pesquisa inválido. ");
				}

			} catch (NumberFormatException e) {
				System.out.println("Tipo de dado não suportado.");
			}
		} while (opcao != 1 && opcao != 2);

// Criação de String SQL associado à definição do usuário

		// Pesquisa por Nome
		if (opcao == 1) {
			System.out.println("Informe o nome do cliente.");
			termoPesquisa = in.nextLine();

			// The implicit join through Pesquisa means only clients that have a Pesquisa row
			// linking financial and loan records are found.
			sql = "SELECT cliente.id, nome, cpf, categoria, salarioLiquido, restanteMargemConsignavel, valorFinanciar, parcelas, idDadosFinanceiros, idFinanciamento" + "\n" + "FROM Cliente, DadosFinanceiros, Financiamento, Pesquisa" + "\n"
					+ "WHERE nome ILIKE ?" + "\n"
					+ "AND Pesquisa.idCliente = Cliente.id" + "\n"
					+ "AND Pesquisa.idDadosFinanceiros = DadosFinanceiros.id" + "\n"
					+ "AND Pesquisa.idFinanciamento = Financiamento.id" + "\n";

		}
		// Método por CPF
		else {
			System.out.println("Informe o CPF do cliente.");
			termoPesquisa = in.nextLine();

			sql = "SELECT cliente.id, nome, cpf, categoria, salarioLiquido, restanteMargemConsignavel, valorFinanciar, parcelas, idDadosFinanceiros, idFinanciamento" + "\n" + "FROM Cliente, DadosFinanceiros, Financiamento, Pesquisa" + "\n"
					+ "WHERE cpf ILIKE ?" + "\n" + "AND Pesquisa.idCliente = Cliente.id" + "\n"
					+ "AND Pesquisa.idDadosFinanceiros = DadosFinanceiros.id" + "\n"
					+ "AND Pesquisa.idFinanciamento = Financiamento.id" + "\n";
		}


		// Iteração com JDBC
		opcao = 0;
		Connection connection = null;
		PreparedStatement psSelect = null;
		PreparedStatement psInsert = null;
		ResultSet rsSelect = null;
		int encontrados = 0;

		try {
			connection = this.connection;
			psSelect = connection.prepareStatement(sql);
			// The term is wrapped in % wildcards for a case-insensitive partial match, e.g.
			// "silva" becomes "%silva%" and matches "Ana Silva".
			psSelect.setString(1, "%" + termoPesquisa + "%");
			rsSelect = psSelect.executeQuery();

			// Each matching row is printed and counted; editing goes on only when exactly one
			// client matches.
			while (rsSelect.next()) {
				encontrados++;
				// Each row overwrites the shared objects, so after the loop they hold the last
				// row; with exactly one match these are the ids the updates use.
				cliente.setId(rsSelect.getLong("id"));
				dfinan.setId(rsSelect.getLong("idDadosFinanceiros"));
				finan.setId(rsSelect.getLong("idFinanciamento"));
				cliente.setNome(rsSelect.getString("nome"));
				cliente.setCpf(rsSelect.getString("cpf"));
				cliente.setCategoria(rsSelect.getString("categoria"));
				dfinan.setSalarioLiquido(rsSelect.getDouble("salarioLiquido"));
				dfinan.setRestanteMargemConsignavel(rsSelect.getDouble("restanteMargemConsignavel"));
				finan.setValorFinanciar(rsSelect.getDouble("valorFinanciar"));
				finan.setParcelas(rsSelect.getInt("parcelas"));
				
				resultado = "Resultado(s) da Pesquisa:" 
	    			+ "\nCódigo do Cliente: " 
	                + cliente.getId()
	                + "\nNome: " + cliente.getNome() + " C.P.F.: "
					+ cliente.getCpf() + " Categoria: " + cliente.getCategoria() + "\nSalário Líquido: "
					+ dfinan.getSalarioLiquido() + " Margem Consignável Disponível: "
					+ dfinan.getRestanteMargemConsignavel() + "\nValor Solicitado: " + finan.getValorFinanciar()
					+ " Número de Parcelas Contratado: " + finan.getParcelas()
					+ "\n|===================================================================|";
				
				System.out.println(resultado);
			}

		} catch (SQLException e) {
			System.out.println("Erro no método findByAll da classe JDBCPesquisaDadosDAO.");
			System.out.println("Descrição do erro: " + e.getMessage());

		} finally {
			ConnectionFactory.fecharConexão(connection, psSelect);
		}

		// Zero or several matches print a message and return to the main menu without editing
		// anything.
		if (encontrados != 1) {
			System.out.println(encontrados == 0 ? "Cliente não encontrado." : "Mais de um cliente encontrado. Refine a pesquisa.");
			Principal.main(null);
			return;
		}

		opcao = 0;  

		// Iteração de menu para definir quais dados a serem alterados

		while (true) {

			try {
				System.out.println("Informe quais dados deseja alterar\n" + "1 - Dados Cadastrais" + " | 2 - Dados Financeiros"
						+ " | 3 - Dados do Financiamento");
				opcao = Integer.parseInt(in.nextLine());
				if (opcao >= 1 && opcao <= 3) {

				} else {
					System.out.println("Tipo de pesquisa inválido. ");
				}

			} catch (NumberFormatException e) {
				System.out.println("Tipo de dado não suportado.");
			}

			// Opção inválida volta ao menu
			if (opcao < 1 || opcao > 3) {
				continue;
			}

			// Each case rewrites one table: 1 the Cliente row, 2 the DadosFinanceiros row, 3 the
			// Financiamento row.
			switch (opcao) {
			case 1:
				// Informações para CLiente

				try {

					// The client's CPF, name and category are all asked again, even if only one of
					// them changes.
					System.out.println("Informe o CPF do cliente: ");
					cliente.setCpf(in.nextLine());
					System.out.println("Informe o Nome do cliente: ");
					cliente.setNome(in.nextLine());
					opcao = 0;
					do {

						try {
							System.out.println(
									"Informe a Categoria do Financiamento: " + "\n1 - Servidor Público" + "\n2 - Aposentado"
											+ "\n3 - Pensionista");
							opcao = Integer.parseInt(in.nextLine());
							if (opcao < 1 || opcao > 3) {
								System.out.println("Categoria não cadastrada.");
							}

							// Tratamento de entrada de dados do tipo incompativel - Inteiro|String
						} catch (NumberFormatException e) {
							System.out.println("Valor não correspondente às opções apresentadas");
						}
					} while (opcao < 1 || opcao > 3);

					// Same mapping as in insert: 1, 2 and 3 give the three category texts.
					if (opcao == 1) {
						cliente.setCategoria("Servidor Público");
					} else if (opcao == 2) {
						cliente.setCategoria("Aposentado");
					} else {
						cliente.setCategoria("Pensionista");
					}

					opcao = 0;

					// Iteraçao com JDBC
					connection = this.connection;
					// Updates are keyed by the ids found in the search: the client's own, and the
					// DadosFinanceiros and Financiamento ids its Pesquisa row links.
					sql = "UPDATE Cliente SET nome = ? Where id = " + cliente.getId()+ ";";
					
					// Name, CPF and category are written by three separate UPDATE statements, one
					// column each, all on the client id found by the search.
					psInsert = connection.prepareStatement(sql);
					psInsert.setString(1, cliente.getNome());
					psInsert.executeUpdate();
					sql = "UPDATE Cliente SET cpf = ? Where id = " + cliente.getId()+ ";";
					psInsert = connection.prepareStatement(sql);
					psInsert.setString(1, cliente.getCpf());
					psInsert.executeUpdate();
					sql = "UPDATE Cliente SET categoria = ? Where id = " + cliente.getId()+ ";";
					psInsert = connection.prepareStatement(sql);
					psInsert.setString(1, cliente.getCategoria());
					psInsert.executeUpdate();

				} catch (Exception e) {
					System.out.println("Erro encontrado: " + e.getMessage());
				} finally {
					ConnectionFactory.fecharConexão(connection, psInsert);
				}
				
				break;
				// Dados Financeiros

			case 2:
				try {
					System.out.println("Informe o Valor do Salário Líquido: ");
					dfinan.setSalarioLiquido(Principal.ler(in, Double::parseDouble));
					System.out.println("Valor de Outros Financiamentos Já Existentes: ");
					dfinan.setFinanciamentos(Principal.ler(in, Double::parseDouble));
					// The margin is recomputed as in insert, so all four financial columns change
					// together, e.g. salary 3000 and 200 in other loans give margin 900 and a
					// remainder of 700.
					dfinan.setMargemConsignavel(dfinan.getSalarioLiquido() * 0.3);
					dfinan.setRestanteMargemConsignavel(dfinan.getMargemConsignavel() - dfinan.getFinanciamentos());

					// JDBC
					connection = this.connection;
					
					// All four updates are keyed by the DadosFinanceiros id loaded from the search
					// row.
					sql = "UPDATE DadosFinanceiros SET salarioLiquido = ? Where id = " + dfinan.getId()+ ";";
					psInsert = connection.prepareStatement(sql);
					psInsert.setDouble(1, dfinan.getSalarioLiquido());
					psInsert.executeUpdate();
					sql = "UPDATE DadosFinanceiros SET margemConsignavel = ? Where id = " + dfinan.getId()+ ";";
					psInsert = connection.prepareStatement(sql);
					psInsert.setDouble(1, dfinan.getMargemConsignavel());
					psInsert.executeUpdate();
					sql = "UPDATE DadosFinanceiros SET financiamentos = ? Where id = " + dfinan.getId()+ ";";
					psInsert = connection.prepareStatement(sql);
					psInsert.setDouble(1, dfinan.getFinanciamentos());
					psInsert.executeUpdate();
					sql = "UPDATE DadosFinanceiros SET restanteMargemConsignavel = ? Where id = " + dfinan.getId()+ ";";
					psInsert = connection.prepareStatement(sql);
					psInsert.setDouble(1, dfinan.getRestanteMargemConsignavel());
					psInsert.executeUpdate();

				} catch (SQLException e) {
					System.out.println("Erro na inserção de dados - Classe JDBCClienteDAO");
					System.out.println("Descrição: " + e.getMessage());
				}finally {
					ConnectionFactory.fecharConexão(connection, psInsert);
				}

				break;

				// Financiamento

			case 3:
				try {

					System.out.println("Informe o Valor a ser Financiado: ");
					finan.setValorFinanciar(Principal.ler(in, Double::parseDouble));
					System.out.println("Valor o Numero de Parcelas do Financiamento: ");
					finan.setParcelas(Principal.ler(in, Integer::parseInt));

					connection = this.connection;
					// Updates the amount and installments keyed by the loan id from the search,
					// and sets taxaJuros back to 0.0.
					sql= "UPDATE Financiamento SET valorFinanciar = ? Where id = " + finan.getId()+ ";";
					psInsert = connection.prepareStatement(sql);
					psInsert.setDouble(1, finan.getValorFinanciar());
					psInsert.executeUpdate();
					sql= "UPDATE Financiamento SET parcelas = ? Where id = " + finan.getId()+ ";";
					psInsert = connection.prepareStatement(sql);
					psInsert.setDouble(1, finan.getParcelas());
					psInsert.executeUpdate();
					sql= "UPDATE Financiamento SET taxaJuros = ? Where id = " + finan.getId()+ ";";
					psInsert = connection.prepareStatement(sql);
					psInsert.setDouble(1, 0.0);
					psInsert.executeUpdate();
					
				} catch (SQLException e) {
					System.out.println("Erro na inserção de dados - Classe JDBCClienteDAO");
					System.out.println("Descrição: " + e.getMessage());
				}finally {
					ConnectionFactory.fecharConexão(connection, psInsert);
				}

				break;

			default:
				break;
			}
			
			// Reset so that the continuation prompt starts with no valid answer.
			opcao = 0;
			
			// Verificação de continuação
			do {
				try{
					System.out.println("Deseja alterar mais algum dado para o cliente " + cliente.getNome()
					+ "?" + "1 - Sim | 2 - Não");
					opcao = Integer.parseInt(in.nextLine());
					if (opcao == 1 || opcao == 2) {
					} else {
						System.out.println("Tipo de pesquisa inválido. ");
					}
					
				} catch (NumberFormatException e) {
					System.out.println("Tipo de dado não suportado.");
				}
			} while (opcao != 1 && opcao != 2);
			// Answer 2 ends editing and returns to the main menu; answer 1 goes back to the
			// data-choice menu for the same client.
			if (opcao== 2) {
				System.out.println("Dados alterados com sucesso.");
				Principal.main(null);
				return;
			}
		}
	}
}
