/*
 * Builds a properties page with a title pane above a tabbed pane whose tabs are filled lazily:
 * each tab is a scroll-pane wrapper that shows a wait label until the tab is first selected, when
 * the tab-change listener asks it to build its real component on a later event-queue turn.
 * Subclasses add tabs from initializeTabs, either fixed tabs or tabs tied to a Boolean
 * enabled-state model that are inserted or removed as that model changes or a new node is set. Tab
 * order follows a weight list kept index-aligned with the tabbed pane. While engaged, each wrapper
 * keeps its own subject holder in step with the page's selection holder.
 */
package oracle.toplink.workbench.framework.ui.view.old;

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

import oracle.ide.feedback.FeedbackManager;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.ComponentBuilder;
import oracle.toplink.workbench.framework.ui.view.ErrorPane;
import oracle.toplink.workbench.framework.uitools.old.SwingComponentFactory;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModelWrapper;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.DefaultComponentFactory;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.node.NodeModel;

@Deprecated
public abstract class TabbedPropertiesPage<T extends NodeModel>
	extends AbstractPropertiesPage<T>
{
	/**
	 * Kept in the same order as the tabs, so a holder's list index is also its tab index;
	 * insertTab relies on this when it passes the computed index to the tabbed pane.
	 */
	private List<ComponentTabWeightHolder> componentTabWeightHolders;
	/**
	 * Conditional tabs only; setNode asks each of them to re-check its enabled state.
	 */
	private List<DynamicTabHandler> dynamicTabHandlers;
	/**
	 * Tab that was selected when the node was cleared, restored by the next non-null setNode if
	 * that tab still exists.
	 */
	private Component previouslySelectedComponent;
	private JTabbedPane tabbedPane;
	
	protected static final int DEFAULT_WEIGHT = 0;
	
	// ********** constructor **********
	
	protected TabbedPropertiesPage(WorkbenchContext context) {
		super(context);
	}
	
	
	// ********** initialization **********
	
	protected abstract void initializeTabs();
	
	@Override
	protected void initialize(ValueModel<T> subjectHolder) {
		super.initialize(subjectHolder);
		// Both lists must exist before initializeTabs runs, since every addTab writes to one of
		// them.
		this.dynamicTabHandlers = new ArrayList<>();
		this.componentTabWeightHolders = new ArrayList<>();
	}
	
	@Override
	protected final void initializeLayout2() {
		
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.add(this.buildTitlePane(), BorderLayout.PAGE_START);
		
		this.tabbedPane = this.buildTabbedPane();
		// Registered before initializeTabs, so selection changes caused by adding tabs also
		// install components.
		this.tabbedPane.addChangeListener(this.buildTabChangeListener());
		this.tabbedPane.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createMatteBorder(0, 1, 1, 1, UITools.PANE_BORDER_COLOR),
			BorderFactory.createMatteBorder(5, 0, 5, 5, UITools.TAB_PANE_BACKGROUND)));
		this.add(this.tabbedPane, BorderLayout.CENTER);
		
		// Tabs are added last because addTab inserts into the tabbed pane built above.
		this.initializeTabs();
	}
	
	
	// ********** tabbed pane management **********
	
	protected JTabbedPane buildTabbedPane() {
		return SwingComponentFactory.buildFlatTabbedPane();
	}
	
	private ChangeListener buildTabChangeListener() {
		return new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				JTabbedPane tabbedPane = (JTabbedPane) e.getSource();
				// Every tab goes through insertTab, which only receives wrappers, so the cast
				// holds; the result is null when no tab is selected.
				ComponentWrapper wrapper = (ComponentWrapper) tabbedPane.getSelectedComponent();
				if (wrapper != null)
					wrapper.installComponent();
			}
		};
	}
	
	/**
	 * Conditional tab: the handler starts listening to enabledStateHolder, then nodeSet decides at
	 * once whether to insert it; the tab is present only while the holder's value is TRUE, with
	 * null treated as false.
	 */
	protected final void addTab(
		ComponentBuilder<T> componentBuilder,
		int tabWeight,
		String tabTitleKey,
		ValueModel<Boolean> enabledStateHolder)
	{
		DynamicTabHandler tabHandler = new DynamicTabHandler(
			enabledStateHolder,
			tabWeight,
			componentBuilder,
			tabTitleKey);
		tabHandler.engage();
		tabHandler.nodeSet(this.getNode());
		this.dynamicTabHandlers.add(tabHandler);
	}
	
	/**
	 * The fixed tab is placed by weight, then engaged so its subject holder receives the current
	 * selection and follows later changes.
	 */
	protected final void addTab(
		ComponentBuilder<T> componentBuilder,
		int tabWeight,
		String tabTitleKey)
	{
		ComponentWrapper componentWrapper = this.buildComponentWrapper(componentBuilder);
		this.insertTab(componentWrapper, tabWeight, tabTitleKey);
		componentWrapper.engage();
	}
	
	/**
	 * With DEFAULT_WEIGHT of 0, these tabs come after tabs with negative weights and before tabs
	 * with positive ones.
	 */
	protected final void addTab(
		ComponentBuilder<T> componentBuilder,
		String tabTitleKey)
	{
		this.addTab(componentBuilder, DEFAULT_WEIGHT, tabTitleKey);
	}
	
	private ComponentWrapper buildComponentWrapper(ComponentBuilder<T> componentBuilder) {
		return new ComponentWrapper(componentBuilder);
	}
	
	private ComponentTabWeightHolder buildTabWeightHolder(
		Component component,
		int pageWeight)
	{
		return new ComponentTabWeightHolder(component, pageWeight);
	}
	
	@Override
	public JComponent focusableComponent() {
		// Returns the wrapper scroll pane, not the built component, or null when no tab is
		// selected.
		return (JComponent) this.tabbedPane.getSelectedComponent();
	}
	
	protected final Component getTabNamed(String titleKey) {
		// Tabs are found by their localized title, so the key must name an existing tab; otherwise
		// indexOfTab gives -1, which getComponentAt rejects.
		int index = this.tabbedPane.indexOfTab(this.resourceRepository().getString(titleKey));
		return this.tabbedPane.getComponentAt(index);
	}
	
	private void insertTab(ComponentWrapper componentWrapper, int pageWeight, String tabTitleKey) {
		
		ComponentTabWeightHolder tabWeightHolder = this.buildTabWeightHolder(
			componentWrapper,
			pageWeight);
		
		this.tabbedPane.insertTab(
			this.resourceRepository().getString(tabTitleKey),
			null,
			componentWrapper,
			null,
			this.insertTabWeightHolder(tabWeightHolder));
	}
	
	/**
	 * The new holder goes before the first holder of strictly greater weight, or at the end, so
	 * equal weights keep insertion order. Example: with weights [0, 0, 5], a new 0 goes to index
	 * 2, a new 5 to index 3 and a new -1 to index 0.
	 */
	private int insertTabWeightHolder(ComponentTabWeightHolder tabWeightHolder) {
		
		int insertionIndex = this.componentTabWeightHolders.size();
		
		for (int index = 0; index < this.componentTabWeightHolders.size(); index++) {
			ComponentTabWeightHolder currentHolder = this.componentTabWeightHolders.get(index);
			
			if (currentHolder.getPageWeight() > tabWeightHolder.getPageWeight()) {
				insertionIndex = index;
				break;
			}
		}
		
		this.componentTabWeightHolders.add(insertionIndex, tabWeightHolder);
		return insertionIndex;
	}
	
	private void removeTab(Component component) {
		// The tab and its weight holder are removed together so the two orders stay aligned.
		this.tabbedPane.remove(component);
		this.removeTabWeightHolderFor(component);
	}
	
	private void removeTabWeightHolderFor(Component component) {
		
		ComponentTabWeightHolder holderToRemove = null;
		
		for (ComponentTabWeightHolder holder : this.componentTabWeightHolders) {
			if (holder.getComponent() == component) {
				holderToRemove = holder;
				break;
			}
		}
		
		// If no holder matched, holderToRemove is null and the list is left unchanged.
		this.componentTabWeightHolders.remove(holderToRemove);
	}
	
	public final void selectTab(final String tabTitleKey) {
		// The lookup and selection run on a later event-queue turn, so they see the tabs as they
		// stand then, not at call time.
		UITools.asyncExec(new Runnable() {
			public void run() {
				TabbedPropertiesPage.this.setSelectedTab(TabbedPropertiesPage.this.getTabNamed(tabTitleKey));
			}
		});
	}
	
	@Override
	public final void setNode(ApplicationNode<T> node, WorkbenchContext context) {
		
		// The selection is captured before the node is cleared, while the old tabs are still
		// present.
		if (node == null)
			this.previouslySelectedComponent = this.tabbedPane.getSelectedComponent();
		
		try
		{
			// Failures are reported instead of thrown, so the tab handlers and the selection below
			// still update.
			super.setNode(node, context);
		}
		catch (Exception ex)
		{
			FeedbackManager.reportException(ex);
		}
		
		if (node != null)
		{
			// Each conditional tab may appear or disappear for the new node before the selection
			// is chosen.
			for (DynamicTabHandler handler : this.dynamicTabHandlers)
				handler.nodeSet(node);
			
			// Falls back to the first tab when the remembered one is gone; this needs at least one
			// tab.
			if (CollectionTools.contains(this.tabbedPane.getComponents(), this.previouslySelectedComponent))
				this.setSelectedTab(this.previouslySelectedComponent);
			else
				this.setSelectedTab(this.tabbedPane.getComponentAt(0));
		}
	}
	
	protected final void setSelectedTab(Component component) {
		this.tabbedPane.setSelectedComponent(component);
	}
	
	protected final int tabCount() {
		return this.tabbedPane.getTabCount();
	}
	
	// ********** inner classes **********
	
	private class ComponentTabWeightHolder {
		
		private Component component;
		private int pageWeight;
		
		private ComponentTabWeightHolder(
			Component component,
			int pageWeight)
		{
			this.component = component;
			this.pageWeight = pageWeight;
		}
		
		Component getComponent() {
			return this.component;
		}
		
		int getPageWeight() {
			return this.pageWeight;
		}
	}
	
	/**
	 * Per-tab scroll pane that shows a wait label until installComponent builds the real component
	 * once and caches it in pane.
	 */
	private class ComponentWrapper extends JScrollPane {
		
		private Component pane;
		private ComponentBuilder<T> componentBuilder;
		private PropertyChangeListener propertyChangeListener;
		/**
		 * The holder handed to the built component; engage fills it from the page selection and
		 * disengage clears it.
		 */
		PropertyValueModel<T> subjectHolder;
		
		ComponentWrapper(ComponentBuilder<T> componentBuilder) {
			super();
			
			this.initialize(componentBuilder);
			this.initializeLayout();
		}
		
		@SuppressWarnings("unchecked")
		private PropertyChangeListener buildPropertyChangeListener() {
			return new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e) {
					// Forwards each new page selection into this tab's own subject holder.
					ComponentWrapper.this.subjectHolder.setValue((T) e.getNewValue());
				}
			};
		}
		
		@SuppressWarnings("unchecked")
		protected PropertyValueModel<T> buildSubjectHolder() {
			return new SimplePropertyValueModel<T>();
		}
		
		void disengage() {
			TabbedPropertiesPage.this.getSelectionHolder().removePropertyChangeListener("value", this.propertyChangeListener);
			// The listener is removed before the subject is cleared, so a removed tab's component
			// sees null and stops following the selection.
			subjectHolder.setValue(null);
		}
		
		void engage() {
			// The holder receives the current value before listening, so it does not wait for the
			// next change.
			this.subjectHolder.setValue(TabbedPropertiesPage.this.selection());
			TabbedPropertiesPage.this.getSelectionHolder().addPropertyChangeListener("value", this.propertyChangeListener);
		}
		
		private void initialize(ComponentBuilder<T> theComponentBuilder) {
			this.componentBuilder = theComponentBuilder;
			this.subjectHolder = this.buildSubjectHolder();
			this.propertyChangeListener = this.buildPropertyChangeListener();
		}
		
		private void initializeLayout() {
			
			this.setOpaque(true);
			this.setBackground(Color.WHITE);
			this.setBorder(BorderFactory.createEmptyBorder());
			this.setRequestFocusEnabled(false);
			this.setViewportBorder(BorderFactory.createEmptyBorder());
			this.getViewport().setOpaque(false);
			this.getViewport().setRequestFocusEnabled(false);
			this.getVerticalScrollBar().setBlockIncrement(50);
			this.getVerticalScrollBar().setUnitIncrement(20);
			
			JPanel container = new JPanel(new BorderLayout());
			container.setBorder(UITools.PANE_BORDER);
			container.setOpaque(false);
			container.setRequestFocusEnabled(false);
			
			JLabel label = TabbedPropertiesPage.this.buildLabel("TABBED_PROPERTIES_PAGE_COMPONENT_WRAPPER_LABEL");
			label.setIcon(TabbedPropertiesPage.this.resourceRepository().getIcon("wait"));
			
			container.add(label, BorderLayout.PAGE_START);
			this.setViewportView(container);
		}

		void installComponent() {
			
			// If the build fails, pane stays null and the error pane is shown, so the next
			// selection of this tab retries the build.
			if (this.pane != null)
			{
				if (this.getViewport().getView() != this.pane)
					this.setViewportView(this.pane);
			}
			else
				this.installPropertiesPage();
		}
		
		private void installPane() {
			
			try
			{
				this.pane = this.componentBuilder.buildComponent(
					this.subjectHolder,
					TabbedPropertiesPage.this.getWorkbenchContextHolder());
				this.setViewportView(this.pane);
			}
			catch (Throwable exception)
			{
				ErrorPane errorPane = new ErrorPane(
					TabbedPropertiesPage.this.getWorkbenchContextHolder(),
					DefaultComponentFactory.instance(),
					exception);
				this.setViewportView(errorPane);
			}
		}
		
		private void installPropertiesPage() {
			
			// The build is deferred to a later event-queue turn; until then the wait label set up
			// in initializeLayout stays in view.
			UITools.asyncExec(new Runnable() {
				public void run() {
					ComponentWrapper.this.installPane();
				}
			});
		}
	}
	
	/**
	 * Wraps the subject holder so the built component sees null whenever the enabled state is not
	 * TRUE.
	 */
	private class DynamicComponentWrapper extends ComponentWrapper {
		
		DynamicComponentWrapper(
			ComponentBuilder<T> componentBuilder,
			ValueModel<Boolean> enabledStateModel)
		{
			super(componentBuilder);
			
			@SuppressWarnings("unchecked")
			DynamicTabSubjectHolder subjectHolder = (DynamicTabSubjectHolder) this.subjectHolder;
			subjectHolder.setEnabledStateModel(enabledStateModel);
		}
		
		@Override
		protected PropertyValueModel<T> buildSubjectHolder() {
			return new DynamicTabSubjectHolder(super.buildSubjectHolder());
		}
	}
	
	private class DynamicTabHandler implements PropertyChangeListener {
		
		private ComponentWrapper componentWrapper;
		private ValueModel<Boolean> enabledStateHolder;
		/**
		 * Tracks whether the tab is present, so nodeSet only inserts or removes on a real change.
		 */
		private boolean hasTabBeenAdded;
		private String tabTitleKey;
		private int tabWeight;
		
		private DynamicTabHandler(
			ValueModel<Boolean> enabledStateHolder,
			int tabWeight,
			ComponentBuilder<T> componentBuilder,
			String tabTitleKey)
		{
			this.tabWeight = tabWeight;
			this.tabTitleKey = tabTitleKey;
			this.enabledStateHolder = enabledStateHolder;
			this.componentWrapper = new DynamicComponentWrapper(componentBuilder, enabledStateHolder);
		}
		
		private void addPropertiesPage() {
			insertTab(this.componentWrapper, this.tabWeight, this.tabTitleKey);
			this.componentWrapper.engage();
			this.hasTabBeenAdded = true;
		}
		
		private void engage() {
			this.enabledStateHolder.addPropertyChangeListener("value", this);
		}
		
		private void nodeSet(ApplicationNode<? extends NodeModel> applicationNode) {
			
			Boolean propertyEnabled = this.enabledStateHolder.getValue();
			boolean enabled = (propertyEnabled == null) ? false : propertyEnabled.booleanValue();
			
			// Repeated nodeSet calls with an unchanged state do nothing.
			if (enabled && !this.hasTabBeenAdded)
				this.addPropertiesPage();
			else if (!enabled && this.hasTabBeenAdded)
				this.removePropertiesPage();
		}
		
		public void propertyChange(PropertyChangeEvent event) {
			Boolean properyEnabled = (Boolean) event.getNewValue();
			
			// The event's new value decides directly, and null counts as disabled.
			if ((properyEnabled != null) && properyEnabled.booleanValue())
				this.addPropertiesPage();
			else
				this.removePropertiesPage();
		}
		
		private void removePropertiesPage() {
			
			int componentIndex = tabbedPane.indexOfComponent(this.componentWrapper);
			int selectedIndex = tabbedPane.getSelectedIndex();
			
			// If the tab is not in the pane, nothing changes, including hasTabBeenAdded and the
			// wrapper's engagement.
			if (componentIndex == -1)
				return;
			
			removeTab(this.componentWrapper);
			
			// Uses the index read before removal. Example: removing index 0 while index 2 is
			// selected sets the selection to index 1.
			if (componentIndex < selectedIndex)
				tabbedPane.setSelectedIndex(selectedIndex - 1);
			
			this.hasTabBeenAdded = false;
			this.componentWrapper.disengage();
		}
	}
	
	/**
	 * Wraps a plain holder so that getValue reports null while the enabled model is not TRUE, and
	 * fires a value change whenever the enabled state flips.
	 */
	private class DynamicTabSubjectHolder extends PropertyValueModelWrapper<T, T> {
		
		private PropertyChangeListener enabledStateChangeListener;
		private ValueModel<Boolean> enabledStateModel;
		
		private DynamicTabSubjectHolder(PropertyValueModel<T> valueHolder) {
			super(valueHolder);
		}
		
		private PropertyChangeListener buildEnabledStateChangeListener() {
			return new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e) {
					DynamicTabSubjectHolder.this.valueChanged(e);
				}
			};
		}
		
		@Override
		protected void disengageValueHolder() {
			this.enabledStateModel.removePropertyChangeListener("value", this.enabledStateChangeListener);
			super.disengageValueHolder();
		}
		
		@Override
		protected void engageValueHolder() {
			super.engageValueHolder();
			this.enabledStateModel.addPropertyChangeListener("value", this.enabledStateChangeListener);
		}
		
		public T getValue() {
			// Example: with the model at FALSE or null, getValue returns null even when a subject
			// is stored.
			return this.isEnabled() ? this.valueHolder.getValue() : null;
		}
		
		@Override
		protected void initialize() {
			super.initialize();
			this.enabledStateChangeListener = this.buildEnabledStateChangeListener();
		}
		
		private boolean isEnabled() {
			
			Boolean enabledState = this.enabledStateModel.getValue();
			
			return (enabledState == null) ? false : enabledState.booleanValue();
		}

		void setEnabledStateModel(ValueModel<Boolean> enabledStateModel) {
			this.enabledStateModel = enabledStateModel;
		}
		
		public void setValue(T value) {
			T oldValue = this.valueHolder.getValue();
			this.valueHolder.setValue(value);
			
			if (this.isEnabled())
				TabbedPropertiesPage.this.firePropertyChange("value", oldValue, value);
		}
		
		protected void valueChanged(PropertyChangeEvent e) {
			
			// Enabling reports a change from null to the stored value, and disabling from the
			// stored value to null, matching what getValue returns before and after.
			if (this.isEnabled())
				this.firePropertyChanged("value", null, this.valueHolder.getValue());
			else
				this.firePropertyChanged("value", this.valueHolder.getValue(), null);
		}
	}
}
