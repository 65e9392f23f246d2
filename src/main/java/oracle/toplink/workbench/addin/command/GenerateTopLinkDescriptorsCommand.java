/*
 * Creates descriptors in a mapping project for each class selected in a descriptor-creation state
 * object, then publishes that state object's project context to a shared holder. run sizes the
 * monitor to the selection count. updateDescriptors loops over the selected classes, creates a
 * descriptor where none exists by that name, and gathers per-class failures as error statuses.
 * Interface types and missing external classes are reported together in a MultiStatus while the
 * rest of the selection is still processed. Cancellation and other failures end the run early.
 */
package oracle.toplink.workbench.addin.command;

import java.util.ArrayList;
import java.util.Iterator;

import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.model.stateobject.mappings.DescriptorCreationStateObject;
import oracle.toplink.workbench.mappingsmodel.descriptor.InterfaceDescriptorCreationException;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.MultiStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Command to add TopLink descriptors for a selected type.
 *
 */
public final class GenerateTopLinkDescriptorsCommand
	extends Command {
	
	/**
	 * Written only after updateDescriptors returns without throwing.
	 */
	private PropertyValueModel<TopLinkProjectContext> projectContextHolder;
	private DescriptorCreationStateObject stateObject;

	public GenerateTopLinkDescriptorsCommand(DescriptorCreationStateObject stateObject,
	                                         PropertyValueModel<TopLinkProjectContext> projectContextHolder) {
	
		super("GENERATE_TOPLINK_DESCRIPTORS_COMMAND_NAME");
		
		this.stateObject         = stateObject;
		this.projectContextHolder = projectContextHolder;
	}
	
	private Status buildStatus(Exception exception, int code) {
		return new BasicStatus(Status.ERROR, code, exception, exception.getMessage());
	}
	
	@Override
	protected Status run(ProgressMonitor monitor) {
		
		Status[] statusList;
		monitor = ProgressMonitorTools.monitorFor(monitor);
		// One unit per selected class; unlike AddRemoveTypeCommand, every class advances the
		// monitor, whether or not it already had a descriptor.
		monitor.beginTask("GENERATE_TOPLINK_DESCRIPTORS_COMMAND_TASK_NAME", this.stateObject.selectedClassesSize());
		
		try {
			// Update selected descriptors
			statusList = this.updateDescriptors(monitor);
			
			// Set the new Project Context as a value
			this.projectContextHolder.setValue(this.stateObject.getProjectContext());
			
			// Return a list of CodeInsight status messages
			if (statusList.length > 0) {
				// Example: 5 selected classes with one interface and one missing class give a
				// MultiStatus with two children, with codes 0 and 1.
				return new MultiStatus(1, "REFRESH_TYPE_COMMAND_ERROR", statusList);
			}
			
			// Return a complete status
			return BasicStatus.OK_STATUS;
		}
		catch (CancelException e) {
			return BasicStatus.CANCEL_STATUS;
		}
		catch (Throwable e) {
			return new BasicStatus(Status.ERROR, 0, e, "REFRESH_TYPE_COMMAND_ERROR");
		}
		finally {
			monitor.done();
		}
	}
	
	private Status[] updateDescriptors(ProgressMonitor monitor) {
	
		ArrayList<Status> statusList = new ArrayList<Status>();
		// The project comes from the state object's context, not from the holder, because the
		// holder is only written after this loop.
		MWProject mwProject = this.stateObject.getProjectContext().getModelObject();
		
		Iterator<ExternalClassDescription> iter = this.stateObject.selectedClasses();
		
		while (iter.hasNext()) {
			
			ProgressMonitorTools.checkCanceled(monitor);
			
			ExternalClassDescription externalType = iter.next();
			String typeName = externalType.getName();
			// Looked up before the try, so an exception from typeNamed is not caught for the
			// single class and ends the run.
			MWClass    mwClass    = mwProject.typeNamed(typeName);
			
			try {
				// A descriptor is looked up by a name equal to the type name, whereas
				// AddRemoveTypeCommand looks it up by type; a class that already has a descriptor
				// is left unchanged.
				if (mwProject.descriptorNamed(typeName) == null) {
					
					// Create MW class for a particular external class that just has been selected
					mwClass.refresh();
					
					// Add TopLink Descriptor for a type
					mwProject.addDescriptorForType(mwClass);
				}
			}
			catch (InterfaceDescriptorCreationException exception) {
				// Cannot create a class if type is marked as a interface
				Status status = this.buildStatus(exception, 0);
				// Code 0 marks an interface type, while code 1 below marks a missing external
				// class.
				statusList.add(status);
			}
			catch (ExternalClassNotFoundException exception) {
				Status status = this.buildStatus(exception, 1);
				statusList.add(status);
			}
			
			// Advanced for every class, including skipped and failed ones, so the monitor moves
			// once for each class the iterator returns.
			monitor.worked(1);  // +1 added
		}
		
		// Return a list of CodeInsight status messages
		return CollectionTools.array(Status.class, statusList);
	}
}
