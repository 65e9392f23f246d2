package oracle.toplink.workbench.framework.ui.view.old;

import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.DefaultWorkbenchContextHolder;
import oracle.toplink.workbench.framework.context.ShellWorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.DefaultComponentFactory;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * Base panel of the older panes: it gives access to the workbench context,
 * its resources and preferences. A panel built on an application context
 * works in a shell workbench context around it.
 *
 * @deprecated the panes extend <code>AbstractPane</code>
 */
@Deprecated
public abstract class AbstractPanel
	extends JPanel
{
	private final WorkbenchContextHolder workbenchContextHolder;
	private final ComponentAligner leftAligner;
	private final ComponentAligner rightAligner;

	private static final long serialVersionUID = 1L;

	protected AbstractPanel(LayoutManager layoutManager, ApplicationContext applicationContext) {
		this(layoutManager, new DefaultWorkbenchContextHolder(new ShellWorkbenchContext(applicationContext)));
	}

	protected AbstractPanel(LayoutManager layoutManager, WorkbenchContextHolder workbenchContextHolder) {
		super(layoutManager);
		this.workbenchContextHolder = workbenchContextHolder;
		this.leftAligner = new ComponentAligner();
		this.rightAligner = new ComponentAligner();
	}

	protected final WorkbenchContextHolder getWorkbenchContextHolder() {
		return this.workbenchContextHolder;
	}

	protected final WorkbenchContext getWorkbenchContext() {
		return this.workbenchContextHolder.getWorkbenchContext();
	}

	protected final ApplicationContext getApplicationContext() {
		return this.getWorkbenchContext().getApplicationContext();
	}

	/**
	 * Return the factory of the widgets of the older panes.
	 */
	protected final ComponentFactory componentFactory() {
		return DefaultComponentFactory.instance();
	}

	protected final ResourceRepository resourceRepository() {
		return this.getApplicationContext().getResourceRepository();
	}

	protected final Preferences preferences() {
		return this.getApplicationContext().getPreferences();
	}

	/**
	 * Build a label with the text and mnemonic of the specified key.
	 */
	protected final JLabel buildLabel(String key) {
		JLabel label = new JLabel(this.resourceRepository().getString(key));
		int mnemonic = this.resourceRepository().getMnemonic(key);
		if (mnemonic != 0) {
			label.setDisplayedMnemonic(mnemonic);
			label.setDisplayedMnemonicIndex(this.resourceRepository().getMnemonicIndex(key));
		}
		return label;
	}

	/**
	 * Align the specified component with the other right components.
	 */
	protected final void addAlignRight(JComponent component) {
		this.rightAligner.add(component);
	}

	/**
	 * Align the left and right components of the specified pane with the
	 * ones of this panel.
	 */
	protected final void addPaneForAlignment(AbstractPane pane) {
		this.leftAligner.add((ComponentAligner) ClassTools.invokeMethod(pane, "leftAligner"));
		this.rightAligner.add((ComponentAligner) ClassTools.invokeMethod(pane, "rightAligner"));
	}

	/**
	 * Associate the specified help topic with the specified component.
	 */
	protected final void addHelpTopicId(JComponent component, String topicId) {
		this.getApplicationContext().getHelpManager().addTopicID(component, topicId);
	}

}
