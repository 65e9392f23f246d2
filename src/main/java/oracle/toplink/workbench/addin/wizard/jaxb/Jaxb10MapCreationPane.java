package oracle.toplink.workbench.addin.wizard.jaxb;

import javax.swing.JComponent;

import oracle.toplink.workbench.addin.model.stateobject.jaxb.Jaxb10MapCreationStateObject;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialogPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;

/**
 * This pane is the pane that is displayed in the <code>Jaxb10MapCreationWizard</code>.
 */
final class Jaxb10MapCreationPane extends AbstractTopLinkDialogPane<Jaxb10MapCreationStateObject> {
	
	/**
	 * Creates a new <code>Jaxb10MapCreationPane</code>.
	 * 
	 * @param wizard The wizard controlling the dialog containing this pane
	 */
	Jaxb10MapCreationPane(Jaxb10MapCreationWizard wizard) {
		super(wizard);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected JComponent buildContentPane() {

		JComponent container  = buildPane();
		LayoutBuilder layoutBuilder = new LayoutBuilder(container);

		// The source pane is added first and the target pane second; both go to the aligners so
		// their labels line up.
		FromPane fromPane = new FromPane(this);
		layoutBuilder.addWidgets(fromPane);
		addToAligners(fromPane);

		ToPane10 toPane = new ToPane10(this);
		// The extra flags passed here apply only to the target pane.
		layoutBuilder.addWidgets(toPane, true, false);
		addToAligners(toPane);

		return container;
	}
	
	@Override
	protected String helpTopicId() {
		return "wizard.jaxbMapCreation.location";
	}
}
