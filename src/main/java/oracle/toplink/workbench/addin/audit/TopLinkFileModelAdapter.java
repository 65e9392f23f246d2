/*
 * Exposes a non-text node to the audit framework as a single-construct file whose root is the
 * model object the context manager holds for the node's project and node. Each location stores a
 * construct's hash code in its length, and edit passes that length to EditHelper to find and open
 * the matching model object under the root. Only MWProjectNode elements get a location, and
 * nothing inside the file is listed as a contained construct.
 */
package oracle.toplink.workbench.addin.audit;

import java.net.URL;
import java.util.Iterator;

import javax.swing.Icon;

import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.jdeveloper.audit.model.ContainerModelAdapter;
import oracle.jdeveloper.audit.model.FileModelAdapter;
import oracle.jdeveloper.audit.model.Location;
import oracle.jdeveloper.audit.model.ModelFactory;
import oracle.jdeveloper.audit.model.ModelType;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkNodeContext;
import oracle.toplink.workbench.addin.node.MWProjectNode;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.node.NodeModel;

public final class TopLinkFileModelAdapter extends FileModelAdapter
{	
	TopLinkFileModelAdapter(
			ModelFactory factory, 
			ModelType type, 
			ContainerModelAdapter workspace,
			ContainerModelAdapter project, 
			ContainerModelAdapter directory, 
			Node node, 
			URL url
			)
	{
		super(factory, type, workspace, project, directory, node, url);		
	}
	
	private TopLinkContextManager contextManager()
	{
		return TopLinkAddin.getAddin().getContextManager();
	}
	
	public boolean isEditable(Location location)
	{
		return true;
	}
	
	public boolean edit(Location location) 
	{
		// Returns false when no object under the root has the hash code that the location carries.
		return EditHelper.edit(
				getIdeContext(),
				getRoot(),
				location.getLength()
				);
	}
	
	public Iterator getContainedConstructs(Object construct)
	{
		return NullIterator.instance();
	}
	
	public Location[] getElementLocations(Element element)
	{
		if (element instanceof MWProjectNode)
		{
			return new Location[] { 
				getLocation()
				};
		}
		else
		{
			return null;
		}
	}
	
	public Location getLocation(Object construct) 
	{
		// The offset is 0 and the length is the construct's hash code, so a construct whose
		// hashCode() is 42 gives a location of length 42, which edit later reads back.
		return getLocation(
				0, 
				construct.hashCode()
				);
	}
	
	public NodeModel getRoot()
	{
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
		NodeModel modelObject = getRoot();
		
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
