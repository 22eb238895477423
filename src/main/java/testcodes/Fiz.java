/*
 * Prints one line for each i from 0 to 99: FizBuz when i is divisible by 15, else Fiz when
 * divisible by 5, else Buz when divisible by 3, else i itself.
 */
package testcodes;

public class Fiz {

	public static void main(String[] args) {
		for( int i = 0; i < 100; i++) {
			/* 15で割り切れるときはFizBuzと表示
			 15でわりきれないとき
			  5でわりきれれば Fiz
			   3でわりきれれば Buz
			    3でも5でも15でもないときは数値を表示
			    */
			if( i % 15 == 0 ){
				System.out.println("FizBuz");
			} else if( i %  5 == 0){
				System.out.println("Fiz");
			} else if( i %  3 == 0){
				System.out.println("Buz");
			} else {
				System.out.println(i);
			}
		}
	}
}
