/*
 * Exercises the database helpers against a live server: the raw Db get and set calls, the
 * question, answer and Temp table classes, and ConfCheck's reading of a JDBC realm from a Tomcat
 * server.xml. Each test uses its own tables or row ids and removes them in a finally block, so a
 * failed assertion still leaves no data behind.
 */
package quaroto.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import quaroto.Question;

/**
 * Against the MariaDB of this machine (root with an empty password); each test removes its rows.
 */
public class TablesTest {

	@BeforeClass
	public static void init() throws Exception {
		new Db().init("root", "");
	}

	@Test
	public void initLetsTheDbAccountIn() {
		assertTrue(new Db().isOn());
	}

	@Test
	public void getGetsAndSet() {
		assertTrue(Db.set("CREATE TABLE t_tablestest (a INT, b TEXT)"));
		try {
			assertTrue(Db.set("insert into t_tablestest values (1, 'x'), (2, 'y')"));
			// get renders a result as tab-separated columns and newline-separated rows, with the
			// column names as the first row.
			assertEquals("a\tb\n1\tx\n2\ty", Db.get("select a, b from t_tablestest order by a"));
			assertEquals("y", Db.get("select a, b from t_tablestest order by a", 1));
			assertArrayEquals(new String[][] { { "a", "b" }, { "1", "x" }, { "2", "y" } }, Db.gets("select a, b from t_tablestest order by a"));
			// On a failing statement, get returns the SQL text itself and set returns false
			// instead of throwing.
			assertEquals("select nothing from t_missing", Db.get("select nothing from t_missing"));
			assertFalse(Db.set("insert into t_missing values (1)"));
			// Five set calls must leave the server's connection count unchanged, so each set has
			// to release its connection.
			String connections = "select count(*) from information_schema.processlist";
			int before = Integer.parseInt(Db.get(connections, 1));
			for (int i = 0; i < 5; i++) {
				Db.set("insert into t_tablestest values (3, 'z')");
			}
			assertEquals(before, Integer.parseInt(Db.get(connections, 1)));
		} finally {
			Db.set("DROP TABLE t_tablestest");
		}
	}

	@Test
	public void tableIsCreatedThenLoadedBack() {
		try {
			// The first object creates the table; the second finds it and reads back its primary
			// key and column definitions as the server reports them.
			QuestionTableDb created = new QuestionTableDb("t_questiontest");
			assertEquals("q_id", created.primaryKey);
			assertTrue(created.isExist());
			QuestionTableDb loaded = new QuestionTableDb("t_questiontest");
			assertEquals("q_id", loaded.primaryKey);
			assertEquals(created.fields.keySet(), loaded.fields.keySet());
			assertEquals("int(11) NOT NULL AUTO_INCREMENT", loaded.fields.get("q_id"));
		} finally {
			Db.set("DROP TABLE t_questiontest");
		}
	}

	@Test
	public void questionsKeepTheirCode() {
		// The code holds escaped backslashes and both quote kinds, checking that storing and
		// reading back keep it unchanged. The //@QUAROTO markers split it into its parts.
		String code = "//@QUAROTO state\nclass A { String s = \"a\\\\b\" + 'c'; }\n//@QUAROTO answer\nx,y\n//@QUAROTO test\nassert";
		QuestionTableDb qt = new QuestionTableDb();
		try {
			int qId = QuestionTableDb.append(code, 2, 1, "2030-01-01 00:00:00");
			new AnswerTableDb();
			assertEquals(code, qt.getQCode(qId));
			assertEquals(code, qt.getModelCode(qId));
			assertEquals(code, Question.getData(qId));
			assertEquals("x,y\n", Question.getParts(qId, "answer"));
			assertEquals("assert", Question.getParts(qId, "test"));
			// A part without a marker gives an empty string.
			assertEquals("", Question.getParts(qId, "output"));
			assertEquals("x,y\n", Question.getAnswer(qId));

			int before = qt.getNumber();
			qt.appendQuestion(code + "2");
			assertEquals(before + 1, qt.getNumber());
		} finally {
			// The LIKE prefix matches both this code and the copy appended with a trailing 2.
			Db.set("delete from question where q_code like '//@QUAROTO state\nclass A%'");
		}
	}

	@Test
	public void answersAndTempRecords() {
		AnswerTableDb at = new AnswerTableDb();
		try {
			// Before the user and question ids are set, nothing is stored, which the expected rows
			// below confirm.
			at.appendRecord("not stored");
			at.setuId(990001);
			at.setqId(990002);
			at.appendRecord("it's stored");
			AnswerTableDb.answer(990001, 990003, "x\\y");
			assertArrayEquals(new String[][] { { "q_id", "answer_code" }, { "990002", "it's stored" }, { "990003", "x\\y" } },
					Db.gets("select q_id, answer_code from answer where u_id=990001 order by q_id"));

			// TempTableDb writes to Temp by default and to the named table when given one.
			new TempTableDb().appendRecord(990001, 990002, "OK \"1\"");
			assertEquals("OK \"1\"", Db.get("select mark from Temp where u_id=990001", 1));
			new TempTableDb("t_temptest").appendRecord(990001, 990002, "named");
			assertEquals("named", Db.get("select mark from t_temptest where u_id=990001", 1));
		} finally {
			Db.set("delete from answer where u_id=990001");
			Db.set("delete from Temp where u_id=990001");
			Db.set("DROP TABLE t_temptest");
		}
	}

	@Test
	public void confCheckReadsTheJdbcRealm() throws Exception {
		String url = ConfCheck.getConnectionURL();
		String driver = ConfCheck.getDriverName();
		String conf = Confs.QuarotoConfFile;
		File dir = Files.createTempDirectory("conf").toFile();
		try {
			File xml = new File(dir, "server.xml");
			Files.write(xml.toPath(), ("<Server><Service><Engine><Realm className=\"org.apache.catalina.realm.LockOutRealm\">"
					+ "<Realm className=\"org.apache.catalina.realm.JDBCRealm\" driverName=\"org.Driver\" connectionURL=\"jdbc:mysql://db.host/\""
					+ " connectionName=\"quser\" connectionPassword=\"qpass\" userTable=\"users\" userRoleTable=\"roles\"/>"
					+ "</Realm></Engine></Service></Server>").getBytes());
			File ini = new File(dir, "jplasconf.ini");
			Files.write(ini.toPath(), ("tomcat=" + xml.getAbsolutePath() + "\n").getBytes());
			// Confs reads the tomcat entry from this ini, which points ConfCheck at the server.xml
			// above, whose JDBCRealm sits inside a LockOutRealm.
			Confs.QuarotoConfFile = ini.getAbsolutePath();
			assertEquals(xml.getAbsolutePath(), Confs.getProperty("tomcat"));

			new ConfCheck();
			assertEquals("org.Driver", ConfCheck.getDriverName());
			assertEquals("jdbc:mysql://db.host/", ConfCheck.getConnectionURL());
			assertEquals("quser", ConfCheck.getQuarotoSystemUserID());
			assertEquals("qpass", ConfCheck.getQuarotoSystemUserPass());
			assertEquals("users", ConfCheck.getQuarotoUserTable());
			assertEquals("roles", ConfCheck.getQuarotoUserRoleTable());

			// A server.xml without the realm leaves the values as unknown.
			Files.write(xml.toPath(), "<Server><Service>".getBytes());
			new ConfCheck(xml.getAbsolutePath());
			assertEquals("unknown", ConfCheck.getConnectionURL());
			assertEquals("unknown", ConfCheck.getQuarotoSystemUserID());
		} finally {
			// ConfCheck and Confs keep static state that other tests share, so the URL, driver and
			// conf path are put back.
			ConfCheck.setConnectionURL(url);
			ConfCheck.setDriverName(driver);
			Confs.QuarotoConfFile = conf;
		}
	}
}
