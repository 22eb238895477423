/*
 * Checks that the Db constructor can open a connection with the current ConfCheck driver and URL.
 */
package quaroto.db;

import org.junit.Assert;
import org.junit.Test;

public class DbTest{

	@Test
	public void test() {
		Db db = new Db();
		Assert.assertEquals(Boolean.valueOf(true), Boolean.valueOf(db.isOn()));
	}

}
