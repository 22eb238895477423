/*
 * Represents one scanned token: the Sym code and value held by Symbol, plus the line and column
 * where it was found, and five extra numbers (count, group, depth, order, flag) set through the
 * longer constructors or the setters. equals decides whether two tokens match by Sym code and
 * value. The two toString methods format these numbers either for display or as a comma-separated
 * record.
 */
package quaroto;

/**
 * JavaSymbolクラス Symbolクラスに 第1, 2引数として，ソースコードの行と列を追加する 第2コンストラクタでは更に第3引数を value
 * として設定する ソースコードの何行何列にあったトークンか，という情報を付加する
 *
 */
public class JavaSymbol extends Symbol {

	private int line;
	private int column;

	/**
	 * count, group, depth and order start at 0 unless the seven- or eight-argument constructor
	 * sets them; no constructor sets flag, so it stays 0 until setFlag or a direct assignment.
	 */
	private int count;
	int flag;
	int group;
	int depth;
	int order;

	public JavaSymbol(int type, int line, int column) {
		this(type, line, column, -1, -1, null);
	}

	public JavaSymbol(int type, int line, int column, Object value) {
		this(type, line, column, -1, -1, value);
	}

	/**
	 * Every other constructor ends here; the shorter ones pass -1 for left and right, and null for
	 * value when none is given.
	 */
	public JavaSymbol(int type, int line, int column, int left, int right,
			Object value) {
		super(type, left, right, value);
		this.line = line;
		this.column = column;
	}

	public JavaSymbol(int type, int line, int column, int count, int group,
			int depth, int order) {
		this(type, line, column, -1, -1, null);
		this.count = count;
		this.group = group;
		this.depth = depth;
		this.order = order;
	}

	public JavaSymbol(int type, int line, int column, int count, int group,
			int depth, int order, Object value) {
		this(type, line, column, -1, -1, value);
		this.count = count;
		this.group = group;
		this.depth = depth;
		this.order = order;
	}

	/**
	 * how many line in the source code
	 * 
	 * @return
	 */
	public int getLine() {
		return line;
	}

	/**
	 * how may column in the source code
	 * 
	 * @return
	 */
	public int getColumn() {
		return column;
	}

	/**
	 * count of this symbol
	 * 
	 * @return
	 */
	public int getCount() {
		return count;
	}

	public int getFlag() {
		return flag;
	}

	public int getGroup() {
		return group;
	}

	public int getDepth() {
		return depth;
	}

	public int getOrder() {
		return order;
	}

	/**
	 * Each setter returns the value it stored, so a call can sit inside an expression: n =
	 * s.setCount(3) leaves both n and count at 3.
	 */
	public int setCount(int num) {
		this.count = num;
		return num;
	}

	public int setGroup(int group) {
		this.group = group;
		return group;
	}

	public int setDepth(int depth) {
		this.depth = depth;
		return depth;
	}

	public int setOrder(int order) {
		this.order = order;
		return order;
	}

	public int setFlag(int flag) {
		this.flag = flag;
		return flag;
	}

	@Override
	public String toString() {
		return "line " + this.line + ", column " + this.column + ", count "
				+ this.count + ", group " + this.group + ", depth "
				+ this.depth + ", order " + this.order + ", sym: " + this.sym
				+ (this.value == null ? "" : ", value: '" + this.value + "'");
	}

	/**
	 * "rWord" must match exactly while "test" ignores case; any other key, such as "RWORD",
	 * returns "miss".
	 */
	public String toString(String s) {
		String res = "miss";
		if (s.equals("rWord")) {
			res = this.line + "," + this.column + "," + this.count + ","
					+ this.group + "," + this.depth + "," + this.order + ","
					+ this.sym;
		} else if (s.equalsIgnoreCase("test")) {
			res = String.format("%s\tl.%d column:%d group:%d depth:%d order:%d flag:%d", value, line, column, group, depth, order,flag);
		}
		return res;

	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof JavaSymbol)) {
			return false;
		}
		JavaSymbol j = (JavaSymbol) o;
		// When the other token's value is null the result is false whatever the codes are;
		// otherwise equal codes always give true, even with different values, such as two
		// INTEGER_LITERAL tokens holding 1 and 2.
		if (j.value != null) {
			if (this.sym == j.sym && j.value.equals(this.value)) {
				return true;
			} else {
				// An IDENTIFIER on this side matches a VAR on the other only by value: identifier
				// x equals var x but not var y. The check runs one way; a VAR compared with an
				// IDENTIFIER has different codes and falls through to false.
				if (this.sym == Sym.IDENTIFIER && j.sym == Sym.VAR) {
					return j.value.equals(this.value);
				} else if (sym == j.sym) {// 例：while int
											// do ••・etc.result:true
					return true;
				} else {
					return false;
				}
			}
		} else {
			return false;
		}
	}

}
