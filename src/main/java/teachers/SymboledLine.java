package teachers;

import java.util.ArrayList;

import quaroto.JavaSymbol;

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
	 * Symbols 98 and 93 print their value and 97 prints its value in quotes; all others print
	 * their name from LineBuilder.reverse.
	 */
	public String getString(JavaSymbol s){
			if(s.sym == 98){
				return s.value.toString();
			} else if(s.sym == 93){
				return new StringBuilder().append(s.value).toString();
			} else if(s.sym == 97){
				return new StringBuilder().append("\"").append(s.value).append("\"").toString();
			} else {
				return LineBuilder.reverse(s.sym);
			}
	}
	
	/**
	 * True if any symbol is ++ or -- (58, 59) or a compound assignment from *= to |= (82 to 92 in
	 * reverse's table).
	 */
	public boolean hasFOperand(int f){
		boolean flg = false;
		for(JavaSymbol s : javaSymbols){
			if(s.sym == 58 || s.sym == 59){
				flg = true;
			}
			if(s.sym >= 82 && s.sym <= 92){
				flg = true;
			}
		}
		return flg;
	}
	
	/**
	 * Rewrites increments, decrements and the compound assignments 85/86
	 * into plain assignments of the form "= x op y". An operator whose operands are not a plain
	 * identifier (and, for 85/86, an identifier or number on the right) is kept as it is.
	 */
	public ArrayList<JavaSymbol> alternativeJavaSymbols(){
		ArrayList<JavaSymbol> alt = new ArrayList<>();
		JavaSymbol s;
		for(int i = 0; i < javaSymbols.size(); i++){
			s = javaSymbols.get(i);
			// The operand is already in alt, so "i ++" becomes "i = i +" followed by a 93 symbol.
			// Adding 2 to 58 and 59 gives + and -.
			if(s.sym == 58 || s.sym == 59){
				if(i > 0 && javaSymbols.get(i-1).sym == 98){
					alt.add(new JavaSymbol(18,s.getLine(),s.getColumn()));	
					alt.add(javaSymbols.get(i-1));
					alt.add(new JavaSymbol(s.sym + 2,s.getLine(),s.getColumn()));	
					alt.add(new JavaSymbol(93,s.getLine(),s.getColumn(),-1,-1,1));
				} else {
					// In the prefix form, the operand is copied first and then skipped with i++.
					if(i + 1 < javaSymbols.size() && javaSymbols.get(i+1).sym == 98){
						alt.add(javaSymbols.get(i+1));
						alt.add(new JavaSymbol(18,s.getLine(),s.getColumn()));	
						alt.add(javaSymbols.get(i+1));
						alt.add(new JavaSymbol(s.sym + 2,s.getLine(),s.getColumn()));	
						alt.add(new JavaSymbol(93,s.getLine(),s.getColumn(),-1,-1,1));	
						i++;
					} else {
						alt.add(s);
					}
				}
			} else if(s.sym == 85 || s.sym == 86){
				if(i > 0 && javaSymbols.get(i-1).sym == 98 && i + 1 < javaSymbols.size()
						&& (javaSymbols.get(i+1).sym == 98 || javaSymbols.get(i+1).sym == 93)){
					alt.add(new JavaSymbol(18,s.getLine(),s.getColumn()));	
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
