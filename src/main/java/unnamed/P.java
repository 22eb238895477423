/*
 * Prints Question.getData for question 81.
 */
package unnamed;

import quaroto.Question;

public class P {

	public static void main(String[] args) {
		new P(81);
	}

	P( int x){
		System.out.println(Question.getData(x));
	}
}
