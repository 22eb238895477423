/*
 * Tests the marking tools against a database opened as root. init connects and opens the question,
 * answer and Temp tables once, each test inserts its own rows, and removeRows deletes them
 * afterwards by the reserved ids. printed captures what a main method writes to System.out so its
 * output can be compared exactly. The last test stores three kinds of question and several
 * answers, runs XMark on each question and reads the marks it writes to Temp.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import quaroto.db.AnswerTableDb;
import quaroto.db.Db;
import quaroto.db.QuestionTableDb;
import quaroto.db.TempTableDb;
import quaroto.mark.CompileMark;
import teachers.LineBuilder;

/**
 * Stored questions of s_id 990000 and answers of users 990001 and 990002, removed after each test.
 */
public class XMarkTest {

	@BeforeClass
	public static void init() throws Exception {
		new Db().init("root", "");
		new QuestionTableDb();
		new AnswerTableDb();
		new TempTableDb();
	}

	@After
	public void removeRows() {
		Db.set("delete from question where s_id=990000");
		// Also covers 990003, which holds only the empty and &lt; answers of the remarking test.
		Db.set("delete from answer where u_id in (990001, 990002, 990003)");
		Db.set("delete from Temp where u_id in (990001, 990002)");
	}

	/**
	 * Swaps System.out for an autoflushing buffer around r and restores the original in finally
	 * even if r throws; the text is decoded with the default charset.
	 */
	static String printed(Runnable r) {
		PrintStream org = System.out;
		ByteArrayOutputStream bf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bf, true));
		try {
			r.run();
		} finally {
			System.setOut(org);
		}
		return bf.toString();
	}

	@Test
	public void pPrintsQuestion81() {
		Db.set("insert into question (q_id, s_id, q_code) values (81, 990000, 'class Q81 { }')");
		// The output must be exactly question 81's q_code followed by one newline.
		assertEquals("class Q81 { }\n", printed(() -> P.main(new String[0])));
	}

	@Test
	public void mainListsQuestionsAndShowsQuestion46() {
		Db.set("insert into question (q_id, s_id, q_code) values (46, 990000, '//@QUAROTO state\nS46\n//@QUAROTO answer\nA46')");
		String out = printed(() -> XMark.main(new String[0]));
		// Needs the header, then sections 0, 1 and 2, with 46 among the comma-separated ids under
		// 1; (?s) lets .* span lines.
		assertTrue(out, out.matches("(?s)Mark \\(Remark\\) All Answers\\.\n0:\n.*\n1:\n(\\d+,)*46,.*\n2:\n.*"));
		// The output ends with the state part, then the answer part, of question 46, separated by
		// two blank lines.
		assertTrue(out, out.endsWith("S46\n\n\nA46\n"));
	}

	@Test
	public void remarksStoredAnswersIntoTemp() {
		// append and answer write to the table last opened
		new QuestionTableDb();
		// Each append returns the new q_id, which is kept for XMark below: one question has an
		// answer section x,y, one is plain text, and one names source Fiz with FizTest as its
		// test, package line removed.
		int blank = QuestionTableDb.append("//@QUAROTO answer\nx,y", 1, 990000, "2030-01-01 00:00:00");
		int compile = QuestionTableDb.append("write a class", 2, 990000, "2030-01-01 00:00:00");
		String test = LineBuilder.fileToString(new File("src/main/java/testcodes/FizTest.java")).replace("package testcodes;", "");
		int unit = QuestionTableDb.append("//@QUAROTO source\nFiz\n//@QUAROTO test\n" + test, 3, 990000, "2030-01-01 00:00:00");
		new AnswerTableDb();
		AnswerTableDb.answer(990001, blank, "x\ny");
		AnswerTableDb.answer(990002, blank, "x\nz");
		AnswerTableDb.answer(990001, compile, "public class Good { }");
		AnswerTableDb.answer(990002, compile, "public class Bad { int x() { return; } }");
		// restoreCode supplies Fiz source that passes the test; user 990002's copy changes the
		// string literal so that the test fails with a comparison message.
		String fiz = new CompileMark().restoreCode();
		// an empty answer and one with &lt; come first, and neither stops the marking
		AnswerTableDb.answer(990003, unit, "");
		AnswerTableDb.answer(990003, unit, "a &lt; b");
		AnswerTableDb.answer(990001, unit, fiz);
		AnswerTableDb.answer(990002, unit, fiz.replace("\"Fiz\"", "\"Fizz\""));

		new XMark(blank);
		new XMark(compile);
		new XMark(unit);
		// Seven rows come back and index 0 is not checked. Indexes 1 to 6 follow question order,
		// then u_id order. User 990002's z answer gets NG, its class with the bad return gets --,
		// and its changed literal gives the JUnit expected/was failure.
		String[][] marks = Db.gets("select u_id, mark from Temp where u_id in (990001, 990002) order by q_id, u_id");
		assertArrayEquals(new String[] { "990001", "OK" }, marks[1]);
		assertArrayEquals(new String[] { "990002", "NG" }, marks[2]);
		assertArrayEquals(new String[] { "990001", "OK" }, marks[3]);
		assertArrayEquals(new String[] { "990002", "--" }, marks[4]);
		assertTrue(marks[5][1], marks[5][1].contains("OK (1 test)"));
		assertTrue(marks[6][1], marks[6][1].contains("expected:<Fiz[]> but was:<Fiz[z]>"));
		assertEquals(7, marks.length);
	}
}
