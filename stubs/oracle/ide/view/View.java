package oracle.ide.view;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.controls.Toolbar;
import oracle.ide.help.HelpInfo;
import oracle.ide.model.Element;
import oracle.ide.model.Node;

/**
 * Stand-in for the IDE host's view: a component on a context, placed by the host in a window
 * (its owner), told when it is opened, activated, deactivated and closed.
 */
public abstract class View {

	/** The client property marking the tabs that hold an editor and its source view. */
	public static final String SOURCE_TABS = "oracle.ide.view.sourceTabs";

	private Context context;
	private Element[] selection = new Element[0];
	private View owner;

	protected View() {
		super();
	}

	public abstract Component getGUI();

	public Context getContext() {
		return this.context;
	}

	/**
	 * A copy of the view's context, for the event.
	 */
	public Context getContext(EventObject event) {
		return new Context(this.context);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void open() {
		// nothing by default
	}

	public void activate() {
		// nothing by default
	}

	public void deactivate() {
		// nothing by default
	}

	public void close() {
		// nothing by default
	}

	public Element[] getSelection() {
		return this.selection;
	}

	/**
	 * Takes the selection from the view's user interface.
	 */
	protected void updateSelection() {
		Element[] current = getSelectionFromUI();
		this.selection = (current == null) ? new Element[0] : current;
	}

	protected Element[] getSelectionFromUI() {
		return this.selection;
	}

	public Toolbar getToolbar() {
		return null;
	}

	public HelpInfo getHelpInfo() {
		return null;
	}

	public Component getDefaultFocusComponent() {
		return getGUI();
	}

	/**
	 * The title shown for the view: its node's label, marked when the node is dirty.
	 */
	public String getTitle() {
		Node node = (this.context == null) ? null : this.context.getNode();
		if (node == null) {
			return "";
		}
		return node.isDirty() ? node.getShortLabel() + " *" : node.getShortLabel();
	}

	/**
	 * The view that holds this one; the view itself when the host placed it alone.
	 */
	protected View owner() {
		return (this.owner == null) ? this : this.owner;
	}

	public void setOwner(View owner) {
		this.owner = owner;
	}

	/**
	 * Shows the view's title where the host placed it (a tab of the owner's window).
	 */
	public void updateTitle(View view) {
		Component viewGUI = view.getGUI();
		SwingUtilities.invokeLater(() -> {
			// an editor shown with its source view: the tabs holding both
			Component gui = ((viewGUI != null) && (viewGUI.getParent() instanceof JComponent)
				&& (((JComponent) viewGUI.getParent()).getClientProperty(SOURCE_TABS) != null)) ? viewGUI.getParent() : viewGUI;
			if ((gui != null) && (gui.getParent() instanceof JTabbedPane)) {
				JTabbedPane tabs = (JTabbedPane) gui.getParent();
				int index = tabs.indexOfComponent(gui);
				if (index >= 0) {
					tabs.setTitleAt(index, view.getTitle());
				}
			}
		});
	}
}
