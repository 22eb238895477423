/*
 * Marks fill-in-the-blank answers position by position on trimmed text. canMark loads the
 * comma-separated correct answers for the numeric question id. mark needs those answers, so it
 * must run after canMark or setCorrectAnswer, and check is a standalone static comparison.
 */
package quaroto.mark;

import java.awt.Point;

import quaroto.Question;

public class BlankMark extends Mark{
	
	public String  correctAnswer ;
	public void setCorrectAnswer(String classAnswer) { this.correctAnswer = classAnswer;	}

	public BlankMark(int uId, int qId, String aCode) {
		this.setUserId( "" + uId);
		this.setQuestionID( "" + qId);
		this.setAnswer(aCode);
	}

	/**
	 * x counts matching positions and y is the number of class answers. A single comma-joined
	 * answer is split when the first class answer has no comma, so ["a, b"] against ["a","b"]
	 * gives (2,2).
	 */
	public static Point check(String[] answers, String[] classAnswers) 
	{
		String[] wk = answers;
		if(answers.length > 0) {
			if(answers[0].contains(",") && !classAnswers[0].contains(",") ) {
				wk = answers[0].split(",");
			}
		}
		Point p = new Point(0,0);
		for(int i=0; i<wk.length && i < classAnswers.length; i++) {
			System.out.println("A" + classAnswers[i]);
			System.out.println("B" + wk[i]);
			String s1 = classAnswers[i].trim();
			String s2 = wk[i].trim();
			if(s1.equals(s2)) {
				p.x++;
			}
		}
		p.y = classAnswers.length;
		return p;
	}

	@Override
	public void mark() {
		int pt = 0;
		StringBuffer bf = new StringBuffer();
		String[] cAnss = correctAnswer.split(",");
		String[] anss = answer.split("\n");
		int i = 0;
		
		for(; i<anss.length && i<cAnss.length; i++) {
			String s1 = cAnss[i].trim();
			String s2 = anss[i].trim();
			if(i != 0) bf.append(",");
			if(s1.equals(s2)) {
				bf.append("OK");
				pt++;
			} else {
				bf.append("NG");
			}
		}
		for(; i<cAnss.length; i++) {
			if(i != 0) bf.append(",");
			bf.append("NG");
		}
		comment = bf.toString();
		// Integer percentage over all correct answers, with missing lines counted as NG: correct
		// "a,b,c" with answer "a\nx" gives comment "OK,NG,NG" and point 100*1/3 = 33.
		point = (pt * 100)/ cAnss.length;
	}

	public String comment = "";

	public int point = Integer.MIN_VALUE;
	
	@Override
	public boolean canMark() {
		correctAnswer = Question.getParts(Integer.parseInt(questionID), "answer");
		if(correctAnswer != null && correctAnswer.length()>0) return true;
		return false;
	}

}
