package org.drarivan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Issue 11: the script editor, run from the main menu bar (with the editor's File and Edit menus merged into it)
 * and from the editor's toolbar.
 */
class ScriptEditorJobsTest {

	/**
	 * One main window is shared by all tests. Each test opens its own editor window, and earlier
	 * ones stay open.
	 */
	private static MainFrame main;

	@BeforeAll
	static void showMainWindow() throws Exception {
		main = Gui.shownMainFrame();
	}

	@AfterAll
	static void close() throws Exception {
		Gui.onEdt(() -> main.dispose());
	}

	@Test
	void executeShowsTheLastValueOrTheError() throws Exception {
		ScriptEditorWindow w = open("New Script");
		Gui.onEdt(() -> {
			w.getEditor().setText("var s = 'ab';\ns + 'c'");
			press(w, ExecuteScriptAction.class);
		});
		// The output is the value of the last expression, a blank line, then the prompt.
		assertEquals("abc\n\n>>>", Gui.first(w.getOutput(), JEditorPane.class).getText());
		assertEquals(1, Gui.first(w, JTabbedPane.class).getSelectedIndex()); // the Output tab
		Gui.onEdt(() -> {
			w.getEditor().setText("nosuch.call()");
			press(w, ExecuteScriptAction.class);
		});
		String out = Gui.first(w.getOutput(), JEditorPane.class).getText();
		assertTrue(out.startsWith("--- ERROR ---\nScriptException: ReferenceError: \"nosuch\" is not defined"), out);
	}

	@Test
	void editMenuAndCaretPosition() throws Exception {
		ScriptEditorWindow w = open("New Script");
		JEditorPane text = w.getEditor().getTextArea();
		Gui.onEdt(() -> {
			text.replaceSelection("a = 1;");
			text.replaceSelection("\nbc");
		});
		// The row and column are 1-based: after "a = 1;" and "\nbc" the caret sits after "bc", on
		// row 2, column 3.
		assertEquals(" 2 : 3 ", position(w));
		// Nothing has been undone yet, so Redo is disabled and menu() reports false.
		assertFalse(menu("Edit", "Redo"));
		// The two replaceSelection calls are separate edits, so Undo takes back only the "\nbc".
		assertTrue(menu("Edit", "Undo"));
		assertEquals("a = 1;", text.getText());
		assertTrue(menu("Edit", "Redo"));
		assertEquals("a = 1;\nbc", text.getText());
		menu("Edit", "Select All");
		menu("Edit", "Cut");
		assertEquals("", text.getText());
		assertEquals(" 1 : 1 ", position(w));
		// Paste brings back the cut "a = 1;\nbc". Copying its first two characters "a " and
		// pasting them at the end gives "a = 1;\nbca ".
		menu("Edit", "Paste");
		Gui.onEdt(() -> text.select(0, 2));
		menu("Edit", "Copy");
		Gui.onEdt(() -> text.setCaretPosition(text.getText().length()));
		menu("Edit", "Paste");
		assertEquals("a = 1;\nbca ", text.getText());
	}

	@Test
	void saveAsAndOpenScriptReadTheFileBack() throws Exception {
		File file = new File(ScriptDirectory.directory, "ScriptEditorJobsTest.js");
		ScriptEditorWindow w = open("New Script");
		Gui.onEdt(() -> w.getEditor().setText("var a = 1;\na + 1"));
		Gui.answer(choose(file, null));
		menu("File", "Save As...");
		// Save As writes the text unchanged. Reading it back through Open Script adds a trailing
		// newline, as the later assertions expect.
		assertEquals("var a = 1;\na + 1", new String(Files.readAllBytes(file.toPath())));

		AtomicReference<File> folder = new AtomicReference<File>();
		Gui.answer(choose(file, folder));
		ScriptEditorWindow opened = open("Open Script");
		// The chooser must first show ScriptDirectory.directory.
		assertEquals(ScriptDirectory.directory.getAbsoluteFile(), folder.get().getAbsoluteFile());
		assertEquals("var a = 1;\na + 1\n", opened.getEditor().getText());

		// the editor's toolbar: New Script clears it, Open Script reads the file into it
		Gui.onEdt(() -> press(opened, NewScriptAction.class));
		assertEquals("", opened.getEditor().getText());
		Gui.answer(choose(file, null));
		Gui.onEdt(() -> press(opened, OpenScriptAction.class));
		assertEquals("var a = 1;\na + 1\n", opened.getEditor().getText());
		file.delete();
	}

	/** Clicks the main menu's File item and returns the script editor window it opened. */
	private static ScriptEditorWindow open(String item) throws Exception {
		// Windows that already exist are noted first, so the new window can be told apart from
		// those left open by earlier tests.
		List<JInternalFrame> before = Arrays.asList(main.getDesktopManager().findFrames(ScriptEditorWindow.class));
		menu("File", item);
		for (JInternalFrame f : main.getDesktopManager().findFrames(ScriptEditorWindow.class)) {
			if (!before.contains(f)) {
				return (ScriptEditorWindow) f;
			}
		}
		throw new AssertionError("no new script editor window");
	}

	/**
	 * Opens the menu of the main menu bar (its items update their state), clicks the item and tells whether it was
	 * enabled (a disabled item does nothing).
	 */
	private static boolean menu(String menu, String item) throws Exception {
		return Gui.onEdt(() -> {
			JMenuBar bar = main.getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++) {
				JMenu m = bar.getMenu(i);
				// Only the named menu is selected, so only its items refresh their state. Every
				// other menu is deselected.
				m.setSelected(m.getText().equals(menu));
				for (Component c : m.getMenuComponents()) {
					if (m.isSelected() && c instanceof JMenuItem && ((JMenuItem) c).getText().equals(item)) {
						m.setSelected(false);
						((JMenuItem) c).doClick(0);
						// The enabled state is read after the click. Clicking a disabled item has
						// no effect.
						return c.isEnabled();
					}
				}
				m.setSelected(false);
			}
			throw new AssertionError("no menu item " + menu + " > " + item);
		});
	}

	/** Presses the toolbar button of the action. */
	private static void press(ScriptEditorWindow w, Class<?> action) {
		for (AbstractButton b : Gui.all(w, AbstractButton.class)) {
			if (action.isInstance(b.getAction())) {
				b.doClick(0);
				return;
			}
		}
		throw new AssertionError("no button " + action.getSimpleName());
	}

	/** The row : column of the editor's status bar. */
	private static String position(ScriptEditorWindow w) throws Exception {
		return Gui.onEdt(() -> {
			for (JLabel label : Gui.all(w, JLabel.class)) {
				// The status label is found by its " : " separator. The result is null if no label
				// has one.
				if (label.getText().contains(" : ")) {
					return label.getText();
				}
			}
			return null;
		});
	}

	/** Answers the file chooser with the file (and keeps the folder that it showed first). */
	private static Consumer<Dialog> choose(File file, AtomicReference<File> folder) {
		return dialog -> {
			JFileChooser chooser = Gui.first(dialog, JFileChooser.class);
			if (folder != null) {
				folder.set(chooser.getCurrentDirectory());
			}
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		};
	}
}
