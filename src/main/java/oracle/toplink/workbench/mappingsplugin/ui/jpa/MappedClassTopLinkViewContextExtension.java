/*
 * Builds the tree nodes for one Java source file in a TopLink view and keeps them alive until the
 * view lets go. For each document holder, buildApplicationNodes reads the persistence project and
 * plugin from the holder's TopLink context and takes the primary class name from the parsed source
 * file. It then creates an AggregateMappedClassNodeHandler, stores it in a map keyed by that
 * holder and returns the handler's mapped class nodes. dispose later removes and disposes the same
 * handler, so the two calls pair up per holder.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.addin.ui.view.DocumentHolder;
import oracle.toplink.workbench.addin.ui.view.TopLinkContextHolder;
import oracle.toplink.workbench.addin.ui.view.TopLinkViewContextExtension;
import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.internal.DisplayStringDecorator;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.AggregateMappedClassNodeHandler;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * Builds the mapped class nodes shown for a Java source file that is mapped
 * in the persistence project.
 */
final class MappedClassTopLinkViewContextExtension
	implements TopLinkViewContextExtension
{
	/**
	 * Each "view context" has its own handler for the <em>document</em> held in
	 * its context holder.
	 */
	private final Map<DocumentHolder<?>, AggregateMappedClassNodeHandler> handlers;

	// **************** Constructors **************************************************

	/**
	 * Default constructor
	 */
	MappedClassTopLinkViewContextExtension()
	{
		super();

		// Starts empty, and entries are added only in buildApplicationNodes and removed only in
		// dispose.
		this.handlers = new HashMap<DocumentHolder<?>, AggregateMappedClassNodeHandler>();
	}

	// **************** TopLinkViewContextExtension contract **************************

	/**
	 * {@inheritDoc}
	 */
	public Iterator<ApplicationNode<? extends NodeModel>> buildApplicationNodes(
		WorkbenchContext workbenchContext,
		DocumentHolder<?> documentHolder
	)
	{
		// The cast needs a TopLinkContextHolder, such as the one MappedClassViewContextBuilder
		// builds, and any other DocumentHolder fails here with ClassCastException.
		TopLinkContextHolder contextHolder = (TopLinkContextHolder) documentHolder;

		TopLinkContext topLinkContext = contextHolder.topLinkContext();

		// The running application must be the TopLinkAddin, and the plugin it hands back is chosen
		// by the concrete class of the TopLink context.
		TopLinkAddin addin = (TopLinkAddin) workbenchContext.getApplicationContext().getApplication();
		Plugin plugin = addin.getPlugin(topLinkContext.getClass());

		// The context's model object is cast to the persistence project, which the handler
		// receives together with the class name and plugin.
		MWPersistenceProject persistenceProject = (MWPersistenceProject) topLinkContext.getModelObject();

		AggregateMappedClassNodeHandler handler = new AggregateMappedClassNodeHandler(persistenceProject, this.buildFullyQualifiedClassName(documentHolder), plugin, workbenchContext);
		// put replaces any handler already held for this holder, so dispose reaches only the
		// latest one.
		this.handlers.put(documentHolder, handler);

		return handler.mappedClassNodes();
	}

	/**
	 * {@inheritDoc}
	 */
	public DisplayStringDecorator<ApplicationNode<? extends NodeModel>> buildDisplayStringDecorator()
	{
		// Each node is shown with its own display string, unchanged.
		return new DisplayStringDecorator<ApplicationNode<? extends NodeModel>>() {
			@Override
			public String buildText(ApplicationNode<? extends NodeModel> node) {
				return node.displayString();
			}
		};
	}

	private String buildFullyQualifiedClassName(DocumentHolder<?> documentHolder) {
		// The document must be a JavaSourceNode. The name is the raw name of the primary class in
		// the source file that JavaManager gives for the document's URL in the holder's project,
		// not the file name.
		JavaSourceNode sourceNode = (JavaSourceNode) documentHolder.document();
		JavaManager javaManager = JavaManager.getInstance(documentHolder.context().getProject());
		SourceFile sourceFile = javaManager.getSourceFile(sourceNode.getURL());
		SourceClass sourceClass = sourceFile.getSourcePrimaryClass();
		return sourceClass.getRawName();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void dispose(DocumentHolder<?> documentHolder)
	{
		AggregateMappedClassNodeHandler handler = this.handlers.remove(documentHolder);
		// A holder that never built nodes, or was already disposed, has no entry, so nothing is
		// done.
		if (handler != null) {
			handler.dispose();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public NodeModel getInitialSelectedItem(
		WorkbenchContext workbenchContext,
		DocumentHolder<?> documentHolder
	)
	{
		// Always null, so this view names no initial item.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public Preferences getPreferences(
		WorkbenchContext workbenchContext,
		DocumentHolder<?> documentHolder
	)
	{
		// The same workbench preferences are returned for every holder.
		return workbenchContext.getPreferences();
	}
}
