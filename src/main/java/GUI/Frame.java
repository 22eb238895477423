/*
 * Subclasses build their windows on this one by adding menus by title, tool bar buttons and a
 * central component. Each menu item gets a letter icon from IconMaker and a listener, and the
 * window itself handles the default File menu, whose exit item disposes the window and ends the
 * program.
 */
package GUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Base window: an empty menu bar, a tool bar at the top and a plate under it. Menu items send
 * their label as the action command.
 */
public class Frame extends JFrame implements ActionListener {

	protected JToolBar toolBar = new JToolBar();
	protected JFileChooser fileChooser = new JFileChooser();

	public Frame() {
		setJMenuBar(new JMenuBar() {
			@Override
			protected void addImpl(Component comp, Object constraints, int index) {
				super.addImpl(comp, constraints, index);
				// what a subclass adds after the window is shown is laid out too
				revalidate();
			}
		});
		add(toolBar, BorderLayout.NORTH);
		setSize(640, 480);
		// Shown once the subclass constructors have added their menus and options.
		SwingUtilities.invokeLater(() -> setVisible(true));
	}

	/**
	 * plate goes to the content pane's center, and revalidate lays it out even when the window is
	 * already showing.
	 */
	public void setPlate(Component plate) {
		add(plate, BorderLayout.CENTER);
		revalidate();
	}

	public void setDefaultMenu() {
		addMenu("File", "Load,Save,-,eXit".split(","));
	}

	/**
	 * Items join the menu of that title, which is made when the menu bar has none; "-" is a
	 * separator.
	 */
	public void addMenu(String title, String... items) {
		for (String item : items) {
			addMenu(title, item, this, 0, 0);
		}
	}

	/**
	 * keyCode 0 gives the item no accelerator.
	 */
	public void addMenu(String title, String item, ActionListener l, int keyCode, int modifiers) {
		JMenuBar bar = getJMenuBar();
		JMenu menu = null;
		// The loop does not stop at a match, but a menu is only made when none has the title, so
		// at most one can match.
		for (int i = 0; i < bar.getMenuCount(); i++) {
			if (bar.getMenu(i) != null && bar.getMenu(i).getText().equals(title)) {
				menu = bar.getMenu(i);
			}
		}
		if (menu == null) {
			menu = new JMenu(title);
			// The title's first character becomes the mnemonic, so the title must not be empty.
			menu.setMnemonic(title.charAt(0));
			bar.add(menu);
		}
		if (item.equals("-")) {
			menu.addSeparator();
			return;
		}
		JMenuItem mi = new JMenuItem(item, new ImageIcon(IconMaker.createIcon(item)));
		mi.addActionListener(l);
		if (keyCode != 0) {
			mi.setAccelerator(KeyStroke.getKeyStroke(keyCode, modifiers));
		}
		menu.add(mi);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The default item eXit reaches here and matches regardless of case; any other command
		// does nothing in this class.
		if (e.getActionCommand().equalsIgnoreCase("exit")) {
			ending();
		}
	}

	public void ending() {
		dispose();
		// System.exit ends the whole JVM, so any other open windows go with it.
		System.exit(0);
	}
}
