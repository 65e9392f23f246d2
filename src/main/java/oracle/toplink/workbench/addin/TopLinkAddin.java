/*
 * Connects the mapping workbench to the IDE as an editor add-in and also serves as the workbench
 * Application. The IDE constructs the single instance and then calls initialize. That method
 * builds the shared services in a fixed order and then registers recognizers, views, menus,
 * preferences, migrators, build hooks and listeners with the IDE managers. The root application
 * context it builds reads the add-in's own fields, so plug-ins and helpers reach the add-in's
 * exception handler, help manager, preferences and resources through it. Plug-ins are loaded by
 * class name and keyed by the context classes they serve, and getPlugin resolves a context class
 * to one of them. Editor and explorer weights are delegated to the view context manager, so
 * initialize must have run before the IDE asks for them.
 */
package oracle.toplink.workbench.addin;

import java.awt.Insets;
import java.awt.Window;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.bali.xml.addin.XMLEditorAddin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.Version;
import oracle.ide.config.IdeSettings;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.controller.MenuManager;
import oracle.ide.controller.Menubar;
import oracle.ide.docking.DockStation;
import oracle.ide.editor.EditorAddin;
import oracle.ide.editor.EditorManager;
import oracle.ide.explorer.ExplorerInfo;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.explorer.ExplorerWindow;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.migration.NodeMigrator;
import oracle.ide.model.ContentLevel;
import oracle.ide.model.DocumentInfo;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.model.ProjectMigrator;
import oracle.ide.model.Recognizer;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.print.PrintManager;
import oracle.ide.util.MenuSpec;
import oracle.ide.xml.XMLRecognizer;
import oracle.ideri.importexport.ImportExportManager;
import oracle.javatools.ui.plaf.IconicButtonUI;
import oracle.javatools.ui.themes.Themes;
import oracle.jdeveloper.audit.AuditManager;
import oracle.jdeveloper.audit.AuditProvider;
import oracle.jdeveloper.compiler.JCompiler;
import oracle.jdeveloper.compiler.UnifiedBuildSystem;
import oracle.jdeveloper.ejb.EjbAppManager;
import oracle.jdeveloper.engine.EngineUtils;
import oracle.jdeveloper.java.insight.InsightProviders;
import oracle.jdeveloper.model.JProjectTechnologyAdapter;
import oracle.jdeveloper.model.JProjectTechnologyEvent;
import oracle.jdeveloper.model.JProjectTechnologyNotifier;
import oracle.jdeveloper.model.JavaNode;
import oracle.jdevimpl.xml.DeclarativeXMLSourceNode;
import oracle.jdevimpl.xml.schema.XmlSchemaNode;
import oracle.toplink.workbench.addin.application.ContextManager;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.addin.application.TopLinkContextAdapter;
import oracle.toplink.workbench.addin.application.TopLinkContextListener;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkNodeContext;
import oracle.toplink.workbench.addin.application.TopLinkORMContext;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceConfigurationContext;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceProjectContext;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.application.TopLinkSessionsContext;
import oracle.toplink.workbench.addin.audit.TopLinkAuditProvider;
import oracle.toplink.workbench.addin.buildsystem.BuildCopyListener;
import oracle.toplink.workbench.addin.buildsystem.MWPTranslator;
import oracle.toplink.workbench.addin.codeinsight.TopLinkJPAAnnotationElementValueProvider;
import oracle.toplink.workbench.addin.ejb.facade.TopLinkSessionFacadeFactory;
import oracle.toplink.workbench.addin.mappingcreation.TopLinkCmpGenerator;
import oracle.toplink.workbench.addin.migration.PersistenceProjectMigrator;
import oracle.toplink.workbench.addin.migration.TopLinkProjectMigrator;
import oracle.toplink.workbench.addin.node.DeploymentDescriptorNode;
import oracle.toplink.workbench.addin.node.DescriptorFileNode;
import oracle.toplink.workbench.addin.node.MWProjectNode;
import oracle.toplink.workbench.addin.node.ORMConfigurationNode;
import oracle.toplink.workbench.addin.node.PersistenceNode;
import oracle.toplink.workbench.addin.node.SessionsNode;
import oracle.toplink.workbench.addin.node.recongizer.DescriptorFileNodeRecognizer;
import oracle.toplink.workbench.addin.preference.TopLinkAddinPreferences;
import oracle.toplink.workbench.addin.preference.TopLinkPreferencesContext;
import oracle.toplink.workbench.addin.ui.action.JavaNodeContextMenuHandler;
import oracle.toplink.workbench.addin.ui.action.TopLinkProjectContextMenuHandler;
import oracle.toplink.workbench.addin.ui.action.XSDNodeContextMenuHandler;
import oracle.toplink.workbench.addin.ui.preference.PreferenceNavigable;
import oracle.toplink.workbench.addin.ui.preference.TopLinkPreferencesNode;
import oracle.toplink.workbench.addin.ui.view.TopLinkContextViewContextBuilder;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.MappedClassViewContextBuilder;
import oracle.toplink.workbench.addin.ui.view.TopLinkEditor;
import oracle.toplink.workbench.addin.ui.view.TopLinkExplorer;
import oracle.toplink.workbench.addin.ui.view.ViewContextBuilder;
import oracle.toplink.workbench.addin.ui.view.ViewContextManager;
import oracle.toplink.workbench.addin.ui.view.problem.DefaultDockableFactory;
import oracle.toplink.workbench.addin.ui.view.problem.DockableHolder;
import oracle.toplink.workbench.addin.ui.view.problem.DockableWindowController;
import oracle.toplink.workbench.addin.ui.view.problem.ProblemsViewDockableHolder;
import oracle.toplink.workbench.addin.wizard.migration.standalone.StandaloneImportWizardInvoker;
import oracle.toplink.workbench.framework.Application;
import oracle.toplink.workbench.framework.HelpManager;
import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.PluginFactory;
import oracle.toplink.workbench.framework.UserInterfaceHelper;
import oracle.toplink.workbench.framework.app.AbstractPreferencesNode;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.app.ComponentContainerDescription;
import oracle.toplink.workbench.framework.app.PreferencesNode;
import oracle.toplink.workbench.framework.context.AbstractApplicationContext;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.DefaultWorkbenchContextHolder;
import oracle.toplink.workbench.framework.context.PreferencesContext;
import oracle.toplink.workbench.framework.context.ShellWorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.internal.FrameworkIconResourceFileNameMap;
import oracle.toplink.workbench.framework.internal.FrameworkResourceBundle;
import oracle.toplink.workbench.framework.resources.DefaultResourceRepository;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.resources.ResourceRepositoryWrapper;
import oracle.toplink.workbench.uitools.DefaultWaitCursor;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.Selector;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.WaitCursor;
import oracle.toplink.workbench.uitools.app.BufferedPropertyValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.ExceptionHandler;
import oracle.toplink.workbench.utility.command.CommandManager;
import oracle.toplink.workbench.utility.io.JResource;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.preferences.Preferences;
import oracle.toplink.workbench.utility.progress.Status;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * The TopLink add-in for the IDE. Only one instance may be created.
 */
@SuppressWarnings("nls")
public final class TopLinkAddin extends EditorAddin implements Application {

	/**
	 * The single instance, set by the constructor and returned by getAddin; it stays null until
	 * the IDE constructs the add-in.
	 */
	private static TopLinkAddin addin;

	/**
	 * Used as the preferences node name in buildPreferences and as the name of the root
	 * preferences node in buildRootPreferencesNode.
	 */
	public static final String ADDIN_ID = "oracle.toplink";

	/**
	 * The context manager - the hub of the TopLink Workbench's MVC.
	 */
	private ContextManager contextManager;

	/**
	 * Maps each context class to the plug-in that handles it. One plug-in can sit under several
	 * keys (the mappings factory serves four context classes), so the values are not distinct.
	 * Filled once by buildPlugins at the end of initializeAddin.
	 */
	@SuppressWarnings("rawtypes")
	private Map<Class<? extends TopLinkContext>, Plugin> plugins;

	/**
	 * The TopLink Workbench's root application context;
	 * the root application context is mostly used to "hold" the root preferences
	 * and the helpers (Strings, Icons, Mnemonics, etc.)
	 */
	private ApplicationContext rootApplicationContext;

	/** The TopLink Workbench's command manager. */
	private CommandManager commandManager;

	/** The TopLink Workbench's handler for various high-level helper objects. */
	private UserInterfaceHelper userInterfaceHelper;

	/** The handler that hands exceptions off to the IDE. */
	private ExceptionHandler exceptionHandler;

	/** The TopLink Workbench's logger. */
	private Logger logger;

	/**
	 * The toplevel preferences for the TopLink Workbench.
	 * The preferences for all of the plug-ins are registered under here.
	 */
	private Preferences preferences;

	/** The TopLink Workbench's manager of commonly used user interface resources. */
	private ResourceRepository resourceRepository;

	/**
	 * The model for the currently selected node (i.e. the node that "has focus").
	 * This node may be null.
	 */
	private PropertyValueModel<ApplicationNode<? extends NodeModel>> selectedNodeHolder;

	/** The TopLink Workbench's help manager */
	private HelpManager helpManager;

	/** The addin's view context manager. */
	private ViewContextManager viewContextManager;

	/**
	 * Whether this is the first time the add-in is run.
	 */
	private boolean firstExecution;

	/** The structure of the TopLink main menu. */
	private MenuSpec menuSpec;

	/**
	 * Toplink addin constructor.  The IDE will create the addin for us.
	 */
	TopLinkAddin() {
		super();
		// The assertion rejects a second construction, so the static field keeps pointing at the
		// first instance; the field is assigned only after the check passes.
		Assert.isLegal(addin == null, "Can only instantiate this addin once");
		addin = this;
	}

	/**
	 * Static accessor for the single addin instance created by the IDE.
	 */
	public static TopLinkAddin getAddin() {
		// Returns null if the IDE has not yet constructed the add-in.
		return TopLinkAddin.addin;
	}
		// ********** member type factories **********

	/**
	 * Root application context
	 */
	private ApplicationContext buildApplicationContext() {
		// Each override reads the add-in's fields or getters at call time rather than copying
		// values. This lets the context be built before the help manager, command manager and
		// plug-ins are assigned, and still return them later.
		return new AbstractApplicationContext() {
			
			@Override
			public ExceptionHandler exceptionHandler() {
				// Returns the field itself, so the result is null only if this is called before
				// initializeAddin assigns the handler.
				return TopLinkAddin.this.exceptionHandler;
			}
			
			@Override
			public Application getApplication() {
				return TopLinkAddin.this;
			}
			
			@Override
			public HelpManager getHelpManager() {
				return TopLinkAddin.this.getHelpManager();
			}
			
			@Override
			public Preferences getPreferences() {
				// Returns the same Preferences object that the context manager, the preferences
				// context and every shell workbench context use.
				return TopLinkAddin.this.getGlobalPreferences();
			}
			
			@Override
			public ResourceRepository getResourceRepository() {
				return TopLinkAddin.this.getResourceRepository();
			}
			
			@Override
			public UserInterfaceHelper userInterfaceHelper() {
				return TopLinkAddin.this.userInterfaceHelper;
			}
		};
	}

	/**
	 * Returns a fresh provider on each call; registerAuditProvider hands it to the IDE audit
	 * manager.
	 */
	private AuditProvider buildAuditProvider() {
		return new TopLinkAuditProvider();
	}

	/**
	 * Command controller (UPDATE MENU COMMANDS)
	 */
	private TopLinkCommandControllerHandler buildCommandControllerHandler() {
		// The handler gets its own new shell workbench context. contextManager must already be
		// set, which holds because registerCommandController runs after initializeAddin.
		return new TopLinkCommandControllerHandler(this.contextManager, buildWorkbenchContext());
	}

	private CommandManager buildCommandManager() {
		return new CommandManager();
	}

	/**
	 * Content level filter
	 */
	private TopLinkContentLevelFilter buildContentLevelFilter() {
		// getContextManager returns the ContextManager field typed as TopLinkContextManager, so
		// this cast back to ContextManager succeeds once initializeAddin has assigned it.
		return new TopLinkContentLevelFilter((ContextManager) getContextManager());
	}

	/**
	 * Content set provider
	 */
	private TopLinkContentSetProvider buildContentSetProvider() {
		return new TopLinkContentSetProvider();
	}

	/**
	 * Context manager
	 */
	private ContextManager buildContextManager() {
		// The context manager is built on the add-in's preferences, so buildPreferences must run
		// first; initializeAddin assigns preferences before calling this.
		return new ContextManager(this.preferences);
	}

	/**
	 * Dynamic menu handler
	 */
	private DynamicMenuHandler buildDynamicMenuHandler() {
		return new DynamicMenuHandler() {
			@Override
			public ComponentContainerDescription buildMenuDescription(TopLinkNodeContext topLinkContext) {
				// Passes both the IDE Context that the node context builds and the node context
				// itself, so the view context manager can describe the menu for that node.
				return TopLinkAddin.this.viewContextManager.buildMenuDescription(topLinkContext.buildContext(),
				                                                                 topLinkContext);
			}
		};
	}

	/**
	 * Dynamic menu listener
	 */
	private TopLinkDynamicMenuListener buildDynamicMenuListener() {
		// Pairs the context manager with a new dynamic menu handler. initializeListeners attaches
		// the result to the main window only when the IDE creates a UI.
		return new TopLinkDynamicMenuListener(
			this.contextManager,
			buildDynamicMenuHandler()
		);
	}

	/**
	 * Exception handler
	 */
	private ExceptionHandler buildExceptionHandler() {
		return new ExceptionHandler() {
			@Override
			public void handleException(Status status) {
				// Only statuses flagged as errors reach the IDE feedback manager; any other status
				// is dropped without a report.
				if (status.isError()) {
					FeedbackManager.reportException(status.getException());
				}
			}
		};
	}

	private HelpManager buildHelpManager() {
		return new TopLinkAddinHelpManager();
	}

	/**
	 * Ide activation listener
	 */
	private TopLinkIdeActivationListener buildIdeActivationListener() {
		return new TopLinkIdeActivationListener(this.contextManager, buildWorkbenchContext());
	}

	private Logger buildLogger() {
		// Named after the add-in, with messages localized from the framework resource bundle,
		// which is passed by class name.
		return Logger.getLogger("oracle.toplink", FrameworkResourceBundle.class.getName());
	}

	private DocumentInfo buildORMConfigurationDocumentInfo() {
		// Pairs a display name and an icon looked up in the resource repository. The repository
		// must therefore exist before registerNodeRecognition calls this, which initialize ensures
		// by running initializeAddin first.
		return new DocumentInfo(this.resourceRepository.getString("TOPLINK_ADDIN_ORM_CONFIGURATION_NAME"),
		                        this.resourceRepository.getIcon("orm.node"));
	}

	private DocumentInfo buildPersistenceConfigurationDocumentInfo() {
		return new DocumentInfo(this.resourceRepository.getString("TOPLINK_ADDIN_PERSISTENCE_CONFIGURATION_NAME"),
		                        this.resourceRepository.getIcon("persistence.node"));
	}

	/**
	 * The factory classes for all the plug-ins, each with the
	 * TopLinkContext classes it handles.
	 */
	@SuppressWarnings("unchecked")
	private PluginFactorySpec[] buildPluginFactories() {
		// Factories are named by string and loaded at run time in buildPluginFactory. The sessions
		// factory serves one context class and the mappings factory four, so buildPlugins ends
		// with at most five keys but at most two plug-ins.
		return new PluginFactorySpec[] {
			new PluginFactorySpec(
				"oracle.toplink.workbench.scplugin.SessionsPluginFactory",
				TopLinkSessionsContext.class
			),
			new PluginFactorySpec(
				"oracle.toplink.workbench.mappingsplugin.MappingsPluginFactory",
				TopLinkORMContext.class,
				TopLinkPersistenceConfigurationContext.class,
				TopLinkPersistenceProjectContext.class,
				TopLinkProjectContext.class
			)
		};
	}

	/**
	 * @see #buildPluginFactories()
	 */
	private PluginFactory buildPluginFactory(PluginFactorySpec pluginFactoryStaticMethodSpec) {
		try {
			String pluginFactoryClassName = pluginFactoryStaticMethodSpec.getFactoryClassName();
			// Loads through this class's own class loader, so the factory class must be visible to
			// it; newInstance needs an accessible no-argument constructor.
			Class<?> pluginFactoryClass = this.getClass().getClassLoader().loadClass(pluginFactoryClassName);
			return (PluginFactory) pluginFactoryClass.newInstance();
		} catch (Throwable exception) {
			String errorMessage = this.resourceRepository.getString("TOPLINK_ADDIN_PLUGIN_ERROR");
			FeedbackManager.reportException(errorMessage, exception);
			return null;
		}
	}

	/**
	 * Plugins
	 */
	@SuppressWarnings("unchecked")
	private Map<Class<? extends TopLinkContext>, Plugin> buildPlugins() {

		// If every factory fails to load, the result is an empty map, and getPlugin then fails for
		// any context class.
		Map<Class<? extends TopLinkContext>, Plugin> plugins = new HashMap<Class<? extends TopLinkContext>, Plugin>();

		for (PluginFactorySpec spec : buildPluginFactories()) {
			PluginFactory factory = buildPluginFactory(spec);
			if (factory != null) {
				Class<? extends TopLinkContext>[] contexts = spec.getTopLinkContextClasses();
				// One plug-in is created per factory and shared by all of its context classes, so
				// the mappings plug-in ends up under four keys. It receives the root application
				// context, which initializeAddin builds before calling buildPlugins.
				Plugin plugin = factory.createPlugin(this.rootApplicationContext);
				for (Class<? extends TopLinkContext> context : contexts) {
					plugins.put(context, plugin);
				}
			}
		}
		return plugins;
	}

	private Preferences buildPreferences() {
		// Wraps the IDE preferences, scoped under the ADDIN_ID node.
		return new TopLinkAddinPreferences(oracle.ide.config.Preferences.getPreferences(), ADDIN_ID);
	}

	/**
	 * the default preferences shared by the TopLink Workbench plug-ins
	 */
	private TopLinkPreferencesContext buildPreferencesContext() {
		// A new trigger is created on each call, so each preferences context built here has its
		// own trigger for its buffered value models.
		return new TopLinkPreferencesContext(this, this.preferences, new BufferedPropertyValueModel.Trigger());
	}

	private Selector<ApplicationNode<? extends NodeModel>> buildProblemsNodeSelector() {
		return new Selector<ApplicationNode<? extends NodeModel>>() {
			@Override
			public void select(ApplicationNode<? extends NodeModel> item) {
				// The walk climbs parent links from the selected item, inserting each display
				// string at the front so the path reads top-down. The root, whose parent is null,
				// is left out. For a tree root > project > descriptor with descriptor selected,
				// paths ends as [project, descriptor].
				TreeNodeValueModel<?> node = item;
				// The context is looked up from the selected item's own value before node is
				// reassigned by the walk. A context must exist for that value, since
				// getJDevProject is called on it below.
				TopLinkContext topLinkContext = getContextManager().getContext((NodeModel) node.getValue());
				List<String> paths = new ArrayList<String>();
				while (node.getParent() != null) {
					if (node.getParent() != null) {
						@SuppressWarnings("unchecked")
						Displayable<?> displayableNode = (Displayable<?>) node;
						paths.add(0, displayableNode.displayString());
					}
					node = node.getParent();
				}
				String[] names = CollectionTools.array(String.class, paths);
				// The project plus the top-down name path let the view context manager find and
				// select the matching node.
				TopLinkAddin.this.viewContextManager.selectNode(topLinkContext.getJDevProject(), names);
			}
		};
	}

	/**
	 * Forwards context-manager events to the view context manager's progress notifier. Single open
	 * and remove events are forwarded only for node contexts, converted to IDE Contexts; other
	 * context types are ignored. The bulk opening and opened events pass their IDE Context
	 * straight through.
	 */
	private TopLinkContextListener buildProgressNotifier() {
		return new TopLinkContextAdapter() {
			/**
			 * This is called for each individual context that is opened.
			 */
			@Override
			public void contextOpened(TopLinkContext topLinkContext) {
				if (topLinkContext instanceof TopLinkNodeContext) {
					TopLinkNodeContext topLinkNodeContext = (TopLinkNodeContext) topLinkContext;
					TopLinkAddin.this.viewContextManager.getProgressNotifier().documentOpened(
						topLinkNodeContext.buildContext());
				}
			}

			/**
			 * When a context is removed we inform the progress notifier.
			 */
			@Override
			public void contextRemoved(TopLinkContext topLinkContext) {
				if (topLinkContext instanceof TopLinkNodeContext) {
					TopLinkNodeContext topLinkNodeContext = (TopLinkNodeContext) topLinkContext;
					TopLinkAddin.this.viewContextManager.getProgressNotifier()
						.documentRemoved(topLinkNodeContext.buildContext());
				}
			}

			@Override
			public void contextsOpened(Context context) {
				TopLinkAddin.this.viewContextManager.getProgressNotifier().documentsOpened(context);
			}

			@Override
			public void contextsOpening(Context context) {
				TopLinkAddin.this.viewContextManager.getProgressNotifier().documentsOpening(context);
			}
		};
	}

	/**
	 * When a JDev project changes we need to make sure any related TopLinkContext is cleared/synchronized
	 */
	private TopLinkProjectChangeListener buildProjectChangeListener() {
		// Registered by initializeListeners with the IDE project change notifications under the
		// add-in's package name key.
		return new TopLinkProjectChangeListener(buildWorkbenchContext(), this.contextManager);
	}

	/**
	 * Resource proxies
	 */
	private ResourceRepository buildResourceRepository() {
		// Three layers are built bottom-up: framework strings and icons, then command strings
		// wrapped around them, then the add-in's strings and icon map outermost; the outermost
		// wrapper is what the add-in uses everywhere.
		ResourceRepository frameworkRepository =
			new DefaultResourceRepository(FrameworkResourceBundle.class, new FrameworkIconResourceFileNameMap());

		ResourceRepository commandRepository =
			new ResourceRepositoryWrapper(frameworkRepository, CommandResourceBundle.class);

		return new ResourceRepositoryWrapper(commandRepository, TopLinkAddinResourceBundle.class, new TopLinkAddinIconResourceFileNameMap());
	}

	/**
	 * Root preferences node and its children from the plugins
	 */
	private AbstractPreferencesNode buildRootPreferencesNode() {
		// One preferences context is shared by the root node and by every node the plug-ins
		// contribute.
		PreferencesContext preferencesContext = buildPreferencesContext();

		AbstractPreferencesNode rootNode = new TopLinkPreferencesNode(preferencesContext, ADDIN_ID);

		// each Plugin might be associated with more than 1 TopLinkContext
		// so recreate a list of all the Plugins
		HashSet<Plugin> plugings = new HashSet<Plugin>(this.plugins.values());
		// The set drops duplicate plug-ins so one registered for several context classes adds its
		// nodes once. HashSet order is not defined, so the order of plug-in subtrees under the
		// root is not fixed.
		for (Plugin plugin : plugings) {
			PreferencesNode[] nodes = plugin.buildPreferencesNodes(preferencesContext);
			for (PreferencesNode node : nodes) {
				rootNode.add(node);
			}
		}

		return rootNode;
	}

	/**
	 * Holder for the currently selected node
	 */
	private PropertyValueModel<ApplicationNode<? extends NodeModel>> buildSelectedNodeHolder() {
		// Starts empty. The same holder is given to the view context manager and to the problems
		// view, so both see the same selected node.
		return new SimplePropertyValueModel<ApplicationNode<? extends NodeModel>>();
	}

	private DocumentInfo buildSessionsDocumentInfo() {
		return new DocumentInfo(this.resourceRepository.getString("TOPLINK_ADDIN_SESSIONS_NAME"),
		                        this.resourceRepository.getIcon("sessions"));
	}

	/**
	 * Default context view context builder
	 */
	private ViewContextBuilder buildTopLinkContextViewContextBuilder() {
		// Added to the view context manager by registerEditorProperties; it shares the add-in's
		// context manager.
		return new TopLinkContextViewContextBuilder(this.contextManager);
	}

	/**
	 * Explorer
	 */
	private ExplorerInfo buildTopLinkExplorerInfo() {
		return new ExplorerInfo() {
			public String getExplorerCaption() {
				// The caption is a fixed literal rather than a resource string, and
				// getExplorerIcon supplies no icon.
				return "TopLink";
			}

			public Icon getExplorerIcon() {
				return null;
			}

			public Class<?> getExplorerType() {
				return TopLinkExplorer.class;
			}

			public float getExplorerWeight(Element element) {
				// Only nodes whose URL is set and does not point into a Java archive are weighed,
				// through a Context built from the active workspace, the active project and the
				// node. Every other element gets NaN.
				if (element instanceof Node) {
					Node node = (Node) element;
					URL location = node.getURL();

					if ((location != null) && !JResource.isJavaArchive(location)) {
						Context context = new Context();
						context.setWorkspace(Ide.getActiveWorkspace());
						context.setProject(Ide.getActiveProject());
						context.setNode(node);
						return TopLinkAddin.this.viewContextManager.getExplorerWeight(context);
					}
				}

				return Float.NaN;
			}
		};
	}

	private DocumentInfo buildTopLinkMapDocumentInfo() {
		return new DocumentInfo(this.resourceRepository.getString("TOPLINK_ADDIN_TOPLINK_PROJECT_NAME"),
		                        this.resourceRepository.getIcon("project.relational"));
	}

	/**
	 * Adds the TopLink libraries to an open project when the TopLink technology is added.
	 */
	private JProjectTechnologyAdapter buildTopLinkTechnologyAdapter() {
		return new JProjectTechnologyAdapter() {

			@Override
			public void technologyAdded(final JProjectTechnologyEvent event) {
				final Project project = event.getProject();
				// Events for closed projects are ignored; open projects are updated through
				// UITools.syncExec, which rereads the project from the event inside the runnable.
				if (!project.isOpen()) {
					return;
				} else {
					UITools.syncExec(new Runnable() {
						public void run() {
							updateProjectAndNotifyImp(event.getProject());
						}
					});
				}
			}

			private void updateProjectAndNotifyImp(Project project) {
				// The two library names are passed to EngineUtils.updateProjectAndNotify with this
				// adapter as the second argument and null as the last.
				String[] libraries = {"TopLink", "Oracle XML Parser v2"};

				EngineUtils.updateProjectAndNotify(project, this, libraries, null);
			}
		};
	}

	/**
	 * UI tools helper
	 */
	private UITools.UIToolsHelper buildUIToolsHelper() {
		return new UITools.UIToolsHelper() {
			@Override
			public void handleException(Status status) {
				// Unlike the root exception handler, this reports every status it receives, error
				// or not, together with its message.
				FeedbackManager.reportException(status.getMessage(), status.getException());
			}

			@Override
			public void hide() {
				Ide.getWaitCursor().hide();
			}

			@Override
			public void show() {
				Ide.getWaitCursor().show();
			}

			/**
			 * Shows the wait cursor without any delay.
			 */
			@Override
			public void showNow() {
				Ide.getWaitCursor().show(0);
			}

			@Override
			public void updateButtonUI(AbstractButton button) {
				// Themed UIs get the iconic button UI. Otherwise only the margins are set, to 2
				// pixels top and bottom and 4 pixels left and right.
				if (Themes.isThemed()) {
					IconicButtonUI.install(button);
				} else {
					button.setMargin(new Insets(2, 4, 2, 4));
				}
			}
		};
	}

	/**
	 * User interface helper
	 */
	private UserInterfaceHelper buildUserInterfaceHelper() {
		// Needs contextManager and exceptionHandler already assigned; initializeAddin builds this
		// after both.
		return new TopLinkUserInterfaceHelper(this.contextManager, this.exceptionHandler);
	}

	/**
	 * View context manager
	 */
	private ViewContextManager buildViewContextManager() {
		// Depends on the root application context and the selected node holder, so initializeAddin
		// builds both before this.
		return new ViewContextManager(this.rootApplicationContext, this.selectedNodeHolder);
	}

	/**
	 * Shell workbench context
	 */
	public WorkbenchContext buildWorkbenchContext() {
		// a shell wrapper around the root application context
		return new ShellWorkbenchContext(this.rootApplicationContext) {

			// Each call yields a new shell context that returns the IDE main window, the add-in's
			// preferences and the shared default wait cursor.
			@Override
			public Window getCurrentWindow() {
				return Ide.getMainWindow();
			}

			@Override
			public Preferences getPreferences() {
				return TopLinkAddin.this.preferences;
			}

			@Override
			public WaitCursor getWaitCursor() {
				return DefaultWaitCursor.instance();
			}
		};
	}

	/**
	 * A holder for a new workbench context.
	 */
	public WorkbenchContextHolder buildWorkbenchContextHolder() {
		// Wraps a freshly built workbench context; registerProblemsView gives one to the problems
		// view.
		return new DefaultWorkbenchContextHolder(buildWorkbenchContext());
	}

	@Override
	public String getBuildNumber() {
		// Like the other name and version getters, this returns an IDE Version constant or program
		// name rather than a value of its own.
		return Version.BUILD_NUM;
	}

	public CommandManager getCommandManager() {
		return this.commandManager;
	}

	public TopLinkContextManager getContextManager() {
		return this.contextManager;
	}

	public Class<?> getEditorClass() {
		// The IDE opens this editor for nodes that getEditorWeight gives a weight.
		return TopLinkEditor.class;
	}

	public float getEditorWeight(Element element) {
		// Uses the same filter as the explorer info: a node with a URL outside any Java archive is
		// weighed by the view context manager, using the active workspace and project; every other
		// element gets NaN. viewContextManager must already be set by initializeAddin.
		if (element instanceof Node) {
			Node node = (Node) element;
			URL location = node.getURL();

			if ((location != null) && !JResource.isJavaArchive(location)) {
				Context context = new Context();
				context.setWorkspace(Ide.getActiveWorkspace());
				context.setProject(Ide.getActiveProject());
				context.setNode(node);
				return this.viewContextManager.getEditorWeight(context);
			}
		}

		return Float.NaN;
	}

	public ExceptionHandler getExceptionHandler() {
		return this.exceptionHandler;
	}

	@Override
	public String getFullProductName() {
		return Ide.getProgramName();
	}

	@Override
	public String getFullProductNameAndVersionNumber() {
		// Joins name and version with one space; a name N and version V give "N V".
		return this.getFullProductName() + " " + this.getVersionNumber();
	}

	public Preferences getGlobalPreferences() {
		return this.preferences;
	}

	public HelpManager getHelpManager() {
		return this.helpManager;
	}

	public MenuSpec getMenuSpecification() {
		// Built on first call and cached, so later calls return the same MenuSpec and resource
		// strings are read only once. The resource repository must exist before that first call.
		if (this.menuSpec == null) {
			this.menuSpec = new MenuSpec(
					getResourceRepository().getString("TOPLINK_ADDIN_TOPLINK_TOP_LEVEL_MENU"),
					getResourceRepository().getMnemonic("TOPLINK_ADDIN_TOPLINK_TOP_LEVEL_MENU"),
					getResourceRepository().getIcon("project"));
		}
		return this.menuSpec;
	}

	/**
	 * Returns the plug-in registered for the given TopLinkContext class
	 * or for one of its supertypes.
	 */
	@SuppressWarnings("unchecked")
	public Plugin getPlugin(Class<? extends TopLinkContext> topLinkContextClass) {
		// Scans the entries and returns the first key that is the given class or one of its
		// supertypes. HashMap order is not defined, so when several keys match, which plug-in
		// comes first depends on that order.
		for (Map.Entry<Class<? extends TopLinkContext>, Plugin> entry : this.plugins.entrySet()) {
			if (entry.getKey().isAssignableFrom(topLinkContextClass)) {
				return entry.getValue();
			}
		}
		// With no match, Assert.fail is called; the null return is reached only if that call
		// returns normally.
		Assert.fail("No plugin could be found for the given TopLinkContext: " + topLinkContextClass);
		return null;
	}

	@Override
	public String getProductName() {
		return Ide.getProgramShortName();
	}

	@Override
	public String getReleaseDesignation() {
		return Version.NAME_SHORT;
	}

	public ResourceRepository getResourceRepository() {
		return this.resourceRepository;
	}

	public ApplicationContext getRootApplicationContext() {
		return this.rootApplicationContext;
	}

	@Override
	public String getShortProductName() {
		return Version.NAME;
	}

	public UserInterfaceHelper getUserInterfaceHelper() {
		return this.userInterfaceHelper;
	}

	@Override
	public String getVersionNumber() {
		return Version.VER_FULL;
	}

	public ViewContextManager getViewContextManager() {
		return this.viewContextManager;
	}

	/**
	 * Initial setup and build
	 */
	public void initialize() {
		// Must run first, because every later step reads fields it assigns, such as
		// contextManager, viewContextManager, resourceRepository and plugins.
		initializeAddin();

		initializeListeners();

		// registerPreferences builds the preferences tree from the loaded plug-ins; the defaults
		// are set right after registration.
		registerPreferences();
		initializePreferences();

		// registerViews hands the view context manager to the editor and explorer before node
		// types, migrators and build hooks are registered.
		registerViews();
		registerNodeRecognition();
		registerAnnotationCodeInsight();
		registerAuditProvider();
		registerTopLinkProjectMigrator();
		registerCommandController();
		registerEjbResources();
		registerTechnologyScopeListener();

		registerBuildSystem();

		registerImportExportWizards();

		// Editor registration and the view context builders come after node recognition has mapped
		// the node classes they name.
		registerEditorProperties();

		// These steps run only when the IDE creates a UI, like the dynamic menu listener in
		// initializeListeners; without a UI there is no problems view, activation listener or
		// print factory.
		if (Ide.getIdeArgs().getCreateUI()) {
			registerProblemsView();

			// listen for activation changes of the IDE main window
			IdeMainWindow mainWindow = Ide.getMainWindow();
			mainWindow.addIdeActivationListener(buildIdeActivationListener());

			registerPrintFactory();
		}
	}

	/**
	 * Initialize critical (simpler) aspects of the addin
	 */
	private void initializeAddin() {
		// route UITools' wait cursor and exception reporting through the IDE
		UITools.setHelper(buildUIToolsHelper());

		// The exception handler comes first because the root context, the user interface helper
		// and the plug-in error path all use it.
		this.exceptionHandler = buildExceptionHandler();
		this.logger = buildLogger();
		// Preferences must precede the context manager built on them. The resource repository must
		// precede buildPlugins, whose failure path reads a message from it.
		this.preferences = buildPreferences();
		this.resourceRepository = buildResourceRepository();

		// The root context is built before the view context manager and the plug-ins, which both
		// receive it.
		this.rootApplicationContext = buildApplicationContext();

		this.helpManager = buildHelpManager();
		this.commandManager = buildCommandManager();

		// the following builders depend on each other, so the order matters
		this.selectedNodeHolder = buildSelectedNodeHolder();
		// The context manager needs preferences; the view context manager needs the root context
		// and selection holder; the user interface helper needs the context manager and exception
		// handler; plug-ins come last.
		this.contextManager = buildContextManager();
		this.viewContextManager = buildViewContextManager();
		this.userInterfaceHelper = buildUserInterfaceHelper();
		this.plugins = buildPlugins();
	}

	/**
	 * Initialize all listeners
	 */
	private void initializeListeners() {

		// The progress notifier is attached before any context can open, so the view context
		// manager hears of every one.
		this.contextManager.addTopLinkContextListener(buildProgressNotifier());

		registerNavigatorContextMenuListeners();

		if (Ide.getIdeArgs().getCreateUI()) {
			IdeMainWindow mainWindow = Ide.getMainWindow();
			mainWindow.addDynamicMenuListener(buildDynamicMenuListener());
		}

		// These IDE registrations are global and made once per initialize call: a content level
		// filter, a content set provider and a keyed project change listener.
		ContentLevel.addContentLevelFilter(buildContentLevelFilter());
		ProjectContent.registerContentSetProvider(buildContentSetProvider());
		Project.addProjectChangeListener("oracle.toplink.workbench.addin",
										 buildProjectChangeListener());
	}

	/**
	 * Sets the default values of the addin's preferences.
	 */
	private void initializePreferences() {
		Preferences preferences = this.preferences;
		// Registers true as the default of the problems-view flag.
		preferences.setDefault("show-problems-view", true);
	}

	public boolean isDefault() {
		// Always true for this add-in.
		return true;
	}

	@Override
	public boolean isDevelopmentMode() {
		// True only when the IDE's debug build flag equals 1.
		return (Version.DEBUG_BUILD == 1);
	}

	@Override
	public boolean isFirstExecution() {
		return this.firstExecution;
	}

	/**
	 * Code insight addin for annotations
	 */
	private void registerAnnotationCodeInsight() {
		// Lets code insight supply element values for JPA annotations.
		InsightProviders.registerAnnotationElementValueProvider(
		        new TopLinkJPAAnnotationElementValueProvider());
	}


	/**
	 * Audit provider
	 */
	private void registerAuditProvider() {
		AuditManager manager = AuditManager.getAuditManager();
		// Each call to buildAuditProvider makes a new provider; initialize registers one.
		manager.register(buildAuditProvider());
	}

	/**
	 * Build system (compiler)
	 */
	private void registerBuildSystem() {
		// The build system gets a translator and the compiler a copy listener; both share the
		// add-in's context manager, and the translator also gets the root context.
		UnifiedBuildSystem.getInstance().registerTranslator(new MWPTranslator(getContextManager(), this.rootApplicationContext));
		JCompiler.getInstance().addCopyListener(new BuildCopyListener(getContextManager()));
	}

	/**
	 * The command controller updates the buttons and menu items that can be enabled/disabled
	 */
	private void registerCommandController() {

		// One controller instance is added for each of the four values passed first below, so the
		// same object handles all of them.
		Controller topLinkController = new TopLinkCommandController(this.contextManager, buildCommandControllerHandler());

		IdeAction.addController(
			20,
			topLinkController
		);
		IdeAction.addController(
			47,
			topLinkController
		);
		IdeAction.addController(
			14,
			topLinkController
		);
		IdeAction.addController(
			51,
			topLinkController
		);
	}

	private void registerEditorProperties() {
		// Three node types are registered with the XML editor for the .xml extension, each with
		// the same null and false arguments.
		XMLEditorAddin.register(PersistenceNode.class, ".xml", null, false);
		XMLEditorAddin.register(ORMConfigurationNode.class, ".xml", null, false);
		XMLEditorAddin.register(SessionsNode.class, ".xml", null, false);

		// extend the editors of these node types with this addin
		EditorManager.getEditorManager().extend(this,
							  new Class<?>[] {MWProjectNode.class,
											  ORMConfigurationNode.class,
											  PersistenceNode.class,
											  SessionsNode.class});

		// Registers the add-in itself with the editor manager; getEditorClass and getEditorWeight
		// are its answers as an EditorAddin.
		EditorManager.getEditorManager().registerDynamic(this);
		this.viewContextManager.addViewContextBuilder(buildTopLinkContextViewContextBuilder());
		// One builder is added with addViewContextBuilder and the mapped class builder with
		// registerViewContextBuilder; both share the context manager.
		this.viewContextManager.registerViewContextBuilder(new MappedClassViewContextBuilder(this.contextManager));
	}

	/**
	 * EJB resources
	 */
	private void registerEjbResources() {

		// The CMP generator is registered under a display name and a short id. The same display
		// name then links two deployment descriptor schema locations to it, each with false.
		EjbAppManager.registerCmpGenerator("TopLink",
										   "toplink",
										   TopLinkCmpGenerator.class.getName());

		EjbAppManager.registerCmpGeneratorVersion("http://java.sun.com/dtd/ejb-jar_2_0.dtd",
												  "TopLink",
												  false);

		EjbAppManager.registerCmpGeneratorVersion("http://java.sun.com/xml/ns/j2ee/ejb-jar_2_1.xsd",
												  "TopLink",
												  false);

		// The session facade factory is registered under a resource key and shares the root
		// context and context manager.
		EjbAppManager.registerSessionFacadeFactory
				("TOPLINK_SESSION_FACADE_TYPE",
				 new TopLinkSessionFacadeFactory(this.rootApplicationContext, this.contextManager));
	}

	private void registerImportExportWizards() {
		// The import wizard takes no parameters, so an empty array is passed.
		String[] parameters = StringTools.EMPTY_STRING_ARRAY;

		ImportExportManager manager = ImportExportManager.getManager();

		manager.registerImportWizard(StandaloneImportWizardInvoker.class, parameters);
	}

	/**
	 * If you right-click on the navigator the following specific context
	 * menus will show. Each class is responsible for updating the
	 * context menu before it is shown.
	 */
	private void registerNavigatorContextMenuListeners() {
		// Workspace navigator
		NavigatorManager manager = NavigatorManager.getWorkspaceNavigatorManager();
		// One workbench context is shared by all three handlers; each handler is keyed by the node
		// class it serves.
		WorkbenchContext workbenchContext = buildWorkbenchContext();

		// Register TopLink project node listener
		ContextMenuListener menuHandler = new TopLinkProjectContextMenuHandler(
			getContextManager(),
			this.viewContextManager,
			workbenchContext
		);
		manager.addContextMenuListener(menuHandler, MWProjectNode.class);

		// Register java node listener
		menuHandler = new JavaNodeContextMenuHandler(
			getContextManager(),
			this.viewContextManager,
			workbenchContext
		);
		manager.addContextMenuListener(menuHandler, JavaNode.class);

		// Register xsd node listener
		menuHandler = new XSDNodeContextMenuHandler(getContextManager(),
													this.viewContextManager,
													workbenchContext);
		manager.addContextMenuListener(menuHandler, XmlSchemaNode.class);
	}

	/**
	 * Node recognition
	 */
	private void registerNodeRecognition() {
		// TopLink map
		Recognizer.mapExtensionToClass(".mwp",
				MWProjectNode.class);
		// Files with the .mwp extension become MWProjectNode and are shown with the project name
		// and icon.
		Recognizer.registerDocumentInfo(MWProjectNode.class, buildTopLinkMapDocumentInfo());

		// descriptors
		XMLRecognizer.mapRootElementToClass("descriptor", DescriptorFileNode.class);
		// Descriptor files are matched both by root element name and by a dedicated recognizer.
		Recognizer.registerRecognizer(new DescriptorFileNodeRecognizer());
		XMLRecognizer.mapRootElementToClass("object-persistence", DeploymentDescriptorNode.class);

		// sessions
		XMLRecognizer.mapRootElementToClass("toplink-configuration", SessionsNode.class);
		XMLRecognizer.mapRootElementToClass("toplink-sessions", SessionsNode.class);
		Recognizer.registerDocumentInfo(SessionsNode.class, buildSessionsDocumentInfo());

		// Three root element names map to SessionsNode, so any of them opens as a sessions
		// document.
		XMLRecognizer.mapRootElementToClass("sessions", SessionsNode.class);

		// persistence
		XMLRecognizer.mapSchemaInstanceToClass("http://java.sun.com/xml/ns/persistence/persistence_1_0.xsd",
				"persistence",
				PersistenceNode.class);
		// Files with the .jaxb extension map to the IDE's declarative XML source node.
		XMLRecognizer.mapExtensionToClass(".jaxb", DeclarativeXMLSourceNode.class);
		Recognizer.registerDocumentInfo(PersistenceNode.class, buildPersistenceConfigurationDocumentInfo());
		// Persistence documents are matched both by schema instance and by bare root element; orm
		// documents below follow the same pattern.
		XMLRecognizer.mapRootElementToClass("persistence", PersistenceNode.class);

		// orm
		XMLRecognizer.mapSchemaInstanceToClass("http://java.sun.com/xml/ns/persistence/orm/orm_1_0.xsd",
				"entity-mappings",
				ORMConfigurationNode.class);
		Recognizer.registerDocumentInfo(ORMConfigurationNode.class, buildORMConfigurationDocumentInfo());
		XMLRecognizer.mapRootElementToClass("entity-mappings", ORMConfigurationNode.class);
	}

	private void registerPreferences() {
		// Building the root node reads the plug-in map, so this must run after initializeAddin has
		// loaded the plug-ins.
		PreferenceNavigable preferenceNavigable = new PreferenceNavigable(buildRootPreferencesNode(), buildWorkbenchContext());

		// Add the node(s) to IDE primary configuration node
		IdeSettings.registerUI(preferenceNavigable);
	}

	private void registerPrintFactory() {
		PrintManager manager = PrintManager.getPrintManager();
		// One print factory class serves both the editor and the explorer window.
		Class<?> printFactoryClass = TopLinkDocumentPrintFactory.class;
		manager.registerDocumentPrintFactory(TopLinkEditor.class, printFactoryClass);
		manager.registerDocumentPrintFactory(ExplorerWindow.class, printFactoryClass);
	}

	/**
	 * Registers the problems view, its action and its menu item.
	 */
	private void registerProblemsView() {
		// The problems view shares the add-in's selected node holder and selects through
		// buildProblemsNodeSelector.
		DockableHolder dockableHolder = new ProblemsViewDockableHolder(
			this.selectedNodeHolder,
			buildWorkbenchContextHolder(),
			buildProblemsNodeSelector()
		);

		// The action is fetched by its command id and labelled from resources; the name and the
		// mnemonic come from the same resource key.
		IdeAction problemsViewAction = IdeAction.get(ProblemsViewDockableHolder.PROBLEMS_VIEW_CMD_ID);
		problemsViewAction.putValue(
			"Name",
			this.resourceRepository.getString("TOPLINK_ADDIN_PROBLEMS_VIEW_ACTION_TEXT")
		);
		problemsViewAction.putValue(
			"MnemonicKey",
			this.resourceRepository.getMnemonic("TOPLINK_ADDIN_PROBLEMS_VIEW_ACTION_TEXT")
		);
		problemsViewAction.putValue(
			"SmallIcon",
			this.resourceRepository.getIcon("problems")
		);
		problemsViewAction.putValue(
			"Category",
			IdeMainWindow.ACTION_CATEGORY_VIEW
		);
		problemsViewAction.addController(new DockableWindowController(dockableHolder));

		Menubar menubar = Ide.getMenubar();
		JMenu viewMenu = MenuManager.getJMenu("View");
		JMenuItem showProblemsViewMenuItem = menubar.createMenuItem(problemsViewAction);
		// The item goes into the alphabetized views section of the IDE View menu.
		menubar.add(showProblemsViewMenuItem, viewMenu, MenuConstants.SECTION_VIEW_ALPHABETIZED_VIEWS);

		// The factory is registered under the holder's view id so the dock station can create the
		// view for that id.
		DockStation.getDockStation()
			.registerDockableFactory(
				dockableHolder.getViewId(),
				new DefaultDockableFactory(dockableHolder)
			);

		// The handler is constructed but not kept; it receives the preferences and the problems
		// view id.
		new TopLinkProblemsViewHandler(this.preferences, dockableHolder.getViewId());
	}

	/**
	 * TopLink technology scope listener
	 */
	private void registerTechnologyScopeListener() {
		// The adapter is keyed by technology name, so technologyAdded fires when that technology
		// is added to a project.
		JProjectTechnologyNotifier.registerTechnologyListener("TopLink",
															  buildTopLinkTechnologyAdapter());
	}

	/**
	 * TopLink project migrator
	 */
	private void registerTopLinkProjectMigrator() {
		TopLinkProjectMigrator migrator = new TopLinkProjectMigrator(
				this.contextManager,
		        this.resourceRepository);

		PersistenceProjectMigrator persistenceMigrator = new PersistenceProjectMigrator();

		// Both helpers are attached only if a project migrator is registered under that name;
		// otherwise neither is added.
		NodeMigrator jprMigrator = NodeMigrator.getNodeMigrator(ProjectMigrator.MIGRATOR_NAME);
		if (jprMigrator != null) {
			jprMigrator.addHelper(migrator);
			jprMigrator.addHelper(persistenceMigrator);
		}
	}

	/**
	 * Editor and explorer views
	 */
	private void registerViews() {
		// editor
		TopLinkEditor.setViewContextManager(this.viewContextManager);

		// explorer
		TopLinkExplorer.setViewContextManager(this.viewContextManager);
		ExplorerManager explorerManager = ExplorerManager.getExplorerManager();
		// The editor and explorer share one view context manager set through static setters; the
		// explorer is registered dynamically so getExplorerWeight decides per element.
		explorerManager.registerDynamic(buildTopLinkExplorerInfo());
	}


	/**
	 * A plug-in factory class name and the TopLinkContext classes it handles.
	 */
	private static class PluginFactorySpec {
		/**
		 * The fully qualified factory class name that buildPluginFactory loads.
		 */
		private final String factoryClassName;
		@SuppressWarnings("rawtypes")
		private final Class<? extends TopLinkContext>[] topLinkContextClass;

		@SuppressWarnings("unchecked")
		PluginFactorySpec(String factoryClassName, Class<? extends TopLinkContext> ... topLinkContextClass) {
			super();
			this.factoryClassName = factoryClassName;
			// The varargs array is stored as passed and getTopLinkContextClasses returns that same
			// array.
			this.topLinkContextClass = topLinkContextClass;
		}

		String getFactoryClassName() {
			return this.factoryClassName;
		}

		@SuppressWarnings("unchecked")
		public Class<? extends TopLinkContext>[] getTopLinkContextClasses() {
			return this.topLinkContextClass;
		}

	}
}
