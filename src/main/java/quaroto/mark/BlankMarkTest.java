/*
 * Prints the correct answer that Question.getParts returns for the question of every row in the
 * answer table, asserting nothing.
 */
package quaroto.mark;

import quaroto.Question;
import quaroto.db.AnswerTableDb;

import org.junit.Test;

public class BlankMarkTest {

	@Test
	public void test() {
		new AnswerTableDb();		
		String[][] wk = AnswerTableDb.gets("select u_id, q_id, answer_code from answer");
		// row 0 is the column labels, and column 1 the question's id
		for(int i=1; i<wk.length; i++) {
			String s = Question.getParts(Integer.parseInt(wk[i][1]), "answer");
			System.out.println(s);
		}
	}

}
