/*
 * Configures the inherited CRUD operations for table PERMISSOES, with id property permissionId,
 * columns name and type, and a single search column, name.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.db.JInfoDbPermission;
import com.obroro.main.repository.interfaces.ICrudRepository;

import org.springframework.stereotype.Repository;

@Repository
public class JPermissionRepository extends ICrudRepository<JInfoDbPermission> {

	private static String COLUMN_NAME = "name";
	private static String COLUMN_TYPE = "type";

	private static String[] FIELDS = new String[] {COLUMN_NAME, COLUMN_TYPE};

	/**
	 * Declared after COLUMN_NAME, so that value is already set when createSearchColumns runs. If
	 * this line moved above it, the search column would get null.
	 */
	private static JSearchModel[] searchColumns = createSearchColumns();

	public JPermissionRepository() {
		super("PERMISSOES", "permissionId", FIELDS, searchColumns);
	}
	
	private static JSearchModel[] createSearchColumns() {
		JSearchModel[] columns = new JSearchModel[1];
		columns[0] = new JSearchModel(COLUMN_NAME, false, "", "", "");
		return columns;
	}

}
