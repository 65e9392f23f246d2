package oracle.jdeveloper.template.wizard;

import oracle.ide.panels.TraversableContext;

/**
 * Stand-in for the IDE host's wizard page that may ask the wizard to commit its changes before
 * moving on.
 */
public interface WizardTraversable
{
	boolean mustCommitWizardChanges(TraversableContext context);
}
