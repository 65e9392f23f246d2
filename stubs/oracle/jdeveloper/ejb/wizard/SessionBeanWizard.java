package oracle.jdeveloper.ejb.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.lang.model.SourceVersion;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.Namespace;
import oracle.ide.wizard.Wizard;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.ejb.EjbAppManager;
import oracle.jdeveloper.ejb.EjbMethodInfo;
import oracle.jdeveloper.ejb.EjbModuleEngine;
import oracle.jdeveloper.ejb.SessionEngine;
import oracle.jdeveloper.ejb.SessionFacadeFactory;
import oracle.jdeveloper.ejb.cmp.CmpProperties;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdevimpl.ejb.facade.SessionFacadeBuilder;
import oracle.jdevimpl.ejb.facade.SessionFacadeHelper;
import oracle.jdevimpl.ejb.panels.SessionFacadePanel;

/**
 * Stand-in for the IDE host's "Session Bean" wizard (File &gt; New): the first page asks for the
 * bean's name, its package and the kind of session facade (none, or one of the session facade
 * factories registered that is enabled here); the factory's pages follow. Finish writes an EJB
 * 3.0 stateless session bean and its local interface; with a facade, the factory's builder
 * generates the facade's methods into the bean, and the methods it lists for the interfaces go
 * into the local interface. The bean opens in its editor.
 */
public class SessionBeanWizard extends Wizard {

	static final String TITLE = "Create Session Bean";
	private static final String NO_FACADE = "None";

	/** The factory's pages (after the first page, which is the wizard's own), and their titles. */
	private final List<Traversable> pages = new ArrayList<Traversable>();
	private final List<String> titles = new ArrayList<String>();
	private int current;

	public SessionBeanWizard() {
		super();
	}

	@Override
	public String getShortLabel() {
		return "Session Bean";
	}

	@Override
	public String getLongLabel() {
		return "Creates an EJB 3.0 session bean, optionally a session facade over a persistence service.";
	}

	@Override
	public boolean isAvailable(Context context) {
		return (context != null) && (context.getProject() != null);
	}

	/**
	 * A readable name of a facade type: "TOPLINK_SESSION_FACADE_TYPE" gives "TopLink session
	 * facade" (the words before "_TYPE").
	 */
	static String facadeName(String type) {
		String name = type.replaceFirst("_TYPE$", "").replace('_', ' ').toLowerCase();
		return name.replaceFirst("^toplink", "TopLink");
	}

	@Override
	public boolean invoke(Context context) {
		Project project = (context.getProject() != null) ? context.getProject() : Ide.getActiveProject();
		JTextField name = new JTextField("SessionEJB", 20);
		JTextField packageName = new JTextField(JavaProject.getInstance(project).getDefaultPackage(), 20);
		JComboBox<String> facade = new JComboBox<String>();
		facade.addItem(NO_FACADE);
		List<String> types = new ArrayList<String>();
		for (String type : EjbAppManager.getSessionFacadeTypes()) {
			if (EjbAppManager.getSessionFacadeFactory(type).isEnabled(context)) {
				types.add(type);
				facade.addItem(facadeName(type));
			}
		}
		JPanel first = new JPanel(new GridBagLayout());
		addRow(first, 0, "EJB Name:", name);
		addRow(first, 1, "Package:", packageName);
		addRow(first, 2, "Session Facade:", facade);

		JDialog dialog = new JDialog(Ide.getMainWindow(), TITLE, Dialog.ModalityType.APPLICATION_MODAL);
		CardLayout cards = new CardLayout();
		JPanel pageContainer = new JPanel(cards);
		JLabel pageTitle = new JLabel(getShortLabel());
		pageTitle.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JButton back = new JButton("< Back");
		JButton next = new JButton("Next >");
		JButton finish = new JButton("Finish");
		JButton cancel = new JButton("Cancel");
		Namespace namespace = new Namespace();
		namespace.put(CmpProperties.PROJECT, project);
		TraversableContext traversableContext = new TraversableContext();
		traversableContext.put(SessionFacadePanel.NAMESPACE_KEY, namespace);
		traversableContext.put("Project", project);
		boolean[] finished = new boolean[1];

		pageContainer.add(first, "0");
		Runnable show = () -> {
			pageTitle.setText((this.current == 0) ? getShortLabel() : this.titles.get(this.current - 1));
			cards.show(pageContainer, String.valueOf(this.current));
			back.setEnabled(this.current > 0);
			next.setEnabled((this.current == 0) ? (facade.getSelectedIndex() > 0) : (this.current < this.pages.size()));
		};
		facade.addActionListener(e -> show.run());
		next.addActionListener(e -> {
			if ((this.current == 0) && (problem(name, packageName, project, dialog) || !buildFacadePages(factory(types, facade), namespace, pageContainer, dialog))) {
				return;
			}
			if ((this.current > 0) && !exit(traversableContext, dialog)) {
				return;
			}
			this.current++;
			enter(traversableContext);
			show.run();
		});
		back.addActionListener(e -> {
			this.current--;
			if (this.current == 0) {
				// the facade's pages are made again for the choices of the first page
				for (Traversable page : this.pages) {
					pageContainer.remove(page.getComponent());
				}
				this.pages.clear();
				this.titles.clear();
			}
			show.run();
		});
		finish.addActionListener(e -> {
			if (this.current == 0) {
				if (problem(name, packageName, project, dialog)) {
					return;
				}
				if ((facade.getSelectedIndex() > 0) && (!buildFacadePages(factory(types, facade), namespace, pageContainer, dialog))) {
					return;
				}
			}
			else if (!exit(traversableContext, dialog)) {
				return;
			}
			try {
				generate(project, name.getText().trim(), packageName.getText().trim(), (facade.getSelectedIndex() > 0) ? factory(types, facade) : null, namespace);
				finished[0] = true;
				dialog.dispose();
			}
			catch (Exception exception) {
				FeedbackManager.reportException(exception);
			}
		});
		cancel.addActionListener(e -> dialog.dispose());
		JPanel buttons = new JPanel();
		buttons.add(back);
		buttons.add(next);
		buttons.add(finish);
		buttons.add(cancel);
		dialog.getContentPane().add(pageTitle, BorderLayout.NORTH);
		dialog.getContentPane().add(pageContainer, BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		show.run();
		dialog.setSize(700, 500);
		dialog.setLocationRelativeTo(Ide.getMainWindow());
		dialog.setVisible(true);
		return finished[0];
	}

	private static SessionFacadeFactory factory(List<String> types, JComboBox<String> facade) {
		return (facade.getSelectedIndex() > 0) ? EjbAppManager.getSessionFacadeFactory(types.get(facade.getSelectedIndex() - 1)) : null;
	}

	/**
	 * The factory's pages, after the first: made when the first page is left.
	 */
	private boolean buildFacadePages(SessionFacadeFactory factory, Namespace namespace, JPanel pageContainer, Component owner) {
		if ((factory == null) || !this.pages.isEmpty()) {
			return true;
		}
		try {
			for (Object page : factory.getWizardPages(namespace)) {
				boolean factoryPage = page instanceof SessionFacadeFactory.WizardPage;
				this.pages.add((Traversable) (factoryPage ? ((SessionFacadeFactory.WizardPage) page).createPanel() : page));
				this.titles.add(factoryPage ? ((SessionFacadeFactory.WizardPage) page).getTitle() : factory.getTitle());
				pageContainer.add(this.pages.get(this.pages.size() - 1).getComponent(), String.valueOf(this.pages.size()));
			}
			return true;
		}
		catch (ReflectiveOperationException | RuntimeException e) {
			FeedbackManager.reportException(e);
			return false;
		}
	}

	private void enter(TraversableContext context) {
		this.pages.get(this.current - 1).onEntry(context);
	}

	private boolean exit(TraversableContext context, Component owner) {
		try {
			this.pages.get(this.current - 1).onExit(context);
			return true;
		}
		catch (TraversalException e) {
			JOptionPane.showMessageDialog(owner, e.getMessage(), TITLE, JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/**
	 * Shows why the name or the package can't be used, if so.
	 */
	private static boolean problem(JTextField name, JTextField packageName, Project project, Component owner) {
		String bean = name.getText().trim();
		String pkg = packageName.getText().trim();
		String problem = null;
		if (!SourceVersion.isName(bean) || bean.contains(".")) {
			problem = "\"" + bean + "\" is not a valid EJB name.";
		}
		else if (!pkg.isEmpty() && !SourceVersion.isName(pkg)) {
			problem = "\"" + pkg + "\" is not a valid package name.";
		}
		else if (sourceFile(project, pkg, bean + "Bean").exists()) {
			problem = "The class " + (pkg.isEmpty() ? "" : pkg + ".") + bean + "Bean exists already.";
		}
		if (problem != null) {
			JOptionPane.showMessageDialog(owner, problem, TITLE, JOptionPane.ERROR_MESSAGE);
		}
		return problem != null;
	}

	private static File sourceFile(Project project, String packageName, String className) {
		URL root = PathsConfiguration.getInstance(project).getProjectSourcePath().getFirstEntry();
		return new File(new File(URLFileSystem.getPlatformPathName(root), packageName.replace('.', File.separatorChar)), className + ".java");
	}

	/**
	 * Writes the bean and its local interface; with a factory, its builder generates the facade
	 * into the bean (committed with the module's transactions) and the interface gets the
	 * methods the builder lists for it.
	 */
	public static void generate(Project project, String name, String packageName, SessionFacadeFactory factory, Namespace namespace) throws IOException {
		String header = packageName.isEmpty() ? "" : "package " + packageName + ";\n\n";
		File bean = sourceFile(project, packageName, name + "Bean");
		// This stub always writes a stateless bean with only a local interface, unlike the
		// JDeveloper wizard, which also lets the user choose a stateful bean, the transaction type
		// and a remote interface.
		write(bean, header + "import javax.ejb.Stateless;\n\n@Stateless(name = \"" + name + "\")\npublic class " + name + "Bean implements " + name + "Local {\n\tpublic " + name + "Bean() {\n\t}\n}\n");
		StringBuilder methods = new StringBuilder();
		if (factory != null) {
			SourceFile source = JavaManager.getJavaManager(project).getSourceFile(URLFactory.newFileURL(bean));
			namespace.put(SessionFacadeHelper.SESSION_ENGINE, new SessionEngine(source, new EjbModuleEngine()));
			SessionFacadeBuilder builder = factory.newSessionFacadeBuilder(project);
			if (builder.isEnabled()) {
				builder.generate(namespace);
			}
			@SuppressWarnings("unchecked")
			List<EjbMethodInfo> local = (List<EjbMethodInfo>) namespace.get(SessionFacadeHelper.INTERFACE_METHODS + ".local");
			for (EjbMethodInfo method : (local == null) ? new ArrayList<EjbMethodInfo>() : local) {
				methods.append('\t').append(method.type).append(' ').append(method.name).append('(');
				String separator = "";
				for (String[] parameter : method.getParameters()) {
					methods.append(separator).append(parameter[0]).append(' ').append(parameter[1]);
					separator = ", ";
				}
				methods.append(");\n");
			}
		}
		File localInterface = sourceFile(project, packageName, name + "Local");
		write(localInterface, header + "import javax.ejb.Local;\n\n@Local\npublic interface " + name + "Local {\n" + methods + "}\n");
		for (File file : new File[] {bean, localInterface}) {
			Node node = NodeFactory.findOrCreate(URLFactory.newFileURL(file));
			if (node != null) {
				if (node.isOpen()) {
					node.revert();
				}
				project.add(node);
			}
		}
		if (Ide.getMainWindow() != null) {
			EditorManager.getEditorManager().openEditor(new OpenEditorOptions(Context.newIdeContext(NodeFactory.findOrCreate(URLFactory.newFileURL(bean)))));
		}
	}

	private static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static void addRow(JPanel panel, int row, String label, JComponent field) {
		Insets insets = new Insets(4, 4, 4, 4);
		JLabel title = new JLabel(label);
		title.setLabelFor(field);
		panel.add(title, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		panel.add(field, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
	}
}
