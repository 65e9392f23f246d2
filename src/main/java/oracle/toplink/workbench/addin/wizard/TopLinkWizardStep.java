/*
 * Wraps a TopLink traversable as a wizard step, taking the help ID from the traversable and the
 * page title either as given or looked up in the resource repository from the traversable's title
 * key.
 */
package oracle.toplink.workbench.addin.wizard;

import oracle.toplink.workbench.framework.resources.ResourceRepository;

final class TopLinkWizardStep extends AbstractWizardStep {

    TopLinkWizardStep(TopLinkWizardTraversable traversable,
                      ResourceRepository       resourceRepository,
                      String                   stepId,
                      String                   defaultTargetStepId)
    {
        // The title key is resolved once, here, so later changes to it do not reach the step.
        this(
            traversable,
            resourceRepository.getString(traversable.pageTitleKey()),
            stepId,
            defaultTargetStepId
        );
    }

    TopLinkWizardStep(TopLinkWizardTraversable traversable,
                      String                   pageTitle,
                      String                   stepId,
                      String                   defaultTargetStepId)
    {
        super(traversable, stepId, defaultTargetStepId);
        this.setHelpID(traversable.getHelpID());
        this.setPageTitle(pageTitle);
    }

    /**
     * {@inheritDoc}
     */
    void dispose() {
        super.dispose();
        // The base step is disposed first, then the traversable it wraps.
        getTraversable().dispose();
    }

    /**
     * {@inheritDoc}
     */
    TopLinkWizardTraversable getTraversable() {
        return (TopLinkWizardTraversable) super.getTraversable();
    }
}
