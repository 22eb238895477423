/*
 * Builds a PDG for one fixed source file; the constructor body is empty.
 */
package testcodes;

import java.io.File;

public class PDG {

	public static void main(String[] args) {
		new PDG(new File("C:\\Users\\devuser\\Dropbox\\Java\\2017server\\src\\testcodes\\Fiz.java"));		
	}

	PDG(File file) {
		
	}
}
