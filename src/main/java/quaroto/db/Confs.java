/*
 * Reads key=value settings from a file resolved against the working directory. Each lookup reloads
 * the whole file into a static map and then returns the value for the key, or null.
 */
package quaroto.db;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class Confs{
	public static String QuarotoConfFile = "jplasconf.ini";
	private static HashMap<String, String> property = new HashMap<String, String>();
	/**
	 * Re-reading on each call picks up edits, but a key deleted from the file keeps its old value
	 * in the map.
	 */
	public static String getProperty(String sKey){
		read();
		return property.get(sKey);
	}	

	private static void read() {
		try {
			BufferedReader br = new BufferedReader(new FileReader(new File(QuarotoConfFile)));
			String line = br.readLine();
			while (line != null){
				// The split is at the first "=", so "a=b=c" yields key "a" and value "b=c"; lines
				// without "=" are skipped, and spaces around "=" are kept.
				String[] ss = line.trim().split("=", 2);
				if (ss.length == 2){
					property.put(ss[0], ss[1]);
				}
				line = br.readLine();
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println((new File(QuarotoConfFile)).getAbsolutePath());
		}
	}
}
