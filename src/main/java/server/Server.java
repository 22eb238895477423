/*
 * A window built on Frame that reads command-line flags into argsMap and prints them back as a
 * command line, once at construction and again whenever an open action arrives.
 */
package server;

import GUI.Frame;

import java.awt.event.ActionEvent;
import java.util.HashMap;

public class Server extends Frame {
	public static void main(String[] args) {
		new Server(args);
	}
	
	HashMap<String,String> argsMap = new HashMap<>();
	
	Server(String[] args){
		setDefaultMenu();
		addMenu("File", "Open", this, 0, 0);
		String flg = null;
		// A token starting with - or / names a flag; later plain tokens all go to the last flag,
		// so -p 80 x stores p=x, and tokens before any flag map to themselves.
		for (int i = 0; i < args.length; i++) {
			if(args[i].startsWith("-") || args[i].startsWith("/")){
				flg = args[i].substring(1);
			} else {
				if(flg != null){
					argsMap.put(flg, args[i]);
				} else {
					argsMap.put(args[i], args[i]);
				}
			}
		}
		save();
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		if(e.getActionCommand().equalsIgnoreCase("load")){
			load();
		} else if(e.getActionCommand().equalsIgnoreCase("open")){
			save();
		}
	}

	void load(){
		if(fileChooser.getSelectedFiles().length == 0){
			int rtn = fileChooser.showOpenDialog(null);
			System.out.println(rtn);
		}
	}
	
	
	void save(){
		// HashMap order, not input order, decides the order of the printed arguments.
		StringBuffer bf = new StringBuffer("java -jar Svr.jar ");
		argsMap.keySet().forEach(k->{
			if(bf.length() > 0){
				if(!bf.toString().endsWith(" ")){
					bf.append(" ");
				}
			}
			if(argsMap.get(k).equals(k)){
				bf.append(k);
			} else {
				bf.append("-" + k+ " ");
				bf.append(argsMap.get(k));
			}
		});
		System.out.println(bf.toString());
	}
	}
