package unnamed;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

/** Drives the converter's window the way a user does: it is started once, through its own main. */
final class Ui {
	static JFrame frame;

	static synchronized JFrame start() {
		if (frame == null) {
			MainDemoForm.main(new String[0]);
			waitFor(() -> frame() != null);
			frame = frame();
		}
		return frame;
	}

	private static JFrame frame() {
		for (Frame f : Frame.getFrames())
			if (f instanceof JFrame && f.isShowing() && String.valueOf(f.getTitle()).endsWith("EML to MBOX Converter - Demo Version 1.0"))
				return (JFrame) f;
		return null;
	}

	static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	/** The n-th button (from 0, in the window's order) whose text is the given one. */
	static AbstractButton button(String text, int n) {
		return all(start().getContentPane(), AbstractButton.class).stream().filter(b -> text.equals(b.getText())).skip(n).findFirst().orElseThrow();
	}

	/** Clicks later on the event thread, so a modal dialog that the click opens can be answered. */
	static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	static void clickAndWait(AbstractButton button) throws Exception {
		EventQueue.invokeAndWait(button::doClick);
	}

	static <T extends Component> T dialogHolding(Class<T> type) {
		waitFor(() -> showing(type) != null);
		return showing(type);
	}

	private static <T extends Component> T showing(Class<T> type) {
		for (Window w : Window.getWindows()) {
			List<T> found = type.isInstance(w) ? List.of(type.cast(w)) : all(w, type);
			if (w.isShowing() && !found.isEmpty())
				return found.get(0);
		}
		return null;
	}

	/**
	 * Answers the Browse file chooser: selects the given folder or files and approves them, then
	 * returns what the window lists.
	 */
	static List<Object> choose(File... files) throws Exception {
		return answer(true, files);
	}

	/** Highlights the given files, if any, in the Browse file chooser and cancels it. */
	static List<Object> cancel(File... files) throws Exception {
		return answer(false, files);
	}

	private static List<Object> answer(boolean approve, File... files) throws Exception {
		JFileChooser chooser = dialogHolding(JFileChooser.class);
		JList<?> list = all(frame.getContentPane(), JList.class).get(0);
		ListModel<?> before = list.getModel();
		EventQueue.invokeAndWait(() -> {
			if (chooser.isMultiSelectionEnabled())
				chooser.setSelectedFiles(files);
			else if (files.length > 0)
				chooser.setSelectedFile(files[0]);
			if (approve)
				chooser.approveSelection();
			else
				chooser.cancelSelection();
		});
		waitFor(() -> list.getModel() != before);
		EventQueue.invokeAndWait(() -> {
		});
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < list.getModel().getSize(); i++)
			items.add(list.getModel().getElementAt(i));
		return items;
	}

	static String label(String start) {
		return all(frame.getContentPane(), JLabel.class).stream().map(JLabel::getText).filter(t -> t != null && t.startsWith(start)).findFirst().orElse(null);
	}

	/** Answers the output Browse save dialog as a user does: types a path and presses Enter, or Cancel. */
	static void save(String path) throws Exception {
		FileDialog dialog = dialogHolding(FileDialog.class);
		// the dialog fills itself on the event thread as it opens
		EventQueue.invokeAndWait(() -> {
		});
		List<TextField> fields = new ArrayList<>();
		for (Component c : dialog.getComponents())
			if (c instanceof TextField)
				fields.add((TextField) c);
		TextField fileName = fields.get(fields.size() - 1);
		Component source = fileName;
		String command = path;
		if (path == null) {
			source = all(dialog, java.awt.Button.class).stream().filter(b -> b.getLabel().equals("Cancel")).findFirst().orElseThrow();
			command = "Cancel";
		} else
			EventQueue.invokeAndWait(() -> fileName.setText(path));
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, command));
		waitFor(() -> showing(FileDialog.class) == null);
	}

	/** Waits for the message dialog, returns its text and clicks its OK button. */
	static String acknowledge() throws Exception {
		JOptionPane pane = dialogHolding(JOptionPane.class);
		String message = String.valueOf(pane.getMessage());
		clickAndWait(all(pane, javax.swing.JButton.class).get(0));
		return message;
	}

	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
