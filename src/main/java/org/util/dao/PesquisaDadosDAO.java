package org.util.dao;

/**
 * Search and delete operations. Like CadastroDAO, they take no arguments and return nothing;
 * implementations gather their own input.
 */
public interface PesquisaDadosDAO {
	void searchByCPF();
	void searchByName();
	void delete();
}
