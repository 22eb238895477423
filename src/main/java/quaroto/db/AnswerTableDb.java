/*
 * Stores answers in the answer table. The constructor, through TableDb, creates or loads the
 * table. appendRecord inserts an answer only once positive user and question ids have been set,
 * and it goes through the static answer method, which writes to whichever table TableDb last
 * recorded.
 */
package quaroto.db;

public class AnswerTableDb extends TableDb{
	/**
	 * Integer.MIN_VALUE marks the id as unset, so appendRecord skips the insert until both setters
	 * have been given positive values.
	 */
	private int uId = Integer.MIN_VALUE;
	private int qId = Integer.MIN_VALUE;

	public void setuId(int uId) {
		this.uId = uId;
	}
	public void setqId(int qId) {
		this.qId = qId;
	}
	public AnswerTableDb(String tableName) {
		super(tableName);
	}
	public AnswerTableDb() {
		super("answer");
	}
	@Override
	void createDBTable() {
		addField("u_id", "INT(11)");
		addField("q_id", "INT(11)");
		addField("answer_code", "TEXT");
		addField("report_time", "timestamp");
		addField("mark", "INT(3)");
	}
	@Override
	public void appendRecord(String s) {
		if (uId > 0 && qId > 0){
			// answer writes to the table opened last, so this object's table is named first
			setTableName(myTableName);
			answer(uId, qId, s);
		}
	}
	/**
	 * Fills only u_id, q_id and answer_code, so report_time and mark are left to the column
	 * defaults, and the boolean from set is dropped.
	 */
	public static void answer(int uId, int qId, String answerCode){
		// not a format string: an answer may hold % as in i % 15
		String sql = "insert into " + tableName + " (u_id, q_id, answer_code) values (" + uId + ", " + qId + ", '" + escape(answerCode) + "')";
		TableDb.set(sql);
	}
	 /**
	  * Gives the index of occurrence n counted from zero, or -1 if there are too few; for "a,b,c",
	  * "," and n=1 it finds 1, then steps once to 3.
	  */
	 public static int ordinalIndexOf(StringBuilder str, String c, int n) {
		    int pos = str.indexOf(c);
		    while (n-- > 0 && pos != -1)
		        pos = str.indexOf(c, pos+1);
		    return pos;
		}
	 public static String saveToServer(String offAnsString){
		 return null;
		 
	 }
}
