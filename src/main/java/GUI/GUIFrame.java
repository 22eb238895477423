/*
 * Builds the main window: it sizes and places itself from the screen size and registers a system
 * tray icon that restores it. Its plate is a split pane holding a ConfPanel above a MessageArea.
 * It seeds three options, which other code reads and changes through getOption and setOption, both
 * passing straight to the ConfPanel. An exit action command calls ending.
 */
package GUI;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JSplitPane;

import server.Connections;

public class GUIFrame extends Frame{

	public static void main(String[] args) {

		GUIFrame frame = new GUIFrame();
		frame.setDefaultMenu();
	}
	ConfPanel confPanel;
	MessageArea messageArea;
	public GUIFrame(){
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dim = new Dimension(screen.width / 3, screen.height / 2);
		setSize(dim);
		// A third of the screen width and half its height, placed at two thirds across; a
		// 1920x1080 screen gives 640x540 at (1280, 508).
		setLocation(dim.width * 2,dim.height - 32);
		addWindowListener(new WindowAdapter() {
			@Override public void windowClosing(WindowEvent e) {
				super.windowClosing(e);
			}
			@Override public void windowIconified(WindowEvent e) {
				// Minimizing disposes the window where a system tray is supported. Clicking the tray
				// icon calls deiconify, which shows it again.
				if(SystemTray.isSupported()){
					e.getWindow().dispose();
				}
			}
		});
		// The tray icon is the way back after windowIconified disposes the window.
		hideInTaskTray(IconMaker.createIcon(""));
		super.setPlate(new JSplitPane(JSplitPane.VERTICAL_SPLIT,confPanel = new ConfPanel(),messageArea = new MessageArea()));
		// A File value makes this row edit through a directory chooser; the other two rows edit as
		// plain text.
		confPanel.addOption("OpenDir", new File("."));
		confPanel.addOption("ServiceName", "");
		confPanel.addOption("PortNo", "8080");
		Connections c = new Connections();
		for(String s:c.getLocalIPs()){
			s.startsWith("127.0.0.1");
		}
		toolBar.setFloatable(false);
	}
	private void hideInTaskTray(Image iconImage){
		// Errors from creating or adding the icon are ignored, leaving the frame without a tray
		// icon.
		try{
			TrayIcon icon = new TrayIcon(iconImage,getTitle());
			icon.addMouseListener(new MouseAdapter() {
				@Override public void mouseClicked(MouseEvent e) {
					deiconify();
				}
			});
			SystemTray.getSystemTray().add(icon);
		}catch (Exception ex) {
		}
	}
	private void deiconify(){
		// Resets the minimized state before showing again, since the window was disposed while
		// iconified.
		setExtendedState(JFrame.NORMAL);
		setVisible(true);
	}

	@Override public void actionPerformed(ActionEvent e) {
		// Compared ignoring case, so "eXit" or "EXIT" also call ending.
		if(e.getActionCommand().equalsIgnoreCase("exit")){
			ending();
		}
	}
	public void setOption(String optionName,Object value){
		// addOption replaces an existing option's value in place, so this both adds and updates.
		confPanel.addOption(optionName,value);
	}
	public String getOption(String optionName){
		return confPanel.getOptionValue(optionName);
	}
}
