/*
 * Adds a JUnit stage to CompileMark. testMark compiles the answer, then compiles the test class
 * against a classpath with JUnit and Hamcrest, then runs that class with JUnitCore. setTestCode
 * has to run before testMark, because the test file name is taken from testCode.
 */
package quaroto.mark;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class TestMark extends CompileMark {
	
	String testCode = null;
	
	@Override
	public boolean canMark() {
		return true;
	}

	
	String restoreTestCode() {
		String tester = "src/main/java/testcodes/FizTest.java";
		try (InputStream in = new FileInputStream(new File(tester))) {
			String lines = getStringFromInputStream( in );
			testCode = lines;
			return lines;
		} catch (FileNotFoundException e) {
			return e.toString();
		} catch (IOException e) {
			return e.toString();
		}
	}

	public void setTestCode(String testCode) {
		this.testCode = testCode;
		writeCodeToFile(testCode);
	}

	@Override
	public void mark() {
		testMark();
	}

	public void testMark() {
		super.compileMark();	// Answer の Compil
		if(result.length() == 0 || result.equalsIgnoreCase("OK")) {
			// Each stage first sets result to a marker, so result becomes "OK" again only when
			// that stage's process printed nothing; otherwise the next stage is skipped.
			result = "-ct";
			{
				/* Compile Test */
				ArrayList<String> commands = new ArrayList<>();
				commands.clear();
				commands.add("javac");
				commands.add("-J-Duser.language=en");
				commands.add("-encoding");
				commands.add("UTF8");
				commands.add(getFileName(testCode));	//	getFileName テストクラスの名
				commands.add("-Xlint:deprecation");
				commands.add("-cp");
				commands.add(classPathForJUnit);
				proceed(commands);
			}
			
			if(result.length() == 0 || result.equalsIgnoreCase("OK")) {
				result = "-t";
				{
					/* Unit test */
					ArrayList<String> unitTestCommands = new ArrayList<>();
					unitTestCommands.clear();
					unitTestCommands.add("java");
					unitTestCommands.add("-cp");
					unitTestCommands.add(classPathForJUnit);
					unitTestCommands.add("org.junit.runner.JUnitCore");
					// The class name is the file name up to ".java", so FizTest.java gives
					// FizTest.
					unitTestCommands.add(getFileName(testCode).split(".java")[0]);
					proceed("testResults.txt", unitTestCommands);
				}
			}
			
		}
		
	}
	
	
	File classPathOfJUnit = new File(new File(System.getProperty("user.home")), "Dropbox/Java/lib/junit-4.12.jar");
	File classPathOfHamCrest = new File(new File(System.getProperty("user.home")), "Dropbox/Java/lib/hamcrest-core-1.3.jar");
	/**
	 * Starts with "." and ".." so classes compiled in workDir, where proceed runs, and in its
	 * parent are found; the jars are looked up under the user's home directory.
	 */
	String classPathForJUnit = String.join(File.pathSeparator, ".", "..", classPathOfHamCrest.getAbsolutePath(), classPathOfJUnit.getAbsolutePath());
	

	public TestMark() {
	}

	public TestMark(int qid, int uid) {
		super(qid, uid);
	}
	
}
