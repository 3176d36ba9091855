/*
 * Runs console searches and a console delete over clients joined through the Pesquisa table, which
 * links each Cliente row to one DadosFinanceiros row and one Financiamento row. Each method reads
 * input from the shared Scanner, builds a parameterized ILIKE query on name or CPF, and prints the
 * joined data as a text block. The field s carries the latest menu answer between prompts: 1
 * repeats the method's loop and 2 ends it, after which control passes to Principal.main. All
 * queries run on the one connection taken from ConnectionFactory in the constructor.
 */
package org.util.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Scanner;

import org.util.Principal.Principal;
import org.util.cliente.Cliente;
import org.util.cliente.DadosFinanceiros;
import org.util.cliente.Financiamento;
import org.util.conexaoJDBC.ConnectionFactory;

public class JDBCPesquisaDadosDAO implements PesquisaDadosDAO {
		
	/**
	 * Obtained once in the constructor and reused by every query. Each method copies it into a
	 * local variable of the same name before passing it to ConnectionFactory.fecharConexão.
	 */
	private Connection connection;
	private String sql;
	private String termoPesquisa;
	private String resultado;
	/**
	 * Holds the answer to the latest numeric prompt. Each prompt loop sets it to 0 first because a
	 * failed parse leaves s unchanged, and a stale 1 or 2 from the previous prompt would otherwise
	 * end the loop without a new answer.
	 */
	private int s = 0;
	private int id = 0;
	
	/**
	 * One reader over standard input for every prompt. Each read uses nextLine, so every answer
	 * consumes its whole line and numeric answers are parsed from that text.
	 */
	private Scanner in = new Scanner(System.in);
	
	/**
	 * Holders that delete fills from the result set. They live as long as this object, so a search
	 * that matches nothing leaves the previous client's values in them.
	 */
	Cliente cliente = new Cliente();
	DadosFinanceiros dfinan = new DadosFinanceiros();
	Financiamento finan = new Financiamento();
	/**
	 * Connection is fetched here once, so every later query in this object shares it.
	 */
	public JDBCPesquisaDadosDAO ()
	{
		this.connection=ConnectionFactory.getConnection();
	}	
		
	/**
	 * Repeatedly asks for a CPF and prints every matching joined row. Appending % makes this a
	 * case-insensitive prefix match, so input 123 matches 123.456.789-00 but not 999.123.000-00.
	 */
	@Override
	public void searchByCPF()
	{						
		do {
				System.out.println("Informe o CPF do Cliente: ");
				termoPesquisa = in.nextLine();
				
				// Joins only through Pesquisa, so a client appears only if a Pesquisa row links it
				// to both a DadosFinanceiros row and a Financiamento row.
				sql = "SELECT cliente.id, nome, cpf, categoria, salarioLiquido, restanteMargemConsignavel, valorFinanciar, parcelas\nFROM Cliente, DadosFinanceiros, Financiamento, Pesquisa\nWHERE cpf ILIKE ?\n"
						+ "AND Pesquisa.idCliente = Cliente.id\n"
						+ "AND Pesquisa.idDadosFinanceiros = DadosFinanceiros.id\n"
						+ "AND Pesquisa.idFinanciamento = Financiamento.id\n";
				
				Connection connection = null;
				PreparedStatement psSelect = null;
				ResultSet rsSelect = null;
				try {
					connection = this.connection;
					psSelect = connection.prepareStatement(sql);
					psSelect.setString(1, termoPesquisa + "%");
					rsSelect = psSelect.executeQuery();
					
					while (rsSelect.next()) {
						// A new set of objects for each row, unlike delete, which refills the
						// shared holders.
						Cliente cliente = new Cliente();
						DadosFinanceiros dados = new DadosFinanceiros();
						Financiamento financiamento = new Financiamento();
						
						cliente.setId(rsSelect.getLong("id"));
						cliente.setNome(rsSelect.getString("nome"));
						cliente.setCpf(rsSelect.getString("cpf"));
						cliente.setCategoria(rsSelect.getString("categoria"));
					
						dados.setSalarioLiquido(rsSelect.getDouble("salarioLiquido"));
						dados.setRestanteMargemConsignavel(rsSelect.getDouble("restanteMargemConsignavel"));
						
						financiamento.setValorFinanciar(rsSelect.getDouble("valorFinanciar"));
						financiamento.setParcelas(rsSelect.getInt("parcelas"));
						
						resultado = "Resultado(s) da Pesquisa:\nCódigo do Cliente: "+cliente.getId()+"\nNome: "+cliente.getNome()+" C.P.F.: "+cliente.getCpf()+" Categoria: "+cliente.getCategoria()
						+"\nSalário Líquido: "+dados.getSalarioLiquido()+" Margem Consignável Disponível: "+dados.getRestanteMargemConsignavel()
						+"\nValor Solicitado: "+financiamento.getValorFinanciar()+" Número de Parcelas Contratado: "+financiamento.getParcelas()+"\n|===================================================================|";
						
						System.out.println(resultado);
					}
					
				} catch (SQLException e) {
					System.out.println("Erro no método findByAll da classe JDBCPesquisaDadosDAO.");
					System.out.println("Descrição do erro: " + e.getMessage());
				} finally {
					// Runs whether the query succeeded or threw, so the statement is always handed
					// to fecharConexão.
					ConnectionFactory.fecharConexão(connection, psSelect);
				}
				
				s = 0;
				do {
					try {
						System.out.println("Deseja realizar outra consulta?");
						s = Integer.parseInt(in.nextLine());
						// A number such as 3 repeats the prompt. Text such as abc throws in
						// parseInt, leaving s at 0, so the loop repeats as well.
						if(s != 1 && s != 2)System.out.println("Opção não disponível");
					}catch (NumberFormatException e) {
						System.out.println("Opção não suportada pelo sistema.");
					}					
				}while (s != 1 && s != 2);
			
		}while (s != 2);
		
		// Reached only after the user answers 2; termoPesquisa is cleared only once Principal.main
		// returns.
		Principal.main(null);
		termoPesquisa = null;
	}
	
	/**
	 * Same flow as searchByCPF but filters on the nome column, again as a prefix match: Ana finds
	 * Ana Souza but not Mariana.
	 */
	@Override
	public void searchByName()
	{
		do {
				System.out.println("Informe o Nome do Cliente: ");
				termoPesquisa = in.nextLine();
				
				sql = "SELECT cliente.id, nome, cpf, categoria, salarioLiquido, restanteMargemConsignavel, valorFinanciar, parcelas\nFROM Cliente, DadosFinanceiros, Financiamento, Pesquisa\nWHERE nome ILIKE ?\n"
						+ "AND Pesquisa.idCliente = Cliente.id\n"
						+ "AND Pesquisa.idDadosFinanceiros = DadosFinanceiros.id\n"
						+ "AND Pesquisa.idFinanciamento = Financiamento.id\n";
				
				Connection connection = null;
				PreparedStatement psSelect = null;
				ResultSet rsSelect = null;
				try {
					connection = this.connection;
					psSelect = connection.prepareStatement(sql);
					psSelect.setString(1, termoPesquisa + "%");
					rsSelect = psSelect.executeQuery();
					while (rsSelect.next()) {
						Cliente cliente = new Cliente();
						DadosFinanceiros dados = new DadosFinanceiros();
						Financiamento financiamento = new Financiamento();
						
						cliente.setId(rsSelect.getLong("id"));
						cliente.setNome(rsSelect.getString("nome"));
						cliente.setCpf(rsSelect.getString("cpf"));
						cliente.setCategoria(rsSelect.getString("categoria"));
					
						dados.setSalarioLiquido(rsSelect.getDouble("salarioLiquido"));
						dados.setRestanteMargemConsignavel(rsSelect.getDouble("restanteMargemConsignavel"));
						
						financiamento.setValorFinanciar(rsSelect.getDouble("valorFinanciar"));
						financiamento.setParcelas(rsSelect.getInt("parcelas"));
						
						resultado = "Resultado(s) da Pesquisa:\nCódigo do Cliente - "+cliente.getId()+"\nNome: "+cliente.getNome()
						+" C.P.F.: "+cliente.getCpf()+" Categoria: "+cliente.getCategoria()
						+"\nSalário Líquido: "+dados.getSalarioLiquido()+" Margem Consignável Disponível: "+dados.getRestanteMargemConsignavel()
						+"\nValor Solicitado: "+financiamento.getValorFinanciar()+" Número de Parcelas: "+financiamento.getParcelas()+"\n|===================================================================|";
						
						System.out.println(resultado);
					}
					
				} catch (SQLException e) {
					System.out.println("Erro no método findByAll da classe JDBCPesquisaDadosDAO.");
					System.out.println("Descrição do erro: " + e.getMessage());
				} finally {
					ConnectionFactory.fecharConexão(connection, psSelect);
				}
				
				s = 0;
				do {
					try {
						System.out.println("Deseja realizar outra consulta?");
						s = Integer.parseInt(in.nextLine());
						if(s != 1 && s!= 2)System.out.println("Opção não disponível");
					}catch (NumberFormatException e) {
						System.out.println("Opção não suportada pelo sistema.");
					}	
				
				}while (s != 1 && s != 2);
		
		}while (s != 2);
		
		Principal.main(null);
		
		termoPesquisa = null;
	}
	
	/**
	 * Finds a client by name or CPF, asks for confirmation, and removes the client together with
	 * its linked rows, repeating until the final prompt gets 2. Here the term is wrapped in % on
	 * both sides, so ana also matches Mariana.
	 */
	@Override
	public void delete() {
				
		Connection connection = null;
		PreparedStatement psSelect = null;
		PreparedStatement psInsert = null;
		ResultSet rsSelect = null;
		
		do {
			try {
				s = 0;
				do {
					try {
						// Answer 1 searches by name and 2 by CPF; any other number or text asks
						// again.
						System.out.println("Selecione o Método de Consulta\n1 - Nome | 2 - CPF");
						s = Integer.parseInt(in.nextLine());
					
						if(!(s == 1 || s == 2)) {
							System.out.println("Tipo de pesquisa inválido. ");
						}
					}catch(NumberFormatException e) {
						System.out.println("Tipo de dado não suportado.");
					}	
				}while(!(s == 1 || s == 2));
				
				// Both queries differ only in the filtered column. Each also selects
				// idDadosFinanceiros and idFinanciamento so the delete knows which linked rows to
				// remove.
				if(s == 1) {
					
					System.out.println("Informe o nome do cliente.");
					termoPesquisa = in.nextLine();
						
					sql = "SELECT cliente.id, nome, cpf, categoria, salarioLiquido, restanteMargemConsignavel, valorFinanciar, parcelas, idDadosFinanceiros, idFinanciamento\nFROM Cliente, DadosFinanceiros, Financiamento, Pesquisa\nWHERE nome ILIKE ?\n"
							+ "AND Pesquisa.idCliente = Cliente.id\n"
							+ "AND Pesquisa.idDadosFinanceiros = DadosFinanceiros.id\n"
							+ "AND Pesquisa.idFinanciamento = Financiamento.id\n";
				}
				else {
					System.out.println("Informe o CPF do cliente.");
					termoPesquisa = in.nextLine();
					
					sql = "SELECT cliente.id, nome, cpf, categoria, salarioLiquido, restanteMargemConsignavel, valorFinanciar, parcelas, idDadosFinanceiros, idFinanciamento\nFROM Cliente, DadosFinanceiros, Financiamento, Pesquisa\nWHERE cpf ILIKE ?\n"
							+ "AND Pesquisa.idCliente = Cliente.id\n"
							+ "AND Pesquisa.idDadosFinanceiros = DadosFinanceiros.id\n"
							+ "AND Pesquisa.idFinanciamento = Financiamento.id\n";	
				}
				
				// Cleared so the confirmation loop below is not skipped by the 1 or 2 left from
				// the method prompt.
				s = 0;
				int encontrados = 0;
						
				try {
					connection = this.connection;
					psSelect = connection.prepareStatement(sql);
					psSelect.setString(1, "%" + termoPesquisa + "%");
					rsSelect = psSelect.executeQuery();
					// Matching rows are counted: only a search that finds exactly one client shows
					// it and asks to delete it.
					while (rsSelect.next()) {
						encontrados++;
						// Each row overwrites the holders, so with three matches they end up
						// holding the third row. For this reason the count, not the holders,
						// decides whether a delete may follow.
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
					}
					
				} catch (SQLException e) {
					System.out.println("Erro no método findByAll da classe JDBCPesquisaDadosDAO.");
					System.out.println("Descrição do erro: " + e.getMessage());
				} finally {
					ConnectionFactory.fecharConexão(connection, psSelect);
				}
				
				// Built from whatever the holders contain before the count is checked. It is
				// printed only when exactly one row matched.
				resultado = "Resultado(s) da Pesquisa:\nCódigo do Cliente: "+cliente.getId()+"\nNome: "+cliente.getNome()+" C.P.F.: "+cliente.getCpf()+" Categoria: "+cliente.getCategoria()
				+"\nSalário Líquido: "+dfinan.getSalarioLiquido()+" Margem Consignável Disponível: "+dfinan.getRestanteMargemConsignavel()
				+"\nValor Solicitado: "+finan.getValorFinanciar()+" Número de Parcelas Contratado: "+finan.getParcelas()+"\n|===================================================================|";
				
				if (encontrados == 1) {
					System.out.println(resultado);
				} else {
					// 2 skips the confirmation and the delete, and goes on to the repeat prompt.
					System.out.println(encontrados == 0 ? "Cliente não encontrado." : "Mais de um cliente encontrado. Refine a pesquisa.");
					s = 2;
				}
				
				// Runs only when exactly one client was found, because every other case has
				// already set s to 2.
				while (s != 1 && s != 2) {
					try {
						System.out.println("Esta operação não poderá ser desfeita. Continuar?\n1 - Sim ou 2 - Não");
						s = Integer.parseInt(in.nextLine());
						
						if(s != 1 && s != 2) {
							System.out.println("Parâmetro de consulta incorreto");
						}
					}catch(NumberFormatException e) {
						System.out.println("Tipo de consulta não correspondente às opções apresentadas");
					}
				}
				
				// Only an answer of 1 deletes. Pesquisa holds the ids of the other three rows, so
				// it is removed first, and those ids were read with the client.
				if(s == 1) {
					connection = this.connection;
					
					sql = "DELETE FROM Pesquisa WHERE Pesquisa.idCliente = ?";
					psInsert = connection.prepareStatement(sql);
					psInsert.setLong(1, cliente.getId());
					psInsert.executeUpdate();
					
					sql = "DELETE FROM Financiamento WHERE Financiamento.id = ?";
					psInsert = connection.prepareStatement(sql);
					psInsert.setLong(1, finan.getId());
					psInsert.executeUpdate();
					
					sql = "DELETE FROM DadosFinanceiros WHERE DadosFinanceiros.id = ?";
					psInsert = connection.prepareStatement(sql);
					psInsert.setLong(1, dfinan.getId());
					psInsert.executeUpdate();
					
					// The Cliente row goes last, after the Pesquisa row that referenced it has
					// been removed.
					sql = "DELETE FROM Cliente WHERE Cliente.id = ?";
					psInsert = connection.prepareStatement(sql);
					psInsert.setLong(1, cliente.getId());
					psInsert.executeUpdate();
					
					
					sql = "SELECT COUNT(*) FROM Pesquisa";
					
					psSelect = connection.prepareStatement(sql);
					rsSelect = psSelect.executeQuery();
					
					while(rsSelect.next()) {
						s = rsSelect.getInt("count");
					}
					
					if(cliente.getId() == s) {
						
					}else {
						sql = "UPDATE Pesquisa SET idCliente = ?, idDadosFinanceiros = ?, idFinanciamento = ? Where idCliente = ?";
						
						psInsert = connection.prepareStatement(sql);
						
						psInsert.setLong(1, cliente.getId());
						psInsert.setLong(2,  s);
						psInsert.setLong(3,  s);
						psInsert.setLong(4, cliente.getId());
						
						psInsert.executeUpdate();
					}

					System.out.println("Registro excluido com sucesso");
				}
				
				// This answer controls the outer loop: 1 starts a new search and 2 leaves the
				// method.
				s = 0;
				do {
					try {
						System.out.println("Deseja excluir outro registro?\n1 - Sim | 2 - Não");
						s = Integer.parseInt(in.nextLine());
					
						if(!(s == 1 || s == 2)) {
							System.out.println("Tipo de pesquisa inválido. ");
						}
					}catch(NumberFormatException e) {
						System.out.println("Tipo de dado não suportado.");
					}	
				}while(!(s == 1 || s == 2));
					
			} catch (SQLException e) {
				// An SQLException from the delete statements lands here and skips the final
				// prompt. The outer loop then ends only if s already held 2.
				System.out.println("Erro no método findByAll da classe JDBCPesquisaDadosDAO.");
				System.out.println("Descrição do erro: " + e.getMessage());
			} finally {
				// Runs after every pass, including one that threw, before the loop condition is
				// tested.
				ConnectionFactory.fecharConexão(connection, psSelect);
			}
		}while(s != 2);
		
		// Reached only once the final prompt has been answered with 2.
		Principal.main(null);
	}
	
}
