/*
 * Lays out a single checkbox that edits the show-problems-view boolean in the subject Preferences.
 * The checkbox value passes through a PreferencesPropertyValueModel, which reads and writes that
 * key as a string using the boolean converter. That model is wrapped in a
 * BufferedPropertyValueModel tied to the preferences context's buffer trigger, so edits stay
 * pending until the trigger accepts them.
 */
package oracle.toplink.workbench.addin.ui.preference;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.context.PreferencesContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.uitools.app.BufferedPropertyValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.adapters.PreferencesPropertyValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.preferences.Preferences;
import oracle.toplink.workbench.utility.string.BidiStringConverter;

final class TopLinkPreferencesPane extends AbstractSubjectPane<Preferences> {
	TopLinkPreferencesPane(ValueModel<Preferences> subjectHolder, WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory) {
		super(subjectHolder, workbenchContextHolder, componentFactory);
		this.addHelpTopicId(this, "preferences.toplink");
	}	
	private PropertyValueModel<Boolean> buildBufferedHolder(PropertyValueModel<Boolean> valueHolder) {
		// The trigger comes from the application context, which must be a PreferencesContext or
		// the cast in preferencesContext fails.
		return new BufferedPropertyValueModel<Boolean>(valueHolder, this.preferencesContext().getBufferTrigger());
	}
	private PropertyValueModel<Boolean> buildShowProblemsViewHolder() {
		PropertyValueModel<Boolean> holder = new PreferencesPropertyValueModel<Boolean>(this.subjectHolder(), "show-problems-view", BidiStringConverter.BOOLEAN_CONVERTER);
		return this.buildBufferedHolder(holder);
	}
	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		// The label is looked up by key in the context's resource repository, so the key needs a
		// matching bundle entry.
		JComponent showProblemsViewRadio = this.buildCheckBox(TopLinkPreferencesMessages.TopLinkPreferencesPage_ShowProblemsViewCheckBox, this.buildShowProblemsViewHolder());
		// "Show Problems View Automatically" checkbox
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		// With both weights at 1.0, fill set to NONE and the anchor at FIRST_LINE_START, the
		// checkbox keeps its natural size at the top left and the spare space stays empty.
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.FIRST_LINE_START;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(showProblemsViewRadio, constraints);
	}

	private PreferencesContext preferencesContext() {
		return (PreferencesContext) this.applicationContext();
	}
}
