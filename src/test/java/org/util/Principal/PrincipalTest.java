/*
 * Checks how the main menu handles its answers: a number outside the options asks again and 5 ends
 * the run, while letters and empty lines print an error message and the next answer is still
 * accepted.
 */
package org.util.Principal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.util.Terminal;

public class PrincipalTest extends Terminal {

	@Test
	public void sairPedeDeNovoForaDasOpcoes() {
		String saida = executar("7", "5");

		assertEquals(2, impressas(saida, "Escolha uma opção").size());
		assertEquals(1, impressas(saida, "Sistema finalizado.").size());
	}

	@Test
	public void letraOuLinhaVaziaMostraAMensagemEAceitaAProximaResposta() throws Exception {
		cadastrar("11122233344", "Ana Paula");

		// Two name searches for Ana each print her once, so each message appears twice.
		String saida = executar("a", "", "2", "x", "", "1", "Ana", "1", "Ana", "z", "", "2", "5");

		assertEquals(2, impressas(saida, "Tipo de dado não corresponde ao solicitado.").size());
		assertEquals(2, impressas(saida, "Tipo de consulta não correspondente às opções apresentadas").size());
		assertEquals(2, impressas(saida, "Nome: Ana Paula").size());
		assertEquals(2, impressas(saida, "Opção não suportada pelo sistema.").size());
		assertEquals(1, impressas(saida, "Sistema finalizado.").size());
	}
}
