/*
 * A GUIFrame with File, Edit and Server menus and a URL field in its menu bar. actionPerformed
 * checks the action command against each name, ignoring case, and the first match runs and
 * returns. Start builds a TomServer from the OpenDir, ServiceName and PortNo options, and tom
 * holds it until Stop or Exit. Init and Copy prepare folders through FolderInitializer, and Qr
 * swaps its own menu item for a QR image of the local address.
 */
package unnamed;

import GUI.GUIFrame;
import GUI.IconMaker;

import com.google.zxing.WriterException;

import java.awt.event.ActionEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import server.FolderInitializer;
import server.TomServer;

public class Svr extends GUIFrame{

	public static void main(String[] args) {
		System.setProperty("file.encoding", "UTF-8");
		new Svr();
	}

	private TomServer tom;
	File userFile = new File("");
	JTextField urlField;

	/**
	 * The host URL typed into the menu bar.
	 */
	String getUrlField() {
		return urlField.getText();
	}

	Svr(){

		try {
			// The window icon is a 512-pixel QR image of a fixed address; a WriterException is
			// only printed.
			setIconImage(IconMaker.makeQR("http://192.168.1.11:8080", 512));
		} catch (WriterException e1) {
			e1.printStackTrace();
		}

		this.addMenu("File","Load,Save,-,eXit".split(","));
		this.addMenu("Edit","Paste");
		this.addMenu("Server","Init,Copy,-,Start,sTop,-,Qr".split(","));
		super.getJMenuBar().add( urlField= new JTextField());

		try {
            InetAddress  ia = InetAddress.getLocalHost();
            // Stored as the Local IP option, which Qr reads later.
            String ip = ia.getHostAddress();
            super.setOption("Local IP",ip);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
	}

	public void actionPerformed(ActionEvent e){


		if(e.getActionCommand().equalsIgnoreCase("exit")){
			if( tom != null ){
				tom.stop();
			}
			this.ending();
			return;
		}


		if(e.getActionCommand().equalsIgnoreCase("copy")){

			// Copy builds the synchronisation JSPs in OpenDir and then copies from the host typed
			// into the URL field.
			FolderInitializer.makeSynchroJsps(new File(super.getOption("OpenDir")));

			FolderInitializer fi = new FolderInitializer();
			fi.setOpenDir(new File(super.getOption("OpenDir")));
			fi.copyFromHost(getUrlField());
			return;
		}



		if(e.getActionCommand().equalsIgnoreCase("stop")){
			// tom stays null until Start is chosen, and is null again once stopped.
			if( tom != null ){
				tom.stop();
				tom = null;
			}
			return;
		}



		if(e.getActionCommand().equalsIgnoreCase("start")){
			// Each Start stops the running TomServer, then creates a new one in its place.
			if( tom != null ){
				tom.stop();
			}
			tom = new TomServer();
			tom.setOpenDirStr( super.getOption("OpenDir"));
			tom.setServiceName( super.getOption("ServiceName"));
			// A PortNo that is not a number throws NumberFormatException out of actionPerformed
			// after the previous server has been stopped.
			tom.setPortNo(Integer.parseInt(super.getOption("PortNo")));
			tom.addRole("member");
			tom.addRole("teacher");
			// User 1 gets the member role and user -1 the teacher role; each password comes from a
			// system property and defaults to the user name.
			tom.addUser("1", System.getProperty("tomserver.member.password", "1"), "member");
			tom.addUser("-1", System.getProperty("tomserver.teacher.password", "-1"), "teacher");
			tom.start();
			return;
		}


		if(e.getActionCommand().equalsIgnoreCase("paste")){

			super.setOption("HOST FOLDER", new File(".."));
			return;
		}


		if(e.getActionCommand().equalsIgnoreCase("QR")){

			try {
				String ip = "http://"+super.getOption("Local IP").replace(":-1",":8080");
				if( !ip.contains(":8080")){
					ip += ":8080";
				}

				// The image is added to the menu at index 2 and the clicked Qr item is removed, so
				// the QR can be shown only once.
				this.getJMenuBar().getMenu(2).add(new JMenuItem(new ImageIcon(IconMaker.makeQR(ip, 128))));
				this.getJMenuBar().getMenu(2).remove((JMenuItem) (e.getSource()));

			} catch (WriterException e1) {
				e1.printStackTrace();
			}
			return;
		}

		if(e.getActionCommand().equalsIgnoreCase("init")){

			FolderInitializer init = new FolderInitializer();
			init.setOpenDir(new File(super.getOption("OpenDir")));
			init.addRole("member");
			init.addRole("teacher");
			init.initDir();
			return;
		}

		// Commands with no handler here, such as Load and Save, are only printed.
		System.out.println(e.getActionCommand());
	}

}
