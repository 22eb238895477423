/*
 * JUnit tests for CompileMark. Most are placeholders that always fail, while the others check
 * restoreCode, the temporary directory, file writing and javac availability.
 */
package quaroto.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CompileMarkTest {

	@Test
	public void testCanMark() {
		fail("Not yet implemented");
	}

	@Test
	public void testMark() {
		fail("Not yet implemented");
	}

	@Test
	public void testGetResult() {
		fail("Not yet implemented");
	}

	@Test
	public void testGetComment() {
		fail("Not yet implemented");
	}

	@Test
	public void testRestoreCode() {
		CompileMark cm = new CompileMark();
		String s = cm.restoreCode();
		// Depends on the tester file existing under the working directory and on its package line
		// being dropped, so the first line can be the class declaration.
		assertEquals(true, s.startsWith("public class "));
	}

	@Test
	public void testRestoreCodeStringString() {
		fail("Not yet implemented");
	}

	@Test
	public void testCompileMark() {
		CompileMark cm = new CompileMark();
		assertNotNull(cm.workDir);
		assertEquals(true, cm.workDir.exists());
	}
	

	@Test
	public void testSetSrcCode() {
		CompileMark cm = new CompileMark();
		// A directory freshly made by createTempDirectory starts empty.
		assertEquals(0, cm.workDir.listFiles().length);
		cm.setSrcCode("aaa");
		assertEquals(0, cm.workDir.listFiles().length);
		assertEquals("aaa", cm.srcCode);
		// The name is cut at the brace, so this source is written as TestCLASS.java.
		cm.setSrcCode("class TestCLASS{int x(return 1111222;);}");
		assertEquals(1, cm.workDir.listFiles().length);
		assertEquals("aaa", cm.srcCode);
		
	}

	@Test
	public void testCompileMark1() {
		fail("Not yet implemented");
	}

	@Test
	public void testProceedStringArrayListOfString() {
		fail("Not yet implemented");
	}

	@Test
	public void testProceedArrayListOfString() {
		fail("Not yet implemented");
	}

	@Test
	public void testGetFileName() {
		fail("Not yet implemented");
	}

	@Test
	public void testWriteCodeToFile() {
		fail("Not yet implemented");
	}

	@Test
	public void testGetStringFromInputStream() {
		fail("Not yet implemented");
	}

	@Test
	public void testCheckCompiler() {
		// Passes only where a javac executable can be started.
		assertEquals(true, CompileMark.checkCompiler());
	}

}
