package quaroto;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.regex.Pattern;

import quaroto.db.QuestionTableDb;

public abstract class Question {
	String modelCode;

	public String getModelCode() {
		return modelCode;
	}

	public void setModelCode(String modelCode) {
		this.modelCode = modelCode;
	}

	public Question(String modelCode) {
		this.modelCode = modelCode;
	}

	public Question(int qId) {
		QuestionTableDb db = new QuestionTableDb();
		this.modelCode = db.getQCode(qId);
	}

	/**
	 *
	 * @param srcCode
	 *            モデル解答
	 * @return
	 */

	ArrayList<JavaSymbol> makeSymbols(final String srcCode) {
		final ArrayList<JavaSymbol> res = new ArrayList<JavaSymbol>();
		final ArrayList<Symbol> als = Scanner.makeSymbolList(srcCode);
		for (Symbol s : als) {
			// Every element must be a JavaSymbol, or the cast throws ClassCastException.
			res.add((JavaSymbol) s);
		}
		return res;
	}

	/**
	 * 解答文を出力すると共に問題文を返却する
	 * 
	 * @return
	 */
	public abstract String makeQuestion();

	/**
	 * Returns the i-th comma-separated name. split drops the trailing empty entry, leaving 107
	 * names, so valid indices are 0 to 106 and any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static String reverse(final int i) {
		final String wk = "eof,error,boolean,byte,short,int,long,char,float,double,"
				+ "[,],.,;,mult,comma,{,},=,(,),colon,package,import,public,"
				+ "protected,private,static,abstract,final,native,synchronized,"
				+ "transient,volatile,class,extends,implements,void,throws,this,"
				+ "super,interface,if,else,switch,case,default,do,while,for,break,"
				+ "continue,return,throw,try,catch,finally,new,++,--,+,-,comp,"
				+ "not,div,mod,lshift,rshift,urshift,<,>,lteq,gteq,instanceof,==,"
				+ "!=,and,xor,or,andand,oror,question,multeq,diveq,modeq,pluseq,minuseq,"
				+ "lshifteq,rshifteq,urshifteq,andeq,xoreq,oreq,integer_literal,floating_point_literal,"
				+ "boolean_literal,character_literal,string_literal,identifier,"
				+ "null_literal,strictfp,const,goto,string,system,out,println,";

		final String[] wks = wk.split(",");
		return wks[i];
	}

	static Hashtable<String, String> sep(final int qId) {
		final Hashtable<String, String> wk = new Hashtable<String, String>();
		final QuestionTableDb qTable = new QuestionTableDb();
		// The prefix gives the text before the first marker its own key, "may be source code".
		final String src = "may be source code\n" + qTable.getQCode(qId);
		for (final String qs : src.split("//@QUAROTO")) {

			// The rest of the marker line is the key. For "//@QUAROTO answer\nint x;" the key is "
			// answer" and the value is "int x;". A repeated key keeps only the last chunk.
			final String key = qs.split("\n")[0];
			final String value = qs.replaceFirst(Pattern.quote(key + "\n"), "");
			wk.put(key, value);
		}

		return wk;
	}

	/**
	 *
	 * @param qId
	 * @param keys
	 * @return
	 */

	static public String getParts(final int qId, final String keys) {
		final Hashtable<String, String> wk = sep(qId);

		// Hashtable order is undefined, so when several keys contain the text, which one is
		// returned is arbitrary. Returns an empty string when no key matches.
		for (final String k : wk.keySet()) {
			if (k.contains(keys)) {
				return wk.get(k);
			}
		}
		return "";
	}

	/**
	 *
	 * @param qId
	 * @return
	 */

	static public String getData(final int qId) {
		final QuestionTableDb q = new QuestionTableDb();
		return q.getQCode(qId);
	}

	/**
	 *
	 * @param qId
	 * @return
	 */

	static public String getAnswer(final int qId) {
		final QuestionTableDb q = new QuestionTableDb();
		final String qs = q.getQCode(qId);
		final String[] qss = qs.split("//@QUAROTO");
		String res = "";
		// When several marker lines contain "answer", the last one wins. The result is empty when
		// none match.
		for (final String s : qss) {
			if (s.split("\n")[0].contains("answer")) {
				res = s.replaceFirst(Pattern.quote(s.split("\n")[0] + "\n"), "");
			}
		}
		return res;
	}

}
