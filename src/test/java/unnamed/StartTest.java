/*
 * Starts the window through main and checks that its named buttons, a second Browse button, four
 * labels with icons and three buttons with icons are present.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class StartTest {
	@Test
	void mainOpensTheWindowWithItsControlsAndImages() {
		JFrame frame = Ui.start();
		for (String text : new String[] { "Directory Mode", "File Mode", "Start Converting", "Support", "Buy Now" })
			assertNotNull(Ui.button(text, 0));
		assertNotNull(Ui.button("Browse", 1));
		assertEquals(4, Ui.all(frame.getContentPane(), JLabel.class).stream().filter(l -> l.getIcon() != null).count());
		assertEquals(3, Ui.all(frame.getContentPane(), AbstractButton.class).stream().filter(b -> b.getIcon() != null).count());
	}
}
