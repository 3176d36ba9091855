package org.util;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.util.Principal.Principal;
import org.util.conexaoJDBC.ConnectionFactory;

/**
 * Test base: runs the menu on answers handed over one line per read, as a terminal does, then the
 * end of input, as Ctrl-D gives, against the financiamento database with its tables emptied first.
 */
public abstract class Terminal {
	protected Connection db;

	@Before
	public void esvaziarTabelas() throws SQLException {
		db = ConnectionFactory.getConnection();
		db.createStatement().execute("TRUNCATE Cliente, DadosFinanceiros, Financiamento, Pesquisa RESTART IDENTITY");
	}

	@After
	public void fecharBanco() throws SQLException {
		db.close();
	}

	/** Runs Principal.main on the answers and returns what it printed. */
	protected static String executar(String... respostas) {
		byte[] entrada = (String.join("\n", respostas) + "\n").getBytes(UTF_8);
		InputStream linhaALinha = new InputStream() {
			private int pos;

			@Override
			public int read() {
				byte[] b = new byte[1];
				return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
			}

			@Override
			public int read(byte[] b, int off, int len) {
				if (pos == entrada.length) {
					return -1;
				}
				int n = 0;
				while (n < len && pos < entrada.length) {
					b[off + n++] = entrada[pos];
					if (entrada[pos++] == '\n') {
						break;
					}
				}
				return n;
			}
		};
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		InputStream in = System.in;
		PrintStream out = System.out;
		System.setIn(linhaALinha);
		System.setOut(new PrintStream(saida, true, UTF_8));
		try {
			Principal.main(null);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return saida.toString(UTF_8);
	}

	/** Registers a retired client with a salary of 5000, 400 in other financings, and 1000 in 4 installments. */
	protected void cadastrar(String cpf, String nome) throws SQLException {
		PreparedStatement ps = db.prepareStatement("INSERT INTO Cliente (nome, cpf, categoria) VALUES (?, ?, 'Aposentado')");
		ps.setString(1, nome);
		ps.setString(2, cpf);
		ps.executeUpdate();
		db.createStatement().execute("INSERT INTO DadosFinanceiros (salarioLiquido, margemConsignavel, financiamentos, restanteMargemConsignavel) VALUES (5000, 1500, 400, 1100);"
				+ "INSERT INTO Financiamento (valorFinanciar, parcelas, taxaJuros) VALUES (1000, 4, 0);"
				+ "INSERT INTO Pesquisa VALUES (currval('cliente_id_seq'), currval('dadosfinanceiros_id_seq'), currval('financiamento_id_seq'))");
	}

	/** Each row of the query, its columns joined by |. */
	protected List<String> linhas(String sql) throws SQLException {
		List<String> linhas = new ArrayList<>();
		ResultSet rs = db.createStatement().executeQuery(sql);
		while (rs.next()) {
			List<String> colunas = new ArrayList<>();
			for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) {
				colunas.add(rs.getString(c));
			}
			linhas.add(String.join("|", colunas));
		}
		return linhas;
	}

	/** The lines printed that start with the prefix, in order. */
	protected static List<String> impressas(String saida, String prefixo) {
		List<String> linhas = new ArrayList<>();
		for (String linha : saida.split("\n")) {
			if (linha.startsWith(prefixo)) {
				linhas.add(linha);
			}
		}
		return linhas;
	}
}
