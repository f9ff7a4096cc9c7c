/*
 * Builds the main window's menus from one set of actions that are all created for the given main
 * frame, and offers two static DOM helpers used to read and write XML. The constructor makes each
 * action once; getMenus and getWindowMenus then build new ActionMenu objects on every call but
 * fill them with those same action instances, so any state an action holds is shared by every menu
 * built from it. The static helpers use none of the instance fields.
 */
package org.drarivan;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Menu model of the main menu bar (the main window's own menus), and the XML helpers of the codecs.
 */
public final class XmlUtil {

	/**
	 * One action per menu item, each set once in the constructor and reused by every menu the
	 * getters build.
	 */
	private MenuAction newDesktopAction;
	private MenuAction closeDesktopAction;
	private MenuAction newScriptAction;
	private MenuAction openScriptAction;
	private MenuAction openDataBrowserAction;
	private MenuAction dataDownloaderAction;
	private MenuAction capmAction;
	private MenuAction portfolioTheoryAction;
	private MenuAction simulationAction;
	private MenuAction preferencesAction;
	private MenuAction networkOptionsAction;
	private MenuAction fullScreenAction;
	private MenuAction messageConsoleAction;
	/**
	 * Made when the field is initialised and without the frame, unlike the other actions.
	 */
	private MenuAction exitAction = new ExitAction();
	/**
	 * The order is fixed by getWindowMenus, which uses indices 0 to 3 as the first group, 4 and 5
	 * as the second and 6 on its own.
	 */
	private MenuAction[] arrangeActions;
	private MenuAction aboutAction;
	private MenuAction licenseAction;

	/**
	 * Creates the actions of the main menus once; the menus are built anew on each call,
	 * because the menu bar moves their items into its own menus.
	 */
	public XmlUtil(MainFrame f) {
		newDesktopAction = new NewDesktopAction(f);
		closeDesktopAction = new CloseDesktopAction(f);
		newScriptAction = new NewScriptAction2(f);
		openScriptAction = new OpenScriptAction2(f);
		openDataBrowserAction = new OpenDataBrowserAction(f);
		dataDownloaderAction = new DataDownloaderAction(f);
		// The frame objects are created here, when the menu model is built, not when the item is
		// chosen.
		capmAction = new OpenWindowAction(f, "Capital Asset Pricing Model", new CapmFrame());
		portfolioTheoryAction = new OpenWindowAction(f, "Modern Portfolio Theory", new PortfolioTheoryFrame());
		simulationAction = new GeometricBrownianMotionAction(f);
		preferencesAction = new PreferencesAction(f);
		networkOptionsAction = new NetworkOptionsAction(f);
		fullScreenAction = new FullScreenAction(f);
		messageConsoleAction = new MessageConsoleAction(f);
		arrangeActions = new MenuAction[] {
				new WindowArrangeAction(f, WindowArrangement.Arrange),
				new WindowArrangeAction(f, WindowArrangement.Vertical),
				new WindowArrangeAction(f, WindowArrangement.Horizontal),
				new WindowArrangeAction(f, WindowArrangement.Cascade),
				new WindowArrangeAction(f, WindowArrangement.Minimize),
				new WindowArrangeAction(f, WindowArrangement.RestoreAll),
				new WindowArrangeAction(f, WindowArrangement.Close) };
		aboutAction = new AboutAction(f);
		licenseAction = new LicenseAction(f);
	}

	/**
	 * Returns the main menus, shown before the menus of the active window.
	 */
	public ActionMenu[] getMenus() {
		// New menus on each call, so adding items never changes menus handed out earlier.
		ActionMenu fileMenu = new ActionMenu("File");
		ActionMenu dataMenu = new ActionMenu("Data");
		ActionMenu financeMenu = new ActionMenu("Finance");
		ActionMenu optionsMenu = new ActionMenu("Options");
		ActionMenu viewMenu = new ActionMenu("View");

		fileMenu.addActions(newDesktopAction, closeDesktopAction);
		fileMenu.addSeparator();
		fileMenu.addActions(newScriptAction, openScriptAction);
		fileMenu.addSeparator();
		dataMenu.addActions(openDataBrowserAction, dataDownloaderAction);
		financeMenu.addActions(capmAction, portfolioTheoryAction, simulationAction);
		optionsMenu.addActions(preferencesAction, networkOptionsAction);
		viewMenu.addActions(fullScreenAction, messageConsoleAction);

		return new ActionMenu[] { fileMenu, dataMenu, financeMenu, optionsMenu, viewMenu };
	}

	/**
	 * Returns the window menus, shown after the menus of the active window.
	 */
	public ActionMenu[] getWindowMenus() {
		// This File menu holds only the exit action; the other File menu comes from getMenus.
		ActionMenu fileMenu = new ActionMenu("File");
		ActionMenu windowMenu = new ActionMenu("Window");
		ActionMenu helpMenu = new ActionMenu("Help");

		fileMenu.addAction(exitAction);
		windowMenu.addActions(arrangeActions[0], arrangeActions[1], arrangeActions[2], arrangeActions[3]);
		windowMenu.addSeparator();
		windowMenu.addActions(arrangeActions[4], arrangeActions[5]);
		windowMenu.addSeparator();
		windowMenu.addAction(arrangeActions[6]);
		helpMenu.addActions(aboutAction, licenseAction);

		return new ActionMenu[] { fileMenu, windowMenu, helpMenu };
	}

	/**
	 * Returns the direct child elements with the tag, in document order.
	 */
	public static List<Element> getChildElements(Element parent, String tag) {
		List<Element> result = new ArrayList<Element>();
		// Walks only the direct children, so matching elements deeper down are skipped. Text and
		// comment nodes are ignored, and the tag is compared with the full node name, prefix
		// included. The list is empty when nothing matches.
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && node.getNodeName().equals(tag)) {
				result.add((Element) node);
			}
		}
		return result;
	}

	/**
	 * Writes the document to the stream, indented, with the encoding and, when given, the system doctype.
	 */
	public static void write(Document document, OutputStream stream, String encoding, String doctype) throws IOException {
		try {
			// A new identity transformer on each call serialises the DOM tree as it stands.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// With a null doctype no DOCTYPE declaration is written.
			if (doctype != null) {
				transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, doctype);
			}
			transformer.transform(new DOMSource(document), new StreamResult(stream));
			// The stream is flushed but not closed; the caller keeps ownership of it.
			stream.flush();
		} catch (TransformerException e) {
			// The TransformerException is kept as the cause, so callers only have to handle
			// IOException.
			throw new IOException(e);
		}
	}
}
