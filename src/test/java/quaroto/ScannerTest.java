/*
 * Renders each scanned symbol as code:value@line,column and checks literals, longest operator
 * matches, skipped comments, the one-character error symbol, Question.reverse names and JavaSymbol
 * equality.
 */
package quaroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

public class ScannerTest {

	static String scan(String src) {
		StringBuilder bf = new StringBuilder();
		for (Symbol s : Scanner.makeSymbolList(src)) {
			// The cast holds because Scanner only ever adds JavaSymbol objects.
			JavaSymbol j = (JavaSymbol) s;
			bf.append(j.sym).append(':').append(j.value).append('@').append(j.getLine()).append(',').append(j.getColumn()).append(' ');
		}
		return bf.toString().trim();
	}

	@Test
	public void literals() {
		assertEquals("98:a@1,1 18:=@1,3 94:1.5e3f@1,5 60:+@1,12 93:0x1F@1,14 60:+@1,19 93:10L@1,21 60:+@1,25 96:'\\''@1,27",
				scan("a = 1.5e3f + 0x1F + 10L + '\\''"));
		// A string's value drops the quotes but keeps its escapes, while a character literal keeps
		// both. String and System are plain identifiers, and goto has its own code.
		assertEquals("97:s\\\"t@1,1 95:true@1,8 99:null@1,13 94:.5@1,18 98:String@1,21 98:System@1,28 102:goto@1,35",
				scan("\"s\\\"t\" true null .5 String System goto"));
	}

	@Test
	public void operatorsTakeTheLongestMatch() {
		assertEquals("89:>>>=@1,1 68:>>>@1,6 67:>>@1,10 87:<<=@1,13 71:<=@1,17 74:==@1,20 75:!=@1,23 79:&&@1,26 80:||@1,29 85:+=@1,32 86:-=@1,35 58:++@1,38 59:--@1,41 62:~@1,44 81:?@1,46 21::@1,48 12:.@1,50",
				scan(">>>= >>> >> <<= <= == != && || += -= ++ -- ~ ? : ."));
		// @ starts no token, so it becomes an error symbol of its own, and Override is scanned
		// from column 2.
		assertEquals("1:@@1,1 98:Override@1,2", scan("@Override"));
	}

	@Test
	public void commentsAndWhiteSpaceAreSkipped() {
		assertEquals("34:class@1,1 98:A@2,2 17:}@4,5", scan("class // A\n\tA /* B\n } */\n/**/}"));
	}

	@Test
	public void reverseNamesTheCodesAfterMinuseq() {
		assertEquals("minuseq", Question.reverse(Sym.MINUSEQ));
		assertEquals("floating_point_literal", Question.reverse(Sym.FLOATING_POINT_LITERAL));
		assertEquals("identifier", Question.reverse(Sym.IDENTIFIER));
	}

	@Test
	public void javaSymbolEquality() {
		JavaSymbol a = new JavaSymbol(Sym.IDENTIFIER, 1, 1, "a");
		// As asserted, equality ignores position. An IDENTIFIER equals a VAR of the same text but
		// not the other way round, and a symbol without a value equals neither.
		assertTrue(new JavaSymbol(Sym.WHILE, 1, 1, "while").equals(new JavaSymbol(Sym.WHILE, 2, 5, "while")));
		assertTrue(a.equals(new JavaSymbol(Sym.VAR, 3, 1, "a")));
		assertFalse(a.equals(new JavaSymbol(Sym.VAR, 3, 1, "b")));
		assertFalse(new JavaSymbol(Sym.VAR, 3, 1, "a").equals(a));
		assertFalse(a.equals(new JavaSymbol(Sym.IDENTIFIER, 1, 1)));
		assertFalse(a.equals(new JavaSymbol(Sym.INT, 1, 1, "a")));
		assertFalse(new JavaSymbol(Sym.IDENTIFIER, 1, 1).equals(new JavaSymbol(Sym.VAR, 3, 1, "a")));
		ArrayList<Symbol> list = Scanner.makeSymbolList("int x;");
		assertEquals("line 1, column 5, count 0, group 0, depth 0, order 0, sym: 98, value: 'x'", list.get(1).toString());
	}
}
