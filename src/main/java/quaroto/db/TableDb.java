/*
 * Base for table wrappers. The constructor records the name both in the static tableName shared by
 * all instances and in myTableName, then asks the database whether the table exists. If it does,
 * column definitions are parsed back from SHOW CREATE TABLE; if not, the subclass's createDBTable
 * fills the fields and a CREATE TABLE is issued. Static helpers use tableName, so the most
 * recently constructed table is the one they target.
 */
package quaroto.db;

import java.util.Hashtable;

abstract class TableDb extends Db{
	static String tableName="";
	// this object's own table; tableName is the table opened last
	String myTableName;
	public static String getTableName() {
		return tableName;
	}
	public static void setTableName(String tableName) {
		TableDb.tableName = tableName;
	}
	/**
	 * Hashtable iteration does not keep insertion order, so CREATE TABLE lists the columns in hash
	 * order.
	 */
	Hashtable<String, String> fields = new Hashtable<>();
	String primaryKey = null;
	/**
	 * An empty result means no match; a result starting with "SHOW" is the echoed SQL of a failed
	 * query, so errors also count as absent.
	 */
	boolean isExist() {
		String sql = String.format("SHOW TABLES FROM %s LIKE '%s';", dbName, tableName);
		String result = get(sql, 1);
		if (result.length()>0 && !result.startsWith("SHOW")) return true;
		else return false;
	}
	/**
	 * get with flag 1 yields the CREATE TABLE text. Its first and last lines are skipped, and
	 * "`q_id` int(11) NOT NULL," splits into name "q_id" and type "int(11) NOT NULL".
	 */
	private void loadFields(){
		String sql = String.format("SHOW CREATE TABLE %s;", tableName);
		String[] ss = get(sql, 1).split("\n");
		for (int i = 1; i<ss.length-1;i++){
			String sss = ss[i];
			String s1 = sss.trim().replaceAll("`", "").split(" ")[0];
			String s2 = sss.trim().replaceAll("`", "").replace(s1, "").replace(",", "").trim();
			if (s1.startsWith("PRIM"))
			{
				// "KEY (q_id)" loses its parentheses and becomes "KEY q_id", whose last word is
				// the key.
				s2 = s2.replace("(", "").replace(")", "");
				s2 = s2.split(" ")[s2.split(" ").length-1];
				setPrimaryKey(s2);
			} else {
				addField(s1, s2);
			}
		}
	}
	/**
	 * The column must already be added, so addField has to come before this call; otherwise the
	 * earlier key is kept and an error line is printed.
	 */
	public void setPrimaryKey(String primaryKey) {
		if (fields.containsKey(primaryKey)){
			this.primaryKey = primaryKey;
		} else {
			System.out.println("error : " + primaryKey);
		}
	}
	/**
	 * Subclass field initializers have not run yet while createDBTable executes here, so it may
	 * only use what TableDb itself has set up.
	 */
	public TableDb(String tableName){
		TableDb.tableName = myTableName = tableName;
		if (isExist()){
			// 定義取得 フィールドのTakeOut
			loadFields();
		} else {
			createDBTable();
			createTableOnDB();
		}
	}
	abstract void createDBTable();
	void setFields(Hashtable<String, String> fields) {
		this.fields = fields;
	}
	void addField(String key, String value){
		fields.put(key, value);
	}
	void createTableOnDB() {
		if (fields.size() > 0){
			String sql = getCreateTableSQL();
			// On failure, the SQL is printed and the table stays missing.
			if (!TableDb.set(sql)){
				System.out.println(sql);
			}
		}
	}
	private String getCreateTableSQL() {
		StringBuffer bf = new StringBuffer();
		bf.append("CREATE TABLE ");
		bf.append(tableName);
		bf.append(" (");
		for (int i=0;i<fields.size();i++){
			if (i!=0) bf.append(", ");
			String key = (String) fields.keySet().toArray()[i];
			bf.append(key+" "+fields.get(key));
		}
		if (primaryKey != null) {
			bf.append(", PRIMARY KEY (");
			bf.append(primaryKey);
			bf.append(")");
		}
		bf.append(");");
		return bf.toString();
	}
	/**
	 * Uses the static tableName and parses the last row's value as an int.
	 */
	public static int getLastIndex(String fieldForIndex){
		//@param fieldForIndex : index field eg. q_id
		String sql = String.format("select last_insert_id(%s) from %s", fieldForIndex, tableName);
		return Integer.parseInt(get(sql, 1));
	}
	// escapes backslashes and quotes for use inside a quoted SQL string literal
	static String escape(String s){
		if (s == null) return null;
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
	}
	/**
	 * Each subclass decides what text s must hold.
	 */
	abstract void appendRecord(String s);
}
