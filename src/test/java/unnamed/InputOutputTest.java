/*
 * Checks the input and output pickers. The per-folder box follows the mode buttons. Directory Mode
 * lists mail files under a folder at any depth, and File Mode lists only the chosen ones.
 * Cancelling empties the list and resets the count label. The output Browse keeps only the folder
 * of a typed path. file writes a minimal message to any relative path, creating its folders.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InputOutputTest {
	@TempDir
	Path dir;

	private File file(String name) throws Exception {
		Path path = dir.resolve(name);
		Files.createDirectories(path.getParent());
		return Files.writeString(path, "Subject: x\r\n\r\nx\r\n").toFile();
	}

	@Test
	void fileModeClearsAndDisablesThePerFolderBoxAndDirectoryModeEnablesIt() throws Exception {
		JCheckBox box = Ui.all(Ui.start().getContentPane(), JCheckBox.class).get(0);
		Ui.clickAndWait(Ui.button("Directory Mode", 0));
		Ui.clickAndWait(box);
		assertTrue(box.isSelected());
		Ui.clickAndWait(Ui.button("File Mode", 0));
		assertFalse(box.isEnabled());
		assertFalse(box.isSelected());
		Ui.clickAndWait(Ui.button("Directory Mode", 0));
		assertTrue(box.isEnabled());
	}

	@Test
	void directoryModeListsEveryEmlFileAtAnyDepthAndLeavesOthersOut() throws Exception {
		// c.EML checks that the extension matches without regard to case, and notes.txt must be
		// left out.
		List<String> expected = List.of(file("a.eml").getPath(), file("sub/b.emlx").getPath(), file("sub/deeper/c.EML").getPath());
		file("notes.txt");
		Ui.start();
		Ui.clickAndWait(Ui.button("Directory Mode", 0));
		Ui.click(Ui.button("Browse", 0));
		List<Object> listed = Ui.choose(dir.toFile());
		assertEquals(3, listed.size());
		assertTrue(listed.containsAll(expected));
		assertEquals("Total Files to be processed:- 3", Ui.label("Total Files"));

		Ui.click(Ui.button("Browse", 0));
		// Cancelling after an earlier choice clears the list and the count instead of keeping
		// them.
		assertEquals(List.of(), Ui.cancel());
		assertEquals("Total Files to be processed:- 0", Ui.label("Total Files"));
	}

	@Test
	void fileModeListsOnlyTheChosenEmlAndEmlxFiles() throws Exception {
		File a = file("a.eml");
		File b = file("b.emlx");
		file("unchosen.eml");
		Ui.start();
		Ui.clickAndWait(Ui.button("File Mode", 0));
		Ui.click(Ui.button("Browse", 0));
		// notes.txt is selected but dropped, and unchosen.eml in the same folder is absent, so
		// File Mode does not scan the folder.
		assertEquals(List.of(a.getPath(), b.getPath()), Ui.choose(a, b, file("notes.txt")));
		assertEquals("Total Files to be processed:- 2", Ui.label("Total Files"));

		Ui.click(Ui.button("Browse", 0));
		// Even with a file highlighted, cancelling lists nothing.
		assertEquals(List.of(), Ui.cancel(a));
		assertEquals("Total Files to be processed:- 0", Ui.label("Total Files"));
	}

	@Test
	void outputBrowseKeepsTheTypedFilesFolderAndCancelChangesNothing() throws Exception {
		JTextField destination = Ui.all(Ui.start().getContentPane(), JTextField.class).get(0);
		Ui.click(Ui.button("Browse", 1));
		Ui.save(dir + "/typed-name.mbox");
		// The field gets the folder with a trailing slash; the typed file name is dropped.
		Ui.waitFor(() -> destination.getText().equals(dir + "/"));
		assertEquals("Output file will be saved at " + dir + "/", Ui.label("Output file"));

		Ui.click(Ui.button("Browse", 1));
		// null presses Cancel, which must leave the earlier destination and label unchanged.
		Ui.save(null);
		assertEquals(dir + "/", destination.getText());
		assertEquals("Output file will be saved at " + dir + "/", Ui.label("Output file"));
	}
}
