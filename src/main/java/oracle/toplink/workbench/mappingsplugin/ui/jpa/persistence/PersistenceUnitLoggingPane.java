/*
 * Builds the Swing pane that edits the logging settings of a persistence unit held in an
 * MWLoggingConfigurationPolicy. Each widget is bound through a PropertyAspectAdapter to one named
 * property of the subject in subjectHolder(), so edits are written back to the policy and property
 * changes flow back to the widget. The layout is one GridBag column: a help link, a log level
 * combo, a logger class chooser, a log file chooser, then a heading over a nested pane of four
 * tri-state check boxes. In both combos the entries are sorted by their displayed text, and a
 * NULL_VALUE or null entry lets the user pick a default choice. The check box labels switch to a
 * default wording while their value is undefined.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.FileChooserPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWLoggingConfigurationPolicy;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassChooserPane;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassChooserTools;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyListValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.CachingComboBoxModel;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.IndirectComboBoxModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.uitools.swing.LabeledButton;
import oracle.toplink.workbench.uitools.swing.LabeledComponentUpdater;
import oracle.toplink.workbench.uitools.swing.TriStateCheckBox;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.TriStateBoolean;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.string.StringTools;

import org.eclipse.persistence.logging.DefaultSessionLog;
import org.eclipse.persistence.logging.JavaLog;
import org.eclipse.persistence.logging.SessionLog;

/**
 * This pane shows the logging configuration of a persistence unit.
 */
final class PersistenceUnitLoggingPane extends AbstractSubjectPane<MWLoggingConfigurationPolicy>
{
	/**
	 * Fully qualified names of the two built-in loggers; they seed the logger combo and are
	 * matched by full or short name when rendering and normalizing the selection.
	 */
	private static final String ECLIPSE_DEFAULT = DefaultSessionLog.class.getName();
	private static final String ECLIPSE_JAVA    = JavaLog.class.getName();

	/**
	 * Creates a new <code>PersistenceUnitLoggingPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The {@link ValueModel} that contains the
	 * {@link MWLoggingConfigurationPolicy} being edited
	 */
	PersistenceUnitLoggingPane(AbstractPane parent,
	                         ValueModel<MWLoggingConfigurationPolicy> subjectHolder) {

		super(parent, subjectHolder);
		// Registers this pane under the logging help topic, the same id used by the help link
		// built in initializeLayout.
		addHelpTopicId(this, "jpa.persistence.unit.logging");
	}

	/**
	 * Adapts the "logsExceptions" property; the setter stores null for an undefined tri-state and
	 * the plain boolean otherwise, so a third state exists on the policy side.
	 */
	private PropertyValueModel<TriStateBoolean> buildExceptionsHolder() {
		return new PropertyAspectAdapter<TriStateBoolean, MWLoggingConfigurationPolicy>(subjectHolder(), "logsExceptions") {

			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(subject.logsExceptions());
			}

			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				if (value.isUndefined()) {
					subject.setLogsExceptions(null);
				}
				else {
					subject.setLogsExceptions(value.booleanValue());
				}
			}
		};
	}

	private ListValueModel<Object> buildExtendedLogLevelListHolder()
	{
		// Adds NoneSelectedCellRendererAdapter.NULL_VALUE to the nine sorted levels so the combo
		// offers a default entry, rendered by buildNullValueText of the level renderer.
		return new ExtendedListValueModelWrapper<>(NoneSelectedCellRendererAdapter.NULL_VALUE, buildLogLevelListHolder());
	}

	/**
	 * Creates a {@link ValueModel} that returns the label for the specified {@link JCheckBox} that
	 * is enabled by the given {@link ValueModel}.
	 *
	 * @param valueHolder The {@link ValueModel} that determines which label is used for the
	 * given {@link JCheckBox}
	 * @param labelKey The resource key of the label value to use when the given {@link ValueModel}
	 * is not undefined
	 * @param defaultLabelKey The resource key of the label value to use when the given
	 * {@link ValueModel} returns an undefined value
	 * @return A new {@link ValueModel}
	 */
	private ValueModel<String> buildLabeledComponentUpdaterStringHolder(ValueModel<TriStateBoolean> valueHolder,
	                                                                    final String labelKey,
	                                                                    final String defaultLabelKey) {

		// Recomputes the label whenever valueHolder changes, so a check box's text follows its own
		// tri-state value.
		return new TransformationValueModel<String, TriStateBoolean>(valueHolder) {

			@Override
			protected String transform(TriStateBoolean value) {
				// Picks labelKey when no subject is set or the value is TRUE or FALSE, and
				// defaultLabelKey only when a subject exists and the value is UNDEFINED; for
				// example an undefined timestamp shows the text of the
				// "_TIMESTAMP_CHECKBOX_DEFAULT" key.
				if ((subject() == null) ||
				   ((subject() != null) && (value != TriStateBoolean.UNDEFINED))) {

					return resourceRepository().getString(labelKey);
				}

				return resourceRepository().getString(defaultLabelKey);
			}
		};
	}

	/**
	 * Creates the {@link FileChooserPane} that allows the selection of the log file.
	 *
	 * @return A new {@link FileChooserPane}
	 */
	private FileChooserPane<MWLoggingConfigurationPolicy> buildLogFileChooser() {
		// Wraps the "logFileName" holder in a file chooser whose only customization is the browse
		// button tool tip key.
		return new FileChooserPane<MWLoggingConfigurationPolicy>(this, buildLogFileHolder()) {

			@Override
			protected String browseButtonToolTipKey() {
				return "PERSISTENCE_UNIT_LOGGING_PANE_LOG_FILE_BROWSE_BUTTON";
			}
		};
	}

	private PropertyValueModel<String> buildLogFileHolder() {
		// Passes the file name through unchanged in both directions, so clearing the field stores
		// whatever the chooser supplies, including null.
		return new PropertyAspectAdapter<String, MWLoggingConfigurationPolicy>(subjectHolder(), "logFileName") {

			@Override
			protected String getValueFromSubject() {
				return subject.getLogFileName();
			}

			@Override
			protected void setValueOnSubject(String value) {
				subject.setLogFileName(value);
			}
		};
	}

	/**
	 * Stacks the four tri-state check boxes in rows 0 to 3 of a new pane and appends each one to
	 * the caller's components collection.
	 */
	private JComponent buildLoggingOptionsPane(Collection<Component> components) {
		GridBagConstraints constraints = new GridBagConstraints();

		JComponent container = buildPane();

		// Include timestamp entry
		TriStateCheckBox timestampCheckBox = buildTriStateCheckBox("PERSISTENCE_UNIT_LOGGING_PANE_TIMESTAMP_CHECKBOX", buildTimestampHolder());
		// A second holder for the same property drives the label updater, separate from the one
		// driving the check box state; both read the subject's "logsTimestamp" property, so they
		// stay in step.
		installLabeledComponentUpdater(timestampCheckBox, buildTimestampHolder(), "PERSISTENCE_UNIT_LOGGING_PANE_TIMESTAMP_CHECKBOX", "PERSISTENCE_UNIT_LOGGING_PANE_TIMESTAMP_CHECKBOX_DEFAULT");

		constraints.gridx       = 0;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 0;
		constraints.weighty     = 0;
		constraints.fill        = GridBagConstraints.NONE;
		constraints.anchor      = GridBagConstraints.LINE_START;
		constraints.insets      = new Insets(0, 0, 0, 0);
		container.add(timestampCheckBox, constraints);
		components.add(timestampCheckBox);

		// Exception entry
		TriStateCheckBox exceptionsCheckBox = buildTriStateCheckBox("PERSISTENCE_UNIT_LOGGING_PANE_EXCEPTIONS_CHECKBOX", buildExceptionsHolder());
		installLabeledComponentUpdater(exceptionsCheckBox, buildExceptionsHolder(), "PERSISTENCE_UNIT_LOGGING_PANE_EXCEPTIONS_CHECKBOX", "PERSISTENCE_UNIT_LOGGING_PANE_EXCEPTIONS_CHECKBOX_DEFAULT");

		constraints.gridx       = 0;
		constraints.gridy       = 1;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 0;
		constraints.weighty     = 0;
		constraints.fill        = GridBagConstraints.NONE;
		constraints.anchor      = GridBagConstraints.LINE_START;
		constraints.insets      = new Insets(0, 0, 0, 0);
		container.add(exceptionsCheckBox, constraints);
		components.add(exceptionsCheckBox);

		// Thread entry
		TriStateCheckBox threadIdentifierCheckBox = buildTriStateCheckBox("PERSISTENCE_UNIT_LOGGING_PANE_THREAD_IDENTIFIER_CHECKBOX", buildThreadIdentifierHolder());
		installLabeledComponentUpdater(threadIdentifierCheckBox, buildThreadIdentifierHolder(), "PERSISTENCE_UNIT_LOGGING_PANE_THREAD_IDENTIFIER_CHECKBOX", "PERSISTENCE_UNIT_LOGGING_PANE_THREAD_IDENTIFIER_CHECKBOX_DEFAULT");

		constraints.gridx       = 0;
		constraints.gridy       = 2;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 0;
		constraints.weighty     = 0;
		constraints.fill        = GridBagConstraints.NONE;
		constraints.anchor      = GridBagConstraints.LINE_START;
		constraints.insets      = new Insets(0, 0, 0, 0);
		container.add(threadIdentifierCheckBox, constraints);
		components.add(threadIdentifierCheckBox);

		// Session entry
		TriStateCheckBox toplinkSessionsIdentifierCheckBox = buildTriStateCheckBox("PERSISTENCE_UNIT_LOGGING_PANE_TOPLINK_SESSION_IDENTIFIER_CHECKBOX", buildToplinkSessionsIdentifierHolder());
		installLabeledComponentUpdater(toplinkSessionsIdentifierCheckBox, buildToplinkSessionsIdentifierHolder(), "PERSISTENCE_UNIT_LOGGING_PANE_TOPLINK_SESSION_IDENTIFIER_CHECKBOX", "PERSISTENCE_UNIT_LOGGING_PANE_TOPLINK_SESSION_IDENTIFIER_CHECKBOX_DEFAULT");

		constraints.gridx       = 0;
		constraints.gridy       = 3;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 0;
		constraints.weighty     = 0;
		constraints.fill        = GridBagConstraints.NONE;
		constraints.anchor      = GridBagConstraints.LINE_START;
		constraints.insets      = new Insets(0, 0, 0, 0);
		container.add(toplinkSessionsIdentifierCheckBox, constraints);
		components.add(toplinkSessionsIdentifierCheckBox);

		return container;
	}

	private CellRendererAdapter<Level> buildLogLevelCellRendererAdapter()
	{
		// Maps each java.util.logging.Level constant to its resource key by identity comparison,
		// since Level constants are shared instances; the NULL_VALUE entry is rendered by
		// buildNullValueText instead.
		return new NoneSelectedCellRendererAdapter<Level>(resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE) {

			@Override
			protected String buildNonNullValueText(Level value) {

				String key = null;

				if (value == Level.OFF) {
					key = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_OFF";
				}

				if (value == Level.SEVERE) {
					key = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_SEVERE";
				}

				if (value == Level.WARNING) {
					key = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_WARNING";
				}

				if (value == Level.INFO) {
					key = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_INFO";
				}

				if (value == Level.CONFIG) {
					key = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_CONFIG";
				}

				if (value == Level.FINE) {
					key = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_FINE";
				}

				if (value == Level.FINER) {
					key = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_FINER";
				}

				if (value == Level.FINEST) {
					key = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_FINEST";
				}

				if (value == Level.ALL) {
					key = "PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_ALL";
				}

				// The key stays null for any Level outside the nine constants tested above.
				return resourceRepository().getString(key);
			}

			@Override
			protected String buildNullValueText() {
				return resourceRepository().getString("PERSISTENCE_UNIT_LOGGING_PANE_LOGGING_LEVEL_CHOICE_DEFAULT");
			}
		};
	}

	/**
	 * Orders levels by their localized label, not by Level.intValue(), so the combo order follows
	 * the translation rather than severity.
	 */
	private Comparator<Level> buildLogLevelComparator()
	{
		return new Comparator<Level>() {

			// One renderer adapter is built per comparator and reused for every comparison during
			// a sort.
			private final CellRendererAdapter<Level> adapter = buildLogLevelCellRendererAdapter();

			public int compare(Level level1, Level level2) {
				String text1 = adapter.buildText(level1);
				String text2 = adapter.buildText(level2);
				return Displayable.DEFAULT_COLLATOR.compare(text1, text2);
			}
		};
	}

	private PropertyValueModel<Level> buildLogLevelHolder()
	{
		// Passes the Level straight between the combo and the policy's "loggingLevel" property.
		return new PropertyAspectAdapter<Level, MWLoggingConfigurationPolicy>(subjectHolder(), "loggingLevel") {

			@Override
			protected Level getValueFromSubject() {
				return subject.getLoggingLevel();
			}

			@Override
			protected void setValueOnSubject(Level value) {
				subject.setLoggingLevel(value);
			}
		};
	}

	private ListValueModel<Level> buildLogLevelListHolder()
	{
		// The level list is fixed and built once per call; it does not depend on the subject, so
		// switching subjects never changes the choices.
		return new ReadOnlyListValueModel<Level>(logLevels());
	}

	/**
	 * Same undefined-to-null mapping as the exceptions holder, applied to the "logsThread"
	 * property.
	 */
	private PropertyValueModel<TriStateBoolean> buildThreadIdentifierHolder() {
		return new PropertyAspectAdapter<TriStateBoolean, MWLoggingConfigurationPolicy>(subjectHolder(), "logsThread") {

			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(subject.logsThread());
			}

			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				subject.setLogsThread(value.isUndefined() ? null : value.booleanValue());
			}
		};
	}

	/**
	 * Same undefined-to-null mapping, applied to the "logsTimestamp" property.
	 */
	private PropertyValueModel<TriStateBoolean> buildTimestampHolder() {
		return new PropertyAspectAdapter<TriStateBoolean, MWLoggingConfigurationPolicy>(subjectHolder(), "logsTimestamp") {

			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(subject.logsTimestamp());
			}

			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				subject.setLogsTimestamp(value.isUndefined() ? null : value.booleanValue());
			}
		};
	}

	/**
	 * Same undefined-to-null mapping, applied to the "logsSession" property.
	 */
	private PropertyValueModel<TriStateBoolean> buildToplinkSessionsIdentifierHolder() {
		return new PropertyAspectAdapter<TriStateBoolean, MWLoggingConfigurationPolicy>(subjectHolder(), "logsSession") {

			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(subject.logsSession());
			}

			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				subject.setLogsSession(value.isUndefined() ? null : value.booleanValue());
			}
		};
	}

	/**
	 * Lays out six rows in column 0; rows 0 to 2 carry weightx 1, which gives the column the extra
	 * width that the HORIZONTAL fill of row 3 also uses.
	 */
	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		setBorder(UITools.PANE_BORDER);

		Collection<Component> components = new ArrayList<Component>();

		// Description label
		LabelArea description = buildLink("PERSISTENCE_UNIT_LOGGING_PANE_DESCRIPTION_1", "logging.large", buildHelpLink("PERSISTENCE_UNIT_LOGGING_PANE_DESCRIPTION_2", "jpa.persistence.unit.logging"));

		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);
		add(description, constraints);

		// Log level dropdown list
		WidgetPane<Combo> logLevelWidgets = buildLabeledFixedCombo("PERSISTENCE_UNIT_LOGGING_PANE_LOG_LEVEL_LABEL", buildExtendedLogLevelListHolder(), buildLogLevelHolder(), buildLogLevelCellRendererAdapter());
		Combo combo = logLevelWidgets.getCenterWidget();
		// Nine levels plus the NULL_VALUE entry make ten rows, so the whole list drops down
		// without a scroll bar.
		combo.setMaximumRowCount(10);

		constraints.gridx      = 0;
		constraints.gridy      = 1;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		// The 15 pixel top inset separates the editable settings from the description link above.
		constraints.insets     = new Insets(15, 0, 0, 0);
		add(logLevelWidgets, constraints);
		components.add(logLevelWidgets);

		// Logger class
		LoggerClassChooser loggerClassChooser = new LoggerClassChooser();
		// The inner LoggerClassChooser binds to the outer pane's subject, so it must be created
		// after the subject holder is available, which the constructor guarantees.
		JComponent loggerClassChooserPane = buildLabeledComponent("PERSISTENCE_UNIT_LOGGING_PANE_LOGGER_LABEL", loggerClassChooser);

		constraints.gridx      = 0;
		constraints.gridy      = 2;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(5, 0, 0, 0);
		add(loggerClassChooserPane, constraints);
		components.add(loggerClassChooserPane);

		// Output log file chooser
		FileChooserPane<MWLoggingConfigurationPolicy> logFileChooser = buildLogFileChooser();
		JComponent logFileWidgets = buildLabeledComponent("PERSISTENCE_UNIT_LOGGING_PANE_LOG_FILE_LABEL", logFileChooser);

		constraints.gridx      = 0;
		constraints.gridy      = 3;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		// Although weightx is 0 here, the column already gets the extra width from rows 0 to 2, so
		// HORIZONTAL fill still stretches the file chooser.
		constraints.weightx    = 0;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(5, 0, 0, 0);
		add(logFileWidgets, constraints);
		components.add(logFileWidgets);

		// Label for the log entry options
		JLabel descriptionLabel = buildLabel("PERSISTENCE_UNIT_LOGGING_PANE_INCLUDE_LOG_ENTRIES_LABEL");

		constraints.gridx      = 0;
		constraints.gridy      = 4;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 0;
		constraints.weighty    = 0;
		constraints.fill       = GridBagConstraints.NONE;
		constraints.anchor     = GridBagConstraints.LINE_START;
		constraints.insets     = new Insets(15, 0, 0, 0);
		// A second 15 pixel gap starts the group of log entry options under its own heading.
		add(descriptionLabel, constraints);

		// Create the multiple checkboxes
		JComponent loggingOptionsPane = buildLoggingOptionsPane(components);

		constraints.gridx      = 0;
		constraints.gridy      = 5;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 0;
		// Only this last row has weighty 1, so leftover height goes below the check boxes and
		// FIRST_LINE_START keeps them pinned to the top left.
		constraints.weighty    = 1;
		constraints.fill       = GridBagConstraints.NONE;
		constraints.anchor     = GridBagConstraints.FIRST_LINE_START;
		// The 8 pixel left inset indents the check boxes under their heading label.
		constraints.insets     = new Insets(5, 8, 0, 0);
		add(loggingOptionsPane, constraints);

		// Stores the heading under the "labeledBy" client property so code reading that key can
		// associate the label with the check box group.
		loggingOptionsPane.putClientProperty("labeledBy", descriptionLabel);
	}

	private void installLabeledComponentUpdater(JCheckBox checkBox, ValueModel<TriStateBoolean> valueHolder, String labelKey, String defaultLabelKey) {
		// Wraps the check box in a LabeledButton and pairs it with the string holder that switches
		// between labelKey and defaultLabelKey; the updater is not kept in a field.
		new LabeledComponentUpdater(new LabeledButton(checkBox), buildLabeledComponentUpdaterStringHolder(valueHolder, labelKey, defaultLabelKey));
	}

	private Level[] logLevels() {
		// The literal order here does not matter, because the array is sorted by displayed text
		// before it is returned.
		Level[] types = new Level[] {
			Level.ALL,
			Level.CONFIG,
			Level.OFF,
			Level.SEVERE,
			Level.WARNING,
			Level.INFO,
			Level.FINE,
			Level.FINER,
			Level.FINEST
		};

		// Sorting with buildLogLevelComparator means every call creates a new renderer adapter and
		// sorts a new array.
		Arrays.sort(types, buildLogLevelComparator());
		return types;
	}

	/**
	 * Editable class chooser bound to the policy's "logger" property; its combo lists the two
	 * built-in loggers plus any other logger currently set on the policy.
	 */
	private final class LoggerClassChooser extends ClassChooserPane<MWLoggingConfigurationPolicy> {

		/**
		 * Creates a new <code>LoggerClassChooser</code>.
		 */
		private LoggerClassChooser() {
			// Passes the outer pane as parent so the chooser shares its subject holder and
			// resources.
			super(PersistenceUnitLoggingPane.this);
		}

		@Override
		protected String browseButtonToolTipKey() {
			return "PERSISTENCE_UNIT_LOGGING_PANE_LOGGER_BROWSE_BUTTON";
		}

		@Override
		protected Filter<JavaClass> buildClassFilter() {
			// Limits the browse dialog to classes accepted by the instantiable-class filter for
			// SessionLog.
			return new ClassChooserTools.ClassFilter() {
				@Override
				public Filter<JavaClass> buildClassFilter() {
					return ClassChooserTools.buildInstantiableClassFilter(SessionLog.class);
				}
			};
		}

		@Override
		protected PropertyValueModel<String> buildClassNameHolder()
		{
			return new PropertyAspectAdapter<String, MWLoggingConfigurationPolicy>(subjectHolder(), "logger") {

				@Override
				protected String getValueFromSubject() {
					// Reads through getLoggerClass and returns its name, or null when no logger
					// class is set.
					MWClass loggerClass = subject.getLoggerClass();
					return (loggerClass == null) ? null : loggerClass.getName();
				}

				@Override
				protected void setValueOnSubject(String loggerType) {
					if (loggerType != null) {
						// A non-null name is resolved to a type through typeNamed before it is
						// stored on the policy.
						subject.setLogger(subject.typeNamed(loggerType));
					}
					else {
						// The cast selects the String overload of setLogger; without it a bare
						// null would be ambiguous between overloads.
						subject.setLogger((String) null);
					}
				}
			};
		}

		@Override
		protected JComponent buildEditorComponent(PropertyValueModel<String> selectionHolder) {
			// Builds the editor as a combo over the logger model, using the renderer below for
			// both list entries and the selected value.
			return buildCombo(buildLoggerComboModel(selectionHolder), buildLoggerCellRendererAdapter());
		}

		private CellRendererAdapter<String> buildLoggerCellRendererAdapter() {

			// Renders both null and non-null entries with the public class icon, so every row
			// lines up the same way.
			return new NoneSelectedCellRendererAdapter<String>(resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE) {

				@Override
				protected Icon buildNonNullValueIcon(String value) {
					return resourceRepository().getIcon("class.public");
				}

				@Override
				protected String buildNonNullValueText(String className) {

					// Full and short names of each built-in logger give the same localized label;
					// for example "DefaultSessionLog" alone renders like its full name.
					if (ECLIPSE_DEFAULT.equals(className)) {
						return resourceRepository().getString("PERSISTENCE_UNIT_LOGGING_PANE_LOGGER_CHOICE_DEFAULT_LOGGER_ECLIPSELINK");
					}

					if (ECLIPSE_JAVA.equals(className)) {
						return resourceRepository().getString("PERSISTENCE_UNIT_LOGGING_PANE_LOGGER_CHOICE_JAVA_LOGGER_ECLIPSELINK");
					}

					if (ClassTools.shortNameForClassNamed(ECLIPSE_DEFAULT).equals(className)) {
						return resourceRepository().getString("PERSISTENCE_UNIT_LOGGING_PANE_LOGGER_CHOICE_DEFAULT_LOGGER_ECLIPSELINK");
					}

					if (ClassTools.shortNameForClassNamed(ECLIPSE_JAVA).equals(className)) {
						return resourceRepository().getString("PERSISTENCE_UNIT_LOGGING_PANE_LOGGER_CHOICE_JAVA_LOGGER_ECLIPSELINK");
					}

					// Any other class renders as short name followed by the package in
					// parentheses; for example "a.b.MyLog" becomes "MyLog (a.b)".
					StringBuilder sb = new StringBuilder();
					sb.append(ClassTools.shortNameForClassNamed(className));
					sb.append(" (");

					String packageName = ClassTools.packageNameForClassNamed(className);

					// An empty package name means the class has no package, so "MyLog" becomes
					// "MyLog (" plus the default package label plus ")".
					if (packageName.length() == 0) {
						packageName = resourceRepository().getString("PERSISTENCE_UNIT_LOGGING_PANE_DEFAULT_PACKAGE");
					}

					sb.append(packageName);
					sb.append(")");
					return sb.toString();
				}

				@Override
				protected Icon buildNullValueIcon() {
					return resourceRepository().getIcon("class.public");
				}

				@Override
				protected String buildNullValueText() {
					return resourceRepository().getString("PERSISTENCE_UNIT_LOGGING_PANE_LOGGER_CHOICE_DEFAULT");
				}
			};
		}

		private CachingComboBoxModel buildLoggerComboModel(PropertyValueModel<String> selectionHolder)
		{
			// Combo model fed by the outer subject holder; its selection is bound to the chooser's
			// class name holder and its none entry is NULL_VALUE.
			return new IndirectComboBoxModel<MWLoggingConfigurationPolicy>(selectionHolder, PersistenceUnitLoggingPane.this.subjectHolder(), NoneSelectedCellRendererAdapter.NULL_VALUE) {

				@Override
				public Object getSelectedItem() {

					// Converts a typed short name of a built-in logger to its full name, so typing
					// "JavaLog" selects the full JavaLog class name before it reaches the
					// property.
					Object selectedItem = super.getSelectedItem();

					// The none entry is returned before the String cast, so it is never treated as
					// a class name.
					if (selectedItem == NoneSelectedCellRendererAdapter.NULL_VALUE) {
						return selectedItem;
					}

					String className = (String) selectedItem;

					if (ClassTools.shortNameForClassNamed(ECLIPSE_DEFAULT).equals(className)) {
						className = ECLIPSE_DEFAULT;
					}
					else if (ClassTools.shortNameForClassNamed(ECLIPSE_JAVA).equals(className)) {
						className = ECLIPSE_JAVA;
					}

					return className;
				}

				// Rebuilds the choices from the subject: the two built-ins, the current logger if
				// non-empty and not equivalent to a built-in, sorted by displayed text.
				@Override
				protected ListIterator<String> listValueFromSubject(MWLoggingConfigurationPolicy subject) {

					// Add the list of default loggers
					List<String> loggers = CollectionTools.list(loggers());

					// Add the selected logger
					String logger = subject.getLogger();

					if (!StringTools.stringIsEmpty(logger)) {
						// Skipping loggers equivalent to a built-in avoids two rows with the same
						// label, for example when the policy holds the short name "JavaLog".
						if (!isEquivalent(ECLIPSE_DEFAULT, logger)) {
							if (!isEquivalent(ECLIPSE_JAVA, logger)) {
								loggers.add(logger);
							}
						}
					}

					// Sort the whole list and add none selected object
					Collections.sort(loggers, buildLoggerComparator());
					// The null entry is inserted after sorting, so it always stays first and the
					// comparator never sees null; for a custom "a.b.MyLog" the list has four
					// entries.
					loggers.add(0, null);

					return loggers.listIterator();
				}
			};
		}

		/**
		 * Sorts logger names by their rendered text with the shared collator, matching the order
		 * the user sees.
		 */
		private Comparator<String> buildLoggerComparator()
		{
			return new Comparator<String>() {

				private final CellRendererAdapter<String> cellRendererAdapter = buildLoggerCellRendererAdapter();

				public int compare(String loggerType1, String loggerType2) {
					String displayString1 = cellRendererAdapter.buildText(loggerType1);
					String displayString2 = cellRendererAdapter.buildText(loggerType2);
					return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
				}
			};
		}

		@Override
		protected boolean isEditable() {
			// Editable, so the user can type a class name that is not in the list.
			return true;
		}

		private boolean isEquivalent(String loggerClassName, String className) {
			// True when className equals the built-in's full name or its short name; the first
			// argument must be a built-in logger name.
			return loggerClassName.equals(className) || ClassTools.shortNameForClassNamed(loggerClassName).equals(className);
		}

		private String[] loggers() {
			// A new two-element array per call, copied into a list by listValueFromSubject before
			// items are added.
			return new String[] { ECLIPSE_DEFAULT, ECLIPSE_JAVA };
		}
	}
}
