package org.util.dao;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.util.Terminal;

public class JDBCPesquisaDadosDAOTest extends Terminal {

	@Test
	public void consultaPorNomeEPorCpfPeloInicio() throws Exception {
		cadastrar("11122233344", "Ana Paula");
		cadastrar("99988877766", "Mariana");

		String saida = executar("2", "1", "ana", "1", "Mar", "2", "2", "2", "999", "1", "222", "2", "5");

		assertEquals(List.of("Nome: Ana Paula C.P.F.: 11122233344 Categoria: Aposentado",
				"Nome: Mariana C.P.F.: 99988877766 Categoria: Aposentado",
				"Nome: Mariana C.P.F.: 99988877766 Categoria: Aposentado"), impressas(saida, "Nome: "));
		assertEquals(1, impressas(saida, "Sistema finalizado.").size());
	}

	@Test
	public void exclusaoConfirmadaApagaAsQuatroTabelasENegadaMantem() throws Exception {
		cadastrar("11122233344", "Ana Paula");
		cadastrar("99988877766", "Bruno Silva");

		executar("2", "3", "2", "111", "2", "1", "1", "Bruno", "1", "2", "5");

		assertEquals(List.of("1|Ana Paula|11122233344|Aposentado"), linhas("SELECT * FROM Cliente"));
		assertEquals(List.of("1"), linhas("SELECT id FROM DadosFinanceiros"));
		assertEquals(List.of("1"), linhas("SELECT id FROM Financiamento"));
		assertEquals(List.of("1|1|1"), linhas("SELECT * FROM Pesquisa"));
	}
}
