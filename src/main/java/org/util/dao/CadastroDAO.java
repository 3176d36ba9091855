/*
 * Contract for the DAO: insert registers new records and update edits existing ones.
 */
package org.util.dao;

public interface CadastroDAO {
	void insert();
	void update();
}
