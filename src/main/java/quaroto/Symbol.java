/*
 * Lets the scanner's symbols go wherever the java_cup runtime expects its own Symbol type.
 */
package quaroto;

/**
 * A token of the scanner: the type code from Sym, its left and right positions and its value.
 */
public class Symbol extends java_cup.runtime.Symbol {

	public Symbol(int type, int left, int right, Object value) {
		super(type, left, right, value);
	}
}
