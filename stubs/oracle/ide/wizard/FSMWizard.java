package oracle.ide.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.Namespace;

/**
 * Stand-in for the IDE host's state machine wizard: runs the steps of a state machine, one page
 * at a time. Moving on asks the page to exit (it may refuse) and goes where its exit transition
 * (else the default) leads; moving back returns to the previous page; the wizard may finish on a
 * final state. The pages share one traversable context, whose wizard callbacks are this wizard.
 */
public class FSMWizard extends BaseWizard implements WizardCallbacks {

	private final FSM fsm;
	private final Namespace namespace;	// the data the wizard's builders share
	private final TraversableContext traversableContext = new TraversableContext();
	private final Deque<FSM.State> history = new ArrayDeque<FSM.State>();
	private final List<ChangeListener> changeListeners = new CopyOnWriteArrayList<ChangeListener>();
	private FSM.State current;
	private String wizardTitle;
	private boolean finishPageAdded;
	private int defaultWizardSize;
	private boolean roadmapVisible;
	private boolean focusTraversalKeysEnabled;
	private WizardDialog dialog;
	private boolean backEnabled;
	private boolean nextEnabled = true;
	private boolean finishEnabled = true;
	private boolean finished;
	private Component initialFocus;

	public FSMWizard(FSM fsm, Namespace namespace) {
		super();
		this.fsm = fsm;
		this.namespace = namespace;
		this.traversableContext.setWizardCallbacks(this);
	}



	public String getWizardTitle() {
		return this.wizardTitle;
	}

	public void setWizardTitle(String wizardTitle) {
		this.wizardTitle = wizardTitle;
	}

	public void setFinishPageAdded(boolean finishPageAdded) {
		this.finishPageAdded = finishPageAdded;
	}

	public void setDefaultWizardSize(int defaultWizardSize) {
		this.defaultWizardSize = defaultWizardSize;
	}

	public void setRoadmapVisible(boolean roadmapVisible) {
		this.roadmapVisible = roadmapVisible;
	}

	public void setFocusTraversalKeysEnabled(boolean enabled) {
		this.focusTraversalKeysEnabled = enabled;
	}

	public void setDialog(WizardDialog dialog) {
		this.dialog = dialog;
	}

	public WizardDialog getDialog() {
		return this.dialog;
	}

	public void addChangeListener(ChangeListener listener) {
		this.changeListeners.add(listener);
	}

	public void removeChangeListener(ChangeListener listener) {
		this.changeListeners.remove(listener);
	}

	private void fireChanged() {
		ChangeEvent event = new ChangeEvent(this);
		for (ChangeListener listener : this.changeListeners) {
			listener.stateChanged(event);
		}
	}

	public Step getCurrentStep() {
		return (this.current == null) ? null : this.current.getStep();
	}

	public Component getCurrentPage() {
		Step step = getCurrentStep();
		return (step == null) ? null : step.page().getComponent();
	}


	/**
	 * Shows the start page.
	 */
	public void start() {
		this.history.clear();
		this.finished = false;
		enter(this.fsm.getStartState(), TraversableContext.NEUTRAL_TRAVERSAL);
	}

	private void enter(FSM.State state, int direction) {
		this.current = state;
		this.backEnabled = !this.history.isEmpty();
		this.nextEnabled = true;
		this.finishEnabled = state.isFinal() || (this.fsm.getNextState(state, null) == null);
		this.traversableContext.setDirection(direction);
		state.getStep().page().onEntry(this.traversableContext);
		fireChanged();
	}

	/**
	 * Leaves the page in the direction; a refusal is shown to the user and keeps the page.
	 */
	private boolean exit(int direction) {
		this.traversableContext.setDirection(direction);
		try {
			this.current.getStep().page().onExit(this.traversableContext);
			return true;
		}
		catch (TraversalException e) {
			Component page = getCurrentPage();
			if ((page != null) && page.isShowing()) {
				JOptionPane.showMessageDialog(page, e.getMessage(), this.wizardTitle, JOptionPane.ERROR_MESSAGE);
			}
			return false;
		}
	}

	public boolean canGoNext() {
		return this.nextEnabled && (this.current != null)
			&& (this.fsm.getNextState(this.current, this.current.getStep().page().getExitTransition()) != null);
	}

	public boolean canGoBack() {
		return this.backEnabled && !this.history.isEmpty();
	}

	/**
	 * On the last page (no state follows it) a page that lets the user move on lets him finish,
	 * as the host's wizard does there; elsewhere the page's finish flag decides.
	 */
	public boolean canFinish() {
		return (this.current != null) && (this.finishEnabled || (this.nextEnabled
			&& (this.fsm.getNextState(this.current, this.current.getStep().page().getExitTransition()) == null)));
	}

	/**
	 * Moves to the next page; false when the page refused to exit or there is none.
	 */
	public boolean next() {
		if (this.current == null) {
			return false;
		}
		Traversable page = this.current.getStep().page();
		if (!exit(TraversableContext.FORWARD_TRAVERSAL)) {
			return false;
		}
		FSM.State target = this.fsm.getNextState(this.current, page.getExitTransition());
		if (target == null) {
			return false;
		}
		this.history.push(this.current);
		enter(target, TraversableContext.FORWARD_TRAVERSAL);
		return true;
	}

	/**
	 * Moves back to the previous page.
	 */
	public boolean back() {
		if (this.history.isEmpty() || !exit(TraversableContext.BACKWARD_TRAVERSAL)) {
			return false;
		}
		enter(this.history.pop(), TraversableContext.BACKWARD_TRAVERSAL);
		return true;
	}

	/**
	 * Finishes the wizard when the current page agrees to exit.
	 */
	public boolean finish() {
		if ((this.current == null) || !exit(TraversableContext.FORWARD_TRAVERSAL)) {
			return false;
		}
		this.finished = true;
		fireChanged();
		return true;
	}

	public void nextPage() {
		next();
	}

	public void previousPage() {
		back();
	}

	public void wizardEnableButtons(boolean back, boolean next, boolean finish) {
		this.backEnabled = back;
		this.nextEnabled = next;
		this.finishEnabled = finish;
		fireChanged();
	}

	public void wizardSetInitialFocus(Component component) {
		this.initialFocus = component;
		if (component != null) {
			SwingUtilities.invokeLater(component::requestFocusInWindow);
		}
	}

	/**
	 * Runs the wizard modally in its wizard dialog (a new dialog when it has none): this panel,
	 * with the page title on top, the page in the middle and the Back, Next, Finish and Cancel
	 * buttons below; true when it was finished.
	 */
	@Override
	public boolean runDialog(Window owner) {
		JDialog window = (this.dialog != null) ? this.dialog : new JDialog(owner);
		if ((this.dialog != null) && (this.dialog.getWizardTitle() != null)) {
			this.wizardTitle = this.dialog.getWizardTitle();
		}
		window.setTitle(this.wizardTitle);
		window.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		JLabel title = new JLabel();
		title.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		JPanel pagePanel = new JPanel(new BorderLayout());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(this._previous);
		buttons.add(this._next);
		buttons.add(this._finish);
		buttons.add(this._cancel);
		removeAll();
		setLayout(new BorderLayout());
		add(title, BorderLayout.NORTH);
		add(pagePanel, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		window.getContentPane().removeAll();
		window.getContentPane().add(this, BorderLayout.CENTER);

		ChangeListener refresher = e -> {
			if (this.finished) {
				window.setVisible(false);
				return;
			}
			pagePanel.removeAll();
			Component page = getCurrentPage();
			if (page != null) {
				pagePanel.add(page, BorderLayout.CENTER);
			}
			Step step = getCurrentStep();
			title.setText((step == null) ? "" : step.getPageTitle());
			this._previous.setEnabled(canGoBack());
			this._next.setEnabled(canGoNext());
			this._finish.setEnabled(canFinish());
			pagePanel.revalidate();
			pagePanel.repaint();
		};
		ActionListener back = e -> back();
		ActionListener next = e -> next();
		ActionListener finish = e -> finish();
		ActionListener cancel = e -> window.setVisible(false);
		addChangeListener(refresher);
		this._previous.addActionListener(back);
		this._next.addActionListener(next);
		this._finish.addActionListener(finish);
		this._cancel.addActionListener(cancel);
		try {
			start();
			window.setSize((this.defaultWizardSize > 1) ? 800 : 700, 550);
			window.setLocationRelativeTo(owner);
			window.setVisible(true);
		}
		finally {
			removeChangeListener(refresher);
			this._previous.removeActionListener(back);
			this._next.removeActionListener(next);
			this._finish.removeActionListener(finish);
			this._cancel.removeActionListener(cancel);
			window.dispose();
		}
		return this.finished;
	}
}
