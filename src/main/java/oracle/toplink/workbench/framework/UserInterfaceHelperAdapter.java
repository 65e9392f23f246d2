/*
 * Forwards each of the twelve UserInterfaceHelper methods, unchanged, to a delegate given at
 * construction, and returns the delegate's result as is. Being abstract, it is extended by
 * subclasses that can override some methods and inherit plain forwarding for the rest.
 */
package oracle.toplink.workbench.framework;

import java.awt.event.ActionListener;
import java.io.FileFilter;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.JToolBar;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.helper.ClassCodeAssist;
import oracle.toplink.workbench.framework.uitools.FileChooser;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.io.JResource;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.progress.Status;

public abstract class UserInterfaceHelperAdapter implements UserInterfaceHelper {

	/**
	 * Set only in the constructor and never reassigned here, so one adapter forwards to one
	 * delegate for its whole lifetime.
	 */
	private UserInterfaceHelper delegate;

	protected UserInterfaceHelperAdapter(UserInterfaceHelper delegate) {
		super();
		// Rejects a null delegate up front with this message, so a bad wrapper fails at
		// construction rather than on its first forwarded call.
		Assert.isNotNull(delegate, "The delegate cannot be null");
		this.delegate = delegate;
	}

	public ClassCodeAssist buildClassCodeAssist(Node subject, JTextField textComponent, ActionListener launcher) {
		// Results are returned directly, with no wrapping or null checks; the same holds for every
		// forwarding method below.
		return this.delegate.buildClassCodeAssist(subject, textComponent, launcher);
	}

	public JToolBar buildToolBar() {
		return this.delegate.buildToolBar();
	}

	public void installFileSystemAssist(JTextField textField, FileFilter filter, boolean promptForDirectory) {
		this.delegate.installFileSystemAssist(textField, filter, promptForDirectory);
	}

	public void installPackageCodeAssist(
					ValueModel<? extends NodeModel> subjectHolder,
					WorkbenchContextHolder workbenchContextHolder,
					PropertyValueModel<String> packageHolder,
					JTextField textComponent
				) {
		this.delegate.installPackageCodeAssist(subjectHolder, workbenchContextHolder, packageHolder, textComponent);		
	}

	public void open(WorkbenchContext workbenchContext, Context editorContext) {
		this.delegate.open(workbenchContext, editorContext);
	}

	public void open(WorkbenchContext workbenchContext, Node subject, JResource resource) {
		this.delegate.open(workbenchContext, subject, resource);
	}
	
	public void openExternal(JResource resource) {
		this.delegate.openExternal(resource);
	}

	public Iterator<String> projectLibraryNames(final NodeModel subject) {
		return this.delegate.projectLibraryNames(subject);
	}
	
	public Status promptPackage(final NodeModel subject, PropertyValueModel<String> packageHolder) {
		return this.delegate.promptPackage(subject, packageHolder);
	}

	public List<String> promptProjectLibraries(WorkbenchContext workbenchContext, NodeModel subject, List<String> selectedLibraryNames, boolean allLibraries) {
		return this.delegate.promptProjectLibraries(workbenchContext, subject, selectedLibraryNames, allLibraries);
	}

	public Status promptType(final NodeModel subject, final PropertyValueModel<String> classHolder, final Filter<JavaClass> classFilter) {
		return this.delegate.promptType(subject, classHolder, classFilter);
	}

	public void updateFileChooser(NodeModel subject, FileChooser fileChooser) {
		// A subclass that overrides this to adjust the FileChooser can still call super to keep
		// the delegate's configuration.
		this.delegate.updateFileChooser(subject, fileChooser);
	}

}
