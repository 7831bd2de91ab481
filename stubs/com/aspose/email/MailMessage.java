/*
 * Stand-in for Aspose.Email's MailMessage, which Maven Central does not serve: only what the
 * converter calls. It parses an .eml file, or the message inside an .emlx file, with Jakarta Mail.
 */
package com.aspose.email;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.internet.MimeMessage;

public class MailMessage {
	final MimeMessage mime;

	private MailMessage(MimeMessage mime) {
		this.mime = mime;
	}

	public static MailMessage load(String path) throws IOException, MessagingException {
		byte[] data = Files.readAllBytes(Paths.get(path));
		int start = 0;
		int length = data.length;
		if (path.toLowerCase().endsWith(".emlx")) {
			// An .emlx file starts with a line holding the message's byte count; a plist follows
			// the message.
			while (data[start++] != '\n')
				;
			length = Integer.parseInt(new String(data, 0, start, StandardCharsets.US_ASCII).trim());
		}
		Session session = Session.getInstance(new Properties());
		return new MailMessage(new MimeMessage(session, new ByteArrayInputStream(data, start, length)));
	}
}
