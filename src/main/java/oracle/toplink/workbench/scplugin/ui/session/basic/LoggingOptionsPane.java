/*
 * Shows five logging options of an MWLoggingOptions subject as tri-state check boxes stacked in
 * one column. Each box is bound to its own OptionHolder. An OptionHolder reads and writes one
 * Boolean option of whatever subject the pane's subject holder currently gives, and it listens to
 * that option's property. OptionHolder converts between the model's Boolean and TriStateBoolean in
 * one place, so each build method only names the property and the getter and setter to call.
 * initializeLayout builds the boxes in display order and lays them out from top to bottom.
 */
package oracle.toplink.workbench.scplugin.ui.session.basic;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWLoggingOptions;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.TriStateBoolean;

/**
 * The options of a log: whether the date, the thread, the session, the connection and the
 * stack trace of exceptions are printed. Each option left unset shows its default.
 *
 * @see SessionLoggingPane
 */
final class LoggingOptionsPane extends AbstractSubjectPane<MWLoggingOptions>
{
	/**
	 * The pane follows its subject holder, so one pane serves whichever logging options the holder
	 * gives, and every OptionHolder below is built on that same holder.
	 */
	LoggingOptionsPane(AbstractPane parent, ValueModel<? extends MWLoggingOptions> subjectHolder) {
		super(parent, subjectHolder);
	}

	/**
	 * Adapts one of the options, held by the logging options as a <code>Boolean</code>
	 * (<code>null</code> for the default), to a tri-state check box.
	 */
	private abstract class OptionHolder extends PropertyAspectAdapter<TriStateBoolean, MWLoggingOptions> {
		/**
		 * Binds to the outer pane's subject holder, so each option follows subject changes; the
		 * property name is what the adapter listens to in order to refresh its box.
		 */
		OptionHolder(String propertyName) {
			super(LoggingOptionsPane.this.subjectHolder(), propertyName);
		}
		/**
		 * Supplies the model's raw Boolean for the option; null stands for an option left at its
		 * default.
		 */
		abstract Boolean getOption(MWLoggingOptions options);
		abstract void setOption(MWLoggingOptions options, Boolean value);
		@Override
		protected TriStateBoolean getValueFromSubject() {
			// Read path: the raw Boolean from getOption is wrapped into the tri-state value the
			// check box shows.
			return TriStateBoolean.valueOf(this.getOption(this.subject));
		}
		@Override
		protected void setValueOnSubject(TriStateBoolean value) {
			// Write path: the tri-state value is unwrapped back to a Boolean with getValue before
			// setOption stores it on the current subject.
			this.setOption(this.subject, value.getValue());
		}
	}

	/**
	 * Each of these build methods pairs a property name with its getter and setter; a new option
	 * needs only another such method and an entry in the array in initializeLayout.
	 */
	private PropertyValueModel<TriStateBoolean> buildLogExceptionStackTraceHolder() {
		return new OptionHolder(MWLoggingOptions.LOG_EXCEPTION_STACK_TRACE_PROPERTY) {
			Boolean getOption(MWLoggingOptions options) { return options.shouldLogExceptionStackTrace(); }
			void setOption(MWLoggingOptions options, Boolean value) { options.setLogExceptionStackTrace(value); }
		};
	}

	private PropertyValueModel<TriStateBoolean> buildPrintConnectionHolder() {
		return new OptionHolder(MWLoggingOptions.PRINT_CONNECTION_PROPERTY) {
			Boolean getOption(MWLoggingOptions options) { return options.shouldPrintConnection(); }
			void setOption(MWLoggingOptions options, Boolean value) { options.setPrintConnection(value); }
		};
	}

	private PropertyValueModel<TriStateBoolean> buildPrintDateHolder() {
		return new OptionHolder(MWLoggingOptions.PRINT_DATE_PROPERTY) {
			Boolean getOption(MWLoggingOptions options) { return options.shouldPrintDate(); }
			void setOption(MWLoggingOptions options, Boolean value) { options.setPrintDate(value); }
		};
	}

	private PropertyValueModel<TriStateBoolean> buildPrintSessionHolder() {
		return new OptionHolder(MWLoggingOptions.PRINT_SESSION_PROPERTY) {
			Boolean getOption(MWLoggingOptions options) { return options.shouldPrintSession(); }
			void setOption(MWLoggingOptions options, Boolean value) { options.setPrintSession(value); }
		};
	}

	private PropertyValueModel<TriStateBoolean> buildPrintThreadHolder() {
		return new OptionHolder(MWLoggingOptions.PRINT_THREAD_PROPERTY) {
			Boolean getOption(MWLoggingOptions options) { return options.shouldPrintThread(); }
			void setOption(MWLoggingOptions options, Boolean value) { options.setPrintThread(value); }
		};
	}

	@Override
	protected void initializeLayout() {
		// The array order is the top-to-bottom order on screen, because the loop uses each index
		// as the grid row; each box also gets a second key for the text of its default state.
		JCheckBox[] checkBoxes = {
			this.buildTriStateCheckBox("LOGGING_OPTIONS_PANE_PRINT_DATE_CHECK_BOX",                "LOGGING_OPTIONS_PANE_PRINT_DATE_CHECK_BOX_DEFAULT",                this.buildPrintDateHolder()),
			this.buildTriStateCheckBox("LOGGING_OPTIONS_PANE_PRINT_THREAD_CHECK_BOX",              "LOGGING_OPTIONS_PANE_PRINT_THREAD_CHECK_BOX_DEFAULT",              this.buildPrintThreadHolder()),
			this.buildTriStateCheckBox("LOGGING_OPTIONS_PANE_PRINT_SESSION_CHECK_BOX",             "LOGGING_OPTIONS_PANE_PRINT_SESSION_CHECK_BOX_DEFAULT",             this.buildPrintSessionHolder()),
			this.buildTriStateCheckBox("LOGGING_OPTIONS_PANE_PRINT_CONNECTION_CHECK_BOX",          "LOGGING_OPTIONS_PANE_PRINT_CONNECTION_CHECK_BOX_DEFAULT",          this.buildPrintConnectionHolder()),
			this.buildTriStateCheckBox("LOGGING_OPTIONS_PANE_LOG_EXCEPTION_STACK_TRACE_CHECK_BOX", "LOGGING_OPTIONS_PANE_LOG_EXCEPTION_STACK_TRACE_CHECK_BOX_DEFAULT", this.buildLogExceptionStackTraceHolder())
		};

		GridBagConstraints constraints = new GridBagConstraints();
		// With five boxes, index 0 gets top inset 0 and weighty 0, index 4 gets top inset 5 and
		// weighty 1.0, and indices 1 to 3 get top inset 5 only. One constraints object is reused
		// for every row because GridBagLayout keeps its own copy on each add.
		for (int index = 0; index < checkBoxes.length; index++) {
			constraints.gridx      = 0;
			constraints.gridy      = index;
			constraints.gridwidth  = 1;
			constraints.gridheight = 1;
			constraints.weightx    = 1.0;
			// The last row takes the remaining height, so the check boxes stay at the top.
			constraints.weighty    = (index == checkBoxes.length - 1) ? 1.0 : 0.0;
			// NONE keeps each box at its preferred width, while weightx 1.0 lets its cell span the
			// pane's full width.
			constraints.fill       = GridBagConstraints.NONE;
			constraints.anchor     = GridBagConstraints.FIRST_LINE_START;
			constraints.insets     = new Insets((index == 0) ? 0 : 5, 0, 0, 0);
			this.add(checkBoxes[index], constraints);
		}
		// The help topic is registered on the pane itself once all rows are added.
		this.addHelpTopicId(this, "session.logging.options");
	}
}
