package oracle.ide.wizard;

import oracle.ide.panels.Traversable;

/**
 * Stand-in for the IDE host's wizard step: a page title, a help id, and the page (made once,
 * when first shown).
 */
public abstract class Step {

	private String pageTitle;
	private String helpID;
	private Traversable traversable;

	protected Step() {
		super();
	}

	protected abstract Traversable newTraversable();

	/**
	 * The step's page, made when first asked for.
	 */
	Traversable page() {
		if (this.traversable == null) {
			this.traversable = newTraversable();
		}
		return this.traversable;
	}

	public String getPageTitle() {
		return this.pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public String getHelpID() {
		return this.helpID;
	}

	public void setHelpID(String helpID) {
		this.helpID = helpID;
	}
}
