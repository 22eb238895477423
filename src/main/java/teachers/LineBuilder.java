package teachers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import quaroto.JavaSymbol;
import quaroto.Scanner;
import quaroto.Sym;
import quaroto.Symbol;

public class LineBuilder {

	/**
	 * Joins lines with the system separator, without a trailing one. Returns null if the file
	 * cannot be opened or read.
	 */
	public static String fileToString(File file) {
		try {
			InputStream in = new FileInputStream(file);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			StringBuffer bf = new StringBuffer();
			String line;
			while ((line = br.readLine()) != null) {
				if (bf.length() > 0){
					bf.append(System.lineSeparator());
				}
				bf.append(line);
			}
			br.close();
			in.close();
			return bf.toString();
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Any failure, including an unreadable file, yields null.
	 */
	public static Lines load(File file) {
		try {
			return load(fileToString(file));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Each symbol joins the current line before the line changes, so "if(a){b;}" becomes
	 * "if ( a ) {" with child lines "b ;" and "}", followed by an empty sibling.
	 */
	static Lines load(String src) throws Exception {
		ArrayList<Symbol> l = Scanner.makeSymbolList(src);
		ArrayList<java_cup.runtime.Symbol> brackets = new ArrayList<>();
		int bracketCount = 0;
		Lines lines = new Lines();
		Lines lroot = lines;
		for (int i = 0; i < l.size(); i++) {
			lines.addWord((JavaSymbol) l.get(i));
			java_cup.runtime.Symbol ll = l.get(i);
			if (ll.sym == Sym.LBRACE) {
				lines = lines.addChild();
			} else if (ll.sym == Sym.RBRACE) {
				lines = lines.getParent().addNext();
			} else if (ll.sym == Sym.SEMICOLON) {
				// bracketCount counts open "(" minus ")", so semicolons stay on one line only inside a
				// header starting with "for".
				if((bracketCount > 0) && lines.content.javaSymbols.get(0).sym == Sym.FOR){
					/* do nothing:
					 * a semicolon inside the parentheses of a for header
					 * does not end the line
					 */
				} else {
					lines = lines.addNext();				
				}
			} else if(ll.sym == Sym.LPAREN){
				bracketCount++;
				brackets.add(bracketCount-1,ll);
			} else if(ll.sym == Sym.RPAREN){
				bracketCount--;
			}
		}
		return lroot;
	}

	/**
	 * Maps a code to its name by position in the list. "comma" stands in for "," because the list
	 * is split on commas. An i outside the list throws.
	 */
	static String reverse(int i){
		String wk = "eof,error,boolean,byte,short,int,long,char,float,double,"
				+ "[,],.,;,mult,comma,{,},=,(,),:,package,import,public,protected,private,"
				+ "static,abstract,final,native,synchronized,transient,volatile,class,extends,"
				+ "implements,void,throws,this,super,interface,if,else,switch,case,default,"
				+ "do,while,for,break,continue,return,throw,try,catch,finally,new,++,--,+,-,"
				+ "comp,not,/,%,lshift,rshift,urshift,<,>,lteq,gteq,instanceof,==,!=,and,xor,|,"
				+ "andand,||,question,multeq,diveq,modeq,+=,-=,lshifteq,rshifteq,urshifteq,"
				+ "andeq,xoreq,oreq,integer_literal,floating_point_literal,boolean_literal,character_literal,string_literal,"
				+ "identifier,null_literal,strictfp,const,goto,string,system,out,println,";
		String[] wks = wk.split(",");
		return wks[i].equalsIgnoreCase("comma") ? "," : wks[i];
	}
}
