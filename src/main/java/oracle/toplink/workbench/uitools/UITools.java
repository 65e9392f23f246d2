package oracle.toplink.workbench.uitools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import oracle.toplink.workbench.uitools.swing.EmptyIcon;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.ExceptionHandler;
import oracle.toplink.workbench.utility.SynchronizedBoolean;
import oracle.toplink.workbench.utility.Tracing;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * The collection of various utilities related to Swing.
 * Install a helper that is used to handle any type of "non-standard" UI task,
 * such as exception handling.
 */
public final class UITools {

	/** Caches the width of a checked box Swing icon. */
	private static int checkBoxIconWidth = -1;
	/**
	 * This client property is used to determine the component, if any, that the
	 * containing label is associated with.
	 */
	public static final String FOCUSABLE_COMPONENT = "focusable-component";
	/** Used to specify the <code>Insets</code> of a group box. */
	private static Insets GROUP_BOX_MARGIN = null;
	/** Used to specify the <code>Insets</code> of a group pane. */
	private static Insets GROUP_PANE_MARGIN = null;

	/** The class with implementation specific calls. */
	private static UIToolsHelper helper;

	/**
	 * This client property is used by Swing to determine the label, if any, that
	 * is associated for accessibility purposes.
	 */
	@SuppressWarnings("JavaDoc")
	public static final String LABELED_BY_KEY = "labeledBy";

	/**
	 * Cache the pane border.
	 */
	public static final Border PANE_BORDER    = BorderFactory.createEmptyBorder(8, 8, 8, 8);

	@SuppressWarnings("JavaDoc")
	public static final Color  PANE_BORDER_COLOR = new Color(204, 204, 204);

	/** A prototype label used when sizing table cells to its maximum content. */
	public static final Component PROTOTYPE_LABEL = buildPrototypeLabel();
	/** Caches the width of a checked radio button Swing icon. */
	private static int radioButtonIconWidth = -1;

	@SuppressWarnings("JavaDoc")
	public static final Color  TAB_PANE_BACKGROUND = new Color(244, 244, 244);

	/**
	 * Not meant to be instantiated.
	 */
	private UITools() {
		// The constructor is private, so this can only run when the class is instantiated through
		// reflection.
		Assert.fail("UITools cannot be instantiated.");
	}

	/**
	 * Asynchronously executes the given <code>Runnable</code> on the Event Dispatch Thread.
	 * The given <code>Runnable</code> is placed on the event queue and is executed as soon
	 * as all other events on the queue have been processed.
	 *
	 * @param runnable The <code>Runnable</code> to be executed on the Event Dispatch Thread
	 * of the UI provided by the <code>UIToolsHelper</code>
	 */
	public static void asyncExec(Runnable runnable) {
		// This returns at once. The runnable runs on the Event Dispatch Thread after every event
		// already queued, so callers cannot rely on it having run when this method returns.
		EventQueue.invokeLater(runnable);
	}

	/**
	 * Creates a empty <code>Border</code> using the values (top, left, bottom, right)
	 * found in the given <code>Insets</code>.
	 *
	 * @param margin The margin
	 * @return An <code>EmptyBorder</code> built from the given values
	 * @see BorderFactory#createEmptyBorder(int, int, int, int)
	 */
	public static Border buildEmptyBorder(Insets margin) {
		return BorderFactory.createEmptyBorder(
			margin.top,
			margin.left,
			margin.bottom,
			margin.right
		);
	}

	/**
	 * Constructs the <code>Runnable</code> used to execute the
	 * <code>PostExecution</code> interface.
	 *
	 * @param dialog The modal <code>Dialog</code> to prevent the user from interacting
	 * with the user interface
	 * @param postExecution The listener to be executed
	 * @return A new <code>Runnable</code> that can be invoked synchronously on the
	 * Event Dispatch Thread
	 */
	@SuppressWarnings("unchecked")
	private static <D1 extends Dialog, D2 extends D1> Runnable buildPostExecutionRunnable(final D1 dialog,
	                                                                                      final PostExecution<D2> postExecution) {

		// The returned runnable expects to run on the Event Dispatch Thread, where
		// setUserInterfaceActive takes effect immediately instead of being queued.
		return new Runnable() {
			public void run() {
				// Disable the user interface
				setUserInterfaceActive(false);

				// Execute the listener
				try {
					// This cast is unchecked and erased, so nothing is verified here. The caller
					// must pass a dialog that really is a D2, or the failure surfaces inside the
					// listener.
					postExecution.execute((D2) dialog);
				}
				finally {
					// The interface is re-enabled even when the listener throws, so a failing
					// listener cannot leave the wait cursor stuck.
					setUserInterfaceActive(true);
				}
			}
		};
	}

	/**
	 * Creates a prototype label used to configure a table cell in order to
	 * adjust sizing. It uses one of the (if not the best) cell renderers.
	 *
	 * @return A <code>JLabel</code> using configured to be used as a prototype
	 * for a JTable at a particular index
	 */
	@SuppressWarnings("unchecked")
	private static Component buildPrototypeLabel() {

		// Initialize the cell renderer
		String item = "item";
		// The label comes from the list's default renderer, rendered as selected and focused, so
		// its font and borders match a real highlighted cell.
		JList  list = new JList(new Object[] { item });
		JLabel label = (JLabel) list.getCellRenderer().getListCellRendererComponent(
			list,
			item,
			0,
			true,
			true
		);

		// The small empty icon makes the prototype's height include icon space even when a row has
		// no icon.
		label.setIcon(EmptyIcon.SMALL_ICON);
		return label;
	}

	/**
	 * Calculates the height of the given cell renderer or editor, where the
	 * given component is configured using a prototype component.
	 *
	 * @param component The cell renderer or editor that is used to configure a
	 * table cell
	 * @return The height, in pixels, in order to display a table cell by
	 * maximizing the row height
	 */
	private static int calculateTableCellHeight(Component component) {
		// Fill a label with prototype text and icon so its preferred height
		// reflects real content, then clear it again
		if (component instanceof JLabel) {
			JLabel label = (JLabel) component;
			// This fills the label with sample text and an icon so it reports the height of a
			// populated row.
			label.setText("M");
			label.setIcon(EmptyIcon.SMALL_ICON);
			int height = component.getPreferredSize().height;
			// Renderers are shared by every cell, so the sample text and icon are removed before
			// the component is reused.
			label.setText(null);
			label.setIcon(null);
			// This adds two pixels of padding. For example, a preferred height of 16 gives 18.
			return height + 2;
		}
		// Any component other than a label is measured exactly as it is currently configured.
		return component.getPreferredSize().height;
	}

	/**
	 * Determines the width of a checked box Swing icon.
	 *
	 * @return The width in pixels
	 */
	public static int checkBoxIconWidth() {
		// -1 means the width has not been computed yet. The value is then cached, with no
		// synchronization, so it should be read on the Event Dispatch Thread. For example, an icon
		// of 13, a gap of 4 and a left inset of 2 give 19.
		if (checkBoxIconWidth == -1) {
			Icon icon = SwingTools.checkBoxIcon();
			// A look and feel without a check box icon contributes 0 for the icon, but the gap and
			// inset are still added.
			checkBoxIconWidth = (icon != null) ? icon.getIconWidth() : 0;
			checkBoxIconWidth += SwingTools.checkBoxTextIconGap();
			checkBoxIconWidth += new JCheckBox().getInsets().left;
		}
		return checkBoxIconWidth;
	}

	/**
	 * Finds the first focusable component inside the given container. The
	 * children are searched first; if none of them can take focus and this
	 * root component is enabled, visible and focusable, then it will be returned.
	 *
	 * @param rootComponent The component to search
	 * @return Determines the next focusable component in the whole containment
	 * hierarchy
	 */
	public static JComponent deepestFocusableComponent(Component rootComponent) {

		// Skip null, disabled, hidden or non-Swing components
		if ((rootComponent == null) ||
		    !rootComponent.isEnabled() ||
		    !rootComponent.isVisible() ||
		    !(rootComponent instanceof JComponent)) {

			// Returning null here skips this component's entire subtree, so children of a disabled
			// or hidden container are never considered.
			return null;
		}

		// Lookup the first component to be focusable
		JComponent container = (JComponent) rootComponent;

		// The search is depth-first in child order. The first match found, however deep, wins over
		// the container itself.
		for (Component component : container.getComponents()) {
			JComponent focusable = deepestFocusableComponent(component);

			if (focusable != null) {
				return focusable;
			}
		}

		// Check if we the container itself is focusable
		// - JLabel should be ignored because it's focusable by default
		// - JPanel is also focusable but is often disregarded during focus cycling
		if (container.isFocusable() &&
		    container.isRequestFocusEnabled() &&
		    !(container instanceof JLabel) &&
		    !(container instanceof JPanel)) {

			return container;
		}

		return null;
	}

	/**
	 * Determines the <code>Insets</code> to be used to create a group box of any
	 * top level panel. The <code>Insets</code> informations are already their
	 * default <code>TitledBorder</code> space. However, the right, left and
	 * bottom of the <code>Insets</code> is added 5 pixels more to create more
	 * room around the component.
	 *
	 * @return The default margin used to create group box
	 */
	public static Insets groupBoxMargin() {

		if (GROUP_BOX_MARGIN == null) {
			// A one-letter title makes the insets include the height of the title text. The empty
			// panel only supplies the component needed to compute them.
			Border titledBorder = BorderFactory.createTitledBorder("m");
			Insets offset = titledBorder.getBorderInsets(new JPanel());
			offset.left   += 5;
			offset.right  += 5;
			offset.bottom += 5;
			// The cached Insets object is returned itself rather than a copy, so any change a
			// caller makes to it affects every later caller.
			GROUP_BOX_MARGIN = offset;
		}

		return GROUP_BOX_MARGIN;
	}

	/**
	 * Determines the <code>Insets</code> to be used to create an indentation within a 
	 * top level panel. Currently, it simply uses 20 pixels space on the left and 
	 * 3 pixels space on the bottom and the right.
	 *
	 * @return The default margin used to create group pane for indentation
	 */
	public static Insets groupPaneMargin() {

		if (GROUP_PANE_MARGIN == null) {
			GROUP_PANE_MARGIN = new Insets(0, 20, 3, 3);
		}

		// This is the same shared cached instance on every call, so callers must not modify it.
		return GROUP_PANE_MARGIN;
	}

	/**
	 * Hand over control to the right place dealing with the exception that
	 * occurred.
	 *
	 * @param e The exception that occurred
	 */
	public static void handleException(Status e) {
		// setHelper must have been called first. Otherwise the helper is null and this call throws
		// a NullPointerException.
		helper.handleException(e);
	}

	/**
	 * Installs the handler that shows help topic ids on the given component,
	 * and on its tab changes if it is a tabbed pane, when the help debug
	 * option is enabled.
	 *
	 * @param component The component to install topic id
	 */
	public static void installShowTopicId(Component component) {
		// Without the debug option nothing is installed, and the call has no effect.
		if (Tracing.booleanDebugOption("/debug/help")) {
			component.addFocusListener(ShowTopicIDHandler.instance());
			if (component instanceof JTabbedPane) {
				JTabbedPane tabbedPane = (JTabbedPane) component;
				tabbedPane.addChangeListener(ShowTopicIDHandler.instance());
			}
		}
	}

	/**
	 * Determines the width of a checked radio button Swing icon.
	 *
	 * @return The width in pixels
	 */
	public static int radioButtonIconWidth() {
		if (radioButtonIconWidth == -1) {
			Icon icon = SwingTools.radioButtonIcon();
			radioButtonIconWidth = (icon != null) ? icon.getIconWidth() : 0;
			radioButtonIconWidth += SwingTools.radioButtonTextIconGap();
			radioButtonIconWidth += new JRadioButton().getInsets().left;
		}
		return radioButtonIconWidth;
	}

	/**
	 * Reports an exception by creating a <code>Status</code> using the given exception
	 * and string and then handling it.
	 *
	 * @param exception The exception to report
	 * @param message The message to include with this exception
	 */
	private static void reportException(Throwable exception, String message) {
		// The status is created with ERROR severity and code 0, and it carries both the throwable
		// and the message.
		Status status = new BasicStatus(Status.ERROR, 0, exception, message);
		handleException(status);
	}

	/**
	 * Installs the given helper class, which cannot be <code>null</code>, and is
	 * used to perform important tasks related to the user interface.
	 *
	 * @param helper The helper that can handle certain UI tasks
	 */
	public static void setHelper(UIToolsHelper helper) {
		Assert.isNotNull(helper, "The UITools helper cannot be null");
		UITools.helper = helper;
	}

	/**
	 * Sets whether or not the user interface should be enabled or disabled.
	 *
	 * @param active <b>true</b> to enable the user interface; <b>false</b> to
	 * disable it
	 */
	public static void setUserInterfaceActive(final boolean active) {
		// When called from another thread, the change is only queued, so it may not be applied yet
		// when this method returns.
		if (uiThread()) {
			setUserInterfaceActiveImp(active);
		}
		else {
			asyncExec(new Runnable() {
				public void run() {
					setUserInterfaceActiveImp(active);
				}
			});
		}
	}

	/**
	 * Sets whether or not the user interface should be active.
	 *
	 * @param active <b>true</b> to activate the user interface; <b>false</b> to
	 * deactivate it
	 */
	private static void setUserInterfaceActiveImp(boolean active) {
		// Activating the interface removes the wait cursor, and deactivating it shows the wait
		// cursor.
		if (active) {
			helper.hide();
		}
		else {
			helper.show();
		}
	}

	/**
	 * Shows the given <code>Dialog</code> by blocking the UI and then releasing it
	 * once the dialog is closed.
	 * <p>
	 * This convenience method should be one only when there is no {@link PostExecution}
	 * to execute once the dialog is closed.
	 *
	 * @param dialog The {@link Dialog} to be shown
	 */
	public static <D extends Dialog> void show(D dialog) {
		// The shared null instance is recognized by identity in showImp, so no post-execution
		// runnable is ever scheduled for it.
		show(dialog, NullPostExecution.<D>instance());
	}

	/**
	 * Shows the given <code>Dialog</code> by blocking the UI and then releasing it
	 * once the dialog is closed. Once closed, the given {@link PostExecution} will be
	 * invoked.
	 *
	 * @param dialog The {@link Dialog} to be shown
	 * @param postExecution The {@link PostExecution} to be executed once the user
	 * has closed the given {@link Dialog}
	 */
	public static <D1 extends Dialog, D2 extends D1> void show(final D1 dialog, final PostExecution<D2> postExecution) {
		Assert.isNotNull(dialog,         "The dialog cannot be null");
		Assert.isNotNull(postExecution, "The PostExecution cannot be null");

		// Queue the showing of the dialog on the Event Dispatch Thread from a
		// separate thread
		new Thread() {
			@Override
			public void run() {
				// The helper thread only posts the task to the event queue. show therefore returns
				// immediately, even when called from the Event Dispatch Thread.
				asyncExec(new Runnable() {
					public void run() {
						showImp(dialog, postExecution);
					}
				});
			}
		}
		.start();
	}

	/**
	 * Shows the given <code>Runnable</code> by blocking the UI and then releasing it
	 * once the <code>Runnable#run()</code> method is finished.
	 *
	 * @param runnable
	 */
	public static void showBusy(final Runnable runnable) {

		// The check runs on the calling thread so that a null runnable fails immediately rather
		// than later on the event queue.
		Assert.isNotNull(
			runnable,
			"The Runnable cannot be null"
		);

		asyncExec(new Runnable() {
			public void run() {
				// This runs on the Event Dispatch Thread, so the wait cursor is applied
				// immediately. The interface is re-enabled even if the runnable throws.
				setUserInterfaceActive(false);
				try {
					runnable.run();
				}
				finally {
					setUserInterfaceActive(true);
				}
			}
		});
	}

	/**
	 * Shows the given <code>Dialog</code> by blocking the UI and then releasing it
	 * once the dialog is closed. Once closed, the given {@link PostExecution} will
	 * be invoked.
	 *
	 * @param dialog The {@link Dialog} to be shown
	 * @param postExecution The {@link PostExecution} to be executed once the user
	 * has closed the given {@link Dialog}
	 * @param <D1> The raw <code>Dialog</code> type
	 * @param <D2> The raw <code>Dialog</code> type that will be casted from D1; this
	 * is a convenience pseudo typing
	 */
	private static <D1 extends Dialog, D2 extends D1> void showImp(D1 dialog, PostExecution<D2> postExecution) {
		// For a modal dialog this call blocks until the dialog closes, so the post execution is
		// queued only after the user dismisses it. For a non-modal dialog it is queued right away.
		dialog.setVisible(true);

		// This is an identity comparison, so only the shared null instance is skipped.
		if (postExecution != NullPostExecution.instance()) {
			asyncExec(buildPostExecutionRunnable(dialog, postExecution));
		}
	}

	/**
	 * Pauses the caller by sleeping for the specified amount of milliseconds.
	 *
	 * @param milliseconds The number of milliseconds to sleep for
	 */
	public static void sleep(long milliseconds) {
		try {
			// Interruption or any other exception is reported through the helper and not rethrown,
			// so the caller simply resumes, possibly early.
			Thread.sleep(milliseconds);
		}
		catch (Exception e) {
			reportException(e, "UITools.sleep() encountered an exception.");
		}
	}

	/**
	 * Pauses the caller by sleeping until the <code>SleepHandler</code> that returns
	 * <code>false</code> from invoking the <code>sleep()</code> method or if an
	 * exception is thrown.
	 *
	 * @param sleepHandler The <code>SleepHandler</code> used to determine
	 * whether or not the caller should remain asleep.
	 */
	public static void sleep(SleepHandler sleepHandler) {

		// The caller blocks until the handler says to stop. Doing that on the Event Dispatch
		// Thread would freeze the interface, so it is rejected.
		Assert.isFalse(
		    uiThread(),
			"This method cannot be invoked from the Event Dispatch Thread"
		);

		setUserInterfaceActive(false);

		try {
			// Initialize sleeping periodic task life-cycle (start, run, stop)
			Timer timer     = new Timer("Sleep Timer");
			SynchronizedBoolean sleepFlag = new SynchronizedBoolean(true);
			// The task polls the handler every 100 ms, starting immediately, on the timer's own
			// thread.
			SleepTimerTask      task      = new SleepTimerTask(sleepHandler, sleepFlag);

			// Start the sleeping periodic task
			timer.scheduleAtFixedRate(task, 0, 100);

			// Wait until the task completes its execution
			sleepFlag.waitUntilFalse();

			// Shut down the sleeping periodic task
			timer.cancel();
		}
		catch (Exception e) {
			// Any exception becomes an assertion failure, but the finally block still reactivates
			// the interface.
			Assert.fail(e.getMessage());
		}
		finally {
			setUserInterfaceActive(true);
		}
	}

	/**
	 * Synchronously executes the given <code>Runnable</code> on the Event Dispatch
	 * Thread. This call will <b>block</b> until the <code>Runnable</code> has
	 * completed.
	 *
	 * @param runnable The <code>Runnable</code> to be executed on the Event
	 * Dispatch Thread of the UI provided by the <code>UIToolsHelper</code>
	 */
	public static void syncExec(Runnable runnable) {

		if (uiThread()) {
			// On the Event Dispatch Thread the runnable runs inline, because
			// EventQueue.invokeAndWait throws an Error when called from that thread.
			runnable.run();
		}
		else {
			try {
				EventQueue.invokeAndWait(runnable);
			}
			catch (Exception e) {
				// Interruption and exceptions thrown by the runnable, which arrive wrapped in
				// InvocationTargetException, are reported rather than propagated to the caller.
				reportException(e, "UITools.syncExec() encountered an exception.");
			}
		}
	}

	/**
	 * Determines whether or not the current thread is the user interface thread,
	 * also known as Event Dispatch Thread.
	 *
	 * @return <b>true</b> if the current thread is used to render the user interface
	 * and process the UI events; <b>false</b> if it is used to do processing the
	 * user interface
	 */
	public static boolean uiThread() {
		return EventQueue.isDispatchThread();
	}

	/**
	 * Makes sure the UI of the given <code>Button</code> is in sync with its
	 * model UI class.
	 *
	 * @param button The <code>Button</code> to update
	 */
	public static void updateButtonUI(AbstractButton button) {
		helper.updateButtonUI(button);
	}

	/**
	 * Updates the row height of the given table, sized to its maximum cell
	 * content.
	 *
	 * @param table The <code>JTable</code> to modify its row height
	 */
	@SuppressWarnings("unchecked")
	public static void updateTableCellHeight(JTable table) {

		TableColumnModel columnModel = table.getColumnModel();
		Dimension        spacing     = table.getIntercellSpacing();
		int              height      = 0;
		int              index       = columnModel.getColumnCount();

		// Columns are visited from last to first. The order does not matter because only the
		// maximum height is kept.
		while (--index >= 0) {

			TableColumn       column   = columnModel.getColumn(index);
			TableCellRenderer renderer = column.getCellRenderer();
			TableCellEditor   editor   = column.getCellEditor();

			if (renderer == null) {
				Class columnClass = table.getColumnClass(index);
				renderer = table.getDefaultRenderer(columnClass);
			}

			// Row -1 asks whether the column as a whole is editable. Default editors are
			// considered only for editable columns, so read-only columns add no editor height.
			if ((editor == null) && table.isCellEditable(-1, index)) {
				Class columnClass = table.getColumnClass(index);
				editor = table.getDefaultEditor(columnClass);
			}

			// The component is configured with a null value as a selected, focused cell in row 0,
			// so selection and focus borders are counted in its height.
			Component rendererComp = renderer.getTableCellRendererComponent(
				table,
				null,
				true,
				true,
				0,
				index
			);

			Component editorComp = null;

			if (editor != null) {
				editorComp = editor.getTableCellEditorComponent(
					table,
					null,
					true,
					0,
					index
				);
			}

			height = Math.max(height, calculateTableCellHeight(rendererComp));

			if (editorComp != null) {
				height = Math.max(height, calculateTableCellHeight(editorComp));
			}
		}

		// The intercell spacing height is added on top of the tallest cell. For example, a tallest
		// cell of 18 with spacing 1 gives a row height of 19.
		table.setRowHeight(height + spacing.height);
	}

	/**
	 * Used to ensure the class is usable without having the Workbench packages.
	 */
	public static interface UIToolsHelper extends ExceptionHandler, WaitCursor {

		/**
		 * Makes sure the UI of the given <code>Button</code> is in sync with its
		 * model UI class.
		 *
		 * @param button The <code>Button</code> to update
		 */
		void updateButtonUI(AbstractButton button);
	}

	/**
	 * This <code>TimerTask</code> will continue periodically until its <code>SleepHandler</code>
	 * denies it.
	 */
	private static class SleepTimerTask extends TimerTask {

		/** Flag used to check if the caller is no waiting anymore. */
		private SynchronizedBoolean sleepFlag;

		/** Used to determine when this task should complete its execution. */
		private SleepHandler sleepHandler;

		/**
		 * Creates a new <code>SleepTimerTask</code> that will check with its given
		 * <code>SleepHandler</code> in order to determine whether or not the caller
		 * should wake up.
		 *
		 * @param sleepHandler The <code>SleepHandler</code> object that is used to
		 * determine whether or not the caller should stop waiting
		 * @param sleepFlag The object used to stop the caller from waiting
		 */
		SleepTimerTask(SleepHandler sleepHandler, SynchronizedBoolean sleepFlag) {
			super();
			this.sleepFlag    = sleepFlag;
			this.sleepHandler = sleepHandler;
		}

		/**
		 * Performs the periodic action.
		 * <p>
		 * This method is overridden to continue if the caller should still be
		 * sleeping or terminate itself and awake its caller.
		 */
		@Override
		public void run() {
			boolean sleep = false;

			try {
				// A throwable from the handler is reported and treated as a request to wake up, so
				// a failing handler cannot leave the caller asleep.
				sleep = sleepHandler.sleep();
			}
			catch (Throwable t) {
				sleep = false;
				reportException(t, "UITools.SleepTimerTask.run() encountered an exception.");
			}

			if (!sleep) {
				// The task cancels itself before clearing the flag. After that it never runs
				// again, and the caller waiting on the flag resumes.
				cancel();
				sleepFlag.setValue(false);
			}
		}
	}
}
