/*
 * Runs the whole testMark pipeline on the tester sources; the second test sets a next Mark, which
 * testMark never consults.
 */
package quaroto.mark;

import org.junit.Test;

public class TestMarkTest {

	@Test
	public void test() {
		TestMark tm = new TestMark();
		tm.setSrcCode(tm.restoreCode());
		tm.setTestCode(tm.restoreTestCode());
		tm.testMark();
	}

	@Test
	public void test2() {
		TestMark tm = new TestMark();
		
		tm.setNext(new CompileMark());
		tm.setSrcCode(tm.restoreCode());
		tm.setTestCode(tm.restoreTestCode());
		tm.testMark();
	}

}
