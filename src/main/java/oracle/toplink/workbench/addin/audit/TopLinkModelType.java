/*
 * Describes the TopLink model type to the audit framework: which root elements are audited, which
 * class presents the constructs, and which adapter wraps each element. createModelAdapter picks
 * TopLinkTextFileModelAdapter for text nodes and TopLinkFileModelAdapter otherwise, and passes
 * itself in as the model type. Both type collections are built once in the constructor, and the
 * same instances are returned on every call.
 */
package oracle.toplink.workbench.addin.audit;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.Icon;

import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;
import oracle.jdeveloper.audit.model.AuditEditorAdapter;
import oracle.jdeveloper.audit.model.ContainerModelAdapter;
import oracle.jdeveloper.audit.model.ModelAdapter;
import oracle.jdeveloper.audit.model.ModelFactory;
import oracle.jdeveloper.audit.model.ModelType;
import oracle.toplink.workbench.addin.node.MWProjectNode;
import oracle.toplink.workbench.addin.node.ORMConfigurationNode;
import oracle.toplink.workbench.addin.node.PersistenceNode;
import oracle.toplink.workbench.addin.node.SessionsNode;
import oracle.toplink.workbench.utility.node.NodeModel;

public final class TopLinkModelType extends ModelType
{
	private Collection<Class<?>> presentationTypes;
	private Collection<Class<? extends Element>> rootElementTypes;
	
	public TopLinkModelType()
	{
		initialize();
	}
	
	public AuditEditorAdapter createEditorAdapter()
	{	
		return null;
	}
	
	public ModelAdapter createModelAdapter(
			ModelFactory factory,
			Element element,
			URL url, 
			ContainerModelAdapter directory,
			ContainerModelAdapter project, 
			ContainerModelAdapter workspace
			) {
		// Both branches cast the element to Node. The TextNode test alone decides between the text
		// adapter, which locates sessions, persistence and ORM configuration nodes, and the file
		// adapter, which locates MWProjectNode.
		if (element instanceof TextNode)
		{
			return new TopLinkTextFileModelAdapter(
					factory, 
					this, 
					workspace, 
					project, 
					directory,
					(Node) element, 
					url
					);
		}
		else
		{	
			return new TopLinkFileModelAdapter(
					factory, 
					this, 
					workspace, 
					project,
					directory, 
					(Node) element, 
					url
					);
		}
	}
	
	public Collection<Class<?>> getPresentationTypes()
	{
		return this.presentationTypes;
	}
	
	public Collection<Class<? extends Element>> getRootElementTypes()
	{
		return this.rootElementTypes;
	}
	
	public Icon icon(Class type)
	{
		return null;
	}
	 
	private void initialize()
	{
		this.rootElementTypes = new ArrayList<Class<? extends Element>>();
		
		// Only audit project, sessions, persistence and orm configuration roots
		this.rootElementTypes.add(MWProjectNode.class);
		this.rootElementTypes.add(SessionsNode.class);
		this.rootElementTypes.add(PersistenceNode.class);
		this.rootElementTypes.add(ORMConfigurationNode.class);
		
		// Constructs are presented only as NodeModel, the type that the adapters' roots and
		// EditHelper work with.
		this.presentationTypes = Collections.singletonList((Class<?>) NodeModel.class);		
	}
	
	public String label(Class type)
	{
		return "";
	}
	
	public String summary(Class clazz)
	{
		return "";
	}	
}
