/*
 * Contract for the user-interface services the workbench asks of its host. These cover code assist
 * on text fields, tool bars, opening resources in an editor or externally, and prompts for
 * packages, types and project libraries. Prompt methods return a Status, and the package and type
 * prompts take the PropertyValueModel holding that name. UserInterfaceHelperAdapter forwards each
 * of these methods to another implementation.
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
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.io.JResource;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.progress.Status;

public interface UserInterfaceHelper {

	/**
	 * Returns a ClassCodeAssist for class names typed into textComponent, scoped by the subject
	 * node, with the launcher listener supplied by the caller.
	 */
	public ClassCodeAssist buildClassCodeAssist(Node subject, JTextField textComponent, ActionListener launcher);

	public JToolBar buildToolBar();

	public void installFileSystemAssist(JTextField textField, FileFilter filter, boolean promptForDirectory);

	/**
	 * Takes value holders for the subject, workbench context and package rather than the values
	 * themselves, so implementations read the current values through the holders.
	 */
	public void installPackageCodeAssist(
						ValueModel<? extends NodeModel> subjectHolder,
						WorkbenchContextHolder workbenchContextHolder,
						PropertyValueModel<String> packageHolder,
						JTextField textComponent
					);

	/**
	 * IDE-specific.
	 */
	public void open(WorkbenchContext workbenchContext, Context editorContext);
	
	/**
	 * IDE-specific.
	 */
	public void open(WorkbenchContext workbenchContext, Node subject, JResource resource);
	
	/**
	 * IDE-specific.
	 */
	public void openExternal(JResource resource);

	/**
	 * IDE-specific.
	 */
	public Iterator<String> projectLibraryNames(final NodeModel subject);
	
	/**
	 * IDE-specific.
	 */
	public Status promptPackage(final NodeModel subject, PropertyValueModel<String> packageHolder);

	/**
	 * IDE-specific.
	 */
	public List<String> promptProjectLibraries(WorkbenchContext workbenchContext, NodeModel subject, List<String> selectedLibraryNames, boolean allLibraries);

	/**
	 * IDE-specific.
	 */
	public Status promptType(
						final NodeModel subject, 
						final PropertyValueModel<String> classHolder, 
						final Filter<JavaClass> classFilter
					);

	/**
	 * Give the specified <code>FileChooser</code> a chance to configure itself
	 * for this helper.
	 */
	public void updateFileChooser(
			NodeModel subject,
			FileChooser fileChooser
	);
}
