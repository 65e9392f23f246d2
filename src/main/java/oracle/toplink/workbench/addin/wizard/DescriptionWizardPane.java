package oracle.toplink.workbench.addin.wizard;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * Static page that shows a title and a description; it keeps no state across traversal, so entry
 * and exit do nothing.
 */
class DescriptionWizardPane extends JPanel implements Traversable {

	/** The help topic ID. */
	private String topicId;

	/**
	 * Creates a new <code>DescriptionWizardPane</code>.
	 *
	 * @param resourceRepository The resource repository to be used for all the
	 * keys
	 * @param descriptionTitleKey The resource key to the title
	 * @param descriptionKey The resource key to the description
	 * @param topicId The help topic ID
	 * @param parameters The parameters used to replace specific token in the
	 * description
	 */
	DescriptionWizardPane(ResourceRepository resourceRepository,
	                      String              descriptionTitleKey,
	                      String              descriptionKey,
	                      String              topicId,
	                      Object...           parameters)
	{
		super(new GridBagLayout() );
		this.topicId = topicId;
		initializeLayout(resourceRepository, descriptionTitleKey, descriptionKey, parameters);
	}

	/* (non-Javadoc)
	 * @see oracle.ide.panels.Traversable#getComponent()
	 */
	public Component getComponent() {
		return this;
	}

	/* (non-Javadoc)
	 * @see oracle.ide.panels.Traversable#getExitTransition()
	 */
	public Object getExitTransition() {
		return null;
	}

	/* (non-Javadoc)
	 * @see oracle.ide.panels.Traversable#getHelpID()
	 */
	public String getHelpID() {
		return topicId;
	}

	/**
	 * Initializes the layout of this panel.
	 *
	 * @param resourceRepository The resource repository to be used for all the
	 * keys
	 * @param descriptionTitleKey The resource key to the title
	 * @param descriptionKey The resource key to the description
	 * @param parameters The parameters used to replace specific token in the
	 * description
	 */
	protected void initializeLayout(ResourceRepository resourceRepository,
	                                String descriptionTitleKey,
	                                String descriptionKey,
			                        Object[] parameters)
	{
		GridBagConstraints constraints = new GridBagConstraints();

		// Title
		LabelArea titleLabel = new LabelArea(resourceRepository.getString(descriptionTitleKey));
		titleLabel.setScrollable(true);

		Font font = titleLabel.getFont();
		// The title is drawn at one and a half times the default font size, for example 12 points
		// become 18.
		titleLabel.setFont(font.deriveFont(font.getSize() * 1.5f));

		constraints.gridx       = 0;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1;
		constraints.weighty     = 0;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.LINE_START;
		constraints.insets      = new Insets(0, 0, 0, 0);

		add(titleLabel, constraints);

		// Description
		LabelArea descriptionLabel = new LabelArea(resourceRepository.getString(descriptionKey, parameters));
		descriptionLabel.setScrollable(true);

		constraints.gridx       = 0;
		constraints.gridy       = 1;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1;
		// Only the description takes vertical weight, and it is anchored to the top, so extra
		// height falls below the text.
		constraints.weighty     = 1;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.PAGE_START;
		// Leaves a 15 pixel gap between the title and the description.
		constraints.insets      = new Insets(15, 0, 0, 0);

		add(descriptionLabel, constraints);
	}

	/* (non-Javadoc)
	 * @see oracle.ide.panels.Traversable#onEntry(oracle.ide.panels.TraversableContext)
	 */
	public void onEntry(TraversableContext dataContext) {
	}

	/* (non-Javadoc)
	 * @see oracle.ide.panels.Traversable#onExit(oracle.ide.panels.TraversableContext)
	 */
	public void onExit(TraversableContext dataContext) throws TraversalException {
	}
}
