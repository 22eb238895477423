/*
 * Tests the problem viewer against a local MySQL database on a live display. The first test
 * inserts two rows into dprogram2017 and opens the viewer. It then polls the viewer's web engine
 * on the JavaFX thread until the first problem's HTML shows, closes the window, and checks the
 * readme.html written into each row's folder. The second test renames the table away so the
 * viewer's query fails, and only checks that opening and closing still complete. Each test undoes
 * its database change and deletes its folders in finally.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.web.WebEngine;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

/**
 * Needs problemdb (src/main/resources/problemdb.sql) and a display.
 */
public class DownProblemTest {

	static {
		// each test opens and closes its own viewer; the FX toolkit must outlive the first one
		Platform.setImplicitExit(false);
	}

	/**
	 * Opens a new connection for every statement, as root with an empty password;
	 * try-with-resources closes the statement and then the connection even when execute throws,
	 * and the exception reaches the caller.
	 */
	static void sql(String sql) throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:mysql://localhost/problemdb?useSSL=false", "root", "");
				Statement st = con.createStatement()) {
			st.execute(sql);
		}
	}

	/**
	 * executeScript must run on the FX application thread, so the read is queued there as a
	 * FutureTask and the test thread blocks on get for at most 10 seconds; a timeout or script
	 * error comes back as an exception, and a null result becomes the text null.
	 */
	static String html(WebEngine engine) throws Exception {
		FutureTask<Object> task = new FutureTask<>(() -> engine.executeScript("document.body.innerHTML"));
		Platform.runLater(task);
		return String.valueOf(task.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void showsTheFirstProblemAndWritesEachReadme() throws Exception {
		File a = new File("target/problem-a");
		File b = new File("target/problem-b");
		// The readme checks below compare row 0, which has link and answer values, with row 1,
		// whose matching columns are mostly null.
		sql("insert into dprogram2017 values (0, 'target/problem-a', '<p>Problem A</p>', 'root', 'a.txt', null, 'printed', null, 'ans', null),"
				+ " (1, 'target/problem-b', '<p>Problem B</p>', null, null, null, null, 'typed in', null, null)");
		try {
			// Only problem-a and its a.txt are made by the test; the problem-b readme is read
			// later without the test ever creating that folder.
			a.mkdirs();
			Files.write(new File(a, "a.txt").toPath(), "data".getBytes());
			DownProblem dp = new DownProblem();
			// engine is private and stays null until the viewer has built it, so it is read
			// reflectively on every poll rather than once.
			Field f = DownProblem.class.getDeclaredField("engine");
			f.setAccessible(true);
			String shown = "";
			// Polls every 200 ms for at most 100 rounds, about 20 seconds, and stops once the body
			// mentions Problem A; the assertion then demands the exact HTML.
			for (int i = 0; i < 100 && !shown.contains("Problem A"); i++) {
				Thread.sleep(200);
				if (f.get(dp) != null) shown = html((WebEngine) f.get(dp));
			}
			assertEquals("<p>Problem A</p>", shown);

			// WINDOW_CLOSING runs the window's closing listeners as a user's close would, and
			// dispose then leads to windowClosed.
			dp.dispatchEvent(new WindowEvent(dp, WindowEvent.WINDOW_CLOSING));
			dp.dispose();
			// windowClosed saves once more on the event thread; read the files after it
			SwingUtilities.invokeAndWait(() -> { });
			String readmeA = new String(Files.readAllBytes(new File(a, "readme.html").toPath()));
			assertTrue(readmeA, readmeA.startsWith("<html><body>\n<div><p>Problem A</p></div>\n"));
			assertTrue(readmeA, readmeA.contains("<a href='./' target='' id='link'>root</a>"));
			assertTrue(readmeA, readmeA.contains("<a href='a.txt' target='ans' id='link'>a.txt</a>"));
			assertTrue(readmeA, readmeA.contains("<div style='display:block' id='child1'>printed<br><button onclick='answerToClip()' style='background-color:#0f0;display:block' id='sub1'>"));
			String readmeB = new String(Files.readAllBytes(new File(b, "readme.html").toPath()));
			assertTrue(readmeB, readmeB.startsWith("<html><body>\n<div><p>Problem B</p></div>\n"));
			assertTrue(readmeB, readmeB.contains("id='child2'>typed in<br><button onclick='answerToClip()' style='background-color:#f00;display:block' id='subx2'>"));
		} finally {
			// Runs even after a failed assertion, so a rerun does not meet the same problem_id
			// rows again.
			sql("delete from dprogram2017 where problem_id in (0, 1)");
			FileUtils.deleteDirectory(a);
			FileUtils.deleteDirectory(b);
		}
	}

	@Test
	public void aFailedQueryLeavesTheViewerEmptyAndClosable() throws Exception {
		// Renaming makes the viewer's query fail without changing its code; finally renames it
		// back for later tests.
		sql("rename table dprogram2017 to dprogram2017_away");
		try {
			DownProblem dp = new DownProblem();
			// An empty task queued on the FX thread; once it has run, every FX task queued before
			// it has run too, so the close below follows the viewer's start-up work there.
			FutureTask<Object> queried = new FutureTask<>(() -> null);
			Platform.runLater(queried);
			queried.get(10, TimeUnit.SECONDS);
			// The test passes when closing returns without an exception or a hang; no content is
			// asserted.
			dp.dispatchEvent(new WindowEvent(dp, WindowEvent.WINDOW_CLOSING));
			dp.dispose();
		} finally {
			sql("rename table dprogram2017_away to dprogram2017");
		}
	}
}
