/*
 * Turns the quick fixes attached to a validation problem into application quick fixes for the
 * connection pool UI. addQuickFixes walks the problem's fixes in order, chooses a builder by each
 * fix's id, and appends the result to the caller's list. Ids it does not handle add nothing. Every
 * built fix receives the one WorkbenchContext given at construction. Create-class and remove-class
 * fixes get callback helpers that, for id "0844", set or clear the encryption class on a
 * credentials property model.
 */
package oracle.toplink.workbench.scplugin.ui.pool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.framework.app.ApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.mappingsmodel.sessions.MWAbstractCredentialsProperty;
import oracle.toplink.workbench.scplugin.ui.CreateClassQuickFix;
import oracle.toplink.workbench.scplugin.ui.CreateDatabaseConnectionQuickFix;
import oracle.toplink.workbench.scplugin.ui.RemoveClassQuickFix;
import oracle.toplink.workbench.scplugin.ui.SelectDatabaseConnectionQuickFix;
import oracle.toplink.workbench.scplugin.ui.SelectEncryptionClassQuickFix;
import oracle.toplink.workbench.scplugin.ui.SelectLoginTypeQuickFix;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.node.QuickFix;

final class ConnectionPoolQuickFixHelper
{
	/**
	 * Set once in the constructor and passed unchanged to every quick fix this helper builds.
	 */
	private final WorkbenchContext workbenchContext;
	
	
	// ********** constructor **********
	
	ConnectionPoolQuickFixHelper(WorkbenchContext context)
	{
		super();
		this.workbenchContext = context;
	}
	
	
	// ********** API **********
	
	void addQuickFixes(Problem problem, List<ApplicationQuickFix<?>> quickFixes)
	{
		// The caller owns quickFixes; entries are only appended, so anything already in the list
		// is kept.
		Iterator<QuickFix> iter = problem.quickFixes();
		
		while (iter.hasNext()) {
			QuickFix quickFix = iter.next();
			
			// Each recognized id maps to one builder; an id matching none of these branches is
			// skipped, so the list can grow by fewer entries than the problem offers.
			if (quickFix.id() == "connection-pool.no-name") { //$NON-NLS-1$
				quickFixes.add(this.buildRenameConnectionPoolQuickFix(quickFix));
			}
			else if (quickFix.id() == "login.unknown-type") { //$NON-NLS-1$
				quickFixes.add(this.buildLoginUnknownTypeQuickFix(quickFix));
			}
			else if (quickFix.id() == "login.create-database-connection") { //$NON-NLS-1$
				quickFixes.add(this.buildCreateDatabaseConnectionQuickFix(quickFix));
			}
			else if (quickFix.id() == "login.select-database-connection") { //$NON-NLS-1$
				quickFixes.add(this.buildSelectDatabaseConnectionQuickFix(quickFix));
			}
			else if (quickFix.id() == "credentials-property.encryption-class-not-defined") { //$NON-NLS-1$
				// addAll rather than add, because this id expands into two fixes: remove the class
				// entry first, then select an encryption class.
				quickFixes.addAll(this.buildEncryptionClassNotDefinedQuickFix(quickFix));
			}
			else if (quickFix.id() == "validator.create-class") { //$NON-NLS-1$
				quickFixes.add(this.buildCreateClassQuickFix(quickFix));
			}
			else if (quickFix.id() == "validator.remove-class") { //$NON-NLS-1$
				quickFixes.add(this.buildRemoveClassQuickFix(quickFix));
			}
			
		}
	}
	
	
	// ********** builders **********
	
	private CreateClassQuickFix.Helper buildCreateClassHelper()
	{
		// Callback for CreateClassQuickFix: only id "0844" is acted on, and it stores the newly
		// created class name as the encryption class; other ids leave the model untouched.
		return new CreateClassQuickFix.Helper() {
			public void newClassCreated(MetaNode model, String id, String oldClassName, String newClassName)
			{
				if (id == "0844") { //$NON-NLS-1$
					// For this id the model is cast to a credentials property; a model of any
					// other type would throw ClassCastException here.
					MWAbstractCredentialsProperty credentialsModel = (MWAbstractCredentialsProperty) model;
					credentialsModel.setEncryptionClass(newClassName);
				}
			}
		};
	}
	
	private ApplicationQuickFix<?> buildCreateClassQuickFix(QuickFix quickFix)
	{
		// Each create-class fix gets its own helper instance from buildCreateClassHelper.
		return new CreateClassQuickFix(this.workbenchContext, quickFix, this.buildCreateClassHelper());
	}
	
	private ApplicationQuickFix<?> buildCreateDatabaseConnectionQuickFix(QuickFix quickFix)
	{
		return new CreateDatabaseConnectionQuickFix(this.workbenchContext, quickFix);
	}
	
	private List<ApplicationQuickFix<?>> buildEncryptionClassNotDefinedQuickFix(QuickFix quickFix)
	{
		// Capacity 2 matches exactly the two fixes added below.
		List<ApplicationQuickFix<?>> quickFixes = new ArrayList<ApplicationQuickFix<?>>(2);
		
		// Both fixes wrap the same QuickFix, so the user sees two alternative actions for one
		// problem.
		quickFixes.add(this.buildRemoveClassQuickFix(quickFix));
		quickFixes.add(this.buildSelectEncryptionClassQuickFix(quickFix));
		
		return quickFixes;
	}
	
	private ApplicationQuickFix<?> buildLoginUnknownTypeQuickFix(QuickFix quickFix)
	{
		return new SelectLoginTypeQuickFix(this.workbenchContext, quickFix);
	}
	
	private ApplicationQuickFix<?> buildRemoveClassQuickFix(QuickFix quickFix)
	{
		return new RemoveClassQuickFix(this.workbenchContext, quickFix, this.buildRemoveClassQuickFixHelper());
	}
	
	private RemoveClassQuickFix.Helper buildRemoveClassQuickFixHelper()
	{
		// Callback for RemoveClassQuickFix, keyed by the same "0844" id as the create-class
		// helper.
		return new RemoveClassQuickFix.Helper() {
			public String descriptionKey(String id)
			{
				// The returned key names an entry in ConnectionPoolResourceBundle; any other id
				// yields null.
				if (id == "0844") { //$NON-NLS-1$
					return "CONNECTION_POOL_NODE_REMOVE_CLASS_QUICK_FIX_ENCRYPTION_CLASS_DESCRIPTION"; //$NON-NLS-1$
				}
				return null;
			}
			public void removeClass(MetaNode model, String id, String className)
			{
				if (id == "0844") { //$NON-NLS-1$
					MWAbstractCredentialsProperty credientalsProperty = (MWAbstractCredentialsProperty) model;
					// Passing null clears the encryption class rather than replacing it.
					credientalsProperty.setEncryptionClass(null);
				}
			}
		};
	}
	
	private ApplicationQuickFix<?> buildRenameConnectionPoolQuickFix(QuickFix quickFix)
	{
		return new RenameConnectionPoolQuickFix(this.workbenchContext, quickFix);
	}
	
	private ApplicationQuickFix<?> buildSelectDatabaseConnectionQuickFix(QuickFix quickFix)
	{
		return new SelectDatabaseConnectionQuickFix(this.workbenchContext, quickFix);
	}
	
	private ApplicationQuickFix<?> buildSelectEncryptionClassQuickFix(QuickFix quickFix)
	{
		return new SelectEncryptionClassQuickFix(this.workbenchContext, quickFix);
	}
}
