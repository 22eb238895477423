/*
 * Checks the markers on small inputs: blank matching, compilation, running a JUnit test against an
 * answer under a time limit, and posting an answer to a worker server.
 */
package quaroto.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.io.File;
import java.util.HashMap;

import org.junit.Test;

import server.TomServer;

public class MarkingTest {

	@Test
	public void blankCheckCountsMatchingBlanks() {
		// check returns matches and blanks as a Point: " a " matches a after trimming, and b does
		// not match c.
		assertEquals(new Point(1, 2), BlankMark.check(new String[] { " a ", "b" }, new String[] { "a", "c" }));
		// one line with commas against a key without them is split into blanks
		assertEquals(new Point(2, 2), BlankMark.check(new String[] { "a,c" }, new String[] { "a", "c" }));
	}

	@Test
	public void blankMarkGivesNgForMissingLines() {
		BlankMark bm = new BlankMark(2, 3, "x\nq");
		bm.setCorrectAnswer("x,y,z");
		bm.mark();
		// q misses y and the third blank has no line, so one of three is right, which gives 33
		// points.
		assertEquals("OK,NG,NG", bm.comment);
		assertEquals(33, bm.point);
	}

	@Test
	public void compileMarkOnGoodAndBrokenClass() {
		CompileMark good = new CompileMark();
		good.setSrcCode("public class Good { int x() { return 1; } }");
		good.mark();
		assertEquals("OK", good.getResult());

		CompileMark broken = new CompileMark();
		broken.setSrcCode("public class Broken { int x() { return; } }");
		broken.mark();
		assertEquals("--", broken.getResult());
		// The compiler message names the file after the public class, Broken.java.
		assertTrue(broken.getComment(), broken.getComment().contains("Broken.java:1: error"));

		CompileMark noClass = new CompileMark();
		noClass.setSrcCode("int x;");
		noClass.mark();
		assertEquals("--", noClass.getResult());
		assertTrue(noClass.getComment(), noClass.getComment().contains("error"));
	}

	@Test
	public void testMarkRunsFizTestOnFiz() {
		TestMark tm = new TestMark();
		// The stored answer and its stored test pass together, and the comment carries JUnit's
		// summary line.
		tm.setSrcCode(tm.restoreCode());
		tm.setTestCode(tm.restoreTestCode());
		tm.testMark();
		assertTrue(tm.comment, tm.comment.contains("OK (1 test)"));
	}

	@Test
	public void testMarkReportsAFailingAnswer() {
		TestMark tm = new TestMark();
		tm.setSrcCode(tm.restoreCode().replace("\"Buz\"", "\"Bus\""));
		tm.setTestCode(tm.restoreTestCode());
		tm.testMark();
		// Changing one output word makes the stored test fail, and JUnit's comparison text lands
		// in the comment.
		assertTrue(tm.comment, tm.comment.contains("FAILURES!!!") && tm.comment.contains("expected:<Bu[z]> but was:<Bu[s]>"));
	}

	/**
	 * The JUnit timeout only guards this test; TestMark must stop the endless loop itself and
	 * report -t.
	 */
	@Test(timeout = 30000)
	public void testMarkEndsATestThatRunsOn() {
		TestMark tm = new TestMark();
		tm.setSrcCode("public class Loop { static int f() { while (true) { } } }");
		tm.setTestCode("import org.junit.Test;\npublic class LoopTest { @Test public void t() { Loop.f(); } }");
		tm.testMark();
		assertEquals("-t", tm.getResult());
		assertEquals("Timeout", tm.comment);
	}

	@Test
	public void remoteMarkPostsToTheWorker() {
		TomServer worker = new TomServer();
		worker.setOpenDirStr(new File("stubs/worker").getAbsolutePath());
		worker.start();
		try {
			assertEquals("bar1", RemoteMark.get("http://127.0.0.1:8080/answer.jsp"));
			RemoteMark rm = new RemoteMark();
			HashMap<String, String> map = new HashMap<>();
			map.put("ans", "class A {\n\tint a = 1 + 2; // & \"x\"\n}");
			map.put("test", rm.restoreTestCode());
			// The stub worker echoes ans with its line breaks removed and its tabs kept, as the
			// expected text shows.
			assertEquals("class A {\tint a = 1 + 2; // & \"x\"}", RemoteMark.get(rm.selectWorker() + "/answer.jsp", map));
		} finally {
			worker.stop();
		}
	}
}
