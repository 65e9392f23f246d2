/*
 * Decides whether a TopLink view fits a selected Java source file and builds that view.
 * isSupported accepts a node only when it is exactly a JavaSourceNode other than
 * package-info.java, its project has a persistence project context, and some persistence unit or
 * ORM configuration of that project maps the class named after the file. An accepted node gets
 * 0.10f and any other gets Float.NaN. buildViewContext pairs the project's persistence project
 * context with the node in a TopLinkContextHolder and wraps it, with a new
 * MappedClassTopLinkViewContextExtension, in a DefaultTopLinkViewContext.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa;

import java.util.Iterator;

import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceProjectContext;
import oracle.toplink.workbench.addin.ui.view.DefaultTopLinkViewContext;
import oracle.toplink.workbench.addin.ui.view.TopLinkContextHolder;
import oracle.toplink.workbench.addin.ui.view.TopLinkEditor;
import oracle.toplink.workbench.addin.ui.view.TopLinkView;
import oracle.toplink.workbench.addin.ui.view.TopLinkViewContextExtension;
import oracle.toplink.workbench.addin.ui.view.ViewContext;
import oracle.toplink.workbench.addin.ui.view.ViewContextBuilder;
import oracle.toplink.workbench.addin.ui.view.ViewContextController;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Builds the view context for a Java source file whose class is mapped in the
 * persistence project.
 */
public final class MappedClassViewContextBuilder
	implements ViewContextBuilder
{
	private final TopLinkContextManager contextManager;
	private TopLinkContextHolder topLinkContextHolder;


	// **************** Constructors **************************************************

	/**
	 * Creates a builder that looks up the persistence projects through the
	 * given context manager.
	 */
	public MappedClassViewContextBuilder(TopLinkContextManager contextManager)
	{
		super();
		this.contextManager = contextManager;
	}

	private TransformationIterator<Iterator<? extends MWEntityProvider<?>>, MWPersistenceConfiguration> buildAllPersistenceUnitsIterator(MWPersistenceProject persistenceProject) {
		// Turns each persistence configuration into the iterator of its persistence units, giving
		// an iterator of iterators that buildPersistenceUnitsIterator flattens.
		return new TransformationIterator<Iterator<? extends MWEntityProvider<?>>, MWPersistenceConfiguration>(persistenceProject.persistenceConfigurations()) {
			@Override
			protected Iterator<? extends MWEntityProvider<?>> transform(MWPersistenceConfiguration next) {
				return next.persistenceUnits();
			}
		};
	}

	private TopLinkContextHolder buildDocumentHolder(TopLinkView topLinkView) {
		Context context = topLinkView.getContext();
		// Looks up the persistence project context for the view's project the same way isSupported
		// does and pairs it with the view's node.
		TopLinkPersistenceProjectContext persistenceProjectContext = this.contextManager.getPersistenceProjectContext(context.getProject());
		return new TopLinkContextHolder(persistenceProjectContext, context.getNode());
	}

	private Iterator<MWEntityProvider<?>> buildEntityProviders(MWPersistenceProject persistenceProject) {
		// Persistence units of every configuration come first, then the ORM configurations, all
		// treated as entity providers.
		return new CompositeIterator<MWEntityProvider<?>>(this.buildPersistenceUnitsIterator(persistenceProject), this.buildORMConfigurationsIterator(persistenceProject));
	}

	private Iterator<MWEntityProvider<?>> buildFilteredEntityProviders(MWPersistenceProject persistenceProject, final String mappedClass) {
		return new FilteringIterator<MWEntityProvider<?>>(this.buildEntityProviders(persistenceProject)) {
			@Override
			protected boolean accept(MWEntityProvider<?> provider) {
				// A provider matches when it returns a non-null mapped class for the fully
				// qualified name, for example "a.b.Order".
				return provider.getMappedClassNamed(mappedClass) != null;
			}
		};
	}

	private Iterator<? extends MWEntityProvider<?>> buildORMConfigurationsIterator(MWPersistenceProject persistenceProject) {
		return persistenceProject.ormConfigurations();
	}

	private Iterator<? extends MWEntityProvider<?>> buildPersistenceUnitsIterator(MWPersistenceProject persistenceProject) {
		// Flattens the per-configuration unit iterators into one sequence of units, and a
		// configuration with no units adds nothing.
		return new CompositeIterator<MWEntityProvider<?>>(this.buildAllPersistenceUnitsIterator(persistenceProject));
	}

	private TopLinkViewContextExtension buildTopLinkViewContextExtension() {
		return new MappedClassTopLinkViewContextExtension();
	}

	// **************** ViewContextBuilder contract ***********************************

	/**
	 * {@inheritDoc}
	 */
	public ViewContext buildViewContext(
		ApplicationContext applicationContext,
		TopLinkView topLinkView,
		ViewContextController viewContextController,
		PropertyValueModel<ApplicationNode<? extends NodeModel>> selectedNodeHolder
	)
	{
		// The holder is kept in a field and the same instance is handed to the view context below,
		// and a later call replaces it.
		this.topLinkContextHolder = this.buildDocumentHolder(topLinkView);
		return new DefaultTopLinkViewContext(applicationContext, this.buildTopLinkViewContextExtension(), this.topLinkContextHolder, selectedNodeHolder, viewContextController);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean canCreateViewContext(Context context)
	{
		// Every context is accepted here, because the filtering happens in isSupported.
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public Class<? extends Editor> editorType()
	{
		return TopLinkEditor.class;
	}

	/**
	 * Return whether a persistence unit or ORM configuration of the project
	 * maps the given class.
	 */
	private boolean hasMappedClass(MWPersistenceProject persistenceProject, String mappedClass) {
		// True when the filtered iterator yields at least one provider, and false when the project
		// has no configurations or none maps the class.
		return this.buildFilteredEntityProviders(persistenceProject, mappedClass).hasNext();
	}

	private boolean isPackageInfoJavaFile(Node node) {
		return "package-info.java".equals(URLFileSystem.getFileName(node.getURL()));
	}

	/**
	 * {@inheritDoc}
	 */
	public float isSupported(Context context)
	{
        // The class test below is exact, so a subclass of JavaSourceNode is rejected just like
        // other node types and a null node.
        Node node = context.getNode();

		// only Java source files are supported, except "package-info.java"
		if ((node == null)
				|| (node.getClass() != JavaSourceNode.class)
				|| this.isPackageInfoJavaFile(node)) {
			// Float.NaN is the answer for every rejected case, and the only other answer is 0.10f.
			return Float.NaN;
		}

		// A project without a persistence project context has no mappings to search.
		TopLinkPersistenceProjectContext projectContext = this.contextManager.getPersistenceProjectContext(context.getProject());
		if (projectContext == null) {
			return Float.NaN;
		}

		// Safe after the exact class check above.
		JavaSourceNode sourceNode = (JavaSourceNode) node;

		// look for the Java class in the project's mapping project
		String packageName = sourceNode.getPackage() + '.';
		String shortClassName = FileTools.stripExtension(node.getShortLabel());
		// Appending '.' first lets the empty package be detected. For package "a.b" and label
		// "Order.java", packageName is "a.b." and className is "a.b.Order". For an empty package
		// string, packageName is "." and className is just "Order".
		String className = ".".equals(packageName) ? shortClassName : packageName + shortClassName;
		MWPersistenceProject persistenceProject = projectContext.getModelObject();

		// Only a class mapped by at least one persistence unit or ORM configuration gets the
		// positive answer 0.10f.
		return this.hasMappedClass(persistenceProject, className) ? 0.10f : Float.NaN;
	}

	
	// ********** test **********

	/**
	 * test method
	 */
	void setTopLinkContextHolder(TopLinkContextHolder topLinkContextHolder) {
		Assert.isTrue(Assert.UNIT_TESTS, "This method can only be called by the unit-tests");
		// Replaces the holder that buildViewContext would otherwise set.
		this.topLinkContextHolder = topLinkContextHolder;
	}
}
