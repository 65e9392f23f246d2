/*
 * Adds and removes mapping-project descriptors for two collections of external classes as one
 * progress-tracked command. run sizes the monitor to the total of both collections and adds
 * descriptors for added types that lack one. It then removes descriptors for the removed types and
 * saves the project through the shared project context. Missing external classes met while adding
 * are gathered as error statuses and reported together in a MultiStatus. Cancellation or any other
 * failure ends the run with a cancel or error status, and the monitor is closed in every case.
 */
package oracle.toplink.workbench.addin.command;

import java.util.ArrayList;
import java.util.Collection;

import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.MultiStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Add or remove TopLink descriptors for the types contained in the selection management
 *
 */
public final class AddRemoveTypeCommand
	extends Command {
	
	/**
	 * Supplies the MWProject for both passes and performs the final save.
	 */
	private TopLinkProjectContext projectContext;
	private Collection<ExternalClassDescription> addedTypes;
	private Collection<ExternalClassDescription> removedTypes;
	
	/**
	 * Both collections must be non-null, because run calls size() on each before it enters its try
	 * block.
	 */
	public AddRemoveTypeCommand(TopLinkProjectContext projectContext,
	                            Collection<ExternalClassDescription> addedTypes,
	                            Collection<ExternalClassDescription> removedTypes) {
	
		super("ADD_REMOVE_TYPE_COMMAND_NAME");
		
		this.addedTypes      = addedTypes;
		this.removedTypes    = removedTypes;
		this.projectContext  = projectContext;
	}
	
	private Status[] addDescriptors(Collection<ExternalClassDescription> addedTypes, ProgressMonitor monitor)
			throws Exception {
		
		ArrayList<Status> statusList = new ArrayList<Status>();
		MWProject mwProject = this.projectContext.getModelObject();
		
		for (ExternalClassDescription jdevClass : addedTypes) {
			
			// If cancellation was requested, the loop stops before the next type; run maps a
			// CancelException to CANCEL_STATUS.
			ProgressMonitorTools.checkCanceled(monitor);
			
			// Need to check which descriptors doesn't exist yet
			MWClass mwClass = mwProject.typeNamed(jdevClass.getName());
			
			// Types that already have a descriptor are skipped without calling worked, so the
			// monitor can finish below its total. For example, 3 added types with 1 existing
			// descriptor advance it by 2.
			if (mwProject.descriptorForType(mwClass) == null) {
				
				monitor.subTask(mwClass.shortName());
				
				// Only ExternalClassNotFoundException is recovered for each type. Any other
				// exception from refresh or addDescriptorForType aborts the whole command, and the
				// save is never reached.
				try {
					// Create MW class for a particular external class that just has been selected
					mwClass.refresh();
					
					// Add TopLink descriptor for a type
					mwProject.addDescriptorForType(mwClass);
				}
				catch (ExternalClassNotFoundException exception) {
					// Code 1 marks a missing external class; the exception's message becomes the
					// status message.
					Status status = this.buildStatus(exception, 1);
					statusList.add(status);
				}
				
				// Counted even when the class was not found, so the monitor moves one unit for
				// each type that lacked a descriptor.
				monitor.worked(1);  // +1 added
			}
		}
		
		// Return a list of CodeInsight status messages
		return CollectionTools.array(Status.class, statusList);
	}
	
	private Status buildStatus(Exception exception, int code) {
		return new BasicStatus(Status.ERROR, code, exception, exception.getMessage());
	}
	
	public TopLinkProjectContext getProjectContext() {
		return this.projectContext;
	}
	
	/**
	 * Unlike adding, every removed type advances the monitor by one and no per-type failure is
	 * caught, so any exception stops the command before the save.
	 */
	private void removeDescriptors(Collection<ExternalClassDescription> removedTypes, ProgressMonitor monitor) {
		
		MWProject mwProject = this.projectContext.getModelObject();
		
		for (ExternalClassDescription jdevClass : removedTypes) {
			
			ProgressMonitorTools.checkCanceled(monitor);
			
			MWClass mwClass = mwProject.typeNamed(jdevClass.getName());
			monitor.subTask(mwClass.shortName());
			
			mwProject.removeDescriptorForType(mwClass);
			monitor.worked(1);  // +1 for removal
		}
	}
	
	@Override
	protected Status run(ProgressMonitor monitor) {
		
		Status[] statusList;
		monitor = ProgressMonitorTools.monitorFor(monitor);
		// Total work equals the number of added types plus removed types, at one unit each.
		monitor.beginTask("ADD_REMOVE_TYPE_COMMAND_TASK_NAME", this.addedTypes.size() + this.removedTypes.size());
		
		// Adding runs before removing, and saving only after both passes finish, so a failure or
		// cancel in either pass skips the save.
		try {
			// Add Descriptors first
			statusList = this.addDescriptors(this.addedTypes, monitor);
			
			// Remove Descriptors
			this.removeDescriptors(this.removedTypes, monitor);
			
			// Save the underling project
			this.projectContext.save();
			
			// Return a list of CodeInsight status messages
			if (statusList.length > 0) {
				// By this point the successful adds and removes have already been saved; the
				// MultiStatus only reports the types whose external class could not be found.
				return new MultiStatus(1, "REFRESH_TYPE_COMMAND_ERROR", statusList);
			}
			
			// Return a complete status
			return BasicStatus.OK_STATUS;
			
		} catch (CancelException e) {
			return BasicStatus.CANCEL_STATUS;
		}
		catch (Throwable e) {
			// The caught Throwable is kept in the status with code 0.
			return new BasicStatus(Status.ERROR, 0, e, "ADD_REMOVE_TYPE_COMMAND_ERROR");
		}
		finally {
			monitor.done();
		}
	}
}
