/*
 * Checks that the Buy Now and Support buttons hand a fixed https address to the desktop's default
 * handler. Before any test runs, registerHandler writes a shell script, a desktop entry that runs
 * it for https links and a mimeapps.list naming that entry as the default, all under the XDG
 * folders the environment gives. The script is then the browser: it writes its argument to
 * opened.txt. Each test clears that file, clicks one button and polls until the file appears.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The browser is the host: a handler registered for https links under the XDG folders that the
 * build sets records the address it is asked to open.
 */
class BrowserTest {
	static Path record;

	@BeforeAll
	static void registerHandler() throws Exception {
		Path config = Files.createDirectories(Path.of(System.getenv("XDG_CONFIG_HOME")));
		Path data = Files.createDirectories(Path.of(System.getenv("XDG_DATA_HOME"), "applications"));
		record = data.resolve("opened.txt");
		Path handler = data.resolve("record.sh");
		// The script writes to a .new file and then renames it, so opened.txt only exists once it
		// holds the whole address and the poll never reads it half written.
		Files.writeString(handler, "#!/bin/sh\necho \"$1\" > \"" + record + ".new\" && mv \"" + record + ".new\" \"" + record + "\"\n");
		handler.toFile().setExecutable(true);
		Files.writeString(data.resolve("recorder.desktop"), "[Desktop Entry]\nType=Application\nName=Recorder\nExec=\"" + handler + "\" %u\nMimeType=x-scheme-handler/https;\n");
		Files.writeString(config.resolve("mimeapps.list"), "[Default Applications]\nx-scheme-handler/https=recorder.desktop\n");
	}

	private static String opened(String button) throws Exception {
		// Deleting the record first keeps the address from an earlier test from satisfying the
		// wait.
		Files.deleteIfExists(record);
		Ui.start();
		Ui.clickAndWait(Ui.button(button, 0));
		Ui.waitFor(() -> Files.exists(record));
		return Files.readString(record).trim();
	}

	@Test
	void buyNowOpensThePurchasePage() throws Exception {
		assertEquals("https://www.examplesoft.example/eml-to-mbox-converter-for-mac/buy/", opened("Buy Now"));
	}

	@Test
	void supportOpensTheSupportPage() throws Exception {
		assertEquals("https://www.examplesoft.example/support/", opened("Support"));
	}
}
