/*
 * Stand-in for Aspose.Email's MboxrdStorageWriter, which Maven Central does not serve: only what
 * the converter calls. It writes each message to the stream in mboxrd form.
 */
package com.aspose.email;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import jakarta.mail.Address;
import jakarta.mail.MessagingException;
import jakarta.mail.internet.InternetAddress;

public class MboxrdStorageWriter {
	private static final DateTimeFormatter ASCTIME = DateTimeFormatter.ofPattern("EEE MMM ppd HH:mm:ss yyyy", Locale.US);
	// mboxrd: every line that reads ">*From " gets one more '>'.
	private static final Pattern FROM_LINE = Pattern.compile("(?m)^>*From ");
	private final OutputStream stream;
	private final boolean leaveOpen;

	public MboxrdStorageWriter(OutputStream stream, boolean leaveOpen) {
		this.stream = stream;
		this.leaveOpen = leaveOpen;
	}

	public void writeMessage(MailMessage message) throws IOException, MessagingException {
		Address[] from = message.mime.getFrom();
		String sender = from == null || from.length == 0 ? "MAILER-DAEMON" : ((InternetAddress) from[0]).getAddress();
		Date date = message.mime.getSentDate();
		String fromLine = "From " + sender + " " + ASCTIME.format((date == null ? new Date() : date).toInstant().atZone(ZoneOffset.UTC)) + "\n";

		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		message.mime.writeTo(raw);
		String text = raw.toString(StandardCharsets.ISO_8859_1).replace("\r\n", "\n");
		if (!text.endsWith("\n"))
			text += "\n";
		stream.write((fromLine + FROM_LINE.matcher(text).replaceAll(">$0") + "\n").getBytes(StandardCharsets.ISO_8859_1));
	}

	public void dispose() throws IOException {
		stream.flush();
		if (!leaveOpen)
			stream.close();
	}
}
