/*
 * Static helpers for choosing Java classes in the workbench UI: composable JavaClass filters, an
 * adapter that hands such a filter to the IDE class browser, a holder that shows an MWClass as its
 * qualified name, and navigation that opens a class in an IDE editor. Filters are built from small
 * pieces joined with ANDFilter and ORFilter, so buildClassFilters yields a filter that accepts a
 * class when it is instantiable and an instance of any of the given classes. gotoClass deactivates
 * the user interface while it resolves the class location and reactivates it on every path: after
 * the editor opens, when nothing is found, or when an exception is reported.
 */
package oracle.toplink.workbench.mappingsplugin.ui.meta;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;

import oracle.ide.Context;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.dialogs.ClassPackageBrowserFilterV2;
import oracle.jdeveloper.java.JavaManager;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.framework.Application;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.mappingsmodel.meta.ClassRepositoryHolder;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationPropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.filters.ANDFilter;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.filters.ORFilter;
import oracle.toplink.workbench.utility.node.Node;

public class ClassChooserTools {

	/**
	 * Widens the given filter: a class passes when it already passes classFilter or when it is an
	 * instantiable instance of clazz.
	 */
	private static Filter<JavaClass> addInstantiableClassFilter(Filter<JavaClass> classFilter, Class<?> clazz) {
		return new ORFilter<JavaClass>(classFilter, buildInstantiableClassFilter(clazz));
	}

	/**
	 * Build a class description filter that will only "accept" class descriptions
	 * that match the specified class file descriptor.
	 */
	public static Filter<JavaClass> buildClassFilter(final Class<?> clazz) {
		return new Filter<JavaClass>() {
			public boolean accept(JavaClass javaClass) {
				return ClassTools.isInstanceOf(javaClass, clazz);
			}
		};
	}

	/**
	 * Adapts a workbench filter to the IDE browser filter type; every package name is rejected,
	 * and classes are judged by classNameFilter alone.
	 */
	public static ClassPackageBrowserFilterV2 buildClassFilter(final Filter<JavaClass> classNameFilter) {
		return new ClassPackageBrowserFilterV2() {
			public boolean acceptClass(JavaClass javaClass) {
				return classNameFilter.accept(javaClass);
			}
			public boolean acceptPackage(String packageName) {
				return false;
			}
		};
	}

	public static Filter<JavaClass> buildClassFilters(Class<?>... classes) {
		// Starts from a filter that rejects everything, so the OR chain has a neutral base and an
		// empty argument list yields a filter that rejects every class. With classes A and B the
		// result is ((reject OR instantiable A) OR instantiable B).
		Filter<JavaClass> filter = new Filter<JavaClass>() {
			public boolean accept(JavaClass javaClass) {
				return false;
			}
		};

		for (Class<?> clazz : classes) {
			filter = addInstantiableClassFilter(filter, clazz);
		}

		return filter;
	}

	/**
	 * Wraps selectionHolder with ClassDescriptionTransformer, which turns an MWClass into its
	 * display string with package and a name back into the repository's type, with null mapping to
	 * null both ways.
	 */
	public static PropertyValueModel<String> buildClassHolder(PropertyValueModel<MWClass> selectionHolder,
	                                                          ClassRepositoryHolder classRepositoryHolder) {
		return new TransformationPropertyValueModel<>(
			selectionHolder,
			new ClassDescriptionTransformer(classRepositoryHolder)
		);
	}

	private static Filter<JavaClass> buildConcreteClassFilter() {
		return new Filter<JavaClass>() {
			public boolean accept(JavaClass javaClass) {
				// Only interfaces are rejected here; abstract classes are excluded by the
				// declarable filter instead.
				return !javaClass.isInterface();
			}
			@Override
			public String toString() {
				return "ConcreteClassFilter"; //$NON-NLS-1$
			}
		};
	}

	public static Filter<JavaClass> buildDeclarableFilter() {
		return new Filter<JavaClass>() {
			public boolean accept(JavaClass javaClass) {
				// Accepted classes are not arrays, not abstract, and exported.
				return  !javaClass.isArray()
					&& !javaClass.isAbstract()
					&&  javaClass.isExported();
			}
			@Override
			public String toString() {
				return "DeclarableFilter"; //$NON-NLS-1$
			}
		};
	}

	/**
	 * Returns an action that opens the class named by classNameHolder for the current subject; it
	 * starts disabled, so the caller must enable it, and both holders are read only when it fires.
	 */
	public static Action buildGotoClassAction(final ValueModel<? extends Node> subjectHolder, final ValueModel<String> classNameHolder, final ApplicationContext applicationContext) {
		Action action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				gotoClass((String) classNameHolder.getValue(), (Node) subjectHolder.getValue(), applicationContext.getApplication());
			}
		};
		ResourceRepository resourceRepository = applicationContext.getResourceRepository();
		action.putValue(Action.SHORT_DESCRIPTION, resourceRepository.getString("CLASS_CHOOSER_TOOLS_GOTO_CLASS_ACTION_TOOLTIP")); //$NON-NLS-1$
		action.setEnabled(false);
		return action;
	}

	/**
	 * Instantiable here means declarable and concrete: not an array, not abstract, not an
	 * interface, and exported.
	 */
	private static ANDFilter<JavaClass> buildInstantiableClassFilter() {
		return new ANDFilter<JavaClass>(buildDeclarableFilter(), buildConcreteClassFilter());
	}

	/**
	 * Build a class description filter that will only "accept" class descriptions that can be "Instantiable" (via newInstance)
	 * and descend from a class of the given class
	 */
	public static Filter<JavaClass> buildInstantiableClassFilter(Class<?> clazz) {
		return new ANDFilter<JavaClass>(buildInstantiableClassFilter(), buildClassFilter(clazz));
	}

	public static void gotoClass(String className, Node topLinkNode, Application application) {
		// Deactivates the UI first; each branch below reactivates it, so any new return path must
		// do the same.
		UITools.setUserInterfaceActive(false);
		try {
			// The cast requires the application to be the TopLink add-in; a ClassCastException
			// lands in the catch below.
			TopLinkAddin addin = (TopLinkAddin) application;
			TopLinkContextManager contextManager = addin.getContextManager();
			TopLinkContext context = contextManager.getContext(topLinkNode);
			Project project = context.getJDevProject();
			JavaManager  javaManager = JavaManager.getInstance(project);

			SourceClass sourceClass = javaManager.getSourceClass(className);
			URL classLocation = null;
			// The URL of a class from getClass is used when no source class or no URL of its own
			// is found, so a class that exists only in binary form is opened too.
			if(sourceClass != null) {
				classLocation = sourceClass.getURL();
			}
			if(classLocation == null) {
				JavaClass javaClass = javaManager.getClass(className);
				if(javaClass != null) {
					classLocation = javaClass.getURL();
				}
			}
			if(classLocation != null) {
				// Finds or creates the IDE node for the class URL and builds a context bound to
				// the JDeveloper project.
				final oracle.ide.model.Node jdevNode = NodeFactory.findOrCreate(classLocation);
				final Context jdevContext = Context.newIdeContext(jdevNode);
				jdevContext.setProject(project);

				// Opening the editor is deferred to the UI thread, and reactivation sits in its
				// finally, so the UI comes back even when opening fails.
				UITools.asyncExec(new Runnable() {
					public void run() {
						try {
							EditorManager editorManager = EditorManager.getEditorManager();
							OpenEditorOptions openEditorOptions = new OpenEditorOptions(jdevContext);
							openEditorOptions.setFlags(8, true);
							editorManager.openEditor(openEditorOptions);
						}
						finally {
							UITools.setUserInterfaceActive(true);
						}
					}
				});
			}
			else {
				// Nothing to open, reactivate the user interface
				UITools.setUserInterfaceActive(true);
			}
		}
		catch (Exception e) {
			// Any failure while resolving the class is reported, and the UI is reactivated.
			FeedbackManager.reportException(e);
			UITools.setUserInterfaceActive(true);
		}
	}


	// ********** inner classes **********
	public interface FilterHolder<T> {
		Class<T> getFilterClass();
	}
	/**
	 * The real filter is built on first use. The field starts null, so the first accept throws
	 * NullPointerException, which triggers buildClassFilter and a retry. dispose clears the field
	 * so the next use rebuilds it.
	 */
	public static abstract class ClassFilter implements Filter<JavaClass> {
		private Filter<JavaClass> filter;
		public boolean accept(JavaClass javaClass) {
			try {
				return filter.accept(javaClass);
			} catch (NullPointerException ex) {
				filter = buildClassFilter();
				return accept(javaClass);
			}
		}
		public abstract Filter<JavaClass> buildClassFilter();
		void dispose() {
			this.filter = null;
		}
	}
}
