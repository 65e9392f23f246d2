package oracle.toplink.workbench.framework.ui.view.problems;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.app.ApplicationProblem;
import oracle.toplink.workbench.framework.app.ApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.Selector;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Lists the problems of the node held by the subject holder and of its
 * descendants: message, code and node. Its context menu goes to the node of
 * a problem, applies a quick fix, shows the properties of a problem, copies
 * the selected problems and closes the view.
 */
public final class ProblemsView
	extends JPanel
{
	private final ValueModel<ApplicationNode<? extends NodeModel>> subjectHolder;
	private final WorkbenchContextHolder workbenchContextHolder;
	private final Selector<ApplicationNode<? extends NodeModel>> nodeSelector;
	private final ProblemsViewCloseHandler closeHandler;
	private final ProblemsTableModel tableModel;
	private final JTable table;
	private ApplicationNode<? extends NodeModel> node;
	private final ListChangeListener<Object> problemsListener;

	private static final long serialVersionUID = 1L;

	public ProblemsView(ValueModel<ApplicationNode<? extends NodeModel>> subjectHolder,
	                    WorkbenchContextHolder workbenchContextHolder,
	                    ComponentFactory componentFactory,
	                    Selector<ApplicationNode<? extends NodeModel>> nodeSelector,
	                    ProblemsViewCloseHandler closeHandler) {
		super(new BorderLayout());
		this.subjectHolder = subjectHolder;
		this.workbenchContextHolder = workbenchContextHolder;
		this.nodeSelector = nodeSelector;
		this.closeHandler = closeHandler;
		this.tableModel = new ProblemsTableModel();
		this.table = new JTable(this.tableModel);
		this.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.table.setComponentPopupMenu(this.buildPopupMenu());
		this.table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					ProblemsView.this.goToSelectedProblem();
				}
			}
		});
		this.add(new JScrollPane(this.table), BorderLayout.CENTER);
		this.problemsListener = this.buildProblemsListener();
		this.subjectHolder.addPropertyChangeListener(ValueModel.VALUE, new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				ProblemsView.this.nodeChanged();
			}
		});
		this.nodeChanged();
	}

	private ListChangeListener<Object> buildProblemsListener() {
		return new ListChangeListener<Object>() {
			public void itemsAdded(ListChangeEvent<Object> event) {
				ProblemsView.this.rebuildProblems();
			}
			public void itemsRemoved(ListChangeEvent<Object> event) {
				ProblemsView.this.rebuildProblems();
			}
			public void itemsReplaced(ListChangeEvent<Object> event) {
				ProblemsView.this.rebuildProblems();
			}
			public void listChanged(ListChangeEvent<Object> event) {
				ProblemsView.this.rebuildProblems();
			}
		};
	}

	private JPopupMenu buildPopupMenu() {
		JPopupMenu menu = new JPopupMenu();
		menu.add(this.buildAction("PROBLEMS_VIEW_GOTO_ACTION_TEXT", new Runnable() {
			public void run() {
				ProblemsView.this.goToSelectedProblem();
			}
		}));
		menu.add(this.buildAction("PROBLEMS_VIEW_QUICK_FIX_ACTION_TEXT", new Runnable() {
			public void run() {
				ProblemsView.this.quickFixSelectedProblem();
			}
		}));
		menu.add(this.buildAction("PROBLEMS_VIEW_PROPERTIES_ACTION_TEXT", new Runnable() {
			public void run() {
				ApplicationProblem problem = ProblemsView.this.selectedProblem();
				if (problem != null) {
					new ProblemPropertyDialog(ProblemsView.this.workbenchContext(), problem).showDialog();
				}
			}
		}));
		menu.addSeparator();
		menu.add(this.buildAction("PROBLEMS_VIEW_COPY_ACTION_TEXT", new Runnable() {
			public void run() {
				ProblemsView.this.copySelectedProblems();
			}
		}));
		menu.add(this.buildAction("PROBLEMS_VIEW_SELECT_ALL_ACTION_TEXT", new Runnable() {
			public void run() {
				ProblemsView.this.table.selectAll();
			}
		}));
		menu.addSeparator();
		menu.add(this.buildAction("PROBLEMS_VIEW_HELP_ACTION_TEXT", new Runnable() {
			public void run() {
				ProblemsView.this.workbenchContext().getApplicationContext().getHelpManager().showTopic(ProblemsView.this.helpTopicID());
			}
		}));
		menu.add(this.buildAction("PROBLEMS_VIEW_CLOSE_ACTION_TEXT", new Runnable() {
			public void run() {
				ProblemsView.this.closeHandler.close();
			}
		}));
		return menu;
	}

	private Action buildAction(String key, final Runnable runnable) {
		ResourceRepository repository = this.resourceRepository();
		Action action = new AbstractAction(repository.getString(key)) {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				runnable.run();
			}
		};
		int mnemonic = repository.getMnemonic(key);
		if (mnemonic != 0) {
			action.putValue(Action.MNEMONIC_KEY, Integer.valueOf(mnemonic));
		}
		return action;
	}

	WorkbenchContext workbenchContext() {
		return this.workbenchContextHolder.getWorkbenchContext();
	}

	private ResourceRepository resourceRepository() {
		return this.workbenchContext().getApplicationContext().getResourceRepository();
	}

	public String helpTopicID() {
		return "problemsView";
	}


	// ********** problems **********

	/**
	 * Follow the problems of the node now held.
	 */
	void nodeChanged() {
		if (this.node != null) {
			this.node.removeListChangeListener(ApplicationNode.BRANCH_APPLICATION_PROBLEMS_LIST, this.problemsListener);
		}
		this.node = this.subjectHolder.getValue();
		if (this.node != null) {
			this.node.addListChangeListener(ApplicationNode.BRANCH_APPLICATION_PROBLEMS_LIST, this.problemsListener);
		}
		this.rebuildProblems();
	}

	void rebuildProblems() {
		List<ApplicationProblem> problems = new ArrayList<ApplicationProblem>();
		if (this.node != null) {
			for (Iterator<ApplicationProblem> iter = this.node.branchApplicationProblems(); iter.hasNext(); ) {
				problems.add(iter.next());
			}
		}
		this.tableModel.setProblems(problems);
	}

	ApplicationProblem selectedProblem() {
		int row = this.table.getSelectedRow();
		return (row == -1) ? null : this.tableModel.problems.get(row);
	}

	/**
	 * Select, through the node selector, the node of the selected problem.
	 */
	void goToSelectedProblem() {
		ApplicationProblem problem = this.selectedProblem();
		if (problem != null) {
			this.nodeSelector.select(problem.getSource());
		}
	}

	/**
	 * Apply the first quick fix of the selected problem, if it has one.
	 */
	void quickFixSelectedProblem() {
		ApplicationProblem problem = this.selectedProblem();
		if (problem != null) {
			Iterator<ApplicationQuickFix<?>> quickFixes = problem.quickFixes();
			if (quickFixes.hasNext()) {
				quickFixes.next().fix();
			}
		}
	}

	/**
	 * Copy the selected problems to the clipboard, one a line.
	 */
	void copySelectedProblems() {
		StringBuilder sb = new StringBuilder();
		for (int row : this.table.getSelectedRows()) {
			for (int column = 0; column < this.tableModel.getColumnCount(); column++) {
				if (column > 0) {
					sb.append('\t');
				}
				sb.append(this.tableModel.getValueAt(row, column));
			}
			sb.append(System.getProperty("line.separator"));
		}
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(sb.toString()), null);
	}


	/**
	 * The rows of the problems: message, code and node.
	 */
	private class ProblemsTableModel extends AbstractTableModel {
		List<ApplicationProblem> problems = new ArrayList<ApplicationProblem>();

		private static final long serialVersionUID = 1L;

		void setProblems(List<ApplicationProblem> problems) {
			this.problems = problems;
			this.fireTableDataChanged();
		}

		public int getColumnCount() {
			return 3;
		}

		@Override
		public String getColumnName(int column) {
			String[] keys = { "PROBLEM_MESSAGE", "PROBLEM_CODE", "PROBLEM_NODE" };
			return ProblemsView.this.resourceRepository().getString(keys[column]);
		}

		public int getRowCount() {
			return this.problems.size();
		}

		public Object getValueAt(int row, int column) {
			ApplicationProblem problem = this.problems.get(row);
			switch (column) {
				case 0: return problem.getMessage();
				case 1: return problem.getMessageCode();
				default: return problem.getSource().displayString();
			}
		}
	}

}
