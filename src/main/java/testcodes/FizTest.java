/*
 * Captures what Fiz prints and checks the line count and sample lines, where line i holds the
 * output for the number i.
 */
package testcodes;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The unit test that TestMark runs against a Fiz answer: Fiz's printed lines.
 */
public class FizTest {

	@Test
	public void printsFizBuz() {
		PrintStream org = System.out;
		ByteArrayOutputStream bf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bf));
		Fiz.main(new String[0]);
		System.setOut(org);
		String[] lines = bf.toString().split(System.lineSeparator());
		assertEquals(100, lines.length);
		assertEquals("FizBuz", lines[0]);
		assertEquals("1", lines[1]);
		assertEquals("Buz", lines[3]);
		assertEquals("Fiz", lines[5]);
		assertEquals("FizBuz", lines[15]);
		assertEquals("98", lines[98]);
	}
}
