/*
 * Builds a pane for one entity listener in which each event gets a label and a combo box of
 * candidate listener methods. initializeLayout optionally puts a bold description label on top and
 * then calls the subclass's addChoosers to fill a single-column container. buildChooser builds one
 * labelled combo and records it in both the combos and focusable lists, which initialize creates
 * beforehand. Each combo's choices come from the class of the current subject listener: that class
 * is refreshed if needed, its methods are filtered for entity listener candidates and sorted, and
 * a none entry heads the list.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.entitylistener;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.ide.feedback.FeedbackManager;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AbstractResourceRepositoryCellRendererAdapter;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListenerHolder;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsplugin.ui.common.cell.MethodCellRendererAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.IndirectComboBoxModel;
import oracle.toplink.workbench.uitools.swing.Pane;
import oracle.toplink.workbench.uitools.tree.CustomTreeComboBox;
import oracle.toplink.workbench.uitools.tree.ReadOnlyValueTreeCellRenderer;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.iterators.CompositeListIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;

abstract class AbstractEventsPane
	extends AbstractSubjectPane<MWEntityListener>
{
	/**
	 * Combo boxes in the order buildChooser created them, handed out through combos().
	 */
	private List<CustomTreeComboBox> combos;
	private ReadOnlyValueTreeCellRenderer descriptionLabel;
	/**
	 * The description label when there is one, then each chooser's combo, in the order they were
	 * added.
	 */
	private List<JComponent> focusableComponents;

	AbstractEventsPane(EventMethodsPane parent) {
		super(parent);
	}

	// ********** initialization **********

	abstract void addChoosers(JComponent container);

	private CellRendererAdapter<Object> buildCellRendererAdapter() {
		return new AbstractResourceRepositoryCellRendererAdapter<Object>(this.resourceRepository()) {
			@Override
			protected String buildTextKey(Object value) {
				// Every value gets the same resource text, keyed by expandableLabelKey, so the
				// description label always shows a fixed caption whatever value it holds.
				return AbstractEventsPane.this.expandableLabelKey();
			}
		};
	}

	/**
	 * Builds one row with two cells: the label at column 0 keeps its natural size, while the combo
	 * at column 1 takes all extra width (weightx 1) after a 5 pixel gap. setLabelFor ties the
	 * label to the combo for Swing accessibility and mnemonics.
	 */
	protected final JComponent buildChooser(String labelKey, PropertyValueModel<MWMethod> selectedItemHolder) {
		GridBagConstraints constraints = new GridBagConstraints();
		Pane container = new Pane(new GridBagLayout());
		JLabel label = this.buildLabel(labelKey);

		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(0, 0, 0, 0);

		container.add(label, constraints);

		this.addToLeftAligner(label);

		CustomTreeComboBox comboBox =
			this.buildCustomTreeCombo(
				this.buildEventComboModel(selectedItemHolder),
				this.buildMethodCellRenderer()
			);

		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 5, 0, 0);

		container.add(comboBox, constraints);
		label.setLabelFor(comboBox);
		this.focusableComponents.add(comboBox);
		this.combos.add(comboBox);
		return container;
	}

	private ReadOnlyValueTreeCellRenderer buildDescriptionLabel() {
		return new ReadOnlyValueTreeCellRenderer(this.buildCellRendererAdapter()) {
			@Override
			protected void updateProperties() {
				super.updateProperties();
				// Runs after super.updateProperties so the bold font is derived from whatever font
				// that update set and is not replaced by it.
				this.setFont(this.getFont().deriveFont(Font.BOLD));
			}
		};
	}

	/**
	 * Return a model for a combo-box listing the candidate event methods.
	 */
	private IndirectComboBoxModel<MWClass> buildEventComboModel(PropertyValueModel<MWMethod> selectedItemHolder) {
		return new IndirectComboBoxModel<MWClass>(selectedItemHolder, this.buildEventMethodTypeHolder(), NoneSelectedCellRendererAdapter.NULL_VALUE) {
			@SuppressWarnings("unchecked")
			private ListIterator<MWMethod> buildCandicateEntityListenerMethods(Iterator<MWMethod> methods) {
				// The filter tests methods against the class of the holder's mapped class
				// listener, not the class whose methods are listed. When the holder has no mapped
				// class listener, this value is null and that null is passed on as the declared
				// type.
				MWClass listenerClass = entityListenerClass();
				methods = candicateEntityListenerMethods(listenerClass, methods);
				// sort the methods for display
				return CollectionTools.sort(methods).listIterator();
			}

			private Iterator<MWMethod> candicateEntityListenerMethods(final MWClass declaredEntityType, Iterator<MWMethod> methods) {
				return new FilteringIterator<MWMethod>(methods) {
					@Override
					protected boolean accept(MWMethod method) {
						return method.isCandidateEntityListenerMethod(declaredEntityType);
					}
				};
			}

			private MWClass entityListenerClass() {
				MWEntityListenerHolder entityListenerHolder = AbstractEventsPane.this.subject().getParent();
				MWEntityListener listener = entityListenerHolder.getMappedClassListener();
				return (listener == null) ? null : listener.getListenerClass();
			}

			@SuppressWarnings("unchecked")
			@Override
			protected ListIterator<Object> listValueFromSubject(MWClass subject) {
				// A class that is not yet fully populated is refreshed first so that its methods
				// can be listed. A failing refresh is reported through FeedbackManager and not
				// thrown, so the list is still built from whatever methods the class then has.
				this.refreshClass(subject);
				ListIterator<MWMethod> methods = this.buildCandicateEntityListenerMethods(subject.methods());
				// add NULL_VALUE to the list
				return new CompositeListIterator<Object>(NoneSelectedCellRendererAdapter.NULL_VALUE, methods);
			}

			private void refreshClass(MWClass subject) {
				if ( ! subject.isFullyPopulated()) {
					try {
						subject.refresh();
					} catch (Exception e) {
						FeedbackManager.reportException(e);
					}
				}
			}
		};
	}

	/**
	 * Return a value model on the event method type.
	 */
	private ValueModel<MWClass> buildEventMethodTypeHolder() {
		// Maps the pane's current listener to its listener class, which becomes the subject whose
		// methods the combo lists.
		return new TransformationValueModel<MWClass, MWEntityListener>(this.subjectHolder()) {
			@Override
			protected MWClass transformNonNull(MWEntityListener value) {
				return value.getListenerClass();
			}
		};
	}

	private CellRendererAdapter<MWMethod> buildMethodCellRenderer() {
		return new NoneSelectedCellRendererAdapter<MWMethod>(this.resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE) {
			// One method adapter per renderer instance; the four overrides below forward text,
			// icon, tool tip and accessible name for each non-null method to it.
			MethodCellRendererAdapter renderer = new MethodCellRendererAdapter(resourceRepository());

			@Override
			protected String buildNonNullValueAccessibleName(MWMethod value) {
				return this.renderer.buildAccessibleName(value);
			}

			@Override
			protected Icon buildNonNullValueIcon(MWMethod value) {
				return this.renderer.buildIcon(value);
			}

			@Override
			protected String buildNonNullValueText(MWMethod value) {
				return this.renderer.buildText(value);
			}

			@Override
			protected String buildNonNullValueToolTipText(MWMethod value) {
				return this.renderer.buildToolTipText(value);
			}
		};
	}

	final ListIterator<CustomTreeComboBox> combos() {
		// Hands out a CloneListIterator instead of the list itself, so callers get no direct
		// handle on the field.
		return new CloneListIterator<CustomTreeComboBox>(this.combos);
	}

	abstract String expandableLabelKey();

	final ListIterator<JComponent> focusableComponents() {
		return new CloneListIterator<JComponent>(this.focusableComponents);
	}

	ReadOnlyValueTreeCellRenderer getDescriptionLabel() {
		return this.descriptionLabel;
	}

	@Override
	protected void initialize(ValueModel<MWEntityListener> subjectHolder) {
		super.initialize(subjectHolder);
		// buildChooser and initializeLayout add to these lists, so both must exist before layout
		// begins.
		this.combos = new ArrayList<CustomTreeComboBox>(3);
		this.focusableComponents = new ArrayList<JComponent>(4);
	}

	@Override
	protected final void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		JComponent container = new JPanel();
		container.setOpaque(false);

		String expandableLabelKey = this.expandableLabelKey();
		// A null key means no description label: nothing is placed in row 0 and the choosers'
		// container is the only content.
		if (expandableLabelKey != null) {
			this.descriptionLabel = this.buildDescriptionLabel();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.weightx = 0;
			constraints.weighty = 0;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.LINE_START;
			constraints.insets = new Insets(5, 5, 5, 0);

			this.add(this.descriptionLabel, constraints);
			// Added before addChoosers runs, so the label comes ahead of every combo in
			// focusableComponents.
			this.focusableComponents.add(this.descriptionLabel);
			// The Swing labeledBy client property names the description label as the accessible
			// label of the chooser container.
			container.putClientProperty("labeledBy", this.descriptionLabel);
		}

		this.addChoosers(container);

		// The layout is set only after addChoosers, once the component count is known: one column
		// with one equal-height row per chooser, 5 pixels apart, so three choosers give
		// GridLayout(3, 1, 0, 5).
		container.setLayout(new GridLayout(container.getComponentCount(), 1, 0, 5));

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		// Indented 15 pixels below the description label and stretched across the pane's width.
		constraints.insets = new Insets(0, 15, 0, 5);

		this.add(container, constraints);
	}
}
