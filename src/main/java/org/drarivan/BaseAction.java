package org.drarivan;

/**
 * Action associated with base application.
 */
public abstract class BaseAction extends MenuAction {
	/**
	 * Set once at construction and read by subclasses through getApp.
	 */
	private MainFrame app;
	
	/**
	 * Creates an action for the given application.
	 * @param app Application to which the action belongs.
	 */
	public BaseAction(MainFrame app) {
		this.app = app;
	}
	
	/**
	 * Returns the application associated with this action.
	 * @return Application associated with this action.
	 */
	public final MainFrame getApp() {
		return app;
	}	
}
