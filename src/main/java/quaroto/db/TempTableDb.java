/*
 * Wraps a table of u_id, q_id and mark rows, named "Temp" by default. Inserts go through the
 * three-argument appendRecord; the inherited one-string form does nothing here.
 */
package quaroto.db;

public class TempTableDb extends TableDb {
	public TempTableDb(String tableName) {
		super(tableName);
	}

	/**
	 * Hides TableDb.tableName, so inside this class the name always means "Temp" and not the last
	 * opened table.
	 */
	static String tableName = "Temp";
	public TempTableDb() {
		super(tableName);
	}

	@Override
	void createDBTable() {
		// TEMP DB
		addField("u_id", "INT(11)");
		addField("q_id", "INT(11)");
		addField("mark", "TEXT");
	}

	@Override
	void appendRecord(String s) {
	}
	public void appendRecord(int uId, int qId, String mark){
		String sqlFormat = "insert into %s(u_id, q_id, mark) values (%s, %s, \"%s\")";
		// The ids fill %s slots and mark is escaped inside double quotes; the target is this
		// object's own table.
		String sql = String.format(sqlFormat, myTableName, uId, qId, escape(mark));
		TableDb.set(sql);
	}
}
