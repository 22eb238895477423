/*
 * A scrolling text area that takes over System.out and System.err when constructed and shows
 * everything printed since then; addMessage also writes to it.
 */
package GUI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.juli.logging.impl.SimpleLog;

public class MessageArea extends JScrollPane {

	JTextArea textArea = new JTextArea();
	SimpleLog logger = new SimpleLog("QUAROTO");

	// Sends System.out and System.err into the text area
	private void redirectConsole(final JTextArea textArea) {
		final OutputStream toTextArea = new ByteArrayOutputStream() {
			public synchronized void flush() throws IOException {
				// The buffer is never reset, so each flush shows all console output so far;
				// autoflush triggers it on println and on newlines.
				textArea.setText(this.toString());
			}
		};
		PrintStream out = new PrintStream(toTextArea,true);
		System.setErr(out);
		System.setOut(out);
	}
	/**
	 * addMessage keeps its own history, and both it and console output replace the whole text, so
	 * whichever wrote last is what is shown.
	 */
	StringBuffer msg = new StringBuffer();
	public MessageArea() {
		textArea.setTabSize(2);
		setViewportView(textArea);
		logger.setLevel(0);
		// Each new MessageArea redirects the console again, so the one built last receives all
		// output.
		redirectConsole(textArea);
	}
	void addMessage(String s) {
		msg.append(s + "\n");
		textArea.setText(msg.toString());
	}
}
