/*
 * Covers name and CPF searches, deletion with its confirmation, and end of input during a search,
 * all on clients registered through the Terminal base.
 */
package org.util.dao;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;
import org.util.Terminal;

public class JDBCPesquisaDadosDAOTest extends Terminal {

	@Test
	public void consultaPorNomeEPorCpfPeloInicio() throws Exception {
		cadastrar("11122233344", "Ana Paula");
		cadastrar("99988877766", "Mariana");

		// Searches are expected to match from the start: "ana" finds Ana Paula but not Mariana,
		// "Mar" finds Mariana, "999" finds her again by CPF and "222" finds nobody.
		String saida = executar("2", "1", "ana", "1", "Mar", "2", "2", "2", "999", "1", "222", "2", "5");

		assertEquals(List.of("Nome: Ana Paula C.P.F.: 11122233344 Categoria: Aposentado",
				"Nome: Mariana C.P.F.: 99988877766 Categoria: Aposentado",
				"Nome: Mariana C.P.F.: 99988877766 Categoria: Aposentado"), impressas(saida, "Nome: "));
		assertEquals(1, impressas(saida, "Sistema finalizado.").size());
	}

	@Test
	public void exclusaoConfirmadaApagaAsQuatroTabelasENegadaMantem() throws Exception {
		db.createStatement().execute("INSERT INTO Cliente (nome) VALUES ('Incompleto')");
		cadastrar("11122233344", "Ana Paula");
		cadastrar("99988877766", "Bruno Silva");

		// "zzz" finds nobody, "a" matches more than one client, a denied deletion keeps Ana, and
		// the confirmed one removes Bruno's rows from all four tables.
		String saida = executar("2", "3", "1", "zzz", "1", "1", "a", "1", "2", "111", "2", "1", "1", "Bruno", "1", "2", "5");

		assertEquals(1, impressas(saida, "Cliente não encontrado.").size());
		assertEquals(1, impressas(saida, "Mais de um cliente encontrado.").size());
		assertEquals(1, impressas(saida, "Registro excluido com sucesso").size());
		assertEquals(List.of("2|Ana Paula|11122233344|Aposentado"), linhas("SELECT * FROM Cliente WHERE id > 1"));
		assertEquals(List.of("1"), linhas("SELECT id FROM DadosFinanceiros"));
		assertEquals(List.of("1"), linhas("SELECT id FROM Financiamento"));
		assertEquals(List.of("2|1|1"), linhas("SELECT * FROM Pesquisa"));
	}

	/**
	 * The answers end after one name search, so the next read must raise NoSuchElementException,
	 * as Scanner does at end of input; the timeout fails the test if the menu keeps reading.
	 */
	@Test(timeout = 10000, expected = NoSuchElementException.class)
	public void fimDaEntradaNaPerguntaDeOutraConsultaEncerra() {
		executar("2", "1", "Ana");
	}
}
