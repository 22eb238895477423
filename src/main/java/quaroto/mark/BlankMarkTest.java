package quaroto.mark;

import quaroto.Question;
import quaroto.db.AnswerTableDb;

import org.junit.Test;

public class BlankMarkTest {

	@Test
	public void test() {
		new AnswerTableDb();		
		String[][] wk = AnswerTableDb.gets("select u_id, q_id, answer_code from answer");
		for(int i=0; i<wk.length; i++) {
			String s = Question.getParts(i, "answer");
			System.out.println(s);
		}
	}

}
