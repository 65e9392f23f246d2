/*
 * A Swing pane that edits the session settings of a persistence unit, held as an
 * MWSessionConfigurationPolicy subject. The settings are session customizer, session listener and
 * exception handler class lists, a table of entity customizers, a table qualifier, a batch-writing
 * choice and two tri-state flags. Each widget is bound to the current subject through an aspect
 * adapter keyed on a property name, so edits are written to the policy and model change
 * notifications refresh the widgets. initializeLayout stacks the widgets in one GridBagLayout
 * column, rows 0 through 7, and registers the combo's center widget and the column-1 spacers with
 * shared aligners. It gathers every widget into one list that a single enabler holder switches on
 * and off.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.ListIterator;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveTablePane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.BatchWritingType;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWEntityCustomizer;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWSessionConfigurationPolicy;
import oracle.toplink.workbench.mappingsmodel.meta.ClassRepositoryHolder;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassChooserTools;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassListPane;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullPropertyValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ColumnAdapter;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.SimpleTableCellRenderer;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.LabeledButton;
import oracle.toplink.workbench.uitools.swing.LabeledComponentUpdater;
import oracle.toplink.workbench.uitools.swing.Spacer;
import oracle.toplink.workbench.uitools.swing.TriStateCheckBox;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.TriStateBoolean;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.string.StringTools;

import org.eclipse.persistence.config.SessionCustomizer;
import org.eclipse.persistence.exceptions.ExceptionHandler;
import org.eclipse.persistence.sessions.SessionEventListener;

/**
 * Laid out by initializeLayout. Its one helper object is a ComponentAligner, which lines up the
 * batch-writing combo with widgets in other panes.
 */
final class PersistenceUnitTopLinkGeneralPane extends AbstractSubjectPane<MWSessionConfigurationPolicy>
{
	// ********** constructor **********
	PersistenceUnitTopLinkGeneralPane(
		PersistenceUnitTopLinkPane parent,
		ValueModel<MWSessionConfigurationPolicy> subjectHolder,
		ComponentAligner centerAligner)
	{
		// The aligner goes in as element 0 of the helpers array, and centerAligner() reads it back
		// by that index, so the two must stay in step.
		super(parent, subjectHolder, new Object[]{centerAligner});
	}
	
	// ********** add customizer class **********
	private void addCustomizerClass(ObjectListSelectionModel selectionModel)
	{
		// The dialog gets the current policy. The entity customizer is not added here but in the
		// post-execution callback, which runs when the dialog closes and acts only if the user
		// confirmed.
		EntityCustomizerDialog dialog = new EntityCustomizerDialog(this.workbenchContext(), this.subject());
		dialog.showDialog(this.buildPostExecution(selectionModel));
	}
	
	// ********** layout **********

	private void addRightSpacer(int gridy) {
		// Fills column 1 of the given row with an empty Spacer that has a 5-pixel left gap and
		// joins the right aligner, so the row's right edge lines up with other panes. Only rows 0,
		// 2 and 3 get one; row 1 leaves column 1 empty, and rows 4 to 7 span both columns instead.
		GridBagConstraints constraints = new GridBagConstraints();
		Spacer spacer = new Spacer();
		
		constraints.gridx = 1;
		constraints.gridy = gridy;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 5, 0, 0);
		this.add(spacer, constraints);
		this.addToRightAligner(spacer);
	}
	
	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		Collection<JComponent> components = new ArrayList<JComponent>();
		
		// Built once and applied at the end to every component collected in the list below, so any
		// widget added here must also be added to that list to be enabled and disabled with the
		// rest.
		ValueModel<Boolean> componentEnablerHolder = buildComponentEnablerHolder();
		
		// Row 0: chooser for session customizer classes, stretching horizontally in column 0.
		JComponent sessionCustomizerClassChooser = buildSessionCustomizerClassListPane();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(sessionCustomizerClassChooser, constraints);
		components.add(sessionCustomizerClassChooser);
		addRightSpacer(constraints.gridy);
		
		// Row 1: the entity customizer table, wrapped in a pane labelled with the given resource
		// key; the null argument is passed to that builder unchanged.
		JComponent entityCustomizerTablePane =
			this.buildLabeledPane("PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_ENTITY_CUSTOMIZER_CLASSES_LABEL",
				new EntityCustomizerTablePane(), null);
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		// Rows 1 to 4 start with a top gap (10 or 15 pixels) that sets the groups apart; rows 5 to
		// 7 use 5 or 0.
		constraints.insets = new Insets(10, 0, 0, 0);
		this.add(entityCustomizerTablePane, constraints);
		components.add(entityCustomizerTablePane);
		
		// Row 2: chooser for session event listener classes.
		JComponent sessionListenerClassChooser = buildSessionListenerClassListPane();
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(10, 0, 0, 0);
		this.add(sessionListenerClassChooser, constraints);
		components.add(sessionListenerClassChooser);
		addRightSpacer(constraints.gridy);
		
		// Row 3: chooser for exception handler classes.
		JComponent exceptionHandlerClassChooser = buildExceptionHandlerClassListPane();
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(10, 0, 0, 0);
		this.add(exceptionHandlerClassChooser, constraints);
		components.add(exceptionHandlerClassChooser);
		addRightSpacer(constraints.gridy);
		
		// Row 4: a labelled text field bound to the table qualifier; gridwidth 2 lets it span the
		// spacer column, as the rows below do.
		JComponent tableQualifierWidgets = 
			this.buildLabeledTextField("PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_TABLE_QUALIFIER_LABEL",
					buildTableQualifierHolder());
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(15, 0, 0, 0);
		this.add(tableQualifierWidgets, constraints);
		components.add(tableQualifierWidgets);
		
		
		// Row 5: a combo whose choices come from the sorted list holder, whose selection is the
		// batch-writing holder, and whose text comes from the renderer adapter.
		WidgetPane<Combo> batchWritingWidgets = 
				buildLabeledFixedCombo(
						"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BATCH_WRITING_LABEL",
						buildBatchWritingListHolder(),
						buildBatchWritingHolder(),
						this.buildBatchWritingCellRendererAdapter()
				);
		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, 0, 0, 0);
		this.add(batchWritingWidgets, constraints);
		components.add(batchWritingWidgets);
		// Only the combo itself goes in the center aligner, not its label, so combos in sibling
		// panes share a left edge.
		this.centerAligner().add(batchWritingWidgets.getCenterWidget());
		
		// Row 6: the check box is bound to one throws-exception holder, and the label updater
		// below builds a second holder on the same aspect to pick its text.
		TriStateCheckBox throwsExceptionCheckBox =
			buildTriStateCheckBox(
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_THROWS_EXCEPTION_CHECKBOX",
				buildThrowsExceptionHolder()
			);
		// Switches the box's text to the default-label key while the value is undefined and to the
		// plain key otherwise.
		this.installLabeledComponentUpdater(
				throwsExceptionCheckBox, this.buildThrowsExceptionHolder(),
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_THROWS_EXCEPTION_CHECKBOX",
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_THROWS_EXCEPTION_CHECKBOX_DEFAULT");
		constraints.gridx = 0;
		constraints.gridy = 6;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		// Zero weight, no fill and LINE_START keep the check box at its preferred size against the
		// leading edge.
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(5, 0, 0, 0);
		this.add(throwsExceptionCheckBox, constraints);
		components.add(throwsExceptionCheckBox);
		
		// Row 7: this builder overload takes both label keys itself, instead of going through
		// installLabeledComponentUpdater as the box above does.
		TriStateCheckBox validateOnlyCheckBox = 
			buildTriStateCheckBox(
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_VALIDATE_ONLY_CHECKBOX",
				"PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_VALIDATE_ONLY_CHECKBOX_DEFAULT",
				buildValidateOnlyHolder()
			);
		constraints.gridx = 0;
		constraints.gridy = 7;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(validateOnlyCheckBox, constraints);
		components.add(validateOnlyCheckBox);

		// Ties the enabled state of every collected widget to the Boolean from the enabler holder.
		this.installComponentEnabler(componentEnablerHolder, components);
	}
	
	/**
	 * Wraps the check box in a LabeledButton and lets a LabeledComponentUpdater set its text from
	 * a string holder derived from the value holder, so the label follows the tri-state value.
	 */
	private void installLabeledComponentUpdater(
			JCheckBox checkBox,
			ValueModel<TriStateBoolean> valueHolder,
			String labelKey,
			String defaultLabelKey) {
		new LabeledComponentUpdater(new LabeledButton(checkBox),
				buildLabeledComponentUpdaterStringHolder(valueHolder, labelKey, defaultLabelKey));
	}
	
	
	// ********** getters & helpers **********
	private ComponentAligner centerAligner()
	{
		// Cast is needed because helpers() holds plain Objects; element 0 is the aligner passed in
		// the constructor.
		return (ComponentAligner) this.helpers()[0];
	}
	
	
	// ********** value holders **********
	private ValueModel<Boolean> buildComponentEnablerHolder() {
		// Listens to the persistence unit's persistenceProviderClass property, but for any unit it
		// reads, the value is true, so the widgets are enabled.
		return new PropertyAspectAdapter<Boolean,MWPersistenceUnit>(buildPersistenceUnitHolder(),"persistenceProviderClass") {
			@Override
			protected Boolean getValueFromSubject() {
				return true;
			}
		};
	}
		
	private PropertyValueModel<String> buildTableQualifierHolder() {
		// Reads and writes the policy's table qualifier through the "tableQualifier" aspect.
		return new PropertyAspectAdapter<String,MWSessionConfigurationPolicy>(subjectHolder(),"tableQualifier") {
			@Override
			protected String getValueFromSubject() {
				return subject.getTableQualifier();
			}
			
			@Override
			protected void setValueOnSubject(String value) {
				subject.setTableQualifier(value);
			}
		};
	}
	
	private PropertyValueModel<BatchWritingType> buildBatchWritingHolder() {
		// Bound to the "batchWritingType" aspect; a null value is the entry the renderer shows as
		// the default choice.
		return new PropertyAspectAdapter<BatchWritingType,MWSessionConfigurationPolicy>(subjectHolder(),"batchWritingType") {
			@Override
			protected BatchWritingType getValueFromSubject() {
				return subject.getBatchWritingType();
			}
			
			@Override
			protected void setValueOnSubject(BatchWritingType value) {
				subject.setBatchWritingType(value);
			}
		};
	}
	private CollectionValueModel<BatchWritingType> buildBatchWritingCollectionHolder() {
		// Every BatchWritingType constant, fixed and read-only; the order does not matter because
		// the list holder sorts them.
		return new ReadOnlyCollectionValueModel<BatchWritingType>(BatchWritingType.values());
	}
	
	private CellRendererAdapter<BatchWritingType> buildBatchWritingCellRendererAdapter() {
		// NULL_VALUE marks the no-choice entry; for it the adapter calls buildNullValueText, and
		// for real constants buildNonNullValueText.
		return new NoneSelectedCellRendererAdapter<BatchWritingType>(
				this.resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE) {

			@Override
			protected String buildNonNullValueText(BatchWritingType value) {
				String key = null;

				// Each of the three handled constants maps to its own resource key, which is then
				// looked up for display.
				switch(value) {
				case BUFFERED:
					key = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BATCH_WRITING_CHOICE_BUFFERED";
					break;
				case JDBC:
					key = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BATCH_WRITING_CHOICE_JDBC";
					break;
				case ORACLE_JDBC:
					key = "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BATCH_WRITING_CHOICE_ORACLE_JDBC";
					break;
				}
				return this.resourceRepository().getString(key);
			}

			@Override
			protected String buildNullValueText() {
				return this.resourceRepository().getString("PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_BATCH_WRITING_CHOICE_DEFAULT");
			}
			
		};
	}
	
	private Comparator<BatchWritingType> buildBatchWritingComparator() {
		// Sorts constants by their displayed, localised text using the shared collator, so the
		// combo order follows the user's language rather than enum order. One renderer is built
		// per comparator and reused for every comparison.
		return new Comparator<BatchWritingType>() {
			CellRendererAdapter<BatchWritingType> renderer =
				PersistenceUnitTopLinkGeneralPane.this.buildBatchWritingCellRendererAdapter();

			public int compare(BatchWritingType o1, BatchWritingType o2) {
				String displayName1 = this.renderer.buildText(o1);
				String displayName2 = this.renderer.buildText(o2);
				return Displayable.DEFAULT_COLLATOR.compare(displayName1, displayName2);
			}
		};
	}

	private ListValueModel<Object> buildBatchWritingListHolder() {
		// Sorts the constants with the comparator above, then wraps them so the list also holds
		// the NULL_VALUE entry, letting the user return to the default.
		ListValueModel<BatchWritingType> listHolder = 
			new SortedListValueModelAdapter<BatchWritingType>(
					buildBatchWritingCollectionHolder(), buildBatchWritingComparator());
		return new ExtendedListValueModelWrapper<Object>(
				NoneSelectedCellRendererAdapter.NULL_VALUE, listHolder);
	}

	private PropertyValueModel<TriStateBoolean> buildThrowsExceptionHolder()
	{
		// Reads a nullable Boolean from the policy and wraps it as a TriStateBoolean. Writing maps
		// UNDEFINED back to null and TRUE or FALSE to the matching Boolean, so the third state
		// stores no setting.
		return new PropertyAspectAdapter<TriStateBoolean,MWSessionConfigurationPolicy>(subjectHolder(),"throwsORMExceptions") {
			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(subject.throwsORMExceptions());
			}
			
			@Override
			protected void setValueOnSubject(TriStateBoolean tsb) {
				subject.setThrowsORMExceptions(tsb.isUndefined() ? null : Boolean.valueOf(tsb.booleanValue()));
			}
		};
	}

	private ValueModel<String> buildLabeledComponentUpdaterStringHolder(
			ValueModel<TriStateBoolean> valueHolder, final String labelKey,
			final String defaultLabelKey) {
		// Produces the check box label from the tri-state value; it picks the default-label key
		// only when a subject exists and the value is UNDEFINED. With no subject, the plain label
		// is shown.
		return new TransformationValueModel<String, TriStateBoolean>(valueHolder) {

			@Override
			protected String transform(TriStateBoolean tsb) {
				if ((PersistenceUnitTopLinkGeneralPane.this.subject() != null) && (tsb == TriStateBoolean.UNDEFINED)) {
					return PersistenceUnitTopLinkGeneralPane.this.resourceRepository().getString(defaultLabelKey);
				} else { 
					return PersistenceUnitTopLinkGeneralPane.this.resourceRepository().getString(labelKey);
				}
			}
			
		};
	}
	
	private PropertyValueModel<TriStateBoolean> buildValidateOnlyHolder() {
		// Bound to the "validateOnlyProperty" aspect. Unlike the throws-exception holder, it hands
		// tsb.getValue() straight to the policy.
		return new PropertyAspectAdapter<TriStateBoolean,MWSessionConfigurationPolicy>(subjectHolder(),"validateOnlyProperty") {
			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(subject.validateOnlyOnDeploy());
			}
			
			@Override
			protected void setValueOnSubject(TriStateBoolean tsb) {
				subject.setValidateOnlyOnDeploy(tsb.getValue());
			}
		};
	}
	
	// ********** entity customizer classes **********
	private class EntityCustomizerClassColumnAdapter
		implements ColumnAdapter<MWEntityCustomizer>
	{
		/**
		 * Column indexes used by updateTableColumns to find the entity name and customizer class
		 * columns; column 0 is the selection column.
		 */
		static final int ENTITY_NAME_COLUMN       = 1;
		static final int CUSTOMIZER_CLASS_COLUMN  = 2;
		
		/**
		 * Three columns: selection, entity name and customizer class, matching the three cell
		 * models built below.
		 */
		public int getColumnCount()
		{
			return 3;
		}
		
		/**
		 * No names come from here; updateTableColumns sets the headers for columns 1 and 2 from
		 * resource keys.
		 */
		public String getColumnName(int index)
		{
			return null;
		}
		
		/**
		 * Builds one holder per column for a row. Column 0 gets a NullPropertyValueModel because
		 * the selection column shows no model value.
		 */
		public PropertyValueModel<?>[] cellModels(MWEntityCustomizer subject)
		{
			PropertyValueModel<?>[] cellHolders = new PropertyValueModel<?>[3];
			
			cellHolders[0] = NullPropertyValueModel.instance();
			cellHolders[1] = buildEntityNameHolder(subject);
			cellHolders[2] = buildCutomizerClassHoler(subject);
			
			return cellHolders;
		}
		
		private PropertyValueModel<String> buildEntityNameHolder(MWEntityCustomizer subject)
		{
			// Read-only holder on a fixed customizer that reports its entity name for column 1.
			return new PropertyAspectAdapter<String, MWEntityCustomizer>("", subject)
			{
				@Override
				protected String getValueFromSubject()
				{
					return this.subject.getEntityName();
				}
			};
		}
		
		private PropertyValueModel<String> buildCutomizerClassHoler(MWEntityCustomizer subject)
		{
			// Read-only holder on a fixed customizer that reports its customizer class name for
			// column 2.
			return new PropertyAspectAdapter<String, MWEntityCustomizer>("", subject)
			{
				@Override
				protected String getValueFromSubject()
				{
					return this.subject.getCustomizerClass();
				}
			};
		}

		/**
		 * Every column declares Object, so the table's default Object renderer is the one the
		 * custom renderers wrap.
		 */
		public Class<?> getColumnClass(int index)
		{
			return Object.class;
		}

		/**
		 * No cell is editable; rows change only by adding through the dialog or removing selected
		 * rows.
		 */
		public boolean isColumnEditable(int index)
		{
			return false;
		}
	}

	
	// ********** entity customizer table pane **********
	private class EntityCustomizerTablePane
		extends AddRemoveTablePane<MWSessionConfigurationPolicy>
	{
		/**
		 * Hands the outer pane to the table pane as its parent, so the table works on the outer
		 * pane's subject.
		 */
		EntityCustomizerTablePane()
		{
			super(PersistenceUnitTopLinkGeneralPane.this);
		}

		@Override
		protected String addButtonToolTipKey()
		{
			return "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_ENTITY_CUSTOMIZER_CLASSES_ADD_BUTTON";
		}

		@Override
		protected void addNewItem(ObjectListSelectionModel selectionModel)
		{
			// Add button handler: opens the entity customizer dialog and, if confirmed, selects
			// the new row.
			PersistenceUnitTopLinkGeneralPane.this.addCustomizerClass(selectionModel);			
		}

		@Override
		protected ColumnAdapter<?> buildColumnAdapter()
		{
			return new EntityCustomizerClassColumnAdapter();
		}
		
		/**
		 * Renders a customizer class name as "ShortName (package)", using the default-package
		 * resource text when the package name is empty. For example, "a.b.Cust" shows "Cust (a.b)"
		 * with the public-class icon. A null value shows the NONE_SELECTED text with a warning
		 * icon.
		 */
		private TableCellRenderer buildCustomizerClassCellRendererAdapter(TableCellRenderer defaultRenderer)
		{
			return new SimpleTableCellRenderer<String>(defaultRenderer)
			{
				@Override
				protected String buildText(String value)
				{
					if (value == null)
						return resourceRepository().getString("NONE_SELECTED");

					String packageName = ClassTools.packageNameForClassNamed(value);
					String className   = ClassTools.shortNameForClassNamed(value);   
					
					if (StringTools.length(packageName) < 1)
						packageName = resourceRepository().getString("PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_DEFAULT_PACKAGE");

					StringBuilder sb = new StringBuilder();
					sb.append(className);
					sb.append(" (");
					sb.append(packageName);
					sb.append(")");
					
					return sb.toString();
				}
				
				@Override
				protected Icon buildIcon(String value)
				{
					if (value == null)
						return resourceRepository().getIcon("warning");
					
					return resourceRepository().getIcon("class.public");
				}
			};
		}
		
		/**
		 * The table's renderer for Object, which the custom renderers wrap so they keep the
		 * table's look.
		 */
		private TableCellRenderer buildDefaultTableCellRenderer(JTable table)
		{
			return table.getDefaultRenderer(Object.class);
		}
		
		/**
		 * Text is built as for customizer classes. The icon is the entity icon only when the
		 * policy's persistence unit has an entity named with the value's short name; otherwise, or
		 * for null, it is a warning icon.
		 */
		private TableCellRenderer buildEntityNameCellRendererAdapter(TableCellRenderer defaultRenderer)
		{
			return new SimpleTableCellRenderer<String>(defaultRenderer)
			{
				@Override
				protected String buildText(String value)
				{
					if (value == null)
						return resourceRepository().getString("NONE_SELECTED");
					
					String packageName = ClassTools.packageNameForClassNamed(value);
					String className   = ClassTools.shortNameForClassNamed(value);   
					
					if (StringTools.length(packageName) < 1)
						packageName = resourceRepository().getString("PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_DEFAULT_PACKAGE");

					StringBuilder sb = new StringBuilder();
					sb.append(className);
					sb.append(" (");
					sb.append(packageName);
					sb.append(")");
					
					return sb.toString();
				}
				
				@Override
				protected Icon buildIcon(String value)
				{
					if (value != null)
					{
						String className = ClassTools.shortNameForClassNamed(value);
						// The lookup uses the short name, so an entity name "a.b.Order" is looked
						// up as "Order".
						MWEntity entity = ((MWSessionConfigurationPolicy) EntityCustomizerTablePane.this.subject()).getParent().getEntity(className);
						
						if (entity != null)
							return resourceRepository().getIcon("entity");
					}
					
					return resourceRepository().getIcon("warning");
				}
			};
		}
		
		@Override
		protected ListValueModel<?> buildListHolder()
		{
			// Follows the policy's "descriptorCustomizerClasses" list aspect, so adds and removes
			// on the policy show up as table rows.
			return new ListAspectAdapter<MWEntityCustomizer,MWSessionConfigurationPolicy>(subjectHolder(), "descriptorCustomizerClasses") {
				@Override
				protected ListIterator<MWEntityCustomizer> getValueFromSubject() {
					return ((MWSessionConfigurationPolicy) subject).descriptorCustomizerClasses();
				}
			};
		}

		@Override
		protected String removeButtonToolTipKey()
		{
			return "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_ENTITY_CUSTOMIZER_CLASSES_REMOVE_BUTTON";
		}

		@Override
		protected void removeSelectedItems(ObjectListSelectionModel selectionModel)
		{
			// Indices are sorted ascending and removed from the highest down, so each removal
			// leaves the lower indices still valid. With rows 1 and 3 selected, 3 goes first;
			// removing 1 first would shift the old row 3 to index 2.
			int[] indices = selectionModel.getSelectedIndices();
			Arrays.sort(indices);
			
			for (int index = indices.length; --index >= 0;)
			{
				((MWSessionConfigurationPolicy) this.subject()).removeDescriptorCustomizerClass(indices[index]);
			}
		}
		
		@Override
		protected void updateTableColumns(JTable table)
		{
			// Runs the superclass set-up and the selection column update before changing columns 1
			// and 2.
			super.updateTableColumns(table);
			updateSelectionColumn(table);
			
			TableColumnModel   columnModel  = table.getColumnModel();
			TableCellRenderer  cellRenderer = this.buildDefaultTableCellRenderer(table);
			TableColumn        column       = columnModel.getColumn(EntityCustomizerClassColumnAdapter.ENTITY_NAME_COLUMN);

			// Sets the header text and custom renderer, with a 150-pixel minimum width for the
			// entity name column and then the customizer class column.
			column.setHeaderValue(resourceRepository().getString("PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_ENTITY_CUSTOMIZER_TABLE_ENTITY_NAME_COLUMN"));
			column.setCellRenderer(buildEntityNameCellRendererAdapter(cellRenderer));
			column.setMinWidth(150);
			
			column = columnModel.getColumn(EntityCustomizerClassColumnAdapter.CUSTOMIZER_CLASS_COLUMN);
			column.setHeaderValue(resourceRepository().getString("PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_ENTITY_CUSTOMIZER_TABLE_CUSTOMIZER_CLASS_COLUMN"));
			column.setCellRenderer(buildCustomizerClassCellRendererAdapter(cellRenderer));
			column.setMinWidth(150);
		}

	}
	
	
	// ********** persistence unit **********
	private ValueModel<MWPersistenceUnit> buildPersistenceUnitHolder()
	{
		// Turns the policy into its parent persistence unit; only non-null policies are passed to
		// transformNonNull.
		return new TransformationValueModel<MWPersistenceUnit,MWSessionConfigurationPolicy>(this.subjectHolder()) {
			@Override
			protected MWPersistenceUnit transformNonNull(MWSessionConfigurationPolicy value) {
				return value.getParent();
			}
		};
	}
	
	
	// ********** entity customizer dialog **********
	private PostExecution<EntityCustomizerDialog> buildPostExecution(final ObjectListSelectionModel selectionModel)
	{
		return new PostExecution<EntityCustomizerDialog>(){
			public void execute(EntityCustomizerDialog dialog)
			{
				// A cancelled dialog changes nothing. On confirm, the dialog's entity and
				// customizer class become a new customizer on the policy, and that new row is
				// selected.
				if (dialog.wasConfirmed())
				{
					EntityCustomizerStateObject stateObject = dialog.subject();
					MWEntityCustomizer          customizer  = subject().addDescriptorCustomizerClass(stateObject.getEntity(), stateObject.getCustomizerClass());
					
					selectionModel.setSelectedValue(customizer);
				}
			}
		};
	}
	
	
	// ********** session customizer class **********
	private CollectionValueModel<MWClass> buildSessionCustomizerClassListHolder()
	{
		// Backs the session customizer chooser: reads the policy's class collection, and adding or
		// removing a class in the pane adds or removes it on the policy.
		return new CollectionAspectAdapter<MWClass,MWSessionConfigurationPolicy>(subjectHolder(), "sessionCustomizerClasses")
		{
			@Override
			protected Iterator<MWClass> getValueFromSubject()
			{
				return ((MWSessionConfigurationPolicy) subject).sessionCustomizerClasses();
			}
			
			@Override
			public void addItem(MWClass item) {
				subject.addSessionCustomizerClass(item);
			}
			
			@Override
			public void removeItem(MWClass item) {
				subject.removeSessionCustomizerClass(item);
			}
		};
	}
	
	private ClassRepositoryHolder buildClassRepositoryHolder()
	{
		// Fetches the class repository from the current subject each time it is asked, so it
		// follows subject changes.
		return 	new ClassRepositoryHolder()
			{
				public MWClassRepository getClassRepository()
				{
					return subject().getRepository();
				}
			};
	}
	
	
	// ********** session customizer class chooser **********
	private JComponent buildSessionCustomizerClassListPane()
	{
		// Class list pane built from the session customizer holder, repository, type filter and
		// label key; this subclass only supplies the button resource keys.
		return new ClassListPane<MWSessionConfigurationPolicy>(this, buildSessionCustomizerClassListHolder(), buildClassRepositoryHolder(),
				buildSessionCustomizerClassFilter(), "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_CUSTOMIZER_CLASSES_LABEL")
			{
				@Override
				protected String addButtonKey()
				{
					return "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_CUSTOMIZER_CLASSES_ADD_BUTTON";
				}
				
				@Override
				protected String gotoButtonKey()
				{
					return "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_CUSTOMIZER_CLASSES_GOTO_BUTTON";
				}

				@Override
				protected String removeButtonKey()
				{
					return "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_CUSTOMIZER_CLASSES_REMOVE_BUTTON";
				}
			};
	}
	
	private ClassChooserTools.ClassFilter buildSessionCustomizerClassFilter()
	{
		// Limits the classes offered by the chooser through an instantiable-class filter built
		// from SessionCustomizer.
		return new ClassChooserTools.ClassFilter()
		{
			public Filter<JavaClass> buildClassFilter()
			{
				return ClassChooserTools.buildInstantiableClassFilter(SessionCustomizer.class);
			}
		};
	}
		

	// ********** exception handler class **********
	private CollectionValueModel<MWClass> buildExceptionHandlerClassListHolder()
	{
		// Same pattern as the session customizer holder, for the "exceptionHandlerClasses" aspect
		// and its add and remove methods.
		return new CollectionAspectAdapter<MWClass,MWSessionConfigurationPolicy>(subjectHolder(), "exceptionHandlerClasses")
		{
			@Override
			protected Iterator<MWClass> getValueFromSubject()
			{
				return subject.exceptionHandlerClasses();
			}
			
			@Override
			public void addItem(MWClass item)
			{
				subject.addExceptionHandlerClass(item);
			}
			
			@Override
			public void removeItem(MWClass item)
			{
				subject.removeExceptionHandlerClass(item);
			}
		};
	}
	
	
	// ********** exception handler class chooser **********
	private JComponent buildExceptionHandlerClassListPane()
	{
		// Class list pane for exception handlers, with its own label and button keys.
		return new ClassListPane<MWSessionConfigurationPolicy>(this, buildExceptionHandlerClassListHolder(), buildClassRepositoryHolder(),
				buildExceptionHandlerClassFilter(), "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_EXCEPTION_HANDLER_CLASSES_LABEL")
			{
				@Override
				protected String addButtonKey()
				{
					return "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_EXCEPTION_HANDLER_CLASSES_ADD_BUTTON";
				}
				
				@Override
				protected String gotoButtonKey()
				{
					return "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_EXCEPTION_HANDLER_CLASSES_GOTO_BUTTON";
				}

				@Override
				protected String removeButtonKey()
				{
					return "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_EXCEPTION_HANDLER_CLASSES_REMOVE_BUTTON";
				}
			};
	}

	private ClassChooserTools.ClassFilter buildExceptionHandlerClassFilter()
	{
		// Limits choices through an instantiable-class filter built from ExceptionHandler.
		return new ClassChooserTools.ClassFilter()
		{
			public Filter<JavaClass> buildClassFilter()
			{
				return ClassChooserTools.buildInstantiableClassFilter(ExceptionHandler.class);
			}
		};
	}

	// ********** session listener class **********
	private CollectionValueModel<MWClass> buildSessionListenerClassListHolder()
	{
		// Same pattern again, for the "sessionListenerClasses" aspect.
		return new CollectionAspectAdapter<MWClass,MWSessionConfigurationPolicy>(subjectHolder(), "sessionListenerClasses")
		{
			@Override
			protected Iterator<MWClass> getValueFromSubject()
			{
				return ((MWSessionConfigurationPolicy) subject).sessionListenerClasses();
			}
			
			@Override
			public void addItem(MWClass item)
			{
				subject.addSessionListenerClass(item);
			}
			
			@Override
			public void removeItem(MWClass item)
			{
				subject.removeSessionListenerClass(item);
			}
		};
	}
	

	// ********** session listener class chooser **********
	private JComponent buildSessionListenerClassListPane()
	{
		// Class list pane for session listeners, with its own label and button keys.
		return new ClassListPane<MWSessionConfigurationPolicy>(this, buildSessionListenerClassListHolder(), buildClassRepositoryHolder(),
				buildSessionListenerClassFilter(), "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_LISTENER_CLASSES_LABEL")
			{
				@Override
				protected String addButtonKey()
				{
					return "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_LISTENER_CLASSES_ADD_BUTTON";
				}
				
				@Override
				protected String gotoButtonKey()
				{
					return "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_LISTENER_CLASSES_GOTO_BUTTON";
				}

				@Override
				protected String removeButtonKey()
				{
					return "PERSISTENCE_UNIT_TOPLINK_GENERAL_PANE_SESSION_LISTENER_CLASSES_REMOVE_BUTTON";
				}
			};
	}

	private ClassChooserTools.ClassFilter buildSessionListenerClassFilter()
	{
		// Limits choices through an instantiable-class filter built from SessionEventListener.
		return new ClassChooserTools.ClassFilter()
		{
			public Filter<JavaClass> buildClassFilter()
			{
				return ClassChooserTools.buildInstantiableClassFilter(SessionEventListener.class);
			}
		};
	}
}
