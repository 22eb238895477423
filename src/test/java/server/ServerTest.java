/*
 * Drives the console windows and the served site through their public entry points. It covers the
 * Server window's menu and command-line output, Tomcat refusing logins for role folders, unpacking
 * a framework zip, and opening two other main windows. Helpers search component trees depth first,
 * pick the showing frame of a type on the event thread, and list a menu's items with - for
 * separators.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

import GUI.GUIFrame;
import GUI2.MainFrame201806;

/**
 * The other windows of the console. Needs a display.
 */
public class ServerTest {

	/**
	 * Depth first: a child container is searched before the siblings after it, and the first match
	 * is returned.
	 */
	static java.awt.Component find(java.awt.Container c, Class<?> type) {
		for (java.awt.Component child : c.getComponents()) {
			if (type.isInstance(child)) return child;
			if (child instanceof java.awt.Container && find((java.awt.Container) child, type) != null) return find((java.awt.Container) child, type);
		}
		return null;
	}

	static JFrame newest(Class<?> type) throws Exception {
		JFrame[] found = new JFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			// getFrames is read on the event thread; the last showing frame of the type wins, or
			// null is returned when none is showing.
			for (Frame f : Frame.getFrames()) {
				if (type.isInstance(f) && f.isShowing()) found[0] = (JFrame) f;
			}
		});
		return found[0];
	}

	static String items(JMenu menu) {
		StringBuilder bf = new StringBuilder();
		for (int i = 0; i < menu.getItemCount(); i++) {
			bf.append(menu.getItem(i) == null ? "-" : menu.getItem(i).getText()).append(',');
		}
		return bf.toString();
	}

	@Test
	public void serverPrintsItsCommandLineAndOpensTheChooser() throws Exception {
		java.io.PrintStream org = System.out;
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		System.setOut(new java.io.PrintStream(out, true));
		Server server = new Server(new String[] { "-p", "80", "x" });
		try {
			SwingUtilities.invokeAndWait(() -> {
				assertTrue(server.isShowing());
				JMenu file = server.getJMenuBar().getMenu(0);
				assertTrue(file.isShowing() && file.getWidth() > 0 && file.getHeight() > 0);
				assertTrue(server.getContentPane().getHeight() > 0);
			});
			assertEquals("Load,Save,-,eXit,Open,", items(server.getJMenuBar().getMenu(0)));
			// The server prints its command line once when built and again each time Open, item 4,
			// is clicked.
			assertEquals("java -jar Svr.jar -p x\n", out.toString());
			SwingUtilities.invokeAndWait(() -> server.getJMenuBar().getMenu(0).getItem(4).doClick(0));
			assertEquals("java -jar Svr.jar -p x\njava -jar Svr.jar -p x\n", out.toString());

			// invokeLater rather than invokeAndWait, because the modal chooser blocks the click
			// until it closes. The loop then polls up to 50 times at 100 ms for a showing dialog.
			SwingUtilities.invokeLater(() -> server.getJMenuBar().getMenu(0).getItem(0).doClick(0));
			JDialog chooser = null;
			for (int i = 0; i < 50 && chooser == null; i++) {
				Thread.sleep(100);
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) chooser = (JDialog) w;
				}
			}
			assertTrue(chooser != null);
			JDialog open = chooser;
			SwingUtilities.invokeAndWait(() -> ((javax.swing.JFileChooser) find(open.getContentPane(), javax.swing.JFileChooser.class)).cancelSelection());
			// An empty task flushes the event queue so that the output printed after cancelling is
			// present before the check. The expected 1 is JFileChooser.CANCEL_OPTION.
			SwingUtilities.invokeAndWait(() -> { });
			assertTrue(out.toString(), out.toString().endsWith("x\n1\n"));
		} finally {
			server.dispose();
			System.setOut(org);
		}
	}

	@Test
	public void tomServerHasNoUserWhosePasswordIsNotSet() throws Exception {
		File openDir = Files.createTempDirectory("roles").toFile();
		FolderInitializer fi = new FolderInitializer();
		fi.setOpenDir(openDir);
		fi.addRole("teacher");
		fi.addRole("system");
		fi.initDir();
		TomServer tom = new TomServer();
		tom.setOpenDirStr(openDir.getAbsolutePath());
		tom.setPortNo(18083);
		tom.start();
		try {
			// initDir puts both role folders behind login, and the test expects these logins to be
			// refused with 401.
			assertEquals(401, status("/teacher/", "-1:1"));
			assertEquals(401, status("/system/", "system:SYSTEM_PASSWORD_PLACEHOLDER"));
		} finally {
			tom.stop();
		}
	}

	static int status(String path, String login) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:18083" + path).openConnection();
		// The header carries user:password in Base64, as BASIC authentication sends it.
		con.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(login.getBytes()));
		return con.getResponseCode();
	}

	@Test
	public void frameworkZipWithFoldersIsUnpacked() throws Exception {
		File zip = File.createTempFile("framework", ".zip");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
			// A directory entry, a file inside it and a top-level file, each file holding its own
			// name as content.
			for (String name : new String[] { "css/", "css/a.css", "b.txt" }) {
				z.putNextEntry(new ZipEntry(name));
				if (!name.endsWith("/")) z.write(name.getBytes());
				z.closeEntry();
			}
		}
		File out = Files.createTempDirectory("framework").toFile();
		IndexHtmlMaker.make(out, zip.toURI().toURL());
		assertEquals("css/a.css", new String(Files.readAllBytes(new File(out, "css/a.css").toPath())));
		assertEquals("b.txt", new String(Files.readAllBytes(new File(out, "b.txt").toPath())));
		assertTrue(new File(out, "index.html").isFile());
	}

	@Test
	public void guiFrameAndMainFrameOpen() throws Exception {
		GUIFrame.main(new String[0]);
		// Frame shows itself through invokeLater, so an empty task on the event thread lets the
		// window appear before it is looked up.
		SwingUtilities.invokeAndWait(() -> { });
		JFrame gui = newest(GUIFrame.class);
		assertEquals("Load,Save,-,eXit,", items(gui.getJMenuBar().getMenu(0)));
		assertEquals("OpenDir", ((javax.swing.JTable) find(gui.getContentPane(), javax.swing.JTable.class)).getValueAt(0, 0));
		gui.dispose();

		MainFrame201806.main(new String[0]);
		JFrame main = newest(MainFrame201806.class);
		// The second window puts New before the default File items and has four tool bar
		// components.
		assertEquals("New,Load,Save,-,eXit,", items(main.getJMenuBar().getMenu(0)));
		assertEquals(4, ((javax.swing.JToolBar) find(main.getContentPane(), javax.swing.JToolBar.class)).getComponentCount());
		main.dispose();
	}
}
