/*
 * Builds the general-information page for a JPA entity by stacking sub-panes in a single-column
 * grid bag: a description link, the declaring orm.xml pane, entity name, primary table, primary
 * key class, metadata-complete, access type and description. The sub-panes read and write the
 * MWEntity through value models built from this pane's subject holder, so they follow whichever
 * entity the holder currently supplies. The primary table combo lists the relations of the
 * database reached through a chain: subject holder, then the entity's parent provider, then that
 * provider's "database" property. Entity name and primary table show a default when their metadata
 * source is of type DEFAULTS, and choosing the default entry clears the explicit primary table.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.ComboBoxWithDefaultPane;
import oracle.toplink.workbench.framework.uitools.LabeledTextFieldWithDefault;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.meta.ClassRepositoryHolder;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.mappingsplugin.ui.common.cell.TableCellRendererAdapter;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common.AccessTypePane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common.DeclaringORMConfigurationPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common.DescriptionPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common.MetadataCompletePane;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassChooserPane;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassChooserTools;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassDescriptionTransformer;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationPropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * The pane contains no logic, it simply shows the collection of panes
 * for the general information of an entity.
 */
final class EntityGeneralPane
	extends AbstractSubjectPane<MWEntity> {

	// ********** constructors **********

	/**
	 * Construct the pane for the specified subject.
	 */
	EntityGeneralPane(AbstractPane parent, ValueModel<MWEntity> subjectHolder) {
		super(parent, subjectHolder);
		// One help topic is registered for the whole pane, including every sub-pane added in
		// initializeLayout.
		this.addHelpTopicId(this, "jpa.entity.general");
	}


	// ********** initialization **********

	private ClassRepositoryHolder buildClassRepositoryHolder() {
		// The repository is looked up on each call rather than captured, so class descriptions
		// always resolve against the entity the subject holder holds at that moment.
		return new ClassRepositoryHolder() {
			@Override
			public MWClassRepository getClassRepository() {
				return ((MWEntity) EntityGeneralPane.this.subject()).getRepository();
			}
		};
	}

	private ValueModel<MWDatabase> buildDatabaseHolder() {
		// Listens to the "database" property of the provider and refetches whenever the provider
		// or its database changes, so the combo's list follows both the entity and its provider.
		return new PropertyAspectAdapter<MWDatabase, MWEntityProvider<?>>(buildEntityProviderHolder(), "database") {
			@Override
			protected MWDatabase getValueFromSubject() {
				return this.subject.getDatabase();
			}
		};
	}

	private ValueModel<MWEntityProvider<?>> buildEntityProviderHolder() {
		// The entity's parent is its provider; each call builds a fresh transformation model on
		// the subject holder, so callers never share one instance.
		return new TransformationValueModel<MWEntityProvider<?>, MWEntity>(this.subjectHolder()) {
			@Override
			protected MWEntityProvider<?> transformNonNull(MWEntity value) {
				return value.getParent();
			}
		};
	}


	// ********** layout **********

	@Override
	protected void initializeLayout() {
		// One constraints object is reused for every row, so every field is reset before each add;
		// otherwise a value from an earlier row would leak into the next.
		GridBagConstraints constraints = new GridBagConstraints();
		Insets groupBoxMargin = UITools.groupBoxMargin();

		setBorder(UITools.PANE_BORDER);

		// The first text key is shown with the "entity.large" icon, and the second becomes a help
		// link to the "jpa.entity" topic.
		LabelArea description = this.buildLink("ENTITY_GENERAL_PANE_DESCRIPTION_1", "entity.large", this.buildHelpLink("ENTITY_GENERAL_PANE_DESCRIPTION_2", "jpa.entity"));
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(description, constraints);

		// Declaring orm.xml
		DeclaringORMConfigurationPane declaringORMConfigurationPane = new DeclaringORMConfigurationPane(this);
		// This row gets its spacing from an empty border (15 above, 5 below, group-box left
		// margin) instead of from constraint insets, which stay zero here.
		declaringORMConfigurationPane.setBorder(BorderFactory.createEmptyBorder(15, groupBoxMargin.left, 5, 0));
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(declaringORMConfigurationPane, constraints);
		// The orm.xml, name and primary table panes are registered with the pane's aligners; the
		// primary key, metadata-complete, access type and description rows are not.
		this.addToAligners(declaringORMConfigurationPane);

		// Entity Name
		EntityNamePane entityNameWidgets = new EntityNamePane();
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, groupBoxMargin.left, 0, 0);
		this.add(entityNameWidgets, constraints);
		this.addToAligners(entityNameWidgets);

		// Primary Table
		PrimaryTableComboPane primaryTableComboPane = new PrimaryTableComboPane();
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, groupBoxMargin.left, 0, 0);
		this.add(primaryTableComboPane, constraints);
		this.addToAligners(primaryTableComboPane);

		// Primary Key Class Name
		JComponent primaryKeyClassPane = buildLabeledComponent("ENTITY_GENERAL_PANE_PRIMARY_KEY_CLASS_CHECKBOX",
			new PrimaryKeyClassChooserPane(),
			null);// no icon
		// The primary key chooser is wrapped in a labeled component with no icon, and the label
		// text comes from the checkbox resource key.
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, groupBoxMargin.left, 0, 0);
		this.add(primaryKeyClassPane, constraints);

		// Complete Metadata
		MetadataCompletePane metadataCompletePane = new MetadataCompletePane(this);
		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		// Zero weight, no fill and a WEST anchor keep this row at its natural size and
		// left-aligned, unlike the stretched rows above.
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(10, groupBoxMargin.left, 0, 0);
		this.add(metadataCompletePane, constraints);

		// Access Type combobox
		AccessTypePane accessTypePane = new AccessTypePane(this);
		constraints.gridx = 0;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		// Unlike the rows above, this row and the description row have no group-box left inset.
		constraints.insets = new Insets(5, 0, 0, 0);
		this.add(accessTypePane, constraints);

		// Description
		DescriptionPane descriptionWidgets = new DescriptionPane(this);
		constraints.gridx = 0;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		// Only this last row has a vertical weight, so it absorbs all extra height and the rows
		// above stay packed at the top.
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(5, 0, 0, 0);
		this.add(descriptionWidgets, constraints);
	}

	/**
	 * Text field for the entity name with a default: the field shows empty while the name comes
	 * from defaults, and defaultValue() supplies the default text.
	 */
	private class EntityNamePane
		extends LabeledTextFieldWithDefault<MWEntity> {
		private EntityNamePane() {
			super(EntityGeneralPane.this);
		}

		@Override
		protected PropertyValueModel<String> buildValueHolder() {
			// Adapts the entity's "entityName" aspect; reads and writes go through getName and
			// setName.
			return new PropertyAspectAdapter<String, MWEntity>(this.subjectHolder(), "entityName") {
				@Override
				protected void fireAspectChange(Object oldValue, Object newValue) {
					// Override to support null change if all values are null
					if ((oldValue == newValue) && (oldValue == null)) {
						// With old and new both null, the event would carry no visible change, so
						// "" is substituted as the old value to make it fire. This happens, for
						// example, when the subject switches between two entities whose names are
						// both defaulted.
						oldValue = "";
					}
					super.fireAspectChange(oldValue, newValue);
				}

				@Override
				protected String getValueFromSubject() {
					// A name whose metadata source is of type DEFAULTS is reported as null, so
					// typed text is only ever an explicit name and the default appears separately.
					if (this.subject.getNameProperty().getMetadataSource().getMetadataType() == JPAMetadataType.DEFAULTS) {
						return null;
					}
					return this.subject.getName();
				}

				@Override
				protected void setValueOnSubject(String value) {
					// Any typed value, including an empty one, is passed to setName unchanged.
					this.subject.setName(value);
				}
			};
		}

		@Override
		protected String defaultValue() {
			// Reads the value held by the DEFAULTS source of the name property and casts it to
			// String.
			return (String) ((MWEntity) this.subject()).getNameProperty().getValueSource(JPAMetadataType.DEFAULTS).getValue();
		}

		@Override
		protected String labelKey() {
			return "ENTITY_GENERAL_PANE_ENTITY_NAME_LABEL";
		}

	}

	/**
	 * This pane holds a <code>ClassChooserPane</code> and a delete button. When clicked
	 * it clears the selection.
	 */
	private class PrimaryKeyClassChooserPane
		extends ClassChooserPane<MWEntity> {

		private PrimaryKeyClassChooserPane() {
			super(EntityGeneralPane.this);
		}

		@Override
		protected String browseButtonToolTipKey() {
			return "ENTITY_GENERAL_PANE_PRIMARY_KEY_CLASS_BROWSE_BUTTON";
		}

		@Override
		protected Filter<JavaClass> buildClassFilter() {
			// Only classes accepted by the declarable filter are offered when browsing.
			return ClassChooserTools.buildDeclarableFilter();
		}

		@Override
		protected PropertyValueModel<String> buildClassNameHolder() {
			// The displayed text is derived from the "idClass" value through a
			// ClassDescriptionTransformer, which resolves against the current entity's repository.
			return new TransformationPropertyValueModel<>(
				buildPrimaryKeyClassHolder(),
				buildClassTransformer()
			);
		}

		private ClassDescriptionTransformer buildClassTransformer() {
			return new ClassDescriptionTransformer(EntityGeneralPane.this.buildClassRepositoryHolder());
		}

		/**
		 * Clearing sets idClass to null; through the "idClass" adapters this blanks the text and
		 * disables the delete button.
		 */
		private ActionListener buildDeleteAction() {
			return new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					((MWEntity) PrimaryKeyClassChooserPane.this.subject()).setIdClass(null);
				}
			};
		}

		private ValueModel<Boolean> buildDeleteButtonEnablerHolder() {
			// The delete button is enabled exactly when an id class is set; for example, it is
			// disabled right after a clear sets idClass to null.
			return new TransformationValueModel<Boolean, MWClass>(buildPrimaryKeyClassHolder()) {
				@Override
				protected Boolean transform(MWClass value) {
					return value != null;
				}
			};
		}

		/**
		 * Each call returns a new adapter; it is built twice, once for the text holder and once
		 * for the delete enabler, so each listens to "idClass" on its own.
		 */
		private PropertyValueModel<MWClass> buildPrimaryKeyClassHolder() {
			return new PropertyAspectAdapter<MWClass,MWEntity>(subjectHolder(), "idClass") {
				@Override
				protected MWClass getValueFromSubject() {
					return this.subject.getIdClass();
				}
				@Override
				protected void setValueOnSubject(MWClass value) {
					this.subject.setIdClass(value);
				}
			};
		}

		@Override
		protected JComponent buildRightComponent() {
			// One row of two equal-width cells with a 5-pixel gap holds the inherited browse
			// component and the delete button.
			JComponent container = buildPane(new GridLayout(1, 2, 5, 0));
			container.add(super.buildRightComponent());

			JButton deleteButton = new JButton();
			deleteButton.setIcon(resourceRepository().getIcon("delete"));
			deleteButton.addActionListener(buildDeleteAction());
			deleteButton.setToolTipText(resourceRepository().getString("ENTITY_GENERAL_PANE_PRIMARY_KEY_CLASS_DELETE_BUTTON"));
			installDeleteButtonEnabler(deleteButton);
			UITools.updateButtonUI(deleteButton);
			container.add(deleteButton);

			return container;
		}

		private void installDeleteButtonEnabler(JButton deleteButton) {
			// The enabler is not stored; it is created only for its effect of binding the button's
			// enabled state to the holder.
			new ComponentEnabler(buildDeleteButtonEnablerHolder(), deleteButton);
		}

	}

	//************  PrimaryTableComboPane  **********

	/**
	 * Combo box for the primary table of the entity, listing the relations
	 * contained in the database of the entity's provider. Each relation is
	 * wrapped in a RelationWrapper; the default relation is wrapped in a
	 * DefaultRelationWrapper, which clears the primary table when selected.
	 */
	private class PrimaryTableComboPane
		extends ComboBoxWithDefaultPane<MWEntity, MWRelation, MWDatabase, MWRelation> {

		PrimaryTableComboPane() {
			super(EntityGeneralPane.this);
		}

		@Override
		protected CellRendererAdapter<MWRelation> buildCellRendererAdapter() {
			// The renderer adapter is given NoneSelectedCellRendererAdapter.NULL_VALUE together
			// with the resource repository.
			return new TableCellRendererAdapter(
				resourceRepository(),
				NoneSelectedCellRendererAdapter.NULL_VALUE);
		}

		@Override
		protected DefaultRelationWrapper buildDefaultValueWrapper(MWEntity subject) {
			// The default relation is the value from the DEFAULTS source; when there is none, no
			// default wrapper exists and null is returned.
			MWRelation relation = (MWRelation) subject.getPrimaryTableProperty().getValue(JPAMetadataType.DEFAULTS);
			if (relation == null)
				return null;
			return new DefaultRelationWrapper(relation);
		}

		@Override
		protected Iterator<RelationWrapper> buildItemsWrapper(MWDatabase subject) {
			// A null database, for example when the entity's provider has none, gives an empty
			// list instead of failing.
			if (subject == null) {
				return NullIterator.instance();
			}
			// Relations are wrapped lazily as the combo iterates over them, one RelationWrapper
			// for each relation.
			return new TransformationIterator<RelationWrapper, MWRelation>(subject.relations()) {
				@Override
				protected RelationWrapper transform(MWRelation next) {
					return new RelationWrapper(next);
				}
			};
		}

		@Override
		protected ValueModel<MWDatabase> buildListSubjectHolder() {
			return buildDatabaseHolder();
		}

		@Override
		protected ValueWrapper<MWEntity, MWRelation, MWRelation> buildValueWrapper(MWEntity subject) {
			// When the primary table comes from defaults, the default wrapper is selected (itself
			// null if no default relation exists); otherwise the explicit table is wrapped, and
			// null means nothing is selected.
			if (this.isDefaultValueSet(subject))
				return buildDefaultValueWrapper(subject);
			MWRelation relation = subject.getPrimaryTable();
			if (relation == null) return null;
			return new RelationWrapper(relation);
		}

		@Override
		protected MWRelation getSelectedValue(MWEntity subject) {
			return subject.getPrimaryTable();
		}

		@Override
		protected boolean isDefaultValueSet(MWEntity subject) {
			// The default applies only when the metadata source type of the primary table property
			// is exactly DEFAULTS.
			return subject.getPrimaryTableProperty().getMetadataSource().getMetadataType() == JPAMetadataType.DEFAULTS;
		}

		@Override
		protected String labelKey() {
			return "ENTITY_GENERAL_PANE_PRIMARY_TABLE_LABEL";
		}

		@Override
		protected String propertyName() {
			// The property name is "primaryTable", and setNullValueOnSubject clears that same
			// property.
			return "primaryTable";
		}

		@Override
		protected void setNullValueOnSubject() {
			((MWEntity) this.subject()).setPrimaryTable(null);
		}

		@Override
		protected boolean supportsNoneSelected() {
			// No separate "none" entry is offered.
			return false;
		}


		//************  ComboBoxWithDefaultPane.DefaultValueWrapper extension **********

		/**
		 * An extension of the class <code>DefaultValueWrapper</code> that wraps the
		 * default relation; setting it on the subject clears the primary table.
		 */
		private class DefaultRelationWrapper
			extends ComboBoxWithDefaultPane<MWEntity, MWRelation, MWDatabase, MWRelation>.DefaultValueWrapper<MWEntity, MWRelation, MWRelation> {

			DefaultRelationWrapper(MWRelation relation) {
				super(relation);
			}

			@Override
			protected String defaultDisplayString(CellRendererAdapter<MWRelation> cellRendererAdapter) {
				// The default entry uses the same renderer text as an explicit relation.
				return cellRendererAdapter.buildText(value());
			}

			@Override
			public Icon icon(CellRendererAdapter<MWRelation> cellRendererAdapter) {
				return cellRendererAdapter.buildIcon(value());
			}

			@Override
			public void setValueOnSubject(MWEntity subject) {
				// Choosing the default entry sets the primary table to null instead of storing the
				// default relation as an explicit value.
				subject.setPrimaryTable(null);
			}

		}

		//************  ComboBoxWithDefaultPane.AbstractValueWrapper extension **********

		/**
		 * An extension of the class <code>AbstractValueWrapper</code> to return the text and
		 * icon of the <code>MWRelation</code> that is wrapped.
		 */
		private class RelationWrapper
			extends ComboBoxWithDefaultPane<MWEntity, MWRelation, MWDatabase, MWRelation>.AbstractValueWrapper<MWEntity, MWRelation, MWRelation> {
			RelationWrapper(MWRelation relation) {
				super(relation);
			}

			@Override
			public String displayString(CellRendererAdapter<MWRelation> cellRendererAdapter) {
				return cellRendererAdapter.buildText(value());
			}

			@Override
			public Icon icon(CellRendererAdapter<MWRelation> cellRendererAdapter) {
				return cellRendererAdapter.buildIcon(value());
			}


			@Override
			public void setValueOnSubject(MWEntity subject) {
				// Choosing an explicit relation stores the wrapped relation as the primary table;
				// value() is cast to MWRelation.
				subject.setPrimaryTable((MWRelation) value());
			}

		}

	}

}
