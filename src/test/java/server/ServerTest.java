package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;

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
			assertEquals("java -jar Svr.jar -p x\n", out.toString());
			SwingUtilities.invokeAndWait(() -> server.getJMenuBar().getMenu(0).getItem(4).doClick(0));
			assertEquals("java -jar Svr.jar -p x\njava -jar Svr.jar -p x\n", out.toString());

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
			SwingUtilities.invokeAndWait(() -> { });
			assertTrue(out.toString(), out.toString().endsWith("x\n1\n"));
		} finally {
			server.dispose();
			System.setOut(org);
		}
	}

	@Test
	public void guiFrameAndMainFrameOpen() throws Exception {
		GUIFrame.main(new String[0]);
		SwingUtilities.invokeAndWait(() -> { });
		JFrame gui = newest(GUIFrame.class);
		assertEquals("Load,Save,-,eXit,", items(gui.getJMenuBar().getMenu(0)));
		assertEquals("OpenDir", ((javax.swing.JTable) find(gui.getContentPane(), javax.swing.JTable.class)).getValueAt(0, 0));
		gui.dispose();

		MainFrame201806.main(new String[0]);
		JFrame main = newest(MainFrame201806.class);
		assertEquals("New,Load,Save,-,eXit,", items(main.getJMenuBar().getMenu(0)));
		assertEquals(4, ((javax.swing.JToolBar) find(main.getContentPane(), javax.swing.JToolBar.class)).getComponentCount());
		main.dispose();
	}
}
