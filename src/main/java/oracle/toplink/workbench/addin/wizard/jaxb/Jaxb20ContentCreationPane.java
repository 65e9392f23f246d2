package oracle.toplink.workbench.addin.wizard.jaxb;

import javax.swing.JComponent;

import oracle.toplink.workbench.addin.model.stateobject.jaxb.Jaxb20ModelCreationStateObject;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialogPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;

/**
 * This pane is the pane that is displayed in the <code>Jaxb20ModelCreationWizard</code>.
 */
final class Jaxb20ContentCreationPane extends AbstractTopLinkDialogPane<Jaxb20ModelCreationStateObject> {
	
	/**
	 * Creates a new <code>Jaxb20ContentCreationPane</code>.
	 * 
	 * @param wizard The wizard controlling the dialog containing this pane
	 */
	Jaxb20ContentCreationPane(Jaxb20ModelCreationWizard wizard) {
		super(wizard);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected JComponent buildContentPane() {

		JComponent container  = buildPane();
		LayoutBuilder layoutBuilder = new LayoutBuilder(container);

		// The same source pane as the JAXB 1.0 wizard is used; only the target pane differs.
		FromPane fromPane = new FromPane(this);
		layoutBuilder.addWidgets(fromPane);
		addToAligners(fromPane);

		ToPane20 toPane = new ToPane20(this);
		// The target pane goes last, with the layout flags used for the final widget.
		layoutBuilder.addWidgets(toPane, true, false);
		addToAligners(toPane);

		return container;
	}
	
	@Override
	protected String helpTopicId() {
		return "wizard.jaxb20MapCreation.location";
	}
}
