/*
 * Shows a DevelopmentDatabaseSpecification's offline database name and that database's platform
 * name as two read-only labeled text fields. Both fields are fed by property adapters on the same
 * subject holder, and both listen to the "offlineDatabase" aspect. So the platform name is
 * recomputed whenever the offline database changes. After layout, the platform row is indented and
 * its text field loses its usual border.
 */
package oracle.toplink.workbench.addin.ui.database;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.project.relational.DevelopmentDatabaseSpecification;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.TextField;

/**
 * This pane displays, read-only, the offline database and its platform name
 * specified in a given {@link DevelopmentDatabaseSpecification}.
 */
public final class ReadOnlyOfflineDatabaseChooserPane
	extends AbstractSubjectPane<DevelopmentDatabaseSpecification>
{
	/**
	 * Creates a new <code>ReadOnlyOfflineDatabaseChooserPane</code>.
	 *
	 * @param parent The parent container
	 * @param subjectHolder This {@link DevelopmentDatabaseSpecification}
	 * holder, which cannot be <code>null</code>
	 */
	public ReadOnlyOfflineDatabaseChooserPane(AbstractSubjectPane<?> parent,
	                                          ValueModel<? extends DevelopmentDatabaseSpecification> subjectHolder) {
			
		super(parent, subjectHolder);
				
	}
	
	private PropertyValueModel<String> buildOfflineDatabaseHolder() {
				
		// A null subject or a null database name both show the NONE_SELECTED resource string, so
		// the field never shows an empty value.
		return new PropertyAspectAdapter<String, DevelopmentDatabaseSpecification>(subjectHolder(), "offlineDatabase") {
			@Override
			protected String buildValue() {
				return (this.subject == null) ?
					resourceRepository().getString("NONE_SELECTED") :
					super.buildValue();
			}
			@Override
			protected String getValueFromSubject() {
				String name = this.subject.getOfflineDatabase();
				return (name == null) ?
					resourceRepository().getString("NONE_SELECTED") :
					name;
			}
		};
	}
	
	private PropertyValueModel<String> buildPlatformNameHolder() {
		
		// Listens to "offlineDatabase" rather than a platform aspect, because the platform is
		// looked up from the current offline database name.
		return new PropertyAspectAdapter<String, DevelopmentDatabaseSpecification>(subjectHolder(), "offlineDatabase") {
			@Override
			protected String buildValue() {
				return (this.subject == null) ?
					resourceRepository().getString("GENERIC_NO_INFORMATION_AVAILABLE") :
					super.buildValue();
			}
			@Override
			protected String getValueFromSubject() {
				// The platform is found by passing the subject's own offline database name to
				// getOfflinePlatformNamed; a null result shows GENERIC_NO_INFORMATION_AVAILABLE.
				String name = this.subject.getOfflinePlatformNamed(this.subject.getOfflineDatabase());
				return (name == null) ?
					resourceRepository().getString("GENERIC_NO_INFORMATION_AVAILABLE") :
					name;
			}
		};
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {
		
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		
		WidgetPane<TextField> offlineDatabaseWidgets = buildLabeledTextField
		(
			"READ_ONLY_OFFLINE_DATABASE_CHOOSER_PANE_OFFLINE_DATABASE_LABEL",
			buildOfflineDatabaseHolder()
		);
		offlineDatabaseWidgets.getCenterWidget().setEditable(false);
		layoutBuilder.addWidgets(offlineDatabaseWidgets);
		
		WidgetPane<TextField> platformNameWidgets = buildLabeledTextField
		(
			"READ_ONLY_OFFLINE_DATABASE_CHOOSER_PANE_PLATFORM_NAME_LABEL",
			buildPlatformNameHolder()
		);
		platformNameWidgets.getCenterWidget().setEditable(false);
		layoutBuilder.addWidgets(platformNameWidgets);
		
		// Only the platform row gets the indent and border change, which sets it apart under the
		// offline database row.
		updateLabelInsets(platformNameWidgets);
		updateTextFieldBorder(platformNameWidgets);
	}
	
	private void updateLabelInsets(JComponent container) {
		
		// Assumes the labeled widget pane holds the label at index 0; the cast fails if that order
		// changes.
		JLabel platformNameLabel = (JLabel) container.getComponent(0);
		// Wraps the label's existing border inside a 20-pixel empty left border rather than
		// replacing it, so the label's own border still applies.
		platformNameLabel.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createEmptyBorder(
				0,
				20,
				0,
				0
			),
			platformNameLabel.getBorder()
		));
	}
	
	private void updateTextFieldBorder(JComponent container) {
		
		// Assumes the text field sits at index 1 of the widget pane, right after the label.
		JTextField textField = (JTextField) container.getComponent(1);
		Insets insets = textField.getMargin();
		// Replaces the field's border with empty space of the same size as its margin, so the
		// read-only value keeps its spacing but has no visible frame.
		textField.setBorder(BorderFactory.createEmptyBorder(
			insets.top,
			insets.left,
			insets.bottom,
			insets.right
		));
	}
}
