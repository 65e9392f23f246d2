/*
 * A properties pane that shows a title pane above a tabbed pane whose tabs subclasses add in
 * initializeTabs, which runs last in initializeLayout. Each tab is a TabWrapper scroll pane
 * holding a wait label. A change listener on the tabbed pane builds the real content the first
 * time a tab is selected, from the pane's subject and workbench context holders, and shows any
 * runtime failure as an ErrorPane. The tabs list mirrors the tab order so insertTab can place a
 * tab by weight. Tabs tied to a Boolean holder are inserted and removed as the holder changes.
 * setNode remembers the selected tab when the node is cleared and restores it on the next node.
 */
package oracle.toplink.workbench.framework.ui.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * A properties pane showing the title of the node above tabs. The content of
 * a tab is built by its <code>ComponentBuilder</code> the first time the tab
 * is selected. Tabs are ordered by weight, then by insertion; a tab added
 * with an enabled-state holder is only present while the holder holds TRUE.
 */
public abstract class TabbedPropertiesPane<T extends NodeModel>
	extends AbstractPropertiesPane<T>
{
	private JTabbedPane tabbedPane;
	/**
	 * Holds the same wrappers in the same order as the tabbed pane, so list index i is tab index
	 * i; every insert and remove updates both.
	 */
	private List<TabWrapper> tabs;
	/**
	 * Recorded only when the node is set to null; a change straight to another node reuses
	 * whatever was recorded last.
	 */
	private Component previouslySelectedComponent;

	protected static final int DEFAULT_WEIGHT = 0;

	private static final long serialVersionUID = 1L;

	protected TabbedPropertiesPane(ApplicationContext applicationContext, ComponentFactory componentFactory) {
		super(applicationContext, componentFactory);
	}

	/**
	 * Add the tabs of the pane.
	 */
	protected abstract void initializeTabs();

	@Override
	protected final void initializeLayout() {
		// Both the list and the tabbed pane must exist before initializeTabs, which runs last
		// because addTab uses them.
		this.tabs = new ArrayList<TabWrapper>();
		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.add(new TitlePane(this, this.nodeHolder()), BorderLayout.PAGE_START);

		this.tabbedPane = new JTabbedPane();
		this.tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				Component selected = TabbedPropertiesPane.this.tabbedPane.getSelectedComponent();
				if (selected instanceof TabbedPropertiesPane.TabWrapper) {
					((TabbedPropertiesPane.TabWrapper) selected).installComponent();
				}
			}
		});
		this.tabbedPane.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, UITools.PANE_BORDER_COLOR));
		this.add(this.tabbedPane, BorderLayout.CENTER);

		this.initializeTabs();
	}

	protected final void addTab(ComponentBuilder<T> componentBuilder, String tabTitleKey) {
		this.addTab(componentBuilder, DEFAULT_WEIGHT, tabTitleKey);
	}

	protected final void addTab(ComponentBuilder<T> componentBuilder, int tabWeight, String tabTitleKey) {
		this.insertTab(new TabWrapper(componentBuilder, tabWeight, tabTitleKey));
	}

	/**
	 * Add a tab present only while the specified holder holds TRUE.
	 */
	protected final void addTab(ComponentBuilder<T> componentBuilder, int tabWeight, String tabTitleKey, ValueModel<Boolean> enabledStateHolder) {
		final TabWrapper tab = new TabWrapper(componentBuilder, tabWeight, tabTitleKey);
		tab.enabledStateHolder = enabledStateHolder;
		// Each value change re-runs updateDynamicTab; the call below places the tab according to
		// the holder's current value.
		enabledStateHolder.addPropertyChangeListener(ValueModel.VALUE, new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				TabbedPropertiesPane.this.updateDynamicTab(tab);
			}
		});
		this.updateDynamicTab(tab);
	}

	private void updateDynamicTab(TabWrapper tab) {
		// Only TRUE counts as enabled; FALSE and null both remove the tab. The presence check
		// keeps a tab from being inserted or removed twice.
		Boolean enabled = tab.enabledStateHolder.getValue();
		boolean present = this.tabbedPane.indexOfComponent(tab) != -1;
		if (Boolean.TRUE.equals(enabled) && ! present) {
			this.insertTab(tab);
		}
		else if ( ! Boolean.TRUE.equals(enabled) && present) {
			// The wrapper keeps any content it already built, so re-inserting the tab shows that
			// content without building it again.
			this.tabbedPane.remove(tab);
			this.tabs.remove(tab);
		}
	}

	/**
	 * Insert the tab before the first tab of greater weight.
	 */
	private void insertTab(TabWrapper tab) {
		// Example: with weights [0, 0, 5], a new tab of weight 0 finds the first greater weight at
		// index 2 and goes after both zeros, while weight 10 finds none and is appended at 3.
		// Equal weights keep insertion order.
		int index = this.tabs.size();
		for (int i = 0; i < this.tabs.size(); i++) {
			if (this.tabs.get(i).weight > tab.weight) {
				index = i;
				break;
			}
		}
		this.tabs.add(index, tab);
		this.tabbedPane.insertTab(this.resourceRepository().getString(tab.titleKey), null, tab, null, index);
	}

	protected final int tabCount() {
		return this.tabbedPane.getTabCount();
	}

	@Override
	public JComponent focusableComponent() {
		// Returns the selected wrapper (a scroll pane), or null when there are no tabs.
		return (JComponent) this.tabbedPane.getSelectedComponent();
	}

	/**
	 * Keep the selected tab when the node changes.
	 */
	@Override
	public void setNode(ApplicationNode<T> node, WorkbenchContext workbenchContext) {
		if (node == null) {
			this.previouslySelectedComponent = this.tabbedPane.getSelectedComponent();
		}
		super.setNode(node, workbenchContext);
		if ((node != null) && (this.tabbedPane.getTabCount() > 0)) {
			// The remembered tab is reselected only if it is still present, for example when a
			// dynamic tab has been removed meanwhile; otherwise the first tab is selected.
			if ((this.previouslySelectedComponent != null) && (this.tabbedPane.indexOfComponent(this.previouslySelectedComponent) != -1)) {
				this.tabbedPane.setSelectedComponent(this.previouslySelectedComponent);
			}
			else {
				this.tabbedPane.setSelectedIndex(0);
			}
		}
	}


	/**
	 * The content of a tab: a "wait" label until the tab is first selected,
	 * then the component built on the pane's subject.
	 */
	private class TabWrapper extends JScrollPane {
		final ComponentBuilder<T> componentBuilder;
		final int weight;
		final String titleKey;
		ValueModel<Boolean> enabledStateHolder;
		private Component component;

		private static final long serialVersionUID = 1L;

		TabWrapper(ComponentBuilder<T> componentBuilder, int weight, String titleKey) {
			super();
			this.componentBuilder = componentBuilder;
			this.weight = weight;
			this.titleKey = titleKey;
			this.setBorder(BorderFactory.createEmptyBorder());
			this.setViewportBorder(BorderFactory.createEmptyBorder());
			this.setBackground(Color.WHITE);
			// Scrolls 20 pixels per step instead of the scroll bar's default increment.
			this.getVerticalScrollBar().setUnitIncrement(20);
			JPanel container = new JPanel(new BorderLayout());
			container.setBorder(UITools.PANE_BORDER);
			// A placeholder with the wait icon stays in place until installComponent replaces it.
			JLabel label = new JLabel(TabbedPropertiesPane.this.resourceRepository().getString("TABBED_PROPERTIES_PAGE_COMPONENT_WRAPPER_LABEL"));
			label.setIcon(TabbedPropertiesPane.this.resourceRepository().getIcon("wait"));
			container.add(label, BorderLayout.PAGE_START);
			this.setViewportView(container);
		}

		void installComponent() {
			// Content is built once; later selections of the tab reuse it.
			if (this.component != null) {
				return;
			}
			try {
				this.component = this.componentBuilder.buildComponent(
					TabbedPropertiesPane.this.subjectHolder(),
					TabbedPropertiesPane.this.workbenchContextHolder()
				);
			}
			catch (RuntimeException exception) {
				// The failure is shown in place of the tab's content. Because the component is
				// then non-null, the build is not retried on later selections.
				this.component = new ErrorPane(TabbedPropertiesPane.this, exception);
			}
			this.setViewportView(this.component);
		}
	}

}
