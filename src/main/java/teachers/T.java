/*
 * Loads a sample source file into Lines and builds a square matrix over every pair of lines: 1
 * when both contain n and exactly one has an = at or after it, 2 when one is a direct child of the
 * other, else 0. Each row is printed, then the matrix goes to Slicer.calculateDependencies.
 */
package teachers;

import java.io.File;
import java.util.ArrayList;

import quaroto.Sym;
import testcodes.Slicer;

public class T {
	public static void main(String[] args) {
		new T();
	}

	T() {
		ArrayList<ArrayList<Integer>> adjacencyTable = new ArrayList<>();

		Lines root = LineBuilder.load(new File("src/main/java/testcodes/Fiz.java"));
		root.accept(new Visitor() {

			ArrayList<Integer> flgs = new ArrayList<>();

			@Override
			public void visit(Lines l1) {
				root.accept(new Visitor() {
					@Override
					public void visit(Lines l2) {
						if(hasSameVariable(l1,l2,"n")){
							flgs.add(1);
						} else if(l2.getParent() == l1){
							flgs.add(2);
						} else if(l1.getParent() == l2){
							flgs.add(2);
						} else {
							flgs.add(0);
						}
					}
				});
				// Copied because flgs is cleared and reused for the next row.
				adjacencyTable.add((ArrayList<Integer>) flgs.clone());
				flgs.forEach(f->System.out.print(" "+f));
				System.out.println("\t"+l1);
				flgs.clear();
			}
		});
		System.out.println(adjacencyTable.get(0).size());
		// Rows and columns count the same nodes, since both walks start at root.
		int[][] mats = new int[adjacencyTable.size()][adjacencyTable.size()];
		for(int i = 0; i < mats.length; i++){
			System.out.println(adjacencyTable.get(i));
			for(int j = 0; j < mats.length; j++){
				mats[i][j] = adjacencyTable.get(i).get(j);
			}
		}

		Slicer.calculateDependencies(mats);
	}

	boolean hasSameVariable(Lines l1, Lines l2, String name){
		// Each side gives 1 for define, -1 for use and 0 if absent; only a negative product, such
		// as 1 times -1, means a define-use pair.
		if((hasSameVariable(l1,name)) * (hasSameVariable(l2,name)) < 0){
			return true;
		} else {
			return false;
		}
	}

	int hasSameVariable(Lines l1, String name){
		int flg = 0;
		for(int i = 0; i < l1.content.javaSymbols.size(); i++){
			if(l1.content.javaSymbols.get(i).value != null && l1.content.javaSymbols.get(i).value.equals(name)){
				flg = isRefDef(l1, i);
				break;
			}
		}
		return flg;
	}

	/**
	 * Returns 1 if a "=" appears from position t on, else -1. For example, "n = 5 ;" gives 1
	 * and "f ( n ) ;" gives -1.
	 */
	int isRefDef(Lines l, int t){
		int flg = -1;
		for(int i = t; i < l.getElementSize(); i++){
			if(l.content.javaSymbols.get(i).sym == Sym.EQ){
				flg = 1;
			}
		}
		return flg;
	}
}
