package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.ListIterator;

import javax.persistence.CascadeType;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWRelationshipMapping;
import oracle.toplink.workbench.uitools.app.CollectionPropertyValueModelAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListCollectionValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationPropertyValueModel;
import oracle.toplink.workbench.utility.CollectionTools;

/**
 * This pane lets the user select which cascade types will be used for the
 * mapping being edited.
 * <p>
 * It is made of:<ul>
 * <li>A radio button that specifies no cascade type is set (the default).
 * <li>A radio button that specifies all cascade types should be used.
 * <li>A radio button that specifies there are some cascade types specified.
 * <li>A checkbox per {@link CascadeType cascade type}: MERGE, REFRESH,
 *     PERSIST and REMOVE.</ul>
 */
public final class CascadeTypePane extends AbstractSubjectPane<MWRelationshipMapping>
{
	/**
	 * Creates a new <code>CascadeTypePane</code>.
	 *
	 * @param parentPane The parent container of this pane
	 */
	public CascadeTypePane(AbstractSubjectPane<? extends MWRelationshipMapping> parentPane) {

		super(parentPane);
	}

	/**
	 * Creates the holder of the 'all' radio button, which is selected when the
	 * cascade type collection contains the 'ALL' cascade type.
	 *
	 * @return The holder managing the 'all' option used in this pane
	 */
	private PropertyValueModel<CascadeTypeUI> buildAllCascadeTypeHolder() {

		// Derived from a fresh collection holder each time, so it is recomputed whenever the
		// mapping's cascade types change. A null value leaves the 'all' radio button unselected.
		return new CollectionPropertyValueModelAdapter<CascadeTypeUI>(
		    buildCascadeTypeCollectionHolder())
		{
			@SuppressWarnings("unchecked")
            @Override
			protected CascadeTypeUI buildValue() {
				// ALL wins even when individual types are also present. For example, {ALL, MERGE}
				// selects the 'all' button and, through the custom holder, the 'custom' button as
				// well.
				return CollectionTools.contains(collectionHolder.getValue(), CascadeType.ALL) ? CascadeTypeUI.ALL : null;
			}

			@SuppressWarnings("unchecked")
            @Override
			public void setValue(CascadeTypeUI value) {
			
			    // Only selecting ALL changes the model. Deselection, which arrives as another
			    // value or null, is ignored so switching to a different radio button does not
			    // clear the collection twice.
			    if (value == CascadeTypeUI.ALL) {
			    	CollectionValueModel<CascadeType> holder = (CollectionValueModel<CascadeType>) collectionHolder;
			    	// ALL is added before the individual types are removed. The collection is
			    	// therefore never empty in between, and the 'default' button does not flicker
			    	// on.
			    	holder.addItem(CascadeType.ALL);
			    	holder.removeItem(CascadeType.MERGE);
			    	holder.removeItem(CascadeType.PERSIST);
			    	holder.removeItem(CascadeType.REFRESH);
			    	holder.removeItem(CascadeType.REMOVE);
			    }
			}
		};
	}

	/**
	 * Creates the holder used to add or remove the specified
	 * {@link CascadeType} object.
	 *
	 * @param cascadeType The {@link CascadeType} to add or remove
	 * @return A non-<code>null</code> {@link PropertyValueModel}
	 */
	private PropertyValueModel<Boolean> buildCascadeTypeBooleanHolder(CascadeType cascadeType) {

		return new TransformationPropertyValueModel<Boolean, CascadeType>(buildCascadeTypeHolder(cascadeType)) {
			@Override
			protected CascadeType reverseTransform(Boolean value)
			{
				// An unchecked or null box maps to null, which the inner holder treats as "remove
				// this cascade type".
				return (value != null) && value.booleanValue() ? cascadeType : null;
			}

			@Override
			protected Boolean transform(CascadeType value)
			{
				return value == cascadeType;
			}
		};
	}
	
	/**
	 * Adapts the list of cascade types to a collection, so items are added and removed by value
	 * instead of by index.
	 */
	private CollectionValueModel<CascadeType> buildCascadeTypeCollectionHolder() {
		return new ListCollectionValueModelAdapter<CascadeType>(buildCascadeTypeListHolder()) {
			@Override
			public void addItem(CascadeType item)
			{
				// The index is ignored by the list holder below, which always appends through the
				// subject; -1 only fills the parameter.
				listHolder.addItem(-1, item);
			}
			
			@Override
			public void removeItem(CascadeType item)
			{
				// Removing a type that is absent is a no-op, so callers may remove all five types
				// without checking first.
				int index = CollectionTools.indexOf(listHolder.getValue(), item);
				if(index > -1)
				{
					listHolder.removeItem(index);
				}
			}
		};
	}
	
	/**
	 * Holds the given cascade type when the mapping contains it, else null. It backs one checkbox.
	 */
	private PropertyValueModel<CascadeType> buildCascadeTypeHolder(CascadeType cascadeType) {

		return new CollectionPropertyValueModelAdapter<CascadeType>(buildCascadeTypeCollectionHolder()) {
			@SuppressWarnings("unchecked")
            @Override
			protected CascadeType buildValue()
			{
				CollectionValueModel<CascadeType> holder = (CollectionValueModel<CascadeType>) collectionHolder;
				Collection<CascadeType> items = CollectionTools.collection(holder.getValue());
				return items.contains(cascadeType) ? cascadeType : null;
			}
			
			@SuppressWarnings("unchecked")
            @Override
			public void setValue(CascadeType value)
			{
				CollectionValueModel<CascadeType> holder = (CollectionValueModel<CascadeType>) collectionHolder;
				// Checking an individual type drops ALL first, so ALL and explicit types are not
				// left together by this path.
				if(value != null)
				{
					holder.removeItem(CascadeType.ALL);
					holder.addItem(value);
				}
				else
				{
					// Removes the type this holder was built for rather than the argument, because
					// unchecking arrives as null.
					holder.removeItem(cascadeType);
				}
			}
		};
	}

	private ListValueModel<CascadeType> buildCascadeTypeListHolder() {

		// Listens to the subject's "cascadeType" aspect, so every holder in this pane refreshes
		// when the mapping's cascade types change.
		return new ListAspectAdapter<CascadeType, MWRelationshipMapping>(subjectHolder(), "cascadeType") {
			@Override
			public void addItem(int index, CascadeType cascadeType)
			{
				// The index is ignored; the subject decides where the new type goes.
				subject.addCascadeType(cascadeType);
			}

			@Override
			protected ListIterator<CascadeType> getValueFromSubject()
			{
				return subject.cascadeTypes();
			}
			
			@Override
			public CascadeType removeItem(int index)
			{
				// The index is resolved against a fresh iterator, so it must match the order of
				// subject.cascadeTypes() at call time.
				CascadeType type = CollectionTools.get(subject.cascadeTypes(), index);
				subject.removeCascadeType(type);
				return type;
			}

			@Override
			protected int sizeFromSubject()
			{
				return subject.cascadeTypesSize();
			}
		};
	}
	
	/**
	 * Creates the UI.
	 *
	 * @return The new UI
	 */
	private JComponent buildCascadeTypesPane() {

		// The checkbox rows start at gridy 2, matching the row of the 'custom' radio button in the
		// outer pane.
		GridBagConstraints constraints = new GridBagConstraints();

		JComponent container = new JPanel(new GridBagLayout());
		container.setOpaque(false);

		// MERGE
		JCheckBox mergeCheckBox = buildCheckBox(
		    "CASCADE_TYPE_PANE_MERGE_CHECK_BOX",
		    buildCascadeTypeBooleanHolder(CascadeType.MERGE)
		);

		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(0, 0, 0, 0);

		container.add(mergeCheckBox, constraints);

		// REFRESH
		JCheckBox refreshCheckBox = buildCheckBox(
			"CASCADE_TYPE_PANE_REFRESH_CHECK_BOX",
			buildCascadeTypeBooleanHolder(CascadeType.REFRESH)
		);

		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(0, 0, 0, 0);

		container.add(refreshCheckBox, constraints);

		// PERSIST
		JCheckBox persistCheckBox = buildCheckBox(
			"CASCADE_TYPE_PANE_PERSIST_CHECK_BOX",
			buildCascadeTypeBooleanHolder(CascadeType.PERSIST)
		);

		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(0, 0, 0, 0);

		container.add(persistCheckBox, constraints);

		// REMOVE
		JCheckBox removeCheckBox = buildCheckBox(
			"CASCADE_TYPE_PANE_REMOVE_CHECK_BOX",
			buildCascadeTypeBooleanHolder(CascadeType.REMOVE)
		);

		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(0, 0, 0, 0);

		container.add(removeCheckBox, constraints);

		return container;
	}

	/**
	 * Creates the holder of the 'custom' radio button, which is selected when
	 * the collection of cascade types contains MERGE, PERSIST, REFRESH or
	 * REMOVE.
	 * <p>
	 * When the user selects one of the cascade type (check boxes), the
	 * 'custom' option will be selected and the list will contain the custom
	 * values.
	 *
	 * @return The holder managing the 'custom' option used in this pane
	 */
	private PropertyValueModel<CascadeTypeUI> buildCustomCascadeTypeHolder() {

		return new CollectionPropertyValueModelAdapter<CascadeTypeUI>(
		    buildCascadeTypeCollectionHolder())
		{
			@SuppressWarnings("unchecked")
            @Override
			protected CascadeTypeUI buildValue() {

				CollectionValueModel<CascadeType> holder = (CollectionValueModel<CascadeType>) collectionHolder;
				Collection<CascadeType> items = CollectionTools.collection(holder.getValue());
				
				 // ALL is not tested here, so {ALL} alone leaves 'custom' unselected.
				 return items.contains(CascadeType.MERGE)   ||
					    items.contains(CascadeType.PERSIST) ||
					    items.contains(CascadeType.REFRESH) ||
					    items.contains(CascadeType.REMOVE) ? CascadeTypeUI.CUSTOM : null;
			}

			@SuppressWarnings("unchecked")
            @Override
			public void setValue(CascadeTypeUI value)
			{
				// Selecting 'custom' clears ALL and seeds MERGE. Without the seed the collection
				// could go empty and 'default' would be selected instead.
				if (value == CascadeTypeUI.CUSTOM)
				{
					CollectionValueModel<CascadeType> holder = (CollectionValueModel<CascadeType>) collectionHolder;
				
					holder.removeItem(CascadeType.ALL);
					holder.addItem(CascadeType.MERGE);
				}
			}
		};
	}

	/**
	 * Creates the holder of the 'default' radio button, which is selected when
	 * the list of cascade types is empty.
	 * <p>
	 * When one of the cascade type is selected, then the radio button is
	 * deselected.
	 *
	 * @return The holder managing the 'default' option used in this pane
	 */
	private PropertyValueModel<CascadeTypeUI> buildDefaultCascadeTypeHolder() {

		return new CollectionPropertyValueModelAdapter<CascadeTypeUI>(buildCascadeTypeCollectionHolder())
		{
			@Override
			protected CascadeTypeUI buildValue() {

				// An empty collection means no cascade was configured, so the 'default' button is
				// selected.
				return (collectionHolder.size() == 0) ? CascadeTypeUI.DEFAULT : null;
			}

			@SuppressWarnings("unchecked")
            @Override
			public void setValue(CascadeTypeUI value) {

				// Skipped when already empty, which avoids issuing removals that would find
				// nothing.
				if ((collectionHolder.size() > 0) && (value == CascadeTypeUI.DEFAULT)) {
					CollectionValueModel<CascadeType> holder = (CollectionValueModel<CascadeType>) collectionHolder;
				    holder.removeItem(CascadeType.ALL);
				    holder.removeItem(CascadeType.MERGE);
				    holder.removeItem(CascadeType.PERSIST);
				    holder.removeItem(CascadeType.REFRESH);
				    holder.removeItem(CascadeType.REMOVE);
				}
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {

		GridBagConstraints constraints = new GridBagConstraints();

		// Pane
		this.setBorder(buildTitledBorder("CASCADE_TYPE_PANE_GROUP_BOX"));

		// Default
		JRadioButton defaultRadioButton = buildRadioButton(
			"CASCADE_TYPE_PANE_DEFAULT_CHECK_BOX",
			buildDefaultCascadeTypeHolder(),
			CascadeTypeUI.DEFAULT
		);

		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(0, 0, 0, 0);

		add(defaultRadioButton, constraints);

		// All
		JRadioButton allRadioButton = buildRadioButton(
			"CASCADE_TYPE_PANE_ALL_CHECK_BOX",
			buildAllCascadeTypeHolder(),
			CascadeTypeUI.ALL
		);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.FIRST_LINE_START;
		constraints.insets = new Insets(0, 0, 0, 0);

		add(allRadioButton, constraints);

		// Custom
		JRadioButton customRadioButton = buildRadioButton(
			"CASCADE_TYPE_PANE_CUSTOM_CHECK_BOX",
			buildCustomCascadeTypeHolder(),
			CascadeTypeUI.CUSTOM
		);

		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.FIRST_LINE_START;
		constraints.insets = new Insets(0, 0, 0, 0);

		add(customRadioButton, constraints);

		// Separator
		JSeparator separator = new JSeparator(JSeparator.VERTICAL);

		// Spans the three radio-button rows and stretches vertically (weighty 1) to divide the
		// radio buttons from the checkboxes.
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 3;
		constraints.weightx = 0;
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.VERTICAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, 20, 5, 15);

		add(separator, constraints);

		// Cascade Types Pane
		JComponent pane = buildCascadeTypesPane();

		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 3;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(0, 0, 0, 30);

		add(pane, constraints);
	}
	
	/**
	 * Only ALL, CUSTOM and DEFAULT are used as radio-button values in this pane.
	 */
	private enum CascadeTypeUI
	{
		ALL,
		CUSTOM,
		DEFAULT,
		MERGE,
		PERSIST,
		REFRESH,
		REMOVE;
	}
}
