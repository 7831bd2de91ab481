/*
 * Runs whole conversions through the window and reads the results back from disk. message writes
 * small mail files into a temporary in folder. convert picks Directory Mode, sets the per-folder
 * box, chooses the in and out folders, presses Start Converting and returns the final notice. The
 * tests then inspect the .mbox files and the log under out. The window is opened once and kept
 * across tests, so controls keep their state between them. Order puts the no-destination check
 * before any test has chosen an output location.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.JCheckBox;
import javax.swing.JProgressBar;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConvertTest {
	private static final Pattern SUBJECT = Pattern.compile("(?m)^Subject: (.*)$");

	@TempDir
	Path dir;

	private void message(String name, String subject, String body) throws Exception {
		Path path = dir.resolve("in").resolve(name);
		Files.createDirectories(path.getParent());
		// CRLF line ends and a fixed Date let the mbox separator line be asserted exactly.
		String text = "From: sender@example.com\r\nDate: Tue, 1 Dec 2026 10:00:00 +0000\r\nSubject: " + subject + "\r\n\r\n" + body + "\r\n";
		if (name.endsWith(".emlx"))
			text = text.length() + "\n" + text + "<?xml version=\"1.0\"?><plist version=\"1.0\"><dict/></plist>\n";
		Files.writeString(path, text, StandardCharsets.ISO_8859_1);
	}

	/** Picks the input folder and the output folder, starts converting and returns the notice shown at the end. */
	private String convert(boolean separate, int clicks) throws Exception {
		Ui.start();
		Ui.clickAndWait(Ui.button("Directory Mode", 0));
		JCheckBox box = Ui.all(Ui.frame.getContentPane(), JCheckBox.class).get(0);
		// The box may still be set from an earlier test, so it is clicked only when its state
		// differs from the one wanted.
		if (box.isSelected() != separate)
			Ui.clickAndWait(box);
		Ui.click(Ui.button("Browse", 0));
		Ui.choose(dir.resolve("in").toFile());
		Files.createDirectories(dir.resolve("out"));
		Ui.click(Ui.button("Browse", 1));
		// Only the folder of the typed path is kept as the destination, so the outputs get
		// generated names rather than name.mbox.
		Ui.save(dir.resolve("out") + "/name.mbox");
		// More than one click lets a test check that presses during a running conversion start
		// nothing more.
		for (int i = 0; i < clicks; i++)
			Ui.click(Ui.button("Start Converting", 0));
		// acknowledge waits for the message dialog, so this also waits for the run to finish.
		return Ui.acknowledge();
	}

	private List<Path> output(String glob) throws Exception {
		List<Path> found = new ArrayList<>();
		try (DirectoryStream<Path> files = Files.newDirectoryStream(dir.resolve("out"), glob)) {
			files.forEach(found::add);
		}
		return found;
	}

	private static List<String> subjects(Path mbox) throws Exception {
		List<String> subjects = new ArrayList<>();
		// ISO-8859-1 maps every byte to one char, so reading never fails whatever the bytes are.
		Matcher m = SUBJECT.matcher(Files.readString(mbox, StandardCharsets.ISO_8859_1));
		while (m.find())
			subjects.add(m.group(1));
		return subjects;
	}

	@Test
	@Order(1)
	void startingBeforeAnOutputLocationIsChosenAsksForOne() throws Exception {
		Ui.start();
		Ui.click(Ui.button("Start Converting", 0));
		// The click is posted for later on the event thread, so the label is polled rather than
		// read at once.
		Ui.waitFor(() -> "Please choose the destination path first.".equals(Ui.label("Please")));
	}

	@Test
	void everyMessageGoesIntoOneMboxrdFileWithTheRunsLog() throws Exception {
		// Both body lines start a quoted-from case: mboxrd adds one '>' to each, giving ">From
		// here…" and ">>From once quoted" as checked below.
		message("a.eml", "a", "From here on the line is quoted\r\n>From once quoted");
		message("sub/b.emlx", "b", "plain");
		assertTrue(convert(false, 1).contains("trial version"));

		List<Path> mbox = output("single_???.mbox");
		assertEquals(1, mbox.size());
		String text = Files.readString(mbox.get(0), StandardCharsets.ISO_8859_1);
		// The separator holds the sender address and the Date header in UTC asctime form, with the
		// day padded to two places ("Dec  1").
		assertTrue(text.startsWith("From sender@example.com Tue Dec  1 10:00:00 2026\n"));
		// There are two separators, one per message, because the quoted body lines now begin with
		// '>'.
		assertEquals(2, Pattern.compile("(?m)^From ").matcher(text).results().count());
		assertTrue(text.contains("\n>From here on the line is quoted\n>>From once quoted\n"));
		// Sorted because the order in which files are read is not fixed.
		assertEquals(List.of("a", "b"), subjects(mbox.get(0)).stream().sorted().toList());

		File[] logs = dir.resolve("out/Log Files").toFile().listFiles((d, n) -> n.matches("mylogs_...\\.log"));
		assertEquals(1, logs.length);
		String log = Files.readString(logs[0].toPath());
		assertTrue(log.contains("Start Logging") && log.contains("End Logging"));
		JProgressBar bar = Ui.all(Ui.frame.getContentPane(), JProgressBar.class).get(0);
		assertEquals(bar.getMaximum(), bar.getValue());
		assertEquals("All files processed.", Ui.label("All files"));
	}

	@Test
	void eachFolderGetsAnMboxHoldingOnlyItsOwnMessages() throws Exception {
		// Three folders (in, sub1, sub2) with three messages each, every subject being its
		// folder's name.
		for (String folder : new String[] { "in", "sub1", "sub2" })
			for (int i = 0; i < 3; i++)
				message((folder.equals("in") ? "" : folder + "/") + i + ".eml", folder, "x");
		convert(true, 1);

		List<Path> mboxes = output("*.mbox");
		assertEquals(3, mboxes.size());
		for (Path mbox : mboxes) {
			// Drops "_" plus three characters and ".mbox" to recover the folder, so sub1_abc.mbox
			// gives sub1.
			String folder = mbox.getFileName().toString().replaceAll("_...\\.mbox$", "");
			List<String> subjects = subjects(mbox);
			assertEquals(3, subjects.size(), folder);
			assertTrue(subjects.stream().allMatch(folder::equals), folder + ": " + subjects);
		}
	}

	@Test
	void theTrialConvertsOnlyTheFirst25Files() throws Exception {
		// Twenty-seven messages, two beyond the trial limit.
		for (int i = 0; i < 27; i++)
			message(i + ".eml", "m" + i, "x");
		// a second click while the run is going starts no second run
		assertTrue(convert(false, 2).contains("maximum 25 items"));
		List<Path> mbox = output("single_???.mbox");
		assertEquals(25, subjects(mbox.get(0)).size());
		try (Stream<Path> files = Files.list(dir.resolve("out"))) {
			// out holds only the one mbox and the Log Files folder, so the second click made no
			// second output.
			assertEquals(2, files.count());
		}
	}
}
