package teachers;

import java.util.ArrayList;

import quaroto.JavaSymbol;
import quaroto.Sym;

public class SymboledLine {
	ArrayList<JavaSymbol> javaSymbols = new ArrayList<>();
	
	public int length(){
		return javaSymbols.size();
	}
	
	public void add(JavaSymbol js){
		javaSymbols.add(js);
	}
	
	@Override
	public String toString(){
		return toString(javaSymbols);
	}
	
	/**
	 * Every symbol is followed by a space, so the result ends with one.
	 */
	public String toString(ArrayList<JavaSymbol> javaSymbols){
		StringBuffer bf = new StringBuffer();
		javaSymbols.forEach(s->{
			bf.append(getString(s));
			bf.append(" ");
			}
		);
		return bf.toString();
	}

	public String getString(){
		return getString(javaSymbols);
	}

	/**
	 * Concatenates codes as two-digit numbers, so codes 5 and 16 give "0516"; codes from 100 up
	 * take three digits.
	 */
	public String getString(ArrayList<JavaSymbol> javaSymbols){
		StringBuffer bf = new StringBuffer();
		javaSymbols.forEach(s->{
			bf.append(String.format("%02d",s.sym));
			}
		);
		return bf.toString();
	}

	/**
	 * Identifiers and integer literals print their value and string literals their value in
	 * quotes; all others print their name from LineBuilder.reverse.
	 */
	public String getString(JavaSymbol s){
			if(s.sym == Sym.IDENTIFIER){
				return s.value.toString();
			} else if(s.sym == Sym.INTEGER_LITERAL){
				return new StringBuilder().append(s.value).toString();
			} else if(s.sym == Sym.STRING_LITERAL){
				return new StringBuilder().append("\"").append(s.value).append("\"").toString();
			} else {
				return LineBuilder.reverse(s.sym);
			}
	}
	
	/**
	 * True if any symbol is ++ or -- or a compound assignment from *= to |=.
	 */
	public boolean hasFOperand(int f){
		boolean flg = false;
		for(JavaSymbol s : javaSymbols){
			if(s.sym == Sym.PLUSPLUS || s.sym == Sym.MINUSMINUS){
				flg = true;
			}
			if(s.sym >= Sym.MULTEQ && s.sym <= Sym.OREQ){
				flg = true;
			}
		}
		return flg;
	}
	
	/**
	 * Rewrites increments, decrements and the compound assignments += and -=
	 * into plain assignments of the form "= x op y". An operator whose operands are not a plain
	 * identifier (and, for += and -=, an identifier or number on the right) is kept as it is.
	 */
	public ArrayList<JavaSymbol> alternativeJavaSymbols(){
		ArrayList<JavaSymbol> alt = new ArrayList<>();
		JavaSymbol s;
		for(int i = 0; i < javaSymbols.size(); i++){
			s = javaSymbols.get(i);
			// The operand is already in alt, so "i ++" becomes "i = i +" followed by an integer
			// literal. Adding 2 to ++ and -- gives + and -.
			if(s.sym == Sym.PLUSPLUS || s.sym == Sym.MINUSMINUS){
				if(i > 0 && javaSymbols.get(i-1).sym == Sym.IDENTIFIER){
					alt.add(new JavaSymbol(Sym.EQ,s.getLine(),s.getColumn()));	
					alt.add(javaSymbols.get(i-1));
					alt.add(new JavaSymbol(s.sym + 2,s.getLine(),s.getColumn()));	
					alt.add(new JavaSymbol(Sym.INTEGER_LITERAL,s.getLine(),s.getColumn(),-1,-1,1));
				} else {
					// In the prefix form, the operand is copied first and then skipped with i++.
					if(i + 1 < javaSymbols.size() && javaSymbols.get(i+1).sym == Sym.IDENTIFIER){
						alt.add(javaSymbols.get(i+1));
						alt.add(new JavaSymbol(Sym.EQ,s.getLine(),s.getColumn()));	
						alt.add(javaSymbols.get(i+1));
						alt.add(new JavaSymbol(s.sym + 2,s.getLine(),s.getColumn()));	
						alt.add(new JavaSymbol(Sym.INTEGER_LITERAL,s.getLine(),s.getColumn(),-1,-1,1));	
						i++;
					} else {
						alt.add(s);
					}
				}
			} else if(s.sym == Sym.PLUSEQ || s.sym == Sym.MINUSEQ){
				if(i > 0 && javaSymbols.get(i-1).sym == Sym.IDENTIFIER && i + 1 < javaSymbols.size()
						&& (javaSymbols.get(i+1).sym == Sym.IDENTIFIER || javaSymbols.get(i+1).sym == Sym.INTEGER_LITERAL)){
					alt.add(new JavaSymbol(Sym.EQ,s.getLine(),s.getColumn()));	
					alt.add(javaSymbols.get(i-1));
					alt.add(new JavaSymbol(s.sym - 25,s.getLine(),s.getColumn()));	
					alt.add(javaSymbols.get(i+1));
					i++;
				} else {
					alt.add(s);
				}
			} else {
				alt.add(s);
			}

		}
		return alt;
	}
	
}
