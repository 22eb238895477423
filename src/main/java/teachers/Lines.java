/*
 * Builds a tree of source lines, each holding one SymboledLine. Siblings link through next and
 * prev; a parent points at its first child only, and only that first child keeps parent, so
 * getParent walks back through prev to find it. accept walks depth first, and toString indents two
 * spaces per ancestor.
 */
package teachers;

import quaroto.JavaSymbol;

public class Lines {
	Lines next,prev,parent,child;
	SymboledLine content;
	public Lines getNext() {
		return next;
	}
	public Lines addNext(){
		return setNext(new Lines());
	}
	public Lines setNext(Lines next) {
		this.next = next;
		next.prev = this;
		return next;
	}
	public Lines getPrev() {
		return prev;
	}
	public Lines getParent(){
		Lines p;
		// Empty loop body: the loop only moves p back to the first sibling.
		for (p = this; p.getPrev() != null; p = p.getPrev()) {
		}
		return  p.parent;
	}
	public Lines getChild() {
		return child;
	}
	/**
	 * Replaces any existing child with a new empty one.
	 */
	public Lines addChild(){
		Lines child = new Lines();
		child.parent = this;
		this.child = child;
		return child;
	}
	public Lines setChild(Lines child){
		this.child = child;
		child.parent = this;
		return child;
	}
	public SymboledLine getContent() {
		return content;
	}
	public void setContent(SymboledLine content){
		this.content = content;
	}
	public void trace(Lines g){
		Visitor visitor = new Visitor() {
			@Override
			public void visit(Lines lines) {
				System.out.println(lines.getContent());
			}
		};
		g.accept(visitor);
	}
	public void measureLength(Lines g){
		Visitor visitor = new Visitor() {
			@Override
			public void visit(Lines lines) {
				System.out.println(lines.getContent().length());
			}
		};
		g.accept(visitor);
	}
	public void accept(Visitor v){
		// Order is this node, its whole child subtree, then the next sibling.
		for(Lines p = this; p != null; p = p.getNext()){
			v.visit(p);
			if(p.child != null) p.child.accept(v);
		}
	}
	public Lines(){
		setContent(new SymboledLine());
	}
	public Lines(String s){
	}
	
	public void addWord(JavaSymbol s){
		content.add(s);
	}
	
	public Lines(SymboledLine s){
		setContent(s);
	}
	
	public static void main(String[] args) {
				
	}
	
	@Override
	public String toString(){
		StringBuffer bf = new StringBuffer();
		Lines l = getParent();
		for(;;){
			if(l == null){
				break;
			} else {
				bf.append("  ");
			}
			l = l.getParent();
		}
		bf.append(content.toString());
		return bf.toString();
	}

	public int getLine(){
		// Throws on a line with no symbols.
		return content.javaSymbols.get(0).getLine();
	}
	
	public int getElementSize(){
		return content.javaSymbols.size();
	}
	
}
