/*
 * Compiles a submitted Java source with javac in a temporary directory made for each instance. The
 * constructor creates the directory, and setSrcCode writes the source there under its first class
 * name. mark then runs javac through proceed, which waits up to five seconds and hands the merged
 * output to getOutputs. Compiler output goes into comment and a log file, and result becomes "OK"
 * only when javac printed nothing.
 */
package quaroto.mark;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class CompileMark extends Mark {

	protected String srcCode = "";

	public String result = "--";
	public String getResult() { return result; }

	public String comment = "--";
	public String getComment() { return comment; }

	public String restoreCode() {
		return restoreCode(questionID, answer);
	}
	/**
	 * Reads the fixed tester file relative to the working directory, with package lines dropped;
	 * on failure it returns the error text instead of source.
	 */
	public String restoreCode(String qId, String answer)
	{
		String tester = "src/main/java/testcodes/Fiz.java";
		try (InputStream in = new FileInputStream(new File(tester))) {
			return getStringFromInputStream( in );
		} catch (FileNotFoundException e) {
			return tester + System.lineSeparator() + e.toString();
		} catch (IOException e) {
			return e.toString();
		}
	}

	protected File workDir;

	public CompileMark() { this(0, 0);
	}
	public CompileMark(int qid, int uid) {
		try {
			// The folder name carries qid and uid as three digits, so qid 7 and uid 12 give prefix
			// Quaroto007 and suffix -012; if creation fails, workDir stays null.
			workDir = CompileMark.createTempDirectory(qid, uid);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void setSrcCode(String src) {
		srcCode = src;
		// The file name is taken from the source itself, so setting the source also writes the
		// very file that compileMark later names.
		writeCodeToFile(srcCode);
	}

	@Override
	public boolean canMark() {
		return false;
	}

	@Override
	public void mark() {
		compileMark();
	}


	void compileMark() {
		ArrayList<String> commands = new ArrayList<>();
		commands.clear();
		commands.add("javac");
		commands.add("-J-Duser.language=en");
		commands.add("-encoding");
		commands.add("UTF8");
		commands.add(getFileName(srcCode));
		proceed("compileResults.txt", commands);
	}

	
	
	void proceed(ArrayList<String> commands)
	{
		proceed("compileResult.txt", commands);
	}
	
	
	
	void proceed(String logFileName, ArrayList<String> commands) 
	{
		commands.forEach( (command)-> { System.out.print(" " + command);});
		System.out.print("\n in "+workDir.getAbsolutePath());
		Process process = null;
		try {
			 ProcessBuilder pb = new ProcessBuilder(); 
			 // Merging stderr into stdout lets getOutputs read javac's error messages from the
			 // single input stream.
			 pb.redirectErrorStream(true);
			 pb.command(commands);
			 pb.directory(workDir);
			 process = pb.start();
			 // Output is read only after the process ends; if it has not ended within five seconds
			 // it is destroyed, and result keeps its earlier value.
			 boolean end = process.waitFor(5, TimeUnit.SECONDS);
			 
			if (end == false) {
				// Timeout: the process is ended, and its output, closed with it, is not read.
				process.destroy();
				comment = "Timeout";
			}
			if (logFileName != null && end)
			{
				this.getOutputs(logFileName, process);
			}

		} catch (IOException e) {
            System.out.println("xxx1");
            comment = e.toString();
		} catch (InterruptedException e) {
			System.out.println("xxx2");
			comment = e.toString();
			// Restores the interrupt flag that waitFor cleared when it threw.
			Thread.currentThread().interrupt();
		}
	}
	
	private String getOutputs(String fileName, Process process) {
		String str0 = "";
		String str1 = "";
		try {
			str1 = getStringFromInputStream(process.getInputStream());
			System.out.println(str1);
			// The log file is written only for non-empty output, and result turns "OK" only when
			// there is none; otherwise result is left as it was.
			if(str0.length()>0 || str1.length()>0) {
				File file = new File(workDir, fileName);
				FileWriter  fw = new FileWriter(file);
				if(str0.length()>0)fw.write(str0);
				if(str1.length()>0)fw.write(str1);
				fw.flush();
				fw.close();
			}
			comment = str0 + str1;
			if(comment.length() == 0) result = "OK";

		} catch (IOException e) {
			System.out.println("ERROR");
			str0 = e.toString();
			comment = str0 + str1;
		}
		return "NG?";
	}

	String getFileName(String src)
	{
		// a source without the class keyword is written as Main.java, and javac reports it
		String[] wk = src.split("class ");
		// Takes the word after the first "class " up to a space or brace, so "public class Foo {"
		// gives Foo.java; getName keeps only the last path element of that word.
		String s = wk.length > 1 ? wk[1].split("[ {]")[0].trim() : "Main";
		s = new File(s).getName();
		return s + ".java";
	}
	
	protected void writeCodeToFile(String src) 
	{
		File srcFile = new File(workDir, getFileName(src));
		try {
		    OutputStream out = new FileOutputStream(srcFile);
		    // Drops the U+FEFF byte order mark and writes UTF-8 with platform line breaks,
		    // matching the -encoding UTF8 given to javac.
		    out.write(src.replace("\uFEFF", "").replaceAll("\n", System.lineSeparator()).getBytes(StandardCharsets.UTF_8));
		    out.flush();
		    out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    private static File createTempDirectory() throws IOException {
        return createTempDirectory("quaroto", "temps");
    }

    private static File createTempDirectory(int pre, int post) throws IOException {
    		return createTempDirectory(String.format("Quaroto%03d", pre), String.format("-%03d", post));
    }
    
    private static File createTempDirectory(String pre, String post) throws IOException {
        // createTempFile reserves a unique name; deleting that file and making a directory under
        // the same name yields a fresh, empty folder.
        File temp = File.createTempFile(pre, post);
        if (!(temp.delete())) {
            throw new IOException("Could not delete temp file: " + temp.getAbsolutePath());
        }
        if (!(temp.mkdir())) {
            throw new IOException("Could not create temp directory: " + temp.getAbsolutePath());
        }
        return (temp);
   }


	protected String getStringFromInputStream(InputStream in) throws IOException 
	{
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		String line;
		StringBuffer bf = new StringBuffer();
		while ((line = br.readLine()) != null) {
			// Package declarations are dropped so restored sources compile in the default package
			// inside workDir; this filter applies to process output as well.
			if(!line.startsWith("package ")) {
				if(bf.length() > 0) bf.append(System.lineSeparator());
				bf.append(line);
			}
		}
		br.close();
		return bf.toString();
	}

	/**
	 * Check compiler can run.
	 * @return true if javac could be started, false otherwise
	 */
	public static boolean checkCompiler() {
		try {
			ProcessBuilder pb = new ProcessBuilder(); 
			pb.command("javac", "-version");
			// Only checks that javac can be started and waited for; its exit status is not
			// examined.
			pb.start().waitFor();
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
