/*
 * Bridges the workbench's user-interface requests to JDeveloper IDE services: class and package
 * browsers, completion popups for text fields, the library picker dialog, file chooser shortcuts,
 * and opening resources in an editor, the application navigator or an external browser. Most
 * methods first map a workbench model object to a TopLink context through the context manager,
 * then work on that context's JDeveloper project. Opening happens in two stages: the public open
 * methods post the work with UITools.asyncExec, and the private openImp methods do the checks and
 * send any exception to the exception handler as an error status. Two nested classes adapt a
 * JDeveloper browse handler to ClassCodeAssist and supply package-name completions to a completion
 * popup.
 */
package oracle.toplink.workbench.addin;

import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.FileFilter;
import java.net.URL;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.dialogs.OnePageWizardDialogFactory;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.navigator.NavigatorWindow;
import oracle.ide.net.URLFileSystem;
import oracle.ide.webbrowser.BrowserRunner;
import oracle.javatools.controls.completionfield.CompletionPopupHandler;
import oracle.javatools.controls.completionfield.FieldInsightProvider;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.ui.ControlBar;
import oracle.javatools.ui.internal.FlatToolBarUI;
import oracle.jdeveloper.dialogs.BrowseHandler2;
import oracle.jdeveloper.dialogs.ClassPackageBrowserFilterV2;
import oracle.jdeveloper.dialogs.ClassPackageBrowserV2;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.filter.PackageNameFilter;
import oracle.jdeveloper.java.filter.PatternMatchNameFilter;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.library.JLibraryManager;
import oracle.jdeveloper.library.Library;
import oracle.jdeveloper.library.LibraryList;
import oracle.jdeveloper.library.ListWrapper;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdevimpl.library.LibrariesPanel;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.framework.UserInterfaceHelper;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.ui.helper.ClassCodeAssist;
import oracle.toplink.workbench.framework.uitools.FileChooser;
import oracle.toplink.workbench.framework.uitools.FileSystemInsightProvider;
import oracle.toplink.workbench.framework.uitools.OptionPaneTools;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.AdaptableListCellRenderer;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.ExceptionHandler;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.io.JResource;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.Status;

public final class TopLinkUserInterfaceHelper
	implements UserInterfaceHelper
{

	/**
	 * Obtain the TopLink context associated with the user model;
	 * can be null;
	 * if null return an IDE context.
	 */
	private TopLinkContextManager contextManager;

	/**
	 * Used for top-level exception handling;
	 * such as when performing file actions.
	 */
	private ExceptionHandler exceptionHandler;


	// ********** constructors **********

	public TopLinkUserInterfaceHelper(TopLinkContextManager contextManager, ExceptionHandler exceptionHandler) {
		this.contextManager = contextManager;
		this.exceptionHandler = exceptionHandler;
	}


	// ********** helper methods **********

	private Window activeWindow() {
		// The focus manager returns null when no window of this application holds focus, for
		// example while the IDE is in the background; the IDE main window is used instead, so
		// browser dialogs always get an owner.
		Window window = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		if (window == null) {
			window = Ide.getMainWindow();
		}
		return window;
	}

	/**
	 * Returns one entry per library, or per class path element when expanded. For example, two
	 * selected libraries with three and one class path URLs give four path entries when expanded,
	 * and two names otherwise.
	 */
	private List<String> addLibraries(Library[] libraries, List<String> libraryNames, boolean libraryExpanded) {
		List<String> entries = new ArrayList<String>();
		for (Library library : libraries) {
			if (libraryExpanded) {
				// In expanded mode each class path URL becomes a platform path, and libraryNames
				// is left untouched.
				for (URL entry : library.getClassPath().asList()) {
					String fileName = URLFileSystem.getPlatformPathName(entry);
					entries.add(fileName);
				}
			} else {
				// In collapsed mode the name goes into both the caller's libraryNames and the
				// returned list, so libraryNames must be mutable here.
				String libraryName = library.getName();
				libraryNames.add(libraryName);
				entries.add(libraryName);
			}
		}
		return entries;
	}


	// ********** UserInterfaceHelper implementation **********

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.framework.UserInterfaceHelper#buildClassCodeAssist(oracle.toplink.workbench.utility.node.Node, javax.swing.JTextField, java.awt.event.ActionListener)
	 */
	public ClassCodeAssist buildClassCodeAssist(Node modelObject, JTextField textField, ActionListener codeAssistAction) {
		// The model object's TopLink context supplies the JDeveloper project, whose JavaManager
		// decides which classes the popup can offer.
		TopLinkContext topLinkContext = this.contextManager.getContext(modelObject);
		JavaManager javaManager = JavaManager.getJavaManager(topLinkContext.getJDevProject());
		BrowseHandler2 browseHandler = BrowseHandler2.createClassBrowserPopup(javaManager, textField, codeAssistAction);
		// The field receives the fully qualified class name, and the popup opens only on request,
		// not whenever the field gains focus.
		browseHandler.setCopyQualifiedClassNameToField(true);
		browseHandler.setShowPopupOnFocus(false);
		return new JDeveloperClassCodeAssist(browseHandler);
	}

	/**
	 * Adapts a workbench filter to the browser: classes pass or fail by classNameFilter, and every
	 * package is rejected.
	 */
	private ClassPackageBrowserFilterV2 buildClassFilter(final Filter<JavaClass> classNameFilter) {
		return new ClassPackageBrowserFilterV2() {
			@Override
			public boolean acceptClass(JavaClass javaClass) {
				return classNameFilter.accept(javaClass);
			}
			@Override
			public boolean acceptPackage(String packageName) {
				return false;
			}
		};
	}

	/**
	 * A null context, which topLinkContext returns when lookup fails, falls back to a context on
	 * the active workspace with no node.
	 */
	private Context buildContext(TopLinkContext topLinkContext) {
		if (topLinkContext != null) {
			return topLinkContext.buildContext();
		}
		return new Context(Ide.getActiveWorkspace(), null);
	}

	private FieldInsightProvider buildFileSystemProvider(FileFilter fileFilter, boolean directoryOnly) {
		return new FileSystemInsightProvider(fileFilter, directoryOnly);
	}

	/**
	 * Builds an array with one slot more than the number of built-in library lists, so the
	 * project's own list always takes the last slot.
	 */
	private ListWrapper[] buildLibraries(NodeModel modelObject) {
		LibraryList[] builtInLibraries = JLibraryManager.getAllLibraryLists();
		ListWrapper[] copies = new ListWrapper[builtInLibraries.length + 1];
		// Fills indices length-1 down to 0. With three built-in lists they take slots 0 to 2 and
		// the project list takes slot 3.
		for (int i = builtInLibraries.length; --i >= 0; ) {
			copies[i] = new ListWrapper(builtInLibraries[i]);
		}
		JProjectLibraries projectLibraries = this.projectLibraries(modelObject);
		copies[copies.length - 1] = new ListWrapper(projectLibraries.getProjectLibraryList());
		return copies;
	}

	/**
	 * Mirror image of buildClassFilter: every package is accepted and every class is rejected, so
	 * the browser can only return a package.
	 */
	private ClassPackageBrowserFilterV2 buildPackageFilter() {
		return new ClassPackageBrowserFilterV2() {
			@Override
			public boolean acceptClass(JavaClass javaClass) {
				return false;
			}
			@Override
			public boolean acceptPackage(String packageName) {
				return true;
			}
		};
	}

	/**
	 * Build a flat tool bar whose input map does not use
	 * the arrow keys for navigation.
	 */
	public JToolBar buildToolBar() {
		ControlBar toolBar = new ControlBar();
		toolBar.setUI(new FlatToolBarUI());
		toolBar.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
		toolBar.setBackground(UITools.TAB_PANE_BACKGROUND);
		// Runs after setUI, because a Swing UI delegate installs its key bindings when it is set
		// and would otherwise put the arrow keys back.
		this.removeToolBarNavigation(toolBar);
		return toolBar;
	}

	public void installFileSystemAssist(JTextField textField, FileFilter fileFilter, boolean directoryOnly) {
		// The popup handler attaches itself to the text field, so nothing needs to be kept; the
		// provider lists file-system paths that match fileFilter, and only directories when
		// directoryOnly is true.
		CompletionPopupHandler popupHandler = new CompletionPopupHandler(textField);
		popupHandler.setAlignWithField(true);
		FieldInsightProvider provider = buildFileSystemProvider(fileFilter, directoryOnly);
		popupHandler.registerInsightProvider(provider);
	}

	public void installPackageCodeAssist(ValueModel<? extends NodeModel> subjectHolder, WorkbenchContextHolder workbenchContextHolder, PropertyValueModel<String> packageNameHolder, JTextField textField) {
		// The provider reads the typed prefix from packageNameHolder and finds the project through
		// subjectHolder, so both holders must stay in step with the field.
		PackageCodeAssistProvider provider = new PackageCodeAssistProvider(subjectHolder, workbenchContextHolder, packageNameHolder);
		CompletionPopupHandler popupHandler = new CompletionPopupHandler(textField);
		popupHandler.registerInsightProvider(provider);
		popupHandler.setCompletionBackground(new Color(255, 255, 225));
		popupHandler.setAlignWithField(true);
	}

	private boolean isProject(oracle.ide.model.Node node) {
		return node instanceof Project;
	}

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.framework.UserInterfaceHelper#open(oracle.toplink.workbench.framework.context.WorkbenchContext, oracle.ide.Context)
	 */
	public void open(final WorkbenchContext workbenchContext, final Context context) {
		// The caller returns at once; the open happens later on the queue UITools.asyncExec uses,
		// and failures go to the exception handler instead of back to the caller.
		UITools.asyncExec(new Runnable() {
			public void run() {
				openImp(workbenchContext, context);
			}
		});
	}

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.framework.UserInterfaceHelper#open(oracle.toplink.workbench.framework.context.WorkbenchContext, oracle.toplink.workbench.utility.node.Node, oracle.toplink.workbench.utility.io.JResource)
	 */
	public void open(final WorkbenchContext workbenchContext, final Node modelObject, final JResource resource) {
		// Same deferral as the context overload; openImp then resolves the resource to an IDE
		// node.
		UITools.asyncExec(new Runnable() {
			public void run() {
				openImp(workbenchContext, modelObject, resource);
			}
		});
	}

	private void openEditor(Context context) {
		OpenEditorOptions options = new OpenEditorOptions(context);
		options.setFlags(8, true);
			EditorManager.getEditorManager().openEditor(options);
	}

	/**
	 * Open the resource in an external browser.
	 */
	public void openExternal(JResource resource) {
		BrowserRunner browser = BrowserRunner.getBrowserRunner();
		browser.runBrowserOnURL(resource.toURL(), null, null);
	}

	private void openImp(WorkbenchContext workbenchContext, Context context) {
		try {
			// check for error conditions
			oracle.ide.model.Node node = context.getNode();
			// The check works on the node's URL, so a node whose URL points nowhere falls through
			// to the error dialogs below.
			URL location = node.getURL();
			if (URLFileSystem.exists(location)) {
				// check for unsupported file types
				if (JResource.isCompressedFile(location) ||
					this.isProject(node) ||
					URLFileSystem.isDirectory(location)) {
					this.selectApplicationNode(context);
				} else {
					this.openEditor(context);
				}
			} else {
				// A missing resource gets one of two messages, chosen by whether its URL protocol
				// is a web protocol or not; both show the platform path of the location.
				if (JResource.Protocol.protocol(location.getProtocol()).isWeb()) {
					OptionPaneTools.showError(workbenchContext,
						"TOPLINK_USER_INTERFACE_HELPER_OPEN_DIALOG_ERROR_TITLE",
						"TOPLINK_USER_INTERFACE_HELPER_OPEN_DIALOG_ERROR_HTTP_MESSAGE", 
						URLFileSystem.getPlatformPathName(location));
				} else {
					OptionPaneTools.showError(workbenchContext,
						"TOPLINK_USER_INTERFACE_HELPER_OPEN_DIALOG_ERROR_TITLE",
						"TOPLINK_USER_INTERFACE_HELPER_OPEN_DIALOG_ERROR_FILE_MESSAGE", 
						URLFileSystem.getPlatformPathName(location));
				}
			}
		} catch (Exception e) {
			// Any failure, including a null node or URL, becomes an ERROR status with code 0 that
			// carries the exception and its message.
			Status status = new BasicStatus(Status.ERROR, 0, e.getMessage(), e);
			this.exceptionHandler.handleException(status);
		}
	}

	private void openImp(WorkbenchContext workbenchContext, Node modelObject, JResource resource) {
		try {
			// findOrCreate reuses the IDE node already registered for the URL or makes one. The
			// new context is passed back through the public open, which posts the context-based
			// openImp for later.
			oracle.ide.model.Node node = NodeFactory.findOrCreate(resource.toURL());
			Context context = new Context(node);
			this.open(workbenchContext, context);
		} catch (Exception e) {
			Status status = new BasicStatus(Status.ERROR, 0, e.getMessage(), e);
			this.exceptionHandler.handleException(status);
		}
	}

	private JProjectLibraries projectLibraries(NodeModel modelObject) {
		TopLinkContext topLinkContext = this.topLinkContext(modelObject);
		return JProjectLibraries.getInstance(topLinkContext.getJDevProject());
	}

	/**
	 * Return an iterator over the names of the libraries owned by
	 * the specified project.
	 */
	public Iterator<String> projectLibraryNames(NodeModel modelObject) {
		// Only library names are collected, in the order getLibraries returns them; the list is
		// rebuilt on every call, so later project changes do not show through an old iterator.
		TopLinkContext topLinkContext = this.topLinkContext(modelObject);
		JProjectLibraries projectLibraries = JProjectLibraries.getInstance(topLinkContext.getJDevProject());
		List<String> libraries = new ArrayList<String>();
		for (JLibrary library : projectLibraries.getLibraries()) {
			libraries.add(library.getName());
		}
		return libraries.iterator();
	}

	public Status promptPackage(NodeModel modelObject, PropertyValueModel<String> packageHolder) {
		TopLinkContext topLinkContext = this.topLinkContext(modelObject);
		// A null result means the browser was dismissed; the holder is changed only when a package
		// was chosen.
		String packageName = ClassPackageBrowserV2.browseClassOrPackage(this.activeWindow(), topLinkContext.getJDevProject(), 1, buildPackageFilter());
		if (packageName == null) {
			return BasicStatus.CANCEL_STATUS;
		}
		packageHolder.setValue(packageName);
		return BasicStatus.OK_STATUS;
	}

	/**
	 * Return the names of the libraries added by the user.
	 * empty => user cancelled the dialog
	 */
	public List<String> promptProjectLibraries(WorkbenchContext workbenchContext, NodeModel modelObject, List<String> libraryNames, boolean libraryExpanded) {
		LibrariesPanel pane = new LibrariesPanel();
		// The panel is loaded with every built-in library list plus the project's list before the
		// dialog is shown.
		pane.makeDoubleClickCloseDialog();
		pane.setSelectionMode(4);
		pane.setSplit(false);
		pane.initPanel(this.buildLibraries(modelObject));

		boolean confirmed = OnePageWizardDialogFactory.runDialog(
			workbenchContext.getCurrentWindow(),
			pane,
			null,
			workbenchContext.getApplicationContext().getResourceRepository().getString("CLASSPATH_PANE_ADD_LIBRARY_DIALOG_TITLE"),
			7,
			null);

		// A cancelled dialog and a confirmed dialog with no selection both give an empty immutable
		// list, and libraryNames stays unchanged.
		Library[] libraries = confirmed ? pane.getSelection() : null;
		return (libraries != null) ? this.addLibraries(libraries, libraryNames, libraryExpanded) : Collections.<String>emptyList();
	}

	public Status promptType(NodeModel modelObject, PropertyValueModel<String> classHolder, Filter<JavaClass> classFilter) {
		TopLinkContext topLinkContext = this.topLinkContext(modelObject);
		// Only classes accepted by classFilter can be picked; as with promptPackage, null means
		// cancel and leaves classHolder unchanged.
		String className = ClassPackageBrowserV2.browseClassOrPackage(this.activeWindow(), topLinkContext.getJDevProject(), 2, this.buildClassFilter(classFilter));
		if (className == null) {
			return BasicStatus.CANCEL_STATUS;
		}
		classHolder.setValue(className);
		return BasicStatus.OK_STATUS;
	}

	/**
	 * Remove the arrow key navigation from the specified tool bar's
	 * first non-empty input map.
	 */
	private void removeToolBarNavigation(JToolBar toolBar) {
		// The tool bar's own map may be empty, with its bindings held by an ancestor map; the loop
		// climbs the parent chain to the first map with entries, or stops at null.
		InputMap inputMap = toolBar.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		while (inputMap != null && inputMap.size() == 0) {
			inputMap = inputMap.getParent();
		}
		if (inputMap != null) {
			// Both the main arrow keys and the keypad arrows are removed, so neither moves focus
			// between tool bar buttons.
			inputMap.remove(KeyStroke.getKeyStroke("UP"));
			inputMap.remove(KeyStroke.getKeyStroke("DOWN"));
			inputMap.remove(KeyStroke.getKeyStroke("LEFT"));
			inputMap.remove(KeyStroke.getKeyStroke("RIGHT"));
			inputMap.remove(KeyStroke.getKeyStroke("KP_UP"));
			inputMap.remove(KeyStroke.getKeyStroke("KP_DOWN"));
			inputMap.remove(KeyStroke.getKeyStroke("KP_LEFT"));
			inputMap.remove(KeyStroke.getKeyStroke("KP_RIGHT"));
		}
	}

	private void selectApplicationNode(Context context) {
		NavigatorManager navigatorManager = NavigatorManager.getApplicationNavigatorManager();
		// openNavigator may return null, in which case nothing is selected and no error is
		// reported.
		NavigatorWindow navigatorWindow = navigatorManager.openNavigator(context);
		if (navigatorWindow != null) {
			navigatorWindow.openContext(context); 
		}
	}

	private TopLinkContext topLinkContext(NodeModel modelObject) {
		// Any lookup exception becomes null; callers that go on to call getJDevProject depend on
		// the lookup succeeding.
		try {
			return this.contextManager.getContext(modelObject);
		} catch (Exception ex) {
			return null;
		}
	}

	public void updateFileChooser(NodeModel modelObject, FileChooser fileChooser) {
		TopLinkContext topLinkContext = this.topLinkContext(modelObject);
		// When no TopLink context is found, the shortcut buttons come from the active workspace
		// context.
		Context context = this.buildContext(topLinkContext);
		DialogUtil.addShortcutButtons(fileChooser, context);

	}


	// ********** nested classes **********

	/**
	 * JDeveloper's class browse handler is not a "code assist" per se,
	 * but this wrapper class works well enough.
	 */
	private class JDeveloperClassCodeAssist
		implements ClassCodeAssist
	{
		/**
		 * Owned by this wrapper; dispose passes through so the handler's popup and listeners are
		 * released with the code assist.
		 */
		private final BrowseHandler2 browseHandler;
		JDeveloperClassCodeAssist(BrowseHandler2 browseHandler) {
			this.browseHandler = browseHandler;
		}
		public void dispose() {
			this.browseHandler.dispose();
		}
		public String getClassName() {
			// The class name comes from the handler's current selection, which it copies from the
			// field as a qualified name.
			return this.browseHandler.getSelectedItem();
		}
	}

	/**
	 * Completion provider for package names: it reads the typed prefix from a value holder, asks
	 * the subject's project for matching packages, sorts them, and writes a chosen package back
	 * into the field's document.
	 */
	private class PackageCodeAssistProvider
		implements FieldInsightProvider
	{
		private final ValueModel<String> packageNameHolder;
		private final ValueModel<? extends NodeModel> subjectHolder;
		private final WorkbenchContextHolder workbenchContextHolder; 

		PackageCodeAssistProvider(ValueModel<? extends NodeModel> subjectHolder, WorkbenchContextHolder workbenchContextHolder, ValueModel<String> packageNameHolder) {
			this.subjectHolder = subjectHolder;
			this.packageNameHolder = packageNameHolder;
			this.workbenchContextHolder = workbenchContextHolder;
		}

		private CellRendererAdapter<String> buildCellRendererAdapter() {
			return new AbstractCellRendererAdapter<String>() {
				@Override
				public Icon buildIcon(String value) {
					// The icon is looked up through the workbench context each time a cell is
					// rendered, and is the same "package" icon for every value.
					ResourceRepository resourceRepository = PackageCodeAssistProvider.this.workbenchContextHolder.getWorkbenchContext().getApplicationContext().getResourceRepository();
					return resourceRepository.getIcon("package");  // $NON-NLS-1$
				}
				public String buildText(String value) {
					return value;
				}
			};
		}

		private Comparator<String> buildPackageNameComparator() {
			return new Comparator<String>() {
				public int compare(String packageName1, String packageName2) {
					// Collator.getInstance is called on each comparison, so the order follows the
					// default locale's collation rules rather than plain character codes.
					return Collator.getInstance().compare(packageName1, packageName2);
				}
			};
		}

		private PackageNameFilter buildPackageNameFilter(String currentValue) {
			// The current prefix becomes the match name, so the filter selects packages whose
			// names match what has been typed so far.
			PatternMatchNameFilter nameFilter = new PatternMatchNameFilter(true);
			nameFilter.setMatchName(currentValue);
			return nameFilter;
		}

		// *** FieldInsightProvider implementation ***

		public void completeInsight(Document document, int position, Object insightObject) {
			try {
				// The whole document is replaced by the chosen package name, so position is
				// ignored and any text after the caret is discarded.
				String newValue = insightObject.toString();
				document.remove(0, document.getLength());
				document.insertString(0, newValue, null);
			} catch (BadLocationException e) {
				FeedbackManager.reportException(e);
			}
		}

		private String currentPackageName() {
			// The text comes from the holder rather than the document; null counts as empty, and
			// surrounding blanks are trimmed.
			String currentValue = this.packageNameHolder.getValue();
			if (currentValue == null) {
				currentValue = "";	//$NON-NLS-1$
			}
			return currentValue.trim();
		}

		@SuppressWarnings({"unchecked", "deprecation"})
		public ListCellRenderer getCellRenderer() {
			return new AdaptableListCellRenderer<String>(this.buildCellRendererAdapter(), false);
		}

		public Object[] getInsightData(Document document, int position) {
			String currentValue = this.currentPackageName();
			// Compares the caret with the trimmed text. For "com.x" (length 5), a caret at 7
			// returns no entries, while a caret at 3 cuts the prefix to "com" for matching.
			if (currentValue.length() < position) {
				return new Object[0];
			}
			currentValue = currentValue.substring(0, position);
			PackageNameFilter packageNameFilter = this.buildPackageNameFilter(currentValue);
			JavaManager javaManager = JavaManager.getJavaManager(this.project());
			// The search covers every package the project's class locator can see, not only its
			// source packages.
			Collection<String> packageNames = javaManager.getJavaClassLocator().getAllPackages(packageNameFilter);
			List<String> packageNameList = new ArrayList<String>(packageNames);
			Collections.sort(packageNameList, this.buildPackageNameComparator());
			return packageNameList.toArray();
		}

		public boolean handlesInsight(Document document, int position) {
			// Every position is accepted, and isAutoPopupChar reports no character as a popup
			// trigger.
			return true;
		}

		public boolean isAutoPopupChar(char character) {
			return false;
		}


		// *** internal methods ***

		private Project project() {
			// The project is looked up again on each request, so a new subject in subjectHolder is
			// picked up on the next completion.
			return TopLinkUserInterfaceHelper.this.topLinkContext(this.subjectHolder.getValue()).getJDevProject();
		}
	}

}
