package oracle.toplink.workbench.addin.application;

import java.io.IOException;

import oracle.ide.model.Node;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * This interface defines the common behavior for any TopLink UI element that
 * is represented in the JDeveloper Application Navigator. These nodes are
 * considered to be persisted to a storage medium such as a file system or a
 * database.
 */
public interface TopLinkNodeContext extends TopLinkContext {

	/**
	 * Unlike revert and save, this removes the persisted form rather than restoring or writing it.
	 */
	void delete() throws IOException;

	NodeModel getInitialSelectedItem();

	/**
	 * Returns the JDeveloper node that has been registered with this context.
	 * 
	 * @return The JDeveloper node that is displayed in the Application
	 * Navigator
	 */
	Node getNode();

	/**
	 * Reverts this context to its persisted state.
	 * 
	 * @throws IOException
	 */
	void revert() throws IOException;

	/**
	 * Prior to saving this context, active user interface components will be
	 * (must be) notified to release resources, and when appropriate synchronize
	 * their state.
	 * 
	 * @throws IOException
	 */
	void save() throws IOException;

	/**
	 * Pairs with getInitialSelectedItem; whatever is stored here is what that getter returns.
	 */
	void setInitialSelectedItem(NodeModel nodeToSelect);

}
