/*
 * Drives the main window through its menu items and status-bar buttons and checks what each job
 * leaves behind: licence prompting at start, desktop tabs, preferences and proxy settings that
 * survive a simulated restart, the message console, window arrangements, full screen, the help
 * texts and menu merging. The helpers look up menus and items by their visible text and click them
 * on the event dispatch thread through Gui.onEdt. Every window a test creates is recorded and
 * disposed after the test. Tests that change static state, such as the licence file path or saved
 * settings, keep the old value and put it back in a finally block.
 */
package org.drarivan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The main window's own jobs (issue 2), run through its menus and status-bar buttons. The licence file is
 * redirected to a temporary folder: no test accepts the licence for the program.
 */
class MainWindowJobsTest {
	/**
	 * JUnit injects a new temporary directory for each test and deletes it afterwards.
	 */
	@TempDir
	File tmp;
	/**
	 * Filled by frame and start, and emptied of windows by close after each test.
	 */
	private final List<Window> opened = new ArrayList<Window>();

	@AfterEach
	void close() throws Exception {
		// Disposal runs on the event dispatch thread, the thread all Swing calls in these tests go
		// through.
		Gui.onEdt(() -> opened.forEach(Window::dispose));
	}

	private MainFrame frame() throws Exception {
		MainFrame f = Gui.onEdt(() -> new MainFrame());
		opened.add(f);
		return f;
	}

	/**
	 * Linear search by menu text; a missing menu fails with an AssertionError naming it rather
	 * than a NullPointerException.
	 */
	private static JMenu menu(MainFrame f, String title) {
		for (int i = 0; i < f.getJMenuBar().getMenuCount(); i++) {
			if (f.getJMenuBar().getMenu(i).getText().equals(title)) {
				return f.getJMenuBar().getMenu(i);
			}
		}
		throw new AssertionError("no menu " + title);
	}

	/** The labels of the menu bar (title null) or of a menu, "-" for a separator. */
	private static List<String> labels(MainFrame f, String title) {
		List<String> labels = new ArrayList<String>();
		// Menu components include separators, which are not JMenuItem and become "-"; a JMenu is
		// itself a JMenuItem, so submenus and menu-bar menus report their text.
		Component[] items = title == null ? f.getJMenuBar().getComponents() : menu(f, title).getMenuComponents();
		for (Component c : items) {
			labels.add(c instanceof JMenuItem ? ((JMenuItem) c).getText() : "-");
		}
		return labels;
	}

	private static void click(MainFrame f, String title, String item) throws Exception {
		for (Component c : menu(f, title).getMenuComponents()) {
			if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(item)) {
				// The loop variable is effectively final, so the lambda can capture it.
				Gui.onEdt(() -> ((JMenuItem) c).doClick());
				return;
			}
		}
		throw new AssertionError("no item " + item);
	}

	private static JButton statusButton(MainFrame f, Class<?> action) {
		// Buttons are matched by the class of their action, not by label, inside the first
		// StatusBar2 of the content pane.
		for (JButton b : Gui.all(Gui.first(f.getContentPane(), StatusBar2.class), JButton.class)) {
			if (action.isInstance(b.getAction())) {
				return b;
			}
		}
		throw new AssertionError("no button for " + action.getSimpleName());
	}

	/** Starts the program as Drarivan.main does and returns its main window once it shows. */
	private MainFrame start() throws Exception {
		// Windows that already exist are excluded, so a main window from an earlier start is never
		// returned.
		List<Window> before = Arrays.asList(Window.getWindows());
		new AppLauncher();
		// Polls up to 200 times at 50 ms, about ten seconds, for the new main window to show.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof MainFrame && w.isShowing() && !before.contains(w)) {
					opened.add(w);
					return (MainFrame) w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("the main window did not show");
	}

	/** Forgets the loaded settings, so that they are read from drarivan.cfg as at the next start. */
	private static void restart() throws Exception {
		// The field is private and static, so it is made accessible and set on a null instance.
		Field cache = ConfigurationManager.class.getDeclaredField("cachedConfiguration");
		cache.setAccessible(true);
		cache.set(null, null);
	}

	@Test
	void startAsksForTheLicenceUntilItIsAccepted() throws Exception {
		File saved = AppConfig.licenseFile;
		AppConfig.licenseFile = new File(tmp, "drarivan.lic");
		try {
			// The Accept answer is registered before start, so it is in place when the licence
			// dialog appears during start-up.
			Gui.answer(Gui.press("Accept"));
			start();
			assertTrue(AppConfig.licenseFile.exists());
			// No answer is registered here: if the licence dialog came up again, nothing would
			// press it and start would fail with its AssertionError.
			start(); // not answered: it shows only if no licence dialog is asked
		} finally {
			AppConfig.licenseFile = saved;
		}
	}

	@Test
	void decliningOrClosingTheLicenceIsNoAcceptance() throws Exception {
		File saved = AppConfig.licenseFile;
		AppConfig.licenseFile = new File(tmp, "drarivan.lic");
		try {
			Gui.answer(Gui.press("Decline"));
			assertFalse(Gui.onEdt(() -> ClosableDialog.acceptLicense("text")));
			// Sending WINDOW_CLOSING stands for closing the dialog from its title bar.
			Gui.answer(d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
			assertFalse(Gui.onEdt(() -> ClosableDialog.acceptLicense("text")));
			// Neither declining nor closing may write the licence file.
			assertFalse(AppConfig.licenseFile.exists());
		} finally {
			AppConfig.licenseFile = saved;
		}
	}

	@Test
	void newDesktopFromMenuAndStatusBarAndCloseDesktopKeepsTheLast() throws Exception {
		MainFrame f = frame();
		DesktopTabs tabs = f.getDesktopManager();
		click(f, "File", "New Desktop");
		Gui.onEdt(() -> statusButton(f, NewDesktopAction.class).doClick());
		// The new frame starts with one tab, so the menu item and the status button bring it to 3,
		// with the newest selected and titled by its count.
		assertEquals(3, tabs.getTabCount());
		assertEquals("Desktop: 3", tabs.getTabs().getTitleAt(2));
		assertEquals(2, tabs.getTabs().getSelectedIndex());
		JInternalFrame w = new JInternalFrame("w");
		// A frame on the third desktop must be closed along with that desktop.
		Gui.onEdt(() -> tabs.addFrame(w, false));
		JDesktopPane third = tabs.getCurrentDesktop();
		click(f, "File", "Close Desktop");
		assertEquals(2, tabs.getTabCount());
		assertEquals(-1, tabs.getTabs().indexOfComponent(third));
		assertTrue(w.isClosed());
		// The first of these two closes takes the count from 2 to 1; the second leaves it at 1,
		// because the last desktop is kept.
		click(f, "File", "Close Desktop");
		click(f, "File", "Close Desktop");
		assertEquals(1, tabs.getTabCount());
	}

	@Test
	void preferencesAreSavedAndReadBackAtTheNextStart() throws Exception {
		MainFrame f = frame();
		// The current theme is kept, and in the finally block it is restored and saved again, so
		// drarivan.cfg ends up with its earlier value.
		Object old = ChartThemes.register(ChartThemes.defaultTheme).getValue();
		try {
			Gui.answer(d -> {
				// The value column is 1.
				Gui.first(d, JTable.class).setValueAt("ShellTestTheme", 0, 1); // row 0: Default Chart Theme
				Gui.button(d, "OK").doClick();
			});
			click(f, "Options", "Preferences");
			restart();
			assertEquals("ShellTestTheme", ChartThemes.register(ChartThemes.defaultTheme).getValue());
		} finally {
			ChartThemes.register(ChartThemes.defaultTheme).setValue(old);
			ConfigurationManager.saveConfiguration();
		}
	}

	@Test
	void networkOptionsApplyTheProxyAndAreReadBack() throws Exception {
		MainFrame f = frame();
		AttributeValue[] proxy = LayoutSerializer.getProxySettings();
		// The three values are copied before the test changes them; the finally block writes them
		// back and applies them again, so the proxy system properties match the restored settings.
		Object[] old = { proxy[0].getValue(), proxy[1].getValue(), proxy[2].getValue() };
		try {
			Gui.answer(d -> {
				JTable table = Gui.first(d, JTable.class);
				// Rows 0 to 2 are the enable flag, the host and the port.
				table.setValueAt(Boolean.TRUE, 0, 1);
				table.setValueAt("127.0.0.1", 1, 1);
				table.setValueAt("8089", 2, 1);
				Gui.button(d, "OK").doClick();
			});
			click(f, "Options", "Network Options");
			assertEquals("127.0.0.1", System.getProperty("http.proxyHost"));
			assertEquals("8089", System.getProperty("http.proxyPort"));
			assertEquals("true", System.getProperty("proxySet"));
			restart();
			proxy = LayoutSerializer.getProxySettings();
			assertEquals(Boolean.TRUE, proxy[0].getValue());
			assertEquals("8089", proxy[2].getValue());

			// Enable unticked, host and port kept: the JDK connects directly
			Gui.answer(d -> {
				Gui.first(d, JTable.class).setValueAt(Boolean.FALSE, 0, 1);
				Gui.button(d, "OK").doClick();
			});
			click(f, "Options", "Network Options");
			// Any http URI serves; no connection is made, the default selector is only asked which
			// proxy it would use.
			assertEquals(Arrays.asList(Proxy.NO_PROXY),
					ProxySelector.getDefault().select(URI.create("http://ichart.finance.yahoo.com/table.csv")));
		} finally {
			proxy = LayoutSerializer.getProxySettings();
			for (int i = 0; i < old.length; i++) {
				proxy[i].setValue(old[i]);
			}
			LayoutSerializer.applyProxySettings();
		}
	}

	@Test
	void messageConsoleListsTheMessagesShown() throws Exception {
		MainFrame f = frame();
		// The nanoTime suffix makes the text unique, so console lines from other tests cannot
		// match.
		String message = "shell console check " + System.nanoTime();
		Gui.onEdt(() -> ErrorDialog.show(message));
		Gui.onEdt(() -> statusButton(f, MessageConsoleAction.class).doClick());
		JInternalFrame console = ErrorDialog.getConsoleFrame();
		// The console opens on the main window's own desktop.
		assertSame(f.getDesktopPane(), console.getDesktopPane());
		assertTrue(console.isVisible());
		assertTrue(Gui.first(console, JTextArea.class).getText().contains("Status: " + message));
	}

	private static Set<Rectangle> bounds(JDesktopPane desktop) {
		// A set is used because the order of getAllFrames is not relied on; only the set of bounds
		// is compared.
		Set<Rectangle> bounds = new HashSet<Rectangle>();
		for (JInternalFrame w : desktop.getAllFrames()) {
			bounds.add(w.getBounds());
		}
		return bounds;
	}

	@Test
	void theSevenWindowArrangements() throws Exception {
		MainFrame f = frame();
		JDesktopPane desktop = f.getDesktopPane();
		WindowArrangeAction close = new WindowArrangeAction(f, WindowArrangement.Close);
		// The executable runs on a separate thread and must return within five seconds; with no
		// frames on the desktop the action stays disabled.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> close.setEnabled(true));
		assertFalse(close.isEnabled()); // enabled only when the desktop has windows
		Gui.onEdt(() -> {
			// The sizes below follow from 600 by 400 with three frames: vertical gives 600 / 3 =
			// 200 wide each; horizontal gives 400 / 3 = 133 high each in integer division, so the
			// frames start at 0, 133 and 266; cascade frames are 360 by 240, 60 percent of the
			// desktop, stepped by 30.
			desktop.setSize(600, 400);
			for (int i = 0; i < 3; i++) {
				f.getDesktopManager().addFrame(new JInternalFrame("w" + i, true, true, true, true), false);
			}
		});
		click(f, "Window", "Arrange Vertical");
		assertEquals(Set.of(new Rectangle(0, 0, 200, 400), new Rectangle(200, 0, 200, 400),
				new Rectangle(400, 0, 200, 400)), bounds(desktop));
		click(f, "Window", "Arrange Horizontal");
		assertEquals(Set.of(new Rectangle(0, 0, 600, 133), new Rectangle(0, 133, 600, 133),
				new Rectangle(0, 266, 600, 133)), bounds(desktop));
		click(f, "Window", "Cascade");
		assertEquals(Set.of(new Rectangle(0, 0, 360, 240), new Rectangle(30, 30, 360, 240),
				new Rectangle(60, 60, 360, 240)), bounds(desktop));
		// Arrange All gives each of the 2 rows 400 / 2 = 200 in height; the single top frame takes
		// the full 600 in width and the two bottom ones 300 each.
		click(f, "Window", "Arrange All"); // 2 rows: one window above, two beside each other below
		assertEquals(Set.of(new Rectangle(0, 0, 600, 200), new Rectangle(0, 200, 300, 200),
				new Rectangle(300, 200, 300, 200)), bounds(desktop));
		click(f, "Window", "Minimize Windows");
		assertTrue(Arrays.stream(desktop.getAllFrames()).allMatch(JInternalFrame::isIcon));
		click(f, "Window", "Restore Windows");
		assertTrue(Arrays.stream(desktop.getAllFrames()).noneMatch(JInternalFrame::isIcon));
		// With frames present, asking to disable still leaves the action enabled, so its state
		// follows the desktop rather than the call.
		close.setEnabled(false);
		assertTrue(close.isEnabled());
		click(f, "Window", "Close Windows");
		assertEquals(0, desktop.getAllFrames().length);
	}

	@Test
	void fullScreenShowsTheMainWindowOnTheWholeScreen() throws Exception {
		MainFrame f = frame();
		GraphicsDevice screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		try {
			click(f, "View", "Full Screen");
			assertSame(f, screen.getFullScreenWindow());
		} finally {
			// Full screen is left again even if the check fails, so the screen is not held after
			// the test.
			Gui.onEdt(() -> screen.setFullScreenWindow(null));
		}
	}

	@Test
	void helpMenuShowsTheAboutAndLicenceTexts() throws Exception {
		MainFrame f = frame();
		Object[] shown = new Object[2];
		Gui.answer(d -> {
			// The About text is the message of the JOptionPane in the dialog.
			shown[0] = Gui.first(d, JOptionPane.class).getMessage();
			Gui.button(d, "OK").doClick();
		});
		click(f, "Help", "About Drarivan");
		assertTrue(shown[0].toString().startsWith("Drarivan 0.1\n\nA workbench"));
		File saved = AppConfig.licenseFile;
		// Pressing Accept below writes the licence file, so it is pointed into the temporary
		// folder.
		AppConfig.licenseFile = new File(tmp, "drarivan.lic");
		try {
			Gui.answer(d -> {
				shown[1] = Gui.first(d, JTextArea.class).getText();
				Gui.button(d, "Accept").doClick();
			});
			click(f, "Help", "License");
			assertTrue(shown[1].toString().startsWith("Drarivan License"));
		} finally {
			AppConfig.licenseFile = saved;
		}
	}

	@Test
	void mainMenuMergesTheActiveWindowsMenusAndDropsThemWhenItCloses() throws Exception {
		MainFrame f = frame();
		// Shown on screen, as the merge follows the active internal window.
		Gui.onEdt(() -> f.setVisible(true));
		List<String> own = Arrays.asList("File", "Data", "Finance", "Options", "View", "Window", "Help");
		List<String> file = Arrays.asList("New Desktop", "Close Desktop", "-", "New Script", "Open Script", "-", "Exit");
		assertEquals(own, labels(f, null));
		click(f, "Data", "Open Data Browser");
		JInternalFrame browser = f.getDesktopManager().findFrames(DataBrowserFrame.class)[0];
		assertEquals(Arrays.asList("File", "Data", "Finance", "Options", "View", "Edit", "Window", "Help"),
				labels(f, null));
		// The browser's own File items, New, Import and Export, are inserted with separators
		// between the main items and Exit.
		assertEquals(Arrays.asList("New Desktop", "Close Desktop", "-", "New Script", "Open Script", "-", "New", "-",
				"Import", "Export", "-", "Exit"), labels(f, "File"));
		// Closes the browser the way its close button would, which should remove its menus again.
		Gui.onEdt(() -> browser.doDefaultCloseAction());
		assertEquals(own, labels(f, null));
		assertEquals(file, labels(f, "File")); // the main menus are whole again after several rebuilds
	}
}
