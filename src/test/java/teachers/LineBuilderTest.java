package teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LineBuilderTest {

	@Test
	public void blockGivesChildLinesAndAnEmptySibling() throws Exception {
		Lines root = LineBuilder.load("if(a){b;}");
		assertEquals("if ( a ) { ", root.getContent().toString());
		assertEquals("b ; ", root.getChild().getContent().toString());
		assertEquals("} ", root.getChild().getNext().getContent().toString());
		assertNull(root.getChild().getNext().getNext());
		assertEquals(0, root.getNext().getElementSize());
		assertNull(root.getNext().getNext());
	}
}
