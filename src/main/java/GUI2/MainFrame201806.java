/*
 * A standalone Swing window with a toolbar, a File menu and a split pane holding a ConfPanel over
 * a MessageArea. menuAdder builds the menu and matching toolbar buttons from a comma-separated
 * list and wires both to one listener, which exits on the exit command.
 */
package GUI2;

import GUI.ConfPanel;
import GUI.IconMaker;
import GUI.MessageArea;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

public class MainFrame201806 extends JFrame {

	public MainFrame201806(){
		setSize(800,600);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window ends the process with status 1.
				System.exit(1);
			}
		});

		setLayout(new BorderLayout());
		// toolbar is set by its field initializer, which runs before this constructor body, so it
		// exists here.
		add(toolbar,BorderLayout.NORTH);
		toolbar.setFloatable(false);
		add(new JSplitPane(JSplitPane.VERTICAL_SPLIT,new ConfPanel(), new MessageArea()));
		// Menu items use their text as the action command, which matches the command set on the
		// buttons, and "eXit" is compared ignoring case.
		setJMenuBar(new JMenuBar());menuAdder("File","New,Load,Save,-,eXit", new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(e.getActionCommand().equalsIgnoreCase("exit")){
					System.exit(1);
				}else{
					e.getActionCommand().equalsIgnoreCase("New");
				}
			}
		});

		setVisible(true);
	}
	Image createIcon(String iconName){
		return IconMaker.createIcon(iconName);
	}
	JToolBar toolbar = new JToolBar();
	void menuAdder(String title,String items,ActionListener listener){
		JMenu menu = new JMenu(title);
		// The mnemonic is the title's first character, so the title must not be empty.
		menu.setMnemonic(title.charAt(0));
		for(String item:items.split(",")){
			// An icon is created for every entry, separators included, before the separator check.
			Image image = createIcon(item);
			ImageIcon icon = new ImageIcon(image);
			// For "New,Load,Save,-,eXit" this gives four menu items, four buttons and one
			// separator after Save.
			if(item.equals("-")){
				menu.addSeparator();
				continue;
			}
			JMenuItem mi = new JMenuItem(item,icon);
			mi.addActionListener(listener);
			menu.add(mi);
			JButton btn = new JButton("",icon);
			// Buttons have no text, so the item name is set as their command and tooltip.
			btn.setActionCommand(item);
			btn.setToolTipText(item);
			btn.addActionListener(listener);
			toolbar.add(btn);
		}
		getJMenuBar().add(menu);
	}

	public static void main(String[] args) {
		new MainFrame201806();
	}


}
