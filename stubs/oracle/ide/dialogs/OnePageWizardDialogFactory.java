package oracle.ide.dialogs;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JOptionPane;

import oracle.ide.help.HelpInfo;
import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;

/**
 * Stand-in for the IDE host's one-page dialog: shows a page (a component or a traversable) in a
 * modal OK/Cancel dialog; OK is refused while the traversable page refuses to exit.
 */
public final class OnePageWizardDialogFactory {

	private OnePageWizardDialogFactory() {
		super();
	}

	/**
	 * Runs the dialog; true when it was closed with OK.
	 */
	public static boolean runDialog(Window owner, Object page, TraversableContext context, String title, int flags, HelpInfo helpInfo) {
		Traversable traversable = (page instanceof Traversable) ? (Traversable) page : null;
		Component component = (traversable != null) ? traversable.getComponent() : (Component) page;
		TraversableContext dataContext = (context != null) ? context : new TraversableContext();
		if (traversable != null) {
			traversable.onEntry(dataContext);
		}
		while (true) {
			int answer = JOptionPane.showConfirmDialog(owner, component, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
			if (answer != JOptionPane.OK_OPTION) {
				return false;
			}
			if (traversable == null) {
				return true;
			}
			try {
				dataContext.setDirection(TraversableContext.FORWARD_TRAVERSAL);
				traversable.onExit(dataContext);
				return true;
			}
			catch (TraversalException e) {
				JOptionPane.showMessageDialog(owner, e.getMessage(), title, JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
