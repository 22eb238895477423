/*
 * Abstract base for markers. It holds the user and question ids as strings, the answer text, item
 * counts, a message and a link to the next Mark, so markers can form a chain.
 */
package quaroto.mark;

public abstract class Mark {

	String userId;
	String questionID;
	String answer;
	int clearItemCount = 0;
	int totalItemCount = 0;
	String message = "No test";
	
	Mark next;

	public abstract boolean canMark();

	/**
	 * When this Mark cannot mark, marking passes to next, and at the end of the chain it only
	 * prints a message; BlankMark, CompileMark, TestMark and RemoteMark override this method.
	 */
	public void mark() {
		if(canMark()) {
			mark();
		} else if(next != null) {
			next.mark();
		} else {
			System.out.println("CANNOT MARK");
		}
	}
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getQuestionID() {
		return questionID;
	}
	public void setQuestionID(String questionID) {
		this.questionID = questionID;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public int getClearItemCount() {
		return clearItemCount;
	}
	public void setClearItemCount(int clearItemCount) {
		this.clearItemCount = clearItemCount;
	}
	public int getTotalItemCount() {
		return totalItemCount;
	}
	public void setTotalItemCount(int totalItemCount) {
		this.totalItemCount = totalItemCount;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public Mark getNext() {
		return next;
	}
	public void setNext(Mark next) {
		this.next = next;
	}

	
	
}
