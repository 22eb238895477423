/*
 * Runs the JUnit console runner for Ex1Test as a child process, using a fixed classpath and
 * working directory, and prints whatever the process writes to standard output. boo builds the
 * command, proceed echoes it, starts it and reads its output, and getStringFromInputStream
 * collects that output until end of stream. props separately lists the system properties and
 * prints the JUnit jar path under the user's home folder if that file exists.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Properties;

public class Utils {

	public static void main(String[] arg) {
		new Utils();
	}

	File file = new File("C:\\Users\\devuser\\AppData\\Local\\Temp\\Quaroto0007482061468140252882-  0");
	/**
	 * The surrounding double quotes are part of the string itself.
	 */
	String classPathForJUnit = "\".;..;C:\\Users\\devuser\\Dropbox\\Java\\lib\\hamcrest-core-1.3.jar;C:\\Users\\devuser\\Dropbox\\Java\\lib\\junit-4.12.jar\"";

	Utils() {
		boo();
	}

	void boo() {
		ArrayList<String> unitTestCommands = new ArrayList<String>();

		unitTestCommands.clear();

		unitTestCommands.add("java");
		unitTestCommands.add("-cp");
		unitTestCommands.add(classPathForJUnit);
		unitTestCommands.add("org.junit.runner.JUnitCore");
		// JUnitCore.runClasses() でもいいけど。
		unitTestCommands.add("Ex1Test");
		proceed("testResults.txt", unitTestCommands);

	}

	void proceed(String logFileName, ArrayList<String> commands) {
		commands.forEach(e -> System.out.print(" " + e));
		System.out.println(" ");
		try {
			ProcessBuilder pb = new ProcessBuilder();
			pb.command(commands);
			// If this folder does not exist, start throws an IOException, which is caught and
			// printed.
			pb.directory(file);

			Process process = pb.start();
			// Reads only standard output and returns once the child closes it; error output is
			// never read.
			String str0 = getStringFromInputStream(process.getInputStream());
			System.out.println(str0);

			process.destroy();
		} catch (IOException e) {
			System.out.println("xxx1 " + e);
		}
	}

	protected String getStringFromInputStream(InputStream in) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		String line = null;
		StringBuffer bf = new StringBuffer();
		while ((line = br.readLine()) != null) {
			// Separators go only between lines, so a and b give a, separator, b, with nothing at
			// the end.
			if (bf.length() > 0) {
				bf.append(System.lineSeparator());
			}
			bf.append(line);
		}
		br.close();

		return bf.toString();
	}

	void props() {
		Properties props = System.getProperties();
		props.list(System.out);

		File classPathOfJUnit = new File(new File(System.getProperty("user.home")), "Dropbox/Java/lib/junit-4.12.jar");
		if (classPathOfJUnit.exists()) {
			System.out.println(classPathOfJUnit.getAbsolutePath());
		}

	}
}
