package oracle.toplink.workbench.framework.uitools;

import javax.swing.JComponent;
import javax.swing.JTextField;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.uitools.PatternHelper;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * This pane is responsible for showing the package name of a class.
 * 
 */
public abstract class PackageBrowserPane<T extends NodeModel> extends AbstractSubjectPane<T>
{
	/**
	 * This PropertyValueModel handles storing/retrieving the package name.
	 */
	private PropertyValueModel<String> packageNameHolder;
	
	protected PackageBrowserPane(AbstractSubjectPane<? extends T> parent)
	{
		super(parent);
	}
	
	/**
	 * Returns the resource key to the tooltip text for the browse button.
	 * 
	 * @return The resource key
	 */
	protected abstract String browseButtonToolTipKey();
	
	/**
	 * Creates the command used to browse for a package and store the selection.
	 * 
	 * @return The default implementation
	 */
	private Command buildBrowsePackageCommand() {
		// packageNameHolder is set in initialize(), so this must run after it; otherwise null is
		// passed to the command.
		return new BrowsePackageCommand(subjectHolder(), workbenchContextHolder(), packageNameHolder);
	}
	
	/**
	 * Wraps the default package name provided by the subclass into a value model.
	 */
	private ValueModel<String> buildDefaultPackageNameHolder() {
		// defaultPackageName() is called on every read, so the default shown follows the
		// subclass's current answer.
		return new SimplePropertyValueModel<String>() {
			@Override
			public String getValue() {
				return defaultPackageName();
			}
		};
	}
	
	/**
	 * Creates the label describing what's being selected.
	 * 
	 * @return The label
	 */
	protected JComponent buildLabel() {
		return buildLabel(labelKey());
	}
	
	/**
	 * Creates the widget used to launch the dialog for browsing all the packages available.
	 * 
	 * @return The new package name browse button
	 */
	private JComponent buildPackageNameBrowseButton() {
		// "browse" is the icon key for the button.
		return buildIconButton("browse", browseButtonToolTipKey(), buildBrowsePackageCommand());
	}
	
	/**
	 * Creates a {@link PropertyValueModel} responsible for storing/retrieving the package name.
	 * 
	 * @return A new <code>PropertyValueModel</code> managing the package name
	 */
	protected abstract PropertyValueModel<String> buildPackageNameHolder();
	
	private WidgetPane<JTextField> buildPackageNameWidgets() {
		JComponent label = buildLabel();
		
		// topLabel() only picks between the two layouts. Both get the same holder, default holder,
		// pattern and browse button.
		if (topLabel()) {
			return buildTopLabeledTextField(
				label,
				packageNameHolder,
				buildDefaultPackageNameHolder(),
				PatternHelper.pattern(1),
				buildPackageNameBrowseButton()
			);
		}

		return buildLabeledTextField(
			label,
			packageNameHolder,
			buildDefaultPackageNameHolder(),
			PatternHelper.pattern(1),
			buildPackageNameBrowseButton()
		);
	}
	
	/**
	 * Returns the default package's name when none is currently defined.
	 * 
	 * @return The name of the default package in the project
	 */
	protected abstract String defaultPackageName();
	
	/**
	 * Returns the text field part of this pane.
	 * 
	 * @return The text field
	 */
	public final JComponent focusableComponent() {
		// Returns null until initializeLayout() has stored the text field. The key must match the
		// one used there.
		return (JComponent) getClientProperty("focusable-component");
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initialize(ValueModel<T> subjectHolder) {
		super.initialize(subjectHolder);
		// The subclass hook runs after the superclass has set up the subject holder.
		packageNameHolder = buildPackageNameHolder();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {
		
		// Build the UI components
		WidgetPane<JTextField> packageNameWidgets = buildPackageNameWidgets();

		// Layout the components
		LayoutBuilder builder = new LayoutBuilder(this);
		builder.addWidgets(packageNameWidgets);
		
		// Code assist for package names
		JTextField textField = packageNameWidgets.getCenterWidget();
		// Same key that focusableComponent() reads.
		putClientProperty("focusable-component", textField);
		
		// Code assist writes through the same holder as the text field, so both stay in sync.
		userInterfaceHelper().installPackageCodeAssist(
			subjectHolder(),
			workbenchContextHolder(),
			packageNameHolder,
			textField
		);
	}
	
	/**
	 * Returns the resource key used to retrieve the localized text to be shown as the
	 * label for the package name.
	 * 
	 * @return The resource key
	 */
	protected abstract String labelKey();
	
	/**
	 * Determines whether the label should be on the same row or above the other widgets
	 * shown by this pane.
	 * 
	 * @return <code>true</code> to show the label on its own row above the package name
	 * widgets; <code>false</code> to have the label and package name on the same row
	 */
	protected boolean topLabel() {
		// By default the label shares the row with the text field.
		return false;
	}
}
