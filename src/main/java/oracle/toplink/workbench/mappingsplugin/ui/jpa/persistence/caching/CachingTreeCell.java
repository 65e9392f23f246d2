package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence.caching;

import java.awt.BorderLayout;
import java.util.Iterator;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.uitools.tree.AbstractTreeCell;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWCachingConfiguration;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.tree.CustomTreeComboBox;

/**
 * This tree cell is used to display a {@link MWCachingConfiguration
 * MWCachingConfiguration}.
 */
final class CachingTreeCell extends AbstractTreeCell<MWCachingConfiguration> {

	/**
	 * The pane that shows the properties of a {@link MWCachingConfiguration
	 * MWCachingConfiguration}.
	 */
	private CachingTreePane cachingPane;

	/**
	 * Creates a new <code>CachingTreeCell</code>.
	 *
	 * @param workbenchContextHolder The {@link WorkbenchContextHolder} of this
	 * cell
	 * @param componentFactory The holder from which major UI aspects are
	 * retrieved, such as the UI factory, for instance
	 */
	CachingTreeCell(WorkbenchContextHolder workbenchContextHolder,
	                         ComponentFactory componentFactory) {

		super(workbenchContextHolder, componentFactory);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {

		// Set the cell's layout
		setLayout(new BorderLayout());

		// Create the pane that contains all the widgets
		cachingPane = new CachingTreePane(this);

		// Register the partial pane's widgets onto the tree cell
		registerComponents();

		// Add the pane to the cell
		add(cachingPane, BorderLayout.CENTER);
	}

	/**
	 * Adds the combo boxes and text fields found in the partial pane.
	 */
	private void registerComponents() {

		// Register the focusable components
		Iterator<JComponent> iter = cachingPane.focusableComponents();
		// Focusable components must be registered before the pane is added so the cell routes
		// focus to them during editing.
		while (iter.hasNext()) {
			addFocusableComponent(iter.next());
		}

		// Register the comboboxes
		Iterator<CustomTreeComboBox> iter1 = cachingPane.combos();
		while (iter1.hasNext()) {
			// Combo boxes are registered separately so the cell can handle their popups while the
			// editor is active.
			addComboBox(iter1.next());
		}
	}
}
