/*
 * One regular expression with six capture groups is matched at the current position, and the group
 * that matched decides the token kind. Keyword and operator texts are looked up in a static table
 * of Sym codes, built once when the class loads. Lines and columns come from counting newlines in
 * the skipped text.
 */
package quaroto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits Java source into JavaSymbols with their Sym codes, skipping white space and comments.
 * Line and column are 1-based, and the value is the token's text (for a string literal the text
 * inside the quotes). No EOF symbol is added at the end.
 */
public class Scanner {

	/**
	 * Alternatives are tried in order: the groups are skip, word, number, string, character and
	 * operator. Longer operators stand before their prefixes, so >>>= is not split into >> and >=,
	 * and numbers come before operators, so .5 is not read as a dot.
	 */
	private static final Pattern TOKEN = Pattern.compile(
			"(\\s+|//[^\n]*|/\\*(?s:.*?)\\*/)"
			+ "|([\\p{javaJavaIdentifierStart}][\\p{javaJavaIdentifierPart}]*)"
			+ "|(0[xX][0-9a-fA-F_]+[lL]?|0[bB][01_]+[lL]?|(?:\\d[\\d_]*\\.?[\\d_]*|\\.\\d[\\d_]*)(?:[eE][+-]?\\d+)?[fFdDlL]?)"
			+ "|\"((?:\\\\.|[^\"\\\\\n])*)\""
			+ "|('(?:\\\\.|[^'\\\\\n])*')"
			+ "|(>>>=|<<=|>>=|>>>|<<|>>|\\+\\+|--|&&|\\|\\||[=!<>*/%+\\-&^|]=|[\\[\\].;*,{}=():+\\-~!/%<>&^|?])");

	private static final HashMap<String, Integer> codes = new HashMap<>();

	/**
	 * Gives the space-separated words consecutive codes from first on, as they stand in Sym.
	 */
	private static void put(String words, int first) {
		for (String word : words.split(" ")) {
			codes.put(word, first++);
		}
	}

	static {
		put("boolean byte short int long char float double", Sym.BOOLEAN);
		put("[ ] . ; * , { } = ( ) :", Sym.LBRACK);
		put("package import public protected private static abstract final native synchronized "
				+ "transient volatile class extends implements void throws this super interface "
				+ "if else switch case default do while for break continue return throw try catch "
				+ "finally new ++ -- + - ~ ! / % << >> >>> < > <= >= instanceof == != & ^ | && || ? "
				+ "*= /= %= += -= <<= >>= >>>= &= ^= |=", Sym.PACKAGE);
		put("true", Sym.BOOLEAN_LITERAL);
		put("false", Sym.BOOLEAN_LITERAL);
		put("null strictfp const goto", Sym.NULL_LITERAL);
	}

	public static ArrayList<Symbol> makeSymbolList(String src) {
		ArrayList<Symbol> symbols = new ArrayList<>();
		Matcher m = TOKEN.matcher(src);
		int line = 1;
		int lineStart = 0;
		for (int i = 0, next; i < src.length(); i = next) {
			int column = i - lineStart + 1;
			if (!m.region(i, src.length()).lookingAt()) {
				// a character that starts no token, such as @, is an error symbol of its own
				symbols.add(new JavaSymbol(Sym.error, line, column, src.substring(i, i + 1)));
				next = i + 1;
				continue;
			}
			next = m.end();
			String text = m.group();
			if (m.group(1) != null) {
				// Only group 1 can hold a newline, since strings and characters exclude it. In
				// "class // A\n\tA" the newline sets lineStart to the tab, so A gets column 2.
				for (int k = text.indexOf('\n'); k >= 0; k = text.indexOf('\n', k + 1)) {
					line++;
					lineStart = i + k + 1;
				}
			} else if (m.group(2) != null) {
				symbols.add(new JavaSymbol(codes.getOrDefault(text, Sym.IDENTIFIER), line, column, text));
			} else if (m.group(3) != null) {
				// Hex and binary literals are ruled out first because their digits may hold e, d
				// or f. So 0x1F is an integer, 1.5e3f and .5 are floating, and 10L is an integer.
				boolean floating = !text.matches("0[xXbB].*") && text.matches(".*[.eEfFdD].*");
				symbols.add(new JavaSymbol(floating ? Sym.FLOATING_POINT_LITERAL : Sym.INTEGER_LITERAL, line, column, text));
			} else if (m.group(4) != null) {
				symbols.add(new JavaSymbol(Sym.STRING_LITERAL, line, column, m.group(4)));
			} else if (m.group(5) != null) {
				symbols.add(new JavaSymbol(Sym.CHARACTER_LITERAL, line, column, text));
			} else {
				// Every text that group 6 can match is in codes. An operator added to the pattern
				// alone would make get return null, and the unboxing would throw.
				symbols.add(new JavaSymbol(codes.get(text), line, column, text));
			}
		}
		return symbols;
	}
}
