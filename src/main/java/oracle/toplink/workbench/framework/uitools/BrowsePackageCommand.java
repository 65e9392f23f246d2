package oracle.toplink.workbench.framework.uitools;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Lets the user choose a package, through the user interface helper of the
 * application, and stores its name in the package name holder.
 */
final class BrowsePackageCommand
	extends Command
{
	private final ValueModel<? extends NodeModel> subjectHolder;
	private final WorkbenchContextHolder workbenchContextHolder;
	private final PropertyValueModel<String> packageNameHolder;

	BrowsePackageCommand(ValueModel<? extends NodeModel> subjectHolder,
	                     WorkbenchContextHolder workbenchContextHolder,
	                     PropertyValueModel<String> packageNameHolder) {
		super();
		this.subjectHolder = subjectHolder;
		this.workbenchContextHolder = workbenchContextHolder;
		this.packageNameHolder = packageNameHolder;
	}

	private ApplicationContext applicationContext() {
		return this.workbenchContextHolder.getWorkbenchContext().getApplicationContext();
	}

	/**
	 * A failure becomes an error status instead of propagating.
	 */
	Status promptPackage() {
		try {
			return this.applicationContext().userInterfaceHelper().promptPackage(this.subjectHolder.getValue(), this.packageNameHolder);
		}
		catch (RuntimeException e) {
			String message = (e.getMessage() == null) ? e.getClass().getName() : e.getMessage();
			return new BasicStatus(Status.ERROR, 0, e, message);
		}
	}

	/**
	 * The user is asked in the event dispatch thread.
	 */
	@Override
	protected Status run(ProgressMonitor progressMonitor) {
		final Status[] status = new Status[1];
		try {
			UITools.syncExec(new Runnable() {
				public void run() {
					status[0] = BrowsePackageCommand.this.promptPackage();
				}
			});
			return status[0];
		}
		finally {
			progressMonitor.done();
		}
	}

}
