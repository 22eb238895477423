/*
 * Drives the Svr console end to end. Before each test a fresh temp OpenDir and port 18080 are set
 * with setOption, and the test waits until the window shows. item and click find and press menu
 * items by their text on the event thread; messages digs the text area out of the component tree.
 * status sends a plain HTTP request, with Basic credentials when a user is given, and returns only
 * the response code. Every test that starts a server stops it before ending, by sTop or by eXit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Base64;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.FolderInitializer;
import server.TomServer;

/**
 * Drives the console through its menu items, as a user's clicks do. Needs a display.
 */
public class SvrTest {

	/**
	 * Recreated before every test, so no window or folder state carries over from one test to the
	 * next.
	 */
	Svr svr;
	File openDir;

	@Before
	public void open() throws Exception {
		openDir = Files.createTempDirectory("opendir").toFile();
		svr = new Svr();
		svr.setOption("OpenDir", openDir);
		svr.setOption("PortNo", "18080");
		// Runs after the window's queued event-thread work, so tests begin only once it is
		// showing; a failed assertion here comes back wrapped from invokeAndWait.
		SwingUtilities.invokeAndWait(() -> assertTrue(svr.isShowing()));
	}

	@After
	public void close() {
		// Only the window is disposed; the temp OpenDir stays on disk.
		svr.dispose();
	}

	/**
	 * Returns the first item in any menu whose text matches exactly, or null; getMenu and getItem
	 * give null for entries that are not menus or items, such as separators, so both are checked.
	 */
	JMenuItem item(String label) {
		for (int i = 0; i < svr.getJMenuBar().getMenuCount(); i++) {
			JMenu menu = svr.getJMenuBar().getMenu(i);
			for (int j = 0; menu != null && j < menu.getItemCount(); j++) {
				if (menu.getItem(j) != null && label.equals(menu.getItem(j).getText())) return menu.getItem(j);
			}
		}
		return null;
	}

	/**
	 * An unknown label does nothing, so a mistyped label shows up only as a later failed
	 * assertion. invokeAndWait returns after the item's action listeners have finished, so their
	 * effects are visible on return; anything they throw comes back wrapped and is rethrown
	 * unchecked.
	 */
	void click(String label) {
		JMenuItem mi = item(label);
		try {
			if (mi != null) SwingUtilities.invokeAndWait(() -> mi.doClick(0));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Depth-first search that returns the text of the first JTextArea found, or null; a matching
	 * subtree is searched twice, once to test it and once to return its text.
	 */
	static String messages(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTextArea) return ((JTextArea) child).getText();
			if (child instanceof Container && messages((Container) child) != null) return messages((Container) child);
		}
		return null;
	}

	static int status(String path, String user) throws IOException {
		return status(path, user, user);
	}

	/**
	 * The credentials are user:pass in Base64, with the bytes taken in the default charset.
	 * getResponseCode sends the request; a refused connection throws IOException instead of
	 * returning a code.
	 */
	static int status(String path, String user, String pass) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:18080" + path).openConnection();
		if (user != null) {
			con.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":" + pass).getBytes()));
		}
		return con.getResponseCode();
	}

	@Test
	public void initLaysOutTheFolder() throws Exception {
		click("Init");
		assertTrue(new File(openDir, "index.html").isFile());
		assertTrue(new File(openDir, "member/index.html").isFile());
		assertTrue(new File(openDir, "teacher/index.html").isFile());
		String webXml = new String(Files.readAllBytes(new File(openDir, "WEB-INF/web.xml").toPath()));
		assertTrue(webXml, webXml.contains("<url-pattern>/teacher/*</url-pattern></web-resource-collection>\n<auth-constraint><role-name>teacher</role-name>"));
	}

	@Test
	public void startServesOnPortNoWithLoginsAndStopFreesIt() throws Exception {
		click("Init");
		click("Start");
		String top = IOUtils.toString(new URL("http://127.0.0.1:18080/").openStream(), "UTF-8");
		assertTrue(top, top.contains("<title>QUAROTO</title>"));
		// Without credentials /member/ is challenged (401) and user 1 gets in; on /teacher/, user
		// -1 gets in, user 1 is authenticated but forbidden (403), and user 2 is refused (401).
		assertEquals(401, status("/member/", null));
		assertEquals(200, status("/member/", "1"));
		assertEquals(200, status("/teacher/", "-1"));
		assertEquals(403, status("/teacher/", "1"));
		assertEquals(401, status("/teacher/", "2"));

		// After sTop the port must refuse connections, so any response at all fails the test;
		// pressing Start again shows the server restarts on the same port.
		click("sTop");
		try {
			status("/", null);
			assertTrue("still served after sTop", false);
		} catch (IOException e) {
			assertTrue(e.toString(), e.toString().contains("Connection refused"));
		}
		click("Start");
		try {
			assertEquals(200, status("/", null));
		} finally {
			click("sTop");
		}
	}

	@Test
	public void startTakesThePasswordsFromTheSettings() throws Exception {
		click("Init");
		// Set before Start, so the started server reads it: user -1 then needs password t, and a
		// password equal to the user name is refused, while member logins are unchanged.
		System.setProperty("tomserver.teacher.password", "t");
		try {
			click("Start");
			assertEquals(200, status("/teacher/", "-1", "t"));
			assertEquals(401, status("/teacher/", "-1"));
			assertEquals(200, status("/member/", "1"));
		} finally {
			// Cleared in finally so the other tests see the default settings.
			System.clearProperty("tomserver.teacher.password");
			click("sTop");
		}
	}

	@Test
	public void copyTakesTheFilesTheHostLists() throws Exception {
		File hostDir = Files.createTempDirectory("hostdir").toFile();
		Files.write(new File(hostDir, "a.txt").toPath(), "A".getBytes());
		new File(hostDir, "sub").mkdir();
		Files.write(new File(hostDir, "sub/b.html").toPath(), "<p>B</p>".getBytes());
		// The host folder is prepared and served on 18081 by a second TomServer; the copied folder
		// must end up with listup.jsp as well as the two plain files.
		FolderInitializer.makeSynchroJsps(hostDir);
		TomServer host = new TomServer();
		host.setOpenDirStr(hostDir.getAbsolutePath());
		host.setPortNo(18081);
		host.start();
		try {
			svr.urlField.setText("http://127.0.0.1:18081");
			click("Copy");
		} finally {
			// The host stops before the assertions run, so the copy must have finished inside
			// click.
			host.stop();
		}
		assertEquals("A", new String(Files.readAllBytes(new File(openDir, "a.txt").toPath())));
		assertEquals("<p>B</p>", new String(Files.readAllBytes(new File(openDir, "sub/b.html").toPath())));
		assertTrue(new File(openDir, "listup.jsp").isFile());
	}

	@Test
	public void copyFromAHostThatDoesNotAnswerCopiesNothing() throws Exception {
		svr.urlField.setText("http://127.0.0.1:18082");
		click("Copy");
		// Nothing listens on 18082; the one entry already in OpenDir comes from setup, and Copy
		// must add none.
		assertEquals(1, openDir.list().length);
		// The failure is reported in the window's text area instead of being thrown out of click.
		assertTrue(messages(svr), messages(svr).contains("java.net.ConnectException: Connection refused"));
	}

	@Test
	public void qrAddsTheLocalUrlCodeOnce() {
		// Menu 2 is the one holding Qr. Pressing it leaves the item count unchanged, removes the
		// Qr label so it cannot be pressed again, and puts an item with a 128-pixel-wide icon
		// last.
		JMenu serverMenu = svr.getJMenuBar().getMenu(2);
		int count = serverMenu.getItemCount();
		click("Qr");
		assertEquals(count, serverMenu.getItemCount());
		assertEquals(null, item("Qr"));
		assertNotNull(serverMenu.getItem(count - 1).getIcon());
		assertEquals(128, serverMenu.getItem(count - 1).getIcon().getIconWidth());
	}

	@Test
	public void pasteLoadSaveAndExit() throws Exception {
		click("Paste");
		// Paste is expected to set HOST FOLDER to the absolute parent of the working directory.
		assertEquals(new File("..").getAbsolutePath(), svr.getOption("HOST FOLDER"));
		click("Load");
		click("Save");
		// Load and Save each add their own label as the last lines of the message area.
		assertTrue(messages(svr), messages(svr).endsWith("Load\nSave\n"));

		click("Start");
		// Allows every permission except exit, so System.exit inside the eXit action throws
		// instead of ending the test JVM.
		SecurityManager sm = new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		};
		System.setSecurityManager(sm);
		try {
			click("eXit");
			assertTrue("no exit", false);
		} catch (RuntimeException e) {
			// The SecurityException is wrapped twice, first by invokeAndWait and then by click's
			// RuntimeException; exit 0 shows that eXit asked for status 0.
			assertEquals("exit 0", e.getCause().getCause().getMessage());
		} finally {
			// Removed in finally so later tests and the test runner can exit normally.
			System.setSecurityManager(null);
		}
		// The window and the server were both shut down before the refused exit call, because both
		// are gone after it.
		assertFalse(svr.isDisplayable());
		try {
			status("/", null);
			assertTrue("still served after eXit", false);
		} catch (IOException e) {
			assertTrue(e.toString(), e.toString().contains("Connection refused"));
		}
	}
}
