/*
 * Runs a console menu: main reads an option number from System.in, asks again until it falls
 * within 1 to 5, and hands options 1 to 4 to one of four submenu methods. Each submenu reads its
 * own option the same way and calls one method on a newly built DAO for registration, search,
 * Price or SAC. Every method opens its own Scanner on System.in and closes it at the end, and
 * closing a Scanner also closes System.in, which all of them share.
 */
package org.util.Principal;

import java.util.Scanner;
import java.util.function.Function;

import org.util.dao.JDBCCadastroDAO;
import org.util.dao.JDBCPesquisaDadosDAO;
import org.util.dao.JDBCTabelaPriceDAO;
import org.util.dao.JDBCTabelaSACDAO;

/**
 * Console entry point: shows the main menu and runs the chosen option. The registration and search
 * DAOs call main again when their job ends, which brings this menu back.
 */
public class Principal {
	public static void main(String[] args) {
		Scanner in = new Scanner(System.in);
		// Starting at 0 keeps the loop condition true until a valid number is read; a non-numeric
		// line leaves s unchanged, so the menu is shown again.
		int s = 0;
		do {
			try {
			System.out.println("Escolha uma opção\n1 - Inclusão e Alteração Cadastral\n"
					+ "2 - Consulta e Exlusão\n3 - Simulação - Sistema Price\n4 - Simulação - Tabela SAC\n5 - Sair do Sistema");
			// A number out of range such as 7 prints nothing here and only the loop condition
			// sends it back to the menu, while "abc" prints the message below.
			s = Integer.parseInt(in.nextLine());
			} catch (NumberFormatException e) {
				System.out.println("Tipo de dado não corresponde ao solicitado.");
			}
			
		}while(s<1||s>5);
		
		// s is always 1 to 5 at this point, so exactly one case runs; option 5 only prints before
		// main closes its Scanner and returns.
		switch (s) {
		case 1:
			inserirDados();
			break;
		case 2:
			consultarDados();
			break;
		case 3:
			tabelaPrice();
			break;
		case 4:
			tabelaSac();
			break;
		case 5:
			System.out.println("Sistema finalizado.");
			break;
		}

		in.close();
	}
	
	public static void inserirDados() {
		
		JDBCCadastroDAO dadosCliente = new JDBCCadastroDAO();
		
		Scanner in = new Scanner(System.in);
		int s = 0;

		do {
			try {
				System.out.println("Escolha o Parâmetro Cadastral: \n1 - Inclusão\n2 - Alteração");
				s = Integer.parseInt(in.nextLine());

				// Unlike main, a number other than 1 or 2 is reported before asking again; for
				// example 3 prints this message and the menu repeats.
				if (s != 1 && s != 2) {
					System.out.println("Parâmetro de consulta incorreto");
				}
			} catch (NumberFormatException e) {
				System.out.println("Tipo de consulta não correspondente às opções apresentadas");
			}
		} while (s != 1 && s != 2);
		switch (s) {
		case 1:
			dadosCliente.insert();
			break;
		case 2:
			dadosCliente.update();
			break;
		}
		in.close();
		// Printed after either branch, insert or update, as long as the DAO call returns normally.
		System.out.println("Dados cadastrados com sucesso!");
	}
	
	public static void consultarDados() {
		JDBCPesquisaDadosDAO pesquisa = new JDBCPesquisaDadosDAO();

		Scanner in = new Scanner(System.in);

		int s = 0;

		do {
			try {
				System.out.println(
						"Escolha a Opção Desejada: \n1 Para Pesquisar por Nome\n2 Para Pesquisar por CPF\n3 Para Excluir Cadastro");
				s = Integer.parseInt(in.nextLine());

				if (s < 1 || s > 3) {
					System.out.println("Parâmetro de consulta incorreto");
				}
			} catch (NumberFormatException e) {
				System.out.println("Tipo de consulta não correspondente às opções apresentadas");
			}
		} while (s < 1 || s > 3);

		switch (s) {
		case 1:
			pesquisa.searchByName();
			break;
		case 2:
			pesquisa.searchByCPF();
			break;
		case 3:
			pesquisa.delete();
		}

		in.close();
	}

	/**
	 * Reads answers until one converts: an answer that is not a number gets the message and is
	 * read again.
	 */
	public static <T> T ler(Scanner in, Function<String, T> conversao) {
		while (true) {
			try {
				return conversao.apply(in.nextLine());
			} catch (NumberFormatException e) {
				System.out.println("Tipo de dado não suportado.");
			}
		}
	}

		public static void tabelaPrice() {
			JDBCTabelaPriceDAO price = new JDBCTabelaPriceDAO();

			Scanner in = new Scanner(System.in);
			int s = 0;

			do {
				try {
					System.out.println(
							"Escolha o Parâmetro da Consulta: \n1 Para Simular Tabela - Modelo Price\n2 Para Calcular Saldo Devedor");
					s = Integer.parseInt(in.nextLine());

					if (s != 1 && s != 2) {
						System.out.println("Parâmetro de consulta incorreto");
					}
				} catch (NumberFormatException e) {
					System.out.println("Tipo de consulta não correspondente às opções apresentadas");
				}
			} while (s != 1 && s != 2);
			switch (s) {
			case 1:
				price.calcularTabela();
				break;
			case 2:
				price.saldoDevedor();
				break;
			}
			
			in.close();
		}

		public static void tabelaSac() {
			JDBCTabelaSACDAO sac = new JDBCTabelaSACDAO();

			Scanner in = new Scanner(System.in);
			int s = 0;

			do {
				try {
					System.out.println("Escolha uma opção\n1 - Simular Tabela - Modelo SAC\n"
							+ "2 - Consultar Saldo Devedor\n3 - Consultar Parcela");
					s = Integer.parseInt(in.nextLine());
				} catch (NumberFormatException e) {
					System.out.println("Tipo de dado não corresponde ao solicitado.");
				}
			} while (s < 1 || s > 3);
			switch (s) {
			case 1:
				sac.calcularTabela();
				break;
			case 2:
				sac.saldoDevedor();
				break;
			case 3:
				sac.calcularParcela();
				break;
			}
			in.close();
		}
	
}
