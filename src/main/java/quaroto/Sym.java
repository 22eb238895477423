/*
 * Gives each token kind an int code, numbered 0 to 103 without gaps and then 110 to 113. Codes 0
 * to 102 line up with the positions in the name list in Question.reverse, so reverse(Sym.WHILE),
 * that is reverse(48), gives "while". JavaSymbol.equals reads IDENTIFIER and VAR so that an
 * identifier can match a variable token of the same value, and JavaSymbol.toString prints the code
 * as a bare number.
 */
package quaroto;

public class Sym {
	public static final int EOF = 0;
	public static final int error = 1;
	/**
	 * Codes 2 to 9 are the eight primitive type keywords.
	 */
	public static final int BOOLEAN = 2;
	public static final int BYTE = 3;
	public static final int SHORT = 4;
	public static final int INT = 5;
	public static final int LONG = 6;
	public static final int CHAR = 7;
	public static final int FLOAT = 8;
	public static final int DOUBLE = 9;
	/**
	 * Codes 10 to 21 are brackets, separators and single-character symbols.
	 */
	public static final int LBRACK = 10;
	public static final int RBRACK = 11;
	public static final int DOT = 12;
	public static final int SEMICOLON = 13;
	public static final int MULT = 14;
	public static final int COMMA = 15;
	public static final int LBRACE = 16;
	public static final int RBRACE = 17;
	public static final int EQ = 18;
	public static final int LPAREN = 19;
	public static final int RPAREN = 20;
	public static final int COLON = 21;
	/**
	 * Codes 22 to 57 are keywords, from package through new.
	 */
	public static final int PACKAGE = 22;
	public static final int IMPORT = 23;
	public static final int PUBLIC = 24;
	public static final int PROTECTED = 25;
	public static final int PRIVATE = 26;
	public static final int STATIC = 27;
	public static final int ABSTRACT = 28;
	public static final int FINAL = 29;
	public static final int NATIVE = 30;
	public static final int SYNCHRONIZED = 31;
	public static final int TRANSIENT = 32;
	public static final int VOLATILE = 33;
	public static final int CLASS = 34;
	public static final int EXTENDS = 35;
	public static final int IMPLEMENTS = 36;
	public static final int VOID = 37;
	public static final int THROWS = 38;
	public static final int THIS = 39;
	public static final int SUPER = 40;
	public static final int INTERFACE = 41;
	public static final int IF = 42;
	public static final int ELSE = 43;
	public static final int SWITCH = 44;
	public static final int CASE = 45;
	public static final int DEFAULT = 46;
	public static final int DO = 47;
	public static final int WHILE = 48;
	public static final int FOR = 49;
	public static final int BREAK = 50;
	public static final int CONTINUE = 51;
	public static final int RETURN = 52;
	public static final int THROW = 53;
	public static final int TRY = 54;
	public static final int CATCH = 55;
	public static final int FINALLY = 56;
	public static final int NEW = 57;
	/**
	 * Codes 58 to 81 are operators; the shift and comparison groups keep the order <<, >>, >>> and
	 * <, >, <=, >=.
	 */
	public static final int PLUSPLUS = 58;
	public static final int MINUSMINUS = 59;
	public static final int PLUS = 60;
	public static final int MINUS = 61;
	public static final int COMP = 62;
	public static final int NOT = 63;
	public static final int DIV = 64;
	public static final int MOD = 65;
	public static final int LSHIFT = 66;// <<//>>//>>>
	public static final int RSHIFT = 67;
	public static final int URSHIFT = 68;
	public static final int LT = 69;
	public static final int GT = 70;
	public static final int LTEQ = 71;
	public static final int GTEQ = 72;
	public static final int INSTANCEOF = 73;
	public static final int EQEQ = 74;
	public static final int NOTEQ = 75;
	public static final int AND = 76;
	public static final int XOR = 77;
	public static final int OR = 78;
	public static final int ANDAND = 79;
	public static final int OROR = 80;
	public static final int QUESTION = 81;
	/**
	 * Codes 82 to 92 are the compound assignment operators.
	 */
	public static final int MULTEQ = 82;
	public static final int DIVEQ = 83;
	public static final int MODEQ = 84;
	public static final int PLUSEQ = 85;
	public static final int MINUSEQ = 86;
	public static final int LSHIFTEQ = 87;// <<=//>>=//>>>=
	public static final int RSHIFTEQ = 88;// <<=//>>=//>>>=
	public static final int URSHIFTEQ = 89;// <<=//>>=//>>>=
	public static final int ANDEQ = 90;
	public static final int XOREQ = 91;
	public static final int OREQ = 92;
	/**
	 * Codes 93 to 99 are the literal kinds, with IDENTIFIER placed at 98 between string and null
	 * literals.
	 */
	public static final int INTEGER_LITERAL = 93;
	public static final int FLOATING_POINT_LITERAL = 94;
	public static final int BOOLEAN_LITERAL = 95;
	public static final int CHARACTER_LITERAL = 96;
	public static final int STRING_LITERAL = 97;
	public static final int IDENTIFIER = 98;
	public static final int NULL_LITERAL = 99;
	/**
	 * Codes 100 to 102 are reserved words and close the range that Question.reverse names by
	 * position.
	 */
	public static final int STRICTFP = 100;
	public static final int CONST = 101;
	public static final int GOTO = 102;

	/**
	 * VAR follows GOTO directly; JavaSymbol.equals lets an IDENTIFIER token match a VAR token when
	 * their values are equal.
	 */
	public static final int VAR = 103;

	/**
	 * Codes 104 to 109 are unassigned here. Question.reverse names codes by position in its own
	 * list, which ends at index 106, so these four codes have no name there.
	 */
	public static final int STRING = 110;
	public static final int SYSTEM = 111;
	public static final int OUT = 112;
	public static final int PRINTLN = 113;

}
