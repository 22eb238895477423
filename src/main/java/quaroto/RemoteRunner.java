/*
 * Starts an external program from a stored command line when no file named pid exists in a fixed
 * work directory, and reads that file when stopping.
 */
package quaroto;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class RemoteRunner {


	ArrayList<String> commands = new ArrayList<String>();
	File work = new File("C:\\Users\\user\\Desktop\\flaver3");
	File file = new File(work,"pid");
	void start() throws Exception{
		if(!file.exists()){
			ProcessBuilder pb = new ProcessBuilder();
			pb.command(commands);
			pb.start();


		}


	}

	void test(){
		Runtime rt = Runtime.getRuntime();
		try {
			Process prc = rt.exec("notepad.exe ");
			Field f1 = prc.getClass().getDeclaredField("pid");
			f1.setAccessible(true);
			int pid = f1.getInt(prc);
			System.out.println(pid);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints the first line of the pid file, or null if the file is empty.
	 */
	void stop() throws IOException{
		if(file.exists()){
			BufferedReader br = new BufferedReader(new FileReader(file));
			String s = br.readLine();
			System.out.println(s);
			br.close();
		}
	}


	/**
	 * Clears the old list, then splits on single spaces, so "a  b" yields a, an empty argument,
	 * and b.
	 */
	public void setCommands(String commandLine) {
		this.commands.clear();
		for(String s:commandLine.split(" ")){
			commands.add(s);
		}
	}

}
