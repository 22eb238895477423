/*
 * Remarks stored answers. The no-argument constructor groups questions whose code holds answer or
 * test by checkType and prints those groups, then prints the code parts of question 46. check
 * sends one question to markBlanks, markTests or markCompiles. Each of these marks each user's
 * answer, appends the result to TempTableDb, and notes the users who passed. The clears field
 * collects passers across calls on one instance for markTests and markCompiles, and getUids reads
 * it.
 */
package unnamed;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;

import quaroto.Question;
import quaroto.db.AnswerTableDb;
import quaroto.db.Db;
import quaroto.db.QuestionTableDb;
import quaroto.db.TempTableDb;
import quaroto.mark.BlankMark;
import quaroto.mark.CompileMark;
import quaroto.mark.TestMark;

public class XMark {

	public static void main(String[] args) {
		Db db = new Db();
		// The marking runs only when the database reports it is on.
		if( db.isOn() ){
		new XMark();
		}
	}
	
	/**
	 * An answer part gives 1 in both branches; otherwise a test part gives 3 or 4 depending on the
	 * "" part, and anything else gives 0, so group 2 stays empty.
	 */
	int checkType(int qid){
			
		if( Question.getParts(qid,"answer").length() > 0 ){
			if( Question.getParts(qid,"output").length() > 0 )return 1;
			return 1;
		}

		if( Question.getParts(qid,"test").length() > 0 ){
			if( Question.getParts(qid,"").length() > 0 )return 3;
			return 4;
		}

		return 0;
	}
	
	/**
	 * The answer part takes priority over the test part, and a question with neither is
	 * compile-marked.
	 */
	int check( int qid ){
		if( Question.getParts(qid,"answer").length() > 0 ) return markBlanks(qid);
		if( Question.getParts(qid,"test").length() > 0 ) return markTests(qid);
		return markCompiles(qid);
	}

	int getUids( int qid ){
		final String sql = "select u_id, count(*) from answer where q_id="+qid+" group by u_id order by u_id;";
		final String[][] wk = AnswerTableDb.gets(sql);
		for( int i = 1; i < wk.length; i++ ){
			System.out.println(wk[i][0] + "\t" + wk[i][1] + "\t" + (  clears.contains(Integer.parseInt(wk[i][0])) ? "clear" : "ng" ));
		}
		// Counts every row of the array, row 0 included, while the loop above starts at row 1.
		return wk.length;
	}
	
	public XMark(){
		System.out.println("Mark (Remark) All Answers.");
		final String sql = "select q_id from question where q_code like '%answer%' or q_code like '%test%'";
		final String[][] qIds = QuestionTableDb.gets(sql);
		final HashMap<Integer,ArrayList<Integer>> targetMap = new HashMap<Integer,ArrayList<Integer>>();
		for( int i = 0; i <= 4; i++ ){
			targetMap.put( i, new ArrayList<Integer>() );
		}
		for( int i = 1; i < qIds.length; i++ ){
			final int qId = Integer.parseInt(qIds[i][0]);
			targetMap.get(checkType(qId)).add( qId );
		}
		
		// The keys are exactly 0 to 4, so all five groups are printed.
		for( int i = 0; i < targetMap.keySet().size(); i++ ){
			System.out.println( i + ":");
			targetMap.get(i).forEach( q -> System.out.print(q + ","));
			System.out.println("");
		}
		
		showCode( 46 );
		
	}
	
	void showCode(int qId){
		final String sq = "select q_code from question where q_id=" + qId;
		QuestionTableDb.get(sq);
		System.out.println( Question.getParts(qId,""));
		System.out.println( Question.getParts(qId,"state"));
		System.out.println( Question.getParts(qId,"test"));
		System.out.println( Question.getParts(qId,"answer"));
	}
	
	XMark( final int i ){
		System.out.println( check( i ));
		System.out.println( getUids( i ));
	}
	
	/**
	 * Returns the answer unchanged if it contains "class ", and null if it contains &gt or &lt.
	 * Otherwise it puts each answer line in place of an <input .../> blank. For example, qs
	 * a<input x/>b<input y/>c with answer 1\n2 gives a1b2c. More answer lines than blanks end up
	 * in the catch, which prints the answer.
	 */
	String restore( final String qs, final String as ){
		System.out.println(as);
		if( as.contains("class ")) return as;
		if( as.contains("&gt") || as.contains("&lt")){
			final String[] wk = as.split("\n");
			final ArrayList<String> wks = new ArrayList<String>();
			for( final String s : wk ){
				if( !s.startsWith(" ") && !s.startsWith("\t")){
					System.out.println(s);
					wks.add( s );
				}
			}
			return null;
		}
		
		final String[] wk = as.split("\n");
		final String[] wks = qs.split("<input");
		final StringBuffer bf = new StringBuffer();
		bf.append( wks[0] );
		for( int i = 0; i < wk.length; i++ ){
			bf.append( wk[i]);
			try{
			// split("/>")[1] keeps only the text between the first and second "/>". A piece that
			// ends exactly at "/>" has no [1], because split drops trailing empty strings, so it
			// also lands in the catch.
			if( wks[i+1].contains("/>")){
				bf.append( wks[i+1].split("/>")[1] );
			}}catch(Exception e ){
				System.out.println( as );
			}
		}
		return bf.toString();
	}
	
	int markTests( int qid ){
		// A uid of -1 marks every user's answer to qid.
		return markTests(qid, -1);
	}
	
	int markTests( int qid, int uid){
		final String qSrc = Question.getParts(qid,"source");
		final String testCode = Question.getParts(qid,"test");
		if( testCode.length() > 0 ){
			new AnswerTableDb();
			String[][] wk;
			// Only a uid above 1 narrows the query to one user.
			if( uid > 1 ){
				wk = AnswerTableDb.gets("select u_id, answer_code from answer where q_id=" + qid + " and u_id="+uid+";");
			}else{
				wk = AnswerTableDb.gets("select u_id, answer_code from answer where q_id=" + qid + ";");
			}
			
			for( int i = 1; i < wk.length; i++ ){
				// An empty answer is skipped; the rows after it are still marked.
				if( wk[i][1].length() == 0 )continue; 
				final String src = restore( qSrc, wk[i][1] );
				final int uId = Integer.parseInt(wk[i][0]);
				if( clears.contains( uId ))continue;
				// restore gives null for an answer with &gt or &lt, which is not marked
				if(src != null && src.contains("class ")){
					// User 1's answers are never marked.
					if(uId == 1 )continue;
					final TestMark mk = new TestMark( qid, uId);
					mk.setSrcCode( src);
					mk.setTestCode( testCode);
					mk.mark();
					if( mk.comment.contains("OK")){
						System.out.println( qid + "\t" + uId +"\t" + "OK");
						clears.add(uId);
					}else{
						// A failed test prints only the last line of the mark comment.
						System.out.println( qid + "\t" + uId +"\t" + mk.comment.split("\n")[mk.comment.split("\n").length-1]);
					}

					// 結果をTempTableDbに登録
					final TempTableDb ttd = new TempTableDb();
					// Every marked answer is recorded, whether it passed or failed.
					ttd.appendRecord(Integer.parseInt(wk[i][0]), qid, mk.comment );
				}else{
					continue;
				}
			}
		}
		// The count includes users cleared by earlier calls on this instance.
		return clears.size();
	}
	
	ArrayList<Integer> clears = new ArrayList<Integer>();
	
	int markCompiles( int qid ){
		new AnswerTableDb();
		final String[][] wk = AnswerTableDb.gets("select u_id, answer_code from answer where q_id=" + qid + ";");
		for( int i = 1; i < wk.length; i++ ){
			if( clears.contains(Integer.parseInt(wk[i][0]) ))continue;
			// Only answers containing "class " are compiled, and user "1" is skipped.
			if(wk[i][1].contains("class ") ){
				if( "1".equals(wk[i][0]) )continue;
				final CompileMark mk = new CompileMark();
				mk.setSrcCode(  wk[i][1] );
				mk.mark();
				if( mk.result.contains("OK")){  
					clears.add(Integer.parseInt(wk[i][0]));
				}
				System.out.println(wk[i][0] + mk.result);

				// 結果をTempTableDbに登録
				final TempTableDb ttd = new TempTableDb();
				ttd.appendRecord(Integer.parseInt(wk[i][0]), qid, mk.result );
			}else{
				continue;
			}
		}
		return clears.size();
	}
	
	String pt(Point p){
		// pt turns the Point from BlankMark.check into OK when x equals y, and NG otherwise.
		if( p.x == p.y )return "OK";
		return "NG";
	}
	
	int markBlanks(int qid){
		// This local list shadows the field, so markBlanks neither reads nor adds to the clears used
		// by markCompiles and markTests.
		final ArrayList<Integer> clears = new ArrayList<Integer>();
		final String s = Question.getAnswer(qid);
		if( s == null || s.length() <= 0 )return 0;
		// The expected blanks are split on commas, while each user's answer is split into lines at
		// 1026.
		final String[] s2 = Question.getAnswer( qid ).split(",");
		new AnswerTableDb();
		final String[][] wk = AnswerTableDb.gets("select u_id, answer_code from answer where q_id=" + qid + ";");
		for( int i = 1; i < wk.length; i++ ){
			if( clears.contains(Integer.parseInt(wk[i][0]) ))continue;
			final String[] s1 = wk[i][1].split("\n");
			final String wk2 = pt(BlankMark.check(s1, s2));
			if( wk2.contains("OK")){
				clears.add(Integer.parseInt(wk[i][0]));
			}
			System.out.println(wk[i][0] + wk2);
			
			// 結果をTempTableDbに登録
			final TempTableDb ttd = new TempTableDb();
			ttd.appendRecord(Integer.parseInt(wk[i][0]), qid, wk2 );
		}
		return clears.size();
	}

}
