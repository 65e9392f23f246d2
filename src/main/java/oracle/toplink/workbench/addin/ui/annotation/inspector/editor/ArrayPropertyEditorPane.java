package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JTextField;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyPropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * The pane shows a fixed bold read-only label with a browse button, and the actual value is edited
 * in a dialog.
 */
final class ArrayPropertyEditorPane<T extends PropertyEditorStateObject<?>>
	extends PropertyEditorPane<T>
{
	/**
	 * All collection editor panes requires a dialog for the user to build the
	 * collection value.
	 */
	interface DialogLauncher<T extends NodeModel>
	{
		Status showDialog(T node, WorkbenchContext workbenchContext, PropertyInspectorContext inspectorContext);
	}

	ArrayPropertyEditorPane(ValueModel<T> subjectHolder,
		                        WorkbenchContextHolder workbenchContextHolder,
		                        ComponentFactory componentFactory,
		                        DialogLauncher<T> dialogLauncher,
		                        String displayStringKey,
		                        PropertyInspectorContext inspectorContext)
	{
		super(subjectHolder,
			    workbenchContextHolder,
			    componentFactory,
			    inspectorContext,
			    displayStringKey,
			    dialogLauncher);
	}

	/**
	 * Returns the command that is used to browse for the collection's value
	 * when the user clicks on the button. The value may be more than one item
	 * like a collection ({@link java.util.List}) of strings ({@link java.lang.String})
	 * or it may be a single item like a class ({@link java.lang.Class}).
	 */
	private Command buildBrowseCommand()
	{
		return new Command() {

			protected Status run(ProgressMonitor monitor)
			{
				try
				{
					return dialogLauncher().showDialog(
						subject(),
						workbenchContext(),
						propertyInspectorContext()
					);
				}
				finally
				{
					// monitor.done is called even when the dialog throws, so progress tracking
					// always finishes.
					monitor.done();
				}
			}

		};
	}

	private PropertyValueModel<String> buildTextHolder()
	{
		// The text is fixed once from the resource key and never reflects the value.
		return new ReadOnlyPropertyValueModel<String>(
			resourceRepository().getString(displayStringKey())
		);
	}

	@SuppressWarnings("unchecked")
	private DialogLauncher<T> dialogLauncher()
	{
		// The helpers array depends on the order of the super call arguments: slot 1 is the
		// display key and slot 2 is the dialog launcher. Reordering the constructor arguments
		// breaks these casts.
		return (DialogLauncher<T>) helpers()[2];
	}

	private String displayStringKey()
	{
		return (String) helpers()[1];
	}

	protected void initializeLayout()
	{
		GridBagConstraints constraints;

		JTextField collectionLabel = buildTextField(buildTextHolder());
		collectionLabel.setFont(collectionLabel.getFont().deriveFont(Font.BOLD));
		collectionLabel.setEditable(false);

		constraints = new GridBagConstraints();
		constraints.gridx       = 0;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		// The label takes all extra horizontal space and the button keeps its preferred width.
		constraints.weightx     = 1.0;
		constraints.weighty     = 0.0;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(0, 0, 0, 0);
		add(collectionLabel, constraints);

		// The collection's value is built from a dialog, opened by a button next
		// to the text field.
		JButton browseButton = buildIconButton(
			"browse.dots",
			"ARRAY_PROPERTY_EDITOR_PANE_BROWSE_BUTTON_TOOLTIP",
			buildBrowseCommand()
		);

		// Needs to reduce the default margin, otherwise the widget will take
		// more size than what is needed
		browseButton.setMargin(new Insets(2, 2, 2, 2));

		constraints = new GridBagConstraints();
		constraints.gridx       = 1;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 0.0;
		constraints.weighty     = 0.0;
		constraints.fill        = GridBagConstraints.VERTICAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(0, 2, 0, 0);
		add(browseButton, constraints);
	}
}
