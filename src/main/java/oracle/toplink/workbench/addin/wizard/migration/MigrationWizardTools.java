/*
 * Builds the logger for the migration wizard: a TopLinkLogger that writes through a
 * DefaultLogHandler backed by the given resource repository, paired with the
 * LoggingLocalizationResource class.
 */
package oracle.toplink.workbench.addin.wizard.migration;

import oracle.toplink.internal.localization.i18n.LoggingLocalizationResource;
import oracle.toplink.workbench.addin.log.DefaultLogHandler;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.utility.Logger;
import oracle.toplink.workbench.utility.TopLinkLogger;

public final class MigrationWizardTools {

    public static Logger buildLogger(ResourceRepository resourceRepository) {
        return new TopLinkLogger(new DefaultLogHandler(resourceRepository), LoggingLocalizationResource.class);
    }

}
