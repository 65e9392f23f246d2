/*
 * Exposes a text node to the audit framework the same way TopLinkFileModelAdapter does for other
 * nodes. The root is the model object the context manager holds for the node's project and node,
 * and each file is one construct with no contained constructs. Only sessions, persistence and ORM
 * configuration elements get a location, and edit hands the hash code stored in a location's
 * length to EditHelper to open the matching object.
 */
package oracle.toplink.workbench.addin.audit;

import java.net.URL;
import java.util.Iterator;

import javax.swing.Icon;

import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.jdeveloper.audit.model.ContainerModelAdapter;
import oracle.jdeveloper.audit.model.Location;
import oracle.jdeveloper.audit.model.ModelFactory;
import oracle.jdeveloper.audit.model.ModelType;
import oracle.jdeveloper.audit.model.TextFileModelAdapter;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkNodeContext;
import oracle.toplink.workbench.addin.node.ORMConfigurationNode;
import oracle.toplink.workbench.addin.node.PersistenceNode;
import oracle.toplink.workbench.addin.node.SessionsNode;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.node.NodeModel;

public final class TopLinkTextFileModelAdapter extends TextFileModelAdapter
{
	TopLinkTextFileModelAdapter(
			ModelFactory factory,
			ModelType modelType,
			ContainerModelAdapter workspace,
			ContainerModelAdapter project,
			ContainerModelAdapter directory,
			Node node,
			URL url
			)
	{
		super(
				factory,
				modelType,
				workspace,
				project,
				directory,
				node,
				url
				);
	}
	
	private TopLinkContextManager contextManager()
	{
		return TopLinkAddin.getAddin().getContextManager();
	}
	
	public boolean edit(Location location)
	{
		// Returns false when no object under the root has the hash code that the location carries.
		return EditHelper.edit(
				getIdeContext(),
				getRootImplementation(),
				location.getLength()
				);
		
	}
	
	public Iterator getContainedConstructs(Object construct)
	{
		return NullIterator.instance();
	}
	
	public Location[] getElementLocations(Element element)
	{
		// Any other element, including an MWProjectNode, gets null rather than an empty array.
		if (element instanceof SessionsNode ||
			element instanceof PersistenceNode ||
			element instanceof ORMConfigurationNode
		)
		{
			return new Location[] { getLocation() };
		}
		else
		{
			return null;
		}
	}
	
	// the construct's hash code is stored in the location so that edit() can find the node again
	public Location getLocation(Object construct)
	{
		return getLocation(0, construct.hashCode());
	}
	
	public NodeModel getRootImplementation()
	{
		// The context is looked up on each call, so the root follows whatever model object the
		// context manager currently holds for this project and node; the result is null when the
		// manager holds no context.
		TopLinkNodeContext topLinkContext = contextManager().getContext(
				getProject(), 
				getNode()
				);
		
		if (topLinkContext != null)
		{
			return topLinkContext.getModelObject();
		}
		
		return null;
	}
	
	public Icon icon(Object construct)
	{
		return getElement().getIcon();
	}
	
	public Object label(Object construct)
	{
		NodeModel modelObject = getRootImplementation();
		
		// With no context found there is no root, and the label is null as well.
		if (modelObject != null)
		{
			return modelObject.displayString();
		}
		
		return null;
	}
	
	public Object summary(Object construct)
	{
		return null;
	}
}
