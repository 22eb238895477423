/*
 * Runs SendMail against a local GreenMail SMTP server with authentication off and inspects what
 * arrived. The cases are a multipart message with subject, recipient, text part and attachment; a
 * plain Japanese text message; and a malformed address that must throw.
 */
package quaroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

public class SendMailTest {

	/**
	 * JUnit builds a new test object per method, so each test gets its own server, and
	 * getReceivedMessages sees only that test's mail.
	 */
	GreenMail server = new GreenMail(new ServerSetup(587, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
			.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());

	@Before
	public void start() {
		server.start();
		System.setProperty("mail.smtp.host", "127.0.0.1");
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void mailToDeliversSubjectTextAndFile() throws Exception {
		File file = Files.createTempFile("attached", ".txt").toFile();
		Files.write(file.toPath(), "attached text".getBytes());
		SendMail sendMail = new SendMail();
		sendMail.setSubjectString("OKNG");
		sendMail.setMessageString("from test\n");
		sendMail.setFiles(new File[] { file });
		sendMail.mailTo("tester@mail.example");

		MimeMessage[] received = server.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals("OKNG", received[0].getSubject());
		assertEquals("tester@mail.example", received[0].getAllRecipients()[0].toString());
		Multipart mp = (Multipart) received[0].getContent();
		// The text part is trimmed because the message string ends with a newline; part 1 is the
		// attachment, named after the temporary file.
		assertEquals("from test", GreenMailUtil.getBody(mp.getBodyPart(0)).trim());
		assertEquals(file.getName(), mp.getBodyPart(1).getFileName());
		assertEquals("attached text", GreenMailUtil.getBody(mp.getBodyPart(1)));
	}

	@Test
	public void mailToKeepsTheJapaneseText() throws Exception {
		SendMail sendMail = new SendMail();
		sendMail.setMessageString("日本語のテスト\n");
		sendMail.mailTo("tester@mail.example");
		// With no files set, the content arrives as one String rather than a Multipart.
		assertEquals("日本語のテスト", ((String) server.getReceivedMessages()[0].getContent()).trim());
	}

	@Test
	public void mailToAnUnsendableAddressThrows() throws Exception {
		try {
			new SendMail().mailTo("tester@@mail");
		} catch (MessagingException e) {
			assertEquals(0, server.getReceivedMessages().length);
			return;
		}
		// Reached only when mailTo did not throw, which fails the test.
		assertTrue("no MessagingException", false);
	}
}
