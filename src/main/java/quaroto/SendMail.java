/*
 * Sends one message over authenticated SMTP with STARTTLS on port 587, taking recipient, subject,
 * body and optional attachments from fields set beforehand. mailTo builds a session whose
 * authenticator answers with userName and password, fills a MIME message from the fields, then
 * connects and sends; the transport is closed even when sending throws.
 */
package quaroto;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public class SendMail {

	// JavaMail's own setting names the SMTP server; the default is the original host
	private String host = System.getProperty("mail.smtp.host", "smtp.mail.yahoo.co.jp");
	/**
	 * mailTo logs in with this value as the user name; the From header is built from userName
	 * separately in makeMimeMessage.
	 */
	private String from = "sender@mail.example";

	private String userName;
	private String password;

	public SendMail() {
		userName = "sender";
		password = "PASSWORD_PLACEHOLDER";
	}

	/**
	 * Replaces the default sender, so the login name becomes userName plus a fixed mail domain.
	 */
	public SendMail(String userName, String password) {
		this.userName = userName;
		this.password = password;
		from = this.userName + "@yahoo.co.jp";
	}

	/**
	 * 指定したアドレスへメールを送信する
	 *
	 * @param mailTo
	 * @throws MessagingException
	 * @throws UnsupportedEncodingException
	 */
	public void mailTo(final String mailTo) throws MessagingException,
			UnsupportedEncodingException {
		// The argument overwrites any target set earlier through setMailTarget before the message
		// is built.
		this.mailTarget = mailTo;
		final Session session = takeSession();
		final MimeMessage mimeMessage = makeMimeMessage(session);
		final Transport transport = session.getTransport("smtp");
		try {
			transport.connect(host, from, password);
			transport.sendMessage(mimeMessage, mimeMessage.getAllRecipients());
		} finally {
			transport.close();
		}

	}

	private String mailTarget = "receiver@mail.example";
	private String subjectString = "mail test";
	private String messageString = "This is a mailing test.\n";
	private File[] files = null;

	public void setMailTarget(final String mailTarget) {
		this.mailTarget = mailTarget;
	}

	public void setSubjectString(final String subjectString) {
		this.subjectString = subjectString;
	}

	public void setMessageString(final String testString) {
		this.messageString = testString;
	}

	public void setFiles(final File[] files) {
		this.files = files;
	}

	MimeMessage makeMimeMessage(final Session session)
			throws UnsupportedEncodingException, MessagingException {

		final MimeMessage mimeMessage = new MimeMessage(session);
		mimeMessage.setFrom(new InternetAddress(userName + "@yahoo.co.jp",
				userName, "ISO-2022-JP"));

		// The recipient string is parsed as an address list, so several addresses separated by
		// commas all receive the message.
		mimeMessage.setRecipients(Message.RecipientType.TO, mailTarget);

		mimeMessage.setSubject(subjectString, "ISO-2022-JP");
		mimeMessage.setText(messageString, "ISO-2022-JP");
		// Set after setText, this header marks the plain body as HTML in ISO-2022-JP.
		mimeMessage.setHeader("Content-Type", "text/html; charset=ISO-2022-JP");
		if (files != null) {
			// ファイル添付メールの場合には，Multipartクラスを使う
			// 本文は最初のパートとして入れる
			final Multipart mp = new MimeMultipart();
			final MimeBodyPart textPart = new MimeBodyPart();
			textPart.setText(messageString, "ISO-2022-JP");
			mp.addBodyPart(textPart);
			// Each file becomes its own part after the body, named through MimeUtility.encodeWord
			// so non-ASCII file names survive in the header.
			for (int i = 0; i < files.length; i++) {
				final MimeBodyPart multiBodyPart = new MimeBodyPart();
				final FileDataSource fds = new FileDataSource(files[i]);
				multiBodyPart.setDataHandler(new DataHandler(fds));
				multiBodyPart.setFileName(MimeUtility.encodeWord(fds.getName()));
				mp.addBodyPart(multiBodyPart);
			}
			// このマルチパートオブジェクトMessageにセットする
			// これまでセットした本文はこのマルチパートの最初のパートに入っている
			mimeMessage.setContent(mp);
		}
		mimeMessage.setSentDate(new Date());

		return mimeMessage;
	}

	private Session takeSession() {
		// These are the JVM-wide system properties, so the port, auth and STARTTLS settings stay
		// set for every later Session built from them.
		final Properties props = System.getProperties();
		props.setProperty("mail.smtp.port", "587");
		props.setProperty("mail.smtp.auth", "true");
		props.put("mail.smtp.starttls.enable", "true");
		final Session session = Session.getInstance(props,
				new Authenticator() {
					@Override
					protected PasswordAuthentication getPasswordAuthentication() {
						return new PasswordAuthentication(userName, password);
					}
				});

		return session;
	}

	/**
	 * Sends a test message with the default account; failures are only printed.
	 */
	public static void main(final String[] args) {
		final SendMail sendMail = new SendMail();
		try {
			sendMail.setSubjectString("OKNG");
			sendMail.setMessageString("from mac\n");
			sendMail.mailTo("tester@mail.example");
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (final MessagingException e) {
			e.printStackTrace();
		}
	}

}
