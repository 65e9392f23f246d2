/*
 * Quick fix for a database login whose platform does not suit the deployment platform; fix keeps
 * the same database platform but sets it again.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseLogin;
import oracle.toplink.workbench.platformsmodel.DatabasePlatform;
import oracle.toplink.workbench.utility.node.QuickFix;

final class ChangeDatabasePlatformWrongDeploymentPlatformQuickFix extends AbstractApplicationQuickFix<MWDatabaseLogin> {
	
	ChangeDatabasePlatformWrongDeploymentPlatformQuickFix(WorkbenchContext workbenchContext, QuickFix quickFix) {
		super(workbenchContext, quickFix);
	}

	@Override
	protected String descriptionKey() {
		return "CHANGE_DATABASE_PLATFORM_WRONG_DEPLOYMENT_PLATFORM_QUICK_FIX_DESCRIPTION";
	}
	
	@Override
	protected String displayStringKey() {
		return "CHANGE_DATABASE_PLATFORM_WRONG_DEPLOYMENT_PLATFORM_QUICK_FIX_TEXT";
	}
	
	public void fix() {
		// The value ends where it began. Going through null first means each of the two calls to
		// setDatabasePlatform sees a changed value, so whatever that setter does on a change runs
		// even though the platform stays the same.
		DatabasePlatform databasePlatform = source().getDatabasePlatform();
		source().setDatabasePlatform(null);
		source().setDatabasePlatform(databasePlatform);
	}
}
