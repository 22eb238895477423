/*
 * Extends TestMark; its test method computes the file name for srcCode and discards it.
 */
package quaroto.mark;

public class GrTestMark extends TestMark {
	
	
	void test() {
		String s = srcCode;
		getFileName(s);
		getFileName(srcCode);
				
	}

}
