package quaroto.mark;

public class GrTestMark extends TestMark {
	
	
	void tes() {
		String s = srcCode;
		getFileName(s);
		getFileName(srcCode);
				
	}

}
