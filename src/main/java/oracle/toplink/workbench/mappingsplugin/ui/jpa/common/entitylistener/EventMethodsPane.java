/*
 * Stacks four event sections vertically: post, persist, remove and update. Each is an
 * AbstractEventsPane, and each is recorded in eventPanes in that same order. The pane exposes
 * flattened views over its sections: all combo boxes, all focusable components, and one
 * description label per section. It builds each view by turning every section into its own
 * iterator and chaining the results in list order. The views read eventPanes when called, so they
 * are valid only after initializeLayout has filled it. The shared order is what lets the tree cell
 * match a label's position to a sub-selection index.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.entitylistener;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener;
import oracle.toplink.workbench.uitools.tree.CustomTreeComboBox;
import oracle.toplink.workbench.uitools.tree.ReadOnlyValueTreeCellRenderer;
import oracle.toplink.workbench.utility.iterators.CompositeListIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.iterators.TransformationListIterator;

/**
 * This allows the pick the methods that will triggered by the events from the
 * container of entities.
 */
final class EventMethodsPane
	extends AbstractSubjectPane<MWEntityListener>
{
	/**
	 * The widget panes of the events.
	 */
	private List<AbstractEventsPane> eventPanes;

	/**
	 * Creates a new <code>EventMethodsPane</code>.
	 *
	 * @param treeCell
	 */
	EventMethodsPane(EventMethodsTreeCell treeCell) {
		super(treeCell);
	}

	/**
	 * Yields one combo iterator per section, in eventPanes order. combos() chains them into a
	 * single sequence.
	 */
	private ListIterator<ListIterator<CustomTreeComboBox>> allCombos() {
		return new TransformationListIterator<ListIterator<CustomTreeComboBox>, AbstractEventsPane>(eventPanes.listIterator()) {
			@Override
            protected ListIterator<CustomTreeComboBox> transform(AbstractEventsPane pane) {
				return pane.combos();
			}
		};
	}

	private ListIterator<ListIterator<JComponent>> allFocusableComponents() {
		return new TransformationListIterator<ListIterator<JComponent>, AbstractEventsPane>(eventPanes.listIterator()) {
			@Override
            protected ListIterator<JComponent> transform(AbstractEventsPane pane) {
				return pane.focusableComponents();
			}
		};
	}

	ListIterator<CustomTreeComboBox> combos() {
		// Sections are chained in list order. For example, if the post section has four combos,
		// the persist section's first combo is the fifth element.
		return new CompositeListIterator<CustomTreeComboBox>(allCombos());
	}

	/**
	 * Yields one entry per section, which can be null. The tree cell skips null entries.
	 */
	Iterator<ReadOnlyValueTreeCellRenderer> descriptionLabels() {
		return new TransformationIterator<ReadOnlyValueTreeCellRenderer, AbstractEventsPane>(eventPanes.iterator()) {
			@Override
            protected ReadOnlyValueTreeCellRenderer transform(AbstractEventsPane pane) {
				return pane.getDescriptionLabel();
			}
		};
	}

	ListIterator<JComponent> focusableComponents() {
		// The tree cell looks up each description label's index in this sequence, so the order
		// must match the order in which focusable components are registered.
		return new CompositeListIterator<JComponent>(allFocusableComponents());
	}

	@Override
	protected void initializeLayout() {
		GridBagConstraints gbc = new GridBagConstraints();
		eventPanes = new ArrayList<AbstractEventsPane>(5);

		final PostEventsPane postEventsPane = new PostEventsPane(this);
		// Every section takes a full-width row with no extra vertical weight. Only row 0 has no
		// top inset, and rows 1 to 3 get a 5 pixel gap above them.
		gbc.gridx      = 0;
		gbc.gridy      = 0;
		gbc.gridwidth  = 1;
		gbc.gridheight = 1;
		gbc.weightx    = 1.0d;
		gbc.weighty    = 0.0d;
		gbc.fill       = GridBagConstraints.HORIZONTAL;
		gbc.anchor     = GridBagConstraints.CENTER;
		gbc.insets     = new Insets(0, 0, 0, 0);
		add(postEventsPane, gbc);
		addToAligners(postEventsPane);
		eventPanes.add(postEventsPane);
		
		final PersistEventsPane persistEventsPane = new PersistEventsPane(this);
		gbc.gridx      = 0;
		gbc.gridy      = 1;
		gbc.gridwidth  = 1;
		gbc.gridheight = 1;
		gbc.weightx    = 1.0d;
		gbc.weighty    = 0.0d;
		gbc.fill       = GridBagConstraints.HORIZONTAL;
		gbc.anchor     = GridBagConstraints.CENTER;
		gbc.insets     = new Insets(5, 0, 0, 0);
		add(persistEventsPane, gbc);
		addToAligners(persistEventsPane);
		eventPanes.add(persistEventsPane);

		final RemoveEventsPane removeEventsPane = new RemoveEventsPane(this);
		gbc.gridx      = 0;
		gbc.gridy      = 2;
		gbc.gridwidth  = 1;
		gbc.gridheight = 1;
		gbc.weightx    = 1.0d;
		gbc.weighty    = 0.0d;
		gbc.fill       = GridBagConstraints.HORIZONTAL;
		gbc.anchor     = GridBagConstraints.CENTER;
		gbc.insets     = new Insets(5, 0, 0, 0);
		add(removeEventsPane, gbc);
		addToAligners(removeEventsPane);
		eventPanes.add(removeEventsPane);

		final UpdateEventsPane updateEventsPane = new UpdateEventsPane(this);
		gbc.gridx      = 0;
		gbc.gridy      = 3;
		gbc.gridwidth  = 1;
		gbc.gridheight = 1;
		gbc.weightx    = 1.0d;
		gbc.weighty    = 0.0d;
		gbc.fill       = GridBagConstraints.HORIZONTAL;
		gbc.anchor     = GridBagConstraints.CENTER;
		gbc.insets     = new Insets(5, 0, 0, 0);
		add(updateEventsPane, gbc);
		addToAligners(updateEventsPane);
		eventPanes.add(updateEventsPane);
	}
}
