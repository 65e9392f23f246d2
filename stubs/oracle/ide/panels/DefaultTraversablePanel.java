package oracle.ide.panels;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Stand-in for the IDE host's default traversable panel: a Swing panel that is its own page.
 */
public class DefaultTraversablePanel extends JPanel implements Traversable {

	public DefaultTraversablePanel() {
		super();
	}

	public Component getComponent() {
		return this;
	}

	public Object getExitTransition() {
		return null;
	}

	public String getHelpID() {
		return null;
	}

	public void onEntry(TraversableContext dataContext) {
		// nothing by default
	}

	public void onExit(TraversableContext dataContext) throws TraversalException {
		// nothing by default
	}
}
