/*
 * Integration tests that need a worker listening at the fixed local base URL. Each one posts
 * parameters through RemoteMark.get and compares the reply with the expected text.
 */
package quaroto.mark;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import junit.framework.Assert;

import org.junit.Test;

public class RemoteMarkTest {

	@Test
	public void test() {
		String wk = RemoteMark.get("http://127.0.0.1:8080/answer.jsp");
		System.out.println(wk);
		Assert.assertEquals("bar1", wk);
	}
	
	@Test
	public void testIP() {
		RemoteMark rm = new RemoteMark();
		String wk = rm.selectWorker();
		Assert.assertEquals("http://127.0.0.1:8080", wk.trim());
	}

	@Test
	public void testw() throws UnsupportedEncodingException {
		RemoteMark rw = new RemoteMark();
		rw.setSrcCode(rw.restoreCode());
		rw.setTestCode( rw.restoreTestCode());
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ans", rw.restoreCode());
		map.put("test", rw.restoreTestCode());
		
		String wk = RemoteMark.get("http://127.0.0.1:8080/answer.jsp", map);
		
		System.out.println(">>");
		
		// get drops line breaks from the reply, so the expected code has its CRLF breaks removed
		// before comparing.
		String wk2 = rw.restoreCode().replaceAll("\r\n", "");
		System.out.println(wk);
		System.out.println(wk2);
		Assert.assertEquals(wk2.trim(), wk.trim());

	}

}
