/*
 * Checks how LineBuilder turns source into a tree of Lines, how SymboledLine names and rewrites
 * tokens, and what T prints for its Fiz slice. In the tree, a block's body is the child chain of
 * its opening line, with the closing brace as the last child, and what follows is reached through
 * getNext.
 */
package teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class LineBuilderTest {

	@Test
	public void blockGivesChildLinesAndAnEmptySibling() throws Exception {
		Lines root = LineBuilder.load("if(a){b;}");
		assertEquals("if ( a ) { ", root.getContent().toString());
		assertEquals("b ; ", root.getChild().getContent().toString());
		assertEquals("} ", root.getChild().getNext().getContent().toString());
		assertNull(root.getChild().getNext().getNext());
		// After the if block, the root has one empty sibling and nothing more.
		assertEquals(0, root.getNext().getElementSize());
		assertNull(root.getNext().getNext());
	}

	@Test
	public void elseOpensASiblingBlock() throws Exception {
		Lines root = LineBuilder.load("if(a){b;}else{c=1.5;}");
		assertEquals("else { ", root.getNext().getContent().toString());
		// A Lines chain prints with a two-space indent and shows literals by their kind name,
		// while SymboledLine's toString keeps the literal text.
		assertEquals("  c = floating_point_literal ; ", root.getNext().getChild().toString());
		assertEquals(root, root.getNext().getChild().getNext().getParent().getPrev());
	}

	@Test
	public void forHeaderKeepsItsSemicolons() throws Exception {
		Lines root = LineBuilder.load("for(i=0;i<3;i++){x;}\ny;");
		assertEquals("for ( i = 0 ; i < 3 ; i ++ ) { ", root.getContent().toString());
		assertEquals("x ; ", root.getChild().getContent().toString());
		assertEquals(2, root.getNext().getLine());
	}

	static SymboledLine line(String src) throws Exception {
		return LineBuilder.load(src).getContent();
	}

	static String alternative(String src) throws Exception {
		SymboledLine l = line(src);
		return l.toString(l.alternativeJavaSymbols());
	}

	@Test
	public void symboledLineNamesAndRewritesOperators() throws Exception {
		assertEquals("s = \"t\" + 2 . length ( ) ; ", line("s = \"t\" + 2 .length();").toString());
		// getString joins the Sym codes: 98 for s, 18 for =, 97 for the string, 60 for +, 93 for 2
		// and 13 for ;.
		assertEquals("981897609313", line("s = \"t\" + 2;").getString());
		assertEquals("i = i + 1 ; ", alternative("i++;"));
		assertEquals("i = i - 1 ; ", alternative("--i;"));
		assertEquals("i = i + 2 ; ", alternative("i += 2;"));
		assertEquals("i = i - j ; ", alternative("i -= j;"));
		// A rewrite needs a single identifier as target and a single-token operand. An indexed
		// target, a bare operator, a parenthesized operand or a missing target stay as written.
		assertEquals("a [ 0 ] ++ ; ", alternative("a[0]++;"));
		assertEquals("++ ", alternative("++"));
		assertEquals("i += ( j ) ; ", alternative("i += (j);"));
		assertEquals("+= 2 ; ", alternative("+= 2;"));
		assertTrue(line("i++;").hasFOperand(0));
		assertTrue(line("x *= 2;").hasFOperand(0));
		assertFalse(line("i = i + 1;").hasFOperand(0));
	}

	@Test
	public void tSlicesFiz() {
		PrintStream org = System.out;
		ByteArrayOutputStream bf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bf, true));
		try {
			new T();
		} finally {
			System.setOut(org);
		}
		String out = bf.toString();
		assertTrue(out, out.contains(" 0 0 2 0 2 0 0 2 0 0 2 0 0 2 0 0 2 0 0 0\t    for ( int i = 0 ; i < 100 ; i ++ ) { \n"));
		assertTrue(out, out.contains("\n20,20\n"));
		// T's constructor does its work and prints it; these expected lines pin parts of that
		// output down.
		assertTrue(out, out.contains("dependency of statement 3 2 4 7 10 13 16\n"));
		assertTrue(out, out.contains("dependency of statement 7 3 8 9\n"));
	}
}
