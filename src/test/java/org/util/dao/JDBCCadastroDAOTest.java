/*
 * Drives registration and update through the menu and checks the rows left in Cliente,
 * DadosFinanceiros, Financiamento and Pesquisa. Each test first inserts a lone client row, so
 * client ids run one ahead of the other tables' ids. The Pesquisa assertions then show that its
 * rows link the ids each table gave, not equal numbers.
 */
package org.util.dao;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.util.Terminal;

public class JDBCCadastroDAOTest extends Terminal {

	@Test
	public void inclusaoGravaAsQuatroTabelasEOutroCadastro() throws Exception {
		// A registration cut off after its client row: the ids of the tables no longer go together.
		db.createStatement().execute("INSERT INTO Cliente (nome) VALUES ('Incompleto')");

		// Category 4 is expected to be refused and 2 taken as Aposentado; "abc" is refused at a
		// numeric prompt before 5000 is accepted; 1 starts a second registration and 2 stops.
		String saida = executar("1", "1", "11122233344", "Ana Paula", "4", "2", "abc", "5000", "400", "1000", "4",
				"1", "99988877766", "Bruno Silva", "1", "3000", "0", "20000", "24", "2", "5");

		assertEquals(1, impressas(saida, "Categoria não cadastrada.").size());
		assertEquals(1, impressas(saida, "Tipo de dado não suportado.").size());
		assertEquals(2, impressas(saida, "Cadastro realizado com sucesso!").size());
		assertEquals(List.of("2|Ana Paula|11122233344|Aposentado", "3|Bruno Silva|99988877766|Servidor Público"),
				linhas("SELECT * FROM Cliente WHERE id > 1 ORDER BY id"));
		// The margin is 30% of the salary, and the remainder subtracts other financings: 5000
		// gives 1500, less 400 leaves 1100; 3000 gives 900 with nothing to subtract.
		assertEquals(List.of("1|5000|1500|400|1100", "2|3000|900|0|900"),
				linhas("SELECT * FROM DadosFinanceiros ORDER BY id"));
		assertEquals(List.of("1|1000|4|0", "2|20000|24|0"), linhas("SELECT * FROM Financiamento ORDER BY id"));
		assertEquals(List.of("2|1|1", "3|2|2"), linhas("SELECT * FROM Pesquisa ORDER BY idCliente"));
	}

	@Test
	public void alteracaoMudaOsDadosDoClienteEncontrado() throws Exception {
		db.createStatement().execute("INSERT INTO Cliente (nome) VALUES ('Incompleto')");
		cadastrar("11122233344", "Ana Paula");
		cadastrar("99988877766", "Bruno Silva");

		// One lookup matches more than one client before Bruno is found; his financial data,
		// financing and registration are then changed, while Ana's rows must stay as registered.
		String saida = executar("1", "2", "1", "a", "1", "2", "2", "999", "2", "2000", "100", "1", "3", "8000", "12",
				"1", "1", "55566677788", "Bruno Souza", "3", "2", "5");

		assertEquals(1, impressas(saida, "Mais de um cliente encontrado.").size());
		assertEquals(1, impressas(saida, "Dados alterados com sucesso.").size());
		assertEquals(List.of("2|Ana Paula|11122233344|Aposentado", "3|Bruno Souza|55566677788|Pensionista"),
				linhas("SELECT * FROM Cliente WHERE id > 1 ORDER BY id"));
		// 2000 gives a margin of 600, and less 100 leaves 500.
		assertEquals(List.of("1|5000|1500|400|1100", "2|2000|600|100|500"),
				linhas("SELECT * FROM DadosFinanceiros ORDER BY id"));
		assertEquals(List.of("1|1000|4|0", "2|8000|12|0"), linhas("SELECT * FROM Financiamento ORDER BY id"));
	}
}
