package oracle.toplink.workbench.addin.wizard;

import oracle.ide.panels.Traversable;
import oracle.ide.wizard.Step;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * Last wizard step; it shows a fixed description page and performs no work itself.
 */
final class FinishStep extends Step {

    /** The pane which is explaining what the wizard is going to do. */
    private DescriptionWizardPane pane;

    /**
     * Creates a new <code>FinishStep</code>.
     *
     * @param resourceRepository The resource repository
     * @param titleKey The resource key to the short title
     * @param descriptionTitleKey The resource key to the description title
     * @param descriptionKey The resource key to the description
     * @param helpId The help ID associated to the description pane
     * @param parameters An optional list of parameters
     */
    FinishStep(ResourceRepository resourceRepository,
                      String              titleKey,
                      String              descriptionTitleKey,
                      String              descriptionKey,
                      String              helpId,
                      Object...           parameters)
    {
        // The varargs parameters arrive as an array and are passed on unchanged to the description
        // pane.
        this.initialize(resourceRepository, titleKey, descriptionTitleKey, descriptionKey, helpId, parameters);
    }

    private void initialize(ResourceRepository resourceRepository,
                                    String              titleKey,
                                    String              descriptionTitleKey,
                                    String              descriptionKey,
                                    String              helpId,
                                    Object[]            parameters)
    {
        // The same help ID is used for the step and for the description pane.
        setHelpID(helpId);
        setPageTitle(resourceRepository.getString(titleKey));
        this.pane = new DescriptionWizardPane(resourceRepository, descriptionTitleKey, descriptionKey, helpId, parameters);
    }

    /* (non-Javadoc)
     * @see oracle.ide.wizard.Step#newTraversable()
     */
    protected Traversable newTraversable() {
        // Returns the same pane on every call instead of building a new one.
        return pane;
    }
}
