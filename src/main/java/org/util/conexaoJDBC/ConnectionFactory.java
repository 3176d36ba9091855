package org.util.conexaoJDBC;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Opens connections to the PostgreSQL database financiamento and releases what each query used.
 */
public class ConnectionFactory {
	private static final String URL = "jdbc:postgresql://localhost:5432/financiamento";
	private static final String USUARIO = "postgres";
	private static final String SENHA = "postgres";

	public static Connection getConnection() {
		try {
			return DriverManager.getConnection(URL, USUARIO, SENHA);
		} catch (SQLException e) {
			throw new RuntimeException("Erro na conexão com o banco de dados: " + e.getMessage(), e);
		}
	}

	public static void fecharConexão(Connection connection, PreparedStatement ps) {
		fecharConexão(connection, ps, null);
	}

	/**
	 * Closes the result set and the statement. The connection stays open: each DAO takes one in
	 * its constructor and runs all its later queries on it.
	 */
	public static void fecharConexão(Connection connection, PreparedStatement ps, ResultSet rs) {
		try {
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
		} catch (SQLException e) {
			System.out.println("Erro ao fechar a conexão: " + e.getMessage());
		}
	}
}
