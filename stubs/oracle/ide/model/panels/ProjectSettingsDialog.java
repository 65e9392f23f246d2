package oracle.ide.model.panels;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.ide.Ide;
import oracle.ide.config.IdeSettings;
import oracle.ide.model.ContentSetProvider;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.TraversableContext;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.library.JLibraryManager;
import oracle.jdeveloper.library.LibraryList;
import oracle.jdeveloper.model.JProjectLibraries;

/**
 * Stand-in for the IDE host's Project Properties dialog: its pages in a tree (Libraries,
 * Technology Scope, then the page each content set provider gives), the page selected on the
 * right, entered with the project as the context's "Project". OK asks every page shown to exit
 * (a refusal keeps the dialog open; the pages apply their changes there) and marks the project
 * changed; Cancel leaves it as it was.
 */
public final class ProjectSettingsDialog {

	private ProjectSettingsDialog() {
		super();
	}

	/**
	 * The pages of the dialog: the host's, then the content set providers'.
	 */
	static List<Navigable> pages() {
		List<Navigable> pages = new ArrayList<Navigable>();
		pages.add(new Navigable("Libraries", LibrariesPanel.class));
		pages.add(new Navigable("Technology Scope", TechnologyScopePanel.class));
		for (ContentSetProvider provider : ProjectContent.getContentSetProviders()) {
			Navigable navigable = provider.getNavigable();
			if (navigable != null) {
				pages.add(navigable);
			}
		}
		return pages;
	}

	public static void show(Project project) {
		TraversableContext context = new TraversableContext();
		context.put("Project", project);
		context.setPropertyStorage(project);
		// each page is entered once, so what it shows is kept until OK
		IdeSettings.showPagesDialog(Ide.getMainWindow(), "Project Properties - " + project.getShortLabel(), new Dimension(800, 500), context,
			pages(), 0, true, () -> project.markDirty(true));
	}

	/**
	 * A list of names with its label and buttons below.
	 */
	private static JPanel listPane(String label, JList<String> list, JButton... buttons) {
		JPanel pane = new JPanel(new BorderLayout(0, 5));
		JLabel title = new JLabel(label);
		title.setLabelFor(list);
		pane.add(title, BorderLayout.NORTH);
		pane.add(new JScrollPane(list), BorderLayout.CENTER);
		JPanel buttonPane = new JPanel();
		for (JButton button : buttons) {
			buttonPane.add(button);
		}
		pane.add(buttonPane, BorderLayout.SOUTH);
		return pane;
	}

	private static List<String> items(DefaultListModel<String> model) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < model.size(); i++) {
			items.add(model.get(i));
		}
		return items;
	}

	/**
	 * The Libraries page: the libraries the project uses; Add Library... offers the IDE's
	 * libraries the project does not use yet, Remove takes the selected ones off.
	 */
	static final class LibrariesPanel extends ProjectSettingsTraversablePanel {

		private final DefaultListModel<String> libraries = new DefaultListModel<String>();

		LibrariesPanel() {
			super();
			setLayout(new BorderLayout());
			setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			JList<String> list = new JList<String>(this.libraries);
			JButton add = new JButton("Add Library...");
			add.addActionListener(e -> addLibrary());
			JButton remove = new JButton("Remove");
			remove.addActionListener(e -> {
				for (String name : list.getSelectedValuesList()) {
					this.libraries.removeElement(name);
				}
			});
			add(listPane("Libraries:", list, add, remove), BorderLayout.CENTER);
		}

		private void addLibrary() {
			List<String> choices = new ArrayList<String>();
			for (LibraryList list : JLibraryManager.getAllLibraryLists()) {
				for (JLibrary library : list.getLibraries()) {
					if (!this.libraries.contains(library.getName()) && !choices.contains(library.getName())) {
						choices.add(library.getName());
					}
				}
			}
			if (choices.isEmpty()) {
				return;
			}
			Object chosen = JOptionPane.showInputDialog(this, "Library:", "Add Library", JOptionPane.PLAIN_MESSAGE, null, choices.toArray(), choices.get(0));
			if (chosen != null) {
				this.libraries.addElement((String) chosen);
			}
		}

		@Override
		public void onProjectPanelEntry(TraversableContext dataContext) {
			this.libraries.clear();
			for (String name : JProjectLibraries.getInstance((Project) dataContext.find("Project")).getLibraryList()) {
				this.libraries.addElement(name);
			}
		}

		@Override
		public void onExit(TraversableContext dataContext) {
			JProjectLibraries projectLibraries = JProjectLibraries.getInstance((Project) dataContext.find("Project"));
			List<String> wanted = items(this.libraries);
			for (String name : projectLibraries.getLibraryList()) {
				if (!wanted.contains(name)) {
					projectLibraries.removeLibrary(name);
				}
			}
			for (String name : wanted) {
				projectLibraries.addLibrary(name);
			}
		}
	}

	/**
	 * The Technology Scope page: the technologies known to the IDE, and those the project uses;
	 * on OK, each one added to or removed from the project's scope is told to its listeners.
	 */
	static final class TechnologyScopePanel extends ProjectSettingsTraversablePanel {

		private final DefaultListModel<String> available = new DefaultListModel<String>();
		private final DefaultListModel<String> selected = new DefaultListModel<String>();

		TechnologyScopePanel() {
			super();
			setLayout(new GridLayout(1, 2, 10, 0));
			setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			JList<String> availableList = new JList<String>(this.available);
			JList<String> selectedList = new JList<String>(this.selected);
			JButton add = new JButton("Add >");
			add.addActionListener(e -> move(availableList, this.available, this.selected));
			JButton remove = new JButton("< Remove");
			remove.addActionListener(e -> move(selectedList, this.selected, this.available));
			add(listPane("Available Technologies:", availableList, add));
			add(listPane("Selected Technologies:", selectedList, remove));
		}

		private static void move(JList<String> list, DefaultListModel<String> from, DefaultListModel<String> to) {
			for (String key : list.getSelectedValuesList()) {
				from.removeElement(key);
				to.addElement(key);
			}
		}

		@Override
		public void onProjectPanelEntry(TraversableContext dataContext) {
			List<String> scope = Arrays.asList(TechnologyScopeConfiguration.getInstance((Project) dataContext.find("Project")).getTechnologyKeys());
			this.available.clear();
			this.selected.clear();
			for (String key : scope) {
				this.selected.addElement(key);
			}
			for (TechId techId : TechnologyRegistry.getInstance().getTechIds()) {
				if (!scope.contains(techId.getKey())) {
					this.available.addElement(techId.getKey());
				}
			}
		}

		@Override
		public void onExit(TraversableContext dataContext) {
			TechnologyScopeConfiguration scope = TechnologyScopeConfiguration.getInstance((Project) dataContext.find("Project"));
			List<String> before = Arrays.asList(scope.getTechnologyKeys());
			List<String> removed = new ArrayList<String>(before);
			removed.removeAll(items(this.selected));
			scope.removeTechnologies(removed.toArray(new String[removed.size()]));
			scope.updateTechnologyScope(items(this.selected).toArray(new String[this.selected.size()]));
		}
	}
}
