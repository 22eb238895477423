/*
 * Wraps the question table: the constructor creates or loads it through TableDb. appendQuestion
 * formats a values list that appendRecord places into an insert, while the static append inserts
 * into the last opened table and reads back a q_id. The single-value lookups use get with flag 1,
 * so each returns the last column of the last row.
 */
package quaroto.db;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QuestionTableDb extends TableDb {
	public QuestionTableDb(String tableName){
		super(tableName);
	}
	public QuestionTableDb(){
		super("question");
	}
	@Override
	void createDBTable() {
		addField("s_id", "INT(11)");
		addField("q_type", "INT(4)");
		addField("q_code", "TEXT");
		addField("pub_time", "DATETIME");
		addField("deadline_time", "DATETIME");
		addField("q_id", "INT(11) NOT NULL AUTO_INCREMENT");
		setPrimaryKey("q_id");
	}
	
	public int appendQuestion(String qCode, int qType){
		Date t = new Date();
		// The order matches appendRecord's column list q_code, q_type, s_id, pub_time, so code "x"
		// with type 2 gives "'x', 2, -1, '<current time>'".
		String vals = String.format("'%s', %d, -1, '%s'", escape(qCode), qType, d2s(t));
		appendRecord(vals);
		//TODO 最後の値を抽出し、返却
		return 0;
	}
	public int appendQuestion(String qCode){
		return appendQuestion(qCode, -1);
	}
	/**
	 * Formats in the local time zone, with a new formatter on each call.
	 */
	String d2s(Date dy) {
		//SimpleDateFormatクラスをインスタンス化
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");		
		return sdf1.format(dy);
	}
	public String getModelCode(int qID){
		String sql = String.format("select q_code from %s where q_id in(%d);", myTableName, qID);
		return TableDb.get(sql, 1);
	}
	/**
	 * Throws NumberFormatException if get returns error text instead of a number.
	 */
	int getNumber(){
		String sql = String.format("select count(*) from %s ;", myTableName);
		return Integer.parseInt(TableDb.get(sql, 1));
	}
	/**
	 * Inserts into the table TableDb last recorded but reads the question table by name; for
	 * duplicate codes the newest id wins, and if no row matches, max gives "null" and parseInt
	 * throws.
	 */
	public static int append(String q_code, int q_type, int s_id, String deadlineTime){
		String sql = String.format("insert into %s (q_code, q_type, s_id, deadline_time) values (\"%s\", %d, %d, '%s');", getTableName(), escape(q_code), q_type, s_id, escape(deadlineTime));
		TableDb.set(sql);
		sql = String.format("select max(q_id) from question where q_code=\"%s\"", escape(q_code));
		return Integer.parseInt(TableDb.get(sql, 1));
	}
	@Override
	void appendRecord(String s) {
		// s is placed into the SQL as it is, so callers must escape it and keep the column order.
		String sql = String.format("insert into %s (q_code, q_type, s_id, pub_time) values (%s);", myTableName, s);
		TableDb.set(sql);
	}
	public String getQCode(int qId) {
		String sql = String.format("select q_code from %s where q_id = %d", myTableName, qId);
		return TableDb.get(sql, 1);
	}
}
