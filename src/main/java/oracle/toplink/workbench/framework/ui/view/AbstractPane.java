/*
 * Supplies a base Swing panel, laid out by a GridBagLayout, whose subclasses build their widgets
 * through protected factory methods that take a resource key or a value model and return a wired
 * component. Each builder gets the raw widget from the ComponentFactory, attaches a model adapter
 * over the given value model, and reads text, mnemonics and icons from the ResourceRepository,
 * reached through the workbench context holder. The labeled builders wrap the widget in a
 * WidgetPane that shares this pane's left and right ComponentAligner. Nested panes can merge their
 * aligners into a parent's, so that alignment groups span several levels. The constructor fixes
 * the order: helpers and factory first, then the factory hook, then the context holder, then
 * initialize, which creates the aligners.
 */
package oracle.toplink.workbench.framework.ui.view;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Window;
import java.text.ParseException;
import java.util.Collection;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerModel;
import javax.swing.border.Border;

import oracle.javatools.ui.Header;
import oracle.javatools.ui.HeaderPanel;
import oracle.toplink.workbench.framework.Application;
import oracle.toplink.workbench.framework.HelpManager;
import oracle.toplink.workbench.framework.UserInterfaceHelper;
import oracle.toplink.workbench.framework.app.NavigatorSelectionModel;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.framework.uitools.TriStateCheckBoxTextHolder;
import oracle.toplink.workbench.uitools.AnimationResizer;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.ComponentEnablerHelper;
import oracle.toplink.workbench.uitools.ComponentVisibilityEnabler;
import oracle.toplink.workbench.uitools.ComponentVisibilityHelper;
import oracle.toplink.workbench.uitools.PatternHelper;
import oracle.toplink.workbench.uitools.SwitcherPane;
import oracle.toplink.workbench.uitools.WaitCursor;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.CheckBoxModelAdapter;
import oracle.toplink.workbench.uitools.app.swing.ColumnAdapter;
import oracle.toplink.workbench.uitools.app.swing.ComboBoxModelAdapter;
import oracle.toplink.workbench.uitools.app.swing.DocumentAdapter;
import oracle.toplink.workbench.uitools.app.swing.ListModelAdapter;
import oracle.toplink.workbench.uitools.app.swing.NumberSpinnerModelAdapter;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.app.swing.RadioButtonModelAdapter;
import oracle.toplink.workbench.uitools.app.swing.TableModelAdapter;
import oracle.toplink.workbench.uitools.app.swing.TreeModelAdapter;
import oracle.toplink.workbench.uitools.app.swing.TriStateCheckBoxModelAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.CachingComboBoxModel;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.DefaultExpandablePane;
import oracle.toplink.workbench.uitools.swing.ExpandablePane;
import oracle.toplink.workbench.uitools.swing.GroupBox;
import oracle.toplink.workbench.uitools.swing.HtmlViewer;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.uitools.swing.LabeledButton;
import oracle.toplink.workbench.uitools.swing.LabeledComponentUpdater;
import oracle.toplink.workbench.uitools.swing.LabeledLabel;
import oracle.toplink.workbench.uitools.swing.LabeledTextField;
import oracle.toplink.workbench.uitools.swing.LinkLabelBuilder;
import oracle.toplink.workbench.uitools.swing.List;
import oracle.toplink.workbench.uitools.swing.Pane;
import oracle.toplink.workbench.uitools.swing.PasswordField;
import oracle.toplink.workbench.uitools.swing.Spacer;
import oracle.toplink.workbench.uitools.swing.Table;
import oracle.toplink.workbench.uitools.swing.TextArea;
import oracle.toplink.workbench.uitools.swing.TextField;
import oracle.toplink.workbench.uitools.swing.Tree;
import oracle.toplink.workbench.uitools.swing.TriStateCheckBox;
import oracle.toplink.workbench.uitools.tree.CustomTree;
import oracle.toplink.workbench.uitools.tree.CustomTreeComboBox;
import oracle.toplink.workbench.utility.ActionCommand;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.ExceptionHandler;
import oracle.toplink.workbench.utility.PropertyChangeEvent;
import oracle.toplink.workbench.utility.PropertyChangeListener;
import oracle.toplink.workbench.utility.Tracing;
import oracle.toplink.workbench.utility.Transformer;
import oracle.toplink.workbench.utility.TriStateBoolean;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * An abstract pane whose layout, by default, is a grid bag.
 * 
 * This pane must be instantiated with an object that holds a workbench
 * context.
 */
public abstract class AbstractPane extends Pane
{
	/** The factory used to create the various components. */
	private ComponentFactory componentFactory;
	
	/** The arbitrary list of helper objects. */
	private Object[] helpers;
	
	/**
	 * A component aligner for the components placed on the left side.
	 */
	private ComponentAligner leftAligner;
	
	/**
	 * A component aligner for the components placed on the right side.
	 */
	private ComponentAligner rightAligner;
	
	/** A handle to the holder of the workbench context. */
	private WorkbenchContextHolder workbenchContextHolder;
	
	// ********** constructors **********
	
	/**
	 * Construct a pane with the specified parent pane.
	 */
	protected AbstractPane(AbstractPane parent) {
		// Reuses the parent's context holder and component factory, so a child pane resolves the
		// same services and builds widgets from the same factory. A null parent throws
		// NullPointerException here, before any of the constructor's assertions run.
		this(parent.workbenchContextHolder, parent.componentFactory);
	}

	/**
	 * Construct a pane with the specified parent pane.
	 */
	protected AbstractPane(AbstractPane parent, Object... helpers) {
		// Same as the one-argument form, but it also stores the helpers. The array is kept as
		// given, so a caller that passes an explicit null array makes helpers() return null.
		this(parent.workbenchContextHolder, parent.componentFactory, helpers);
	}

	/**
	 * Construct a pane with the specified holder of a workbench context and
	 * a component factory.
	 */
	protected AbstractPane(WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory) {
		// Delegates with CollectionTools.EMPTY_ARRAY, so on this path helpers() returns an empty
		// array rather than null.
		this(workbenchContextHolder, componentFactory, CollectionTools.EMPTY_ARRAY);
	}

	/**
	 * Construct a pane with the specified holder of a workbench context and
	 * a component factory.
	 */
	protected AbstractPane(WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory, Object... helpers) {
		// Every pane starts with a GridBagLayout set by the superclass constructor; a subclass
		// that wants another layout must replace it after construction.
		super(new GridBagLayout());
		// Both checks run before any field is written, so a null holder or factory fails at once
		// instead of showing up later as a NullPointerException inside a builder.
		Assert.isNotNull(workbenchContextHolder, "The WorkbenchContextHolder cannot be null");
		Assert.isNotNull(componentFactory, "The ComponentFactory cannot be null");
		this.helpers = helpers;
		// The field must already hold the given factory when buildComponentFactory runs, because
		// the default hook simply returns this field.
		this.componentFactory = componentFactory;
		// buildComponentFactory runs inside the constructor, before subclass field initializers
		// and before workbenchContextHolder is set. An override must therefore not read subclass
		// fields or call workbenchContext(), resourceRepository() or any other context accessor,
		// since the holder is still null.
		this.componentFactory = this.buildComponentFactory();
		this.workbenchContextHolder = workbenchContextHolder;
		// initialize runs after the holder is set, so overrides may use the context accessors, but
		// it still runs before subclass field initializers. An override must call
		// super.initialize(); otherwise the aligners stay null and every labeled builder fails.
		this.initialize();
	}


	// ********** component building **********

	/**
	 * Add a help topic ID to the specified component.
	 */
	protected final void addHelpTopicId(JComponent component, String topicId) {
		// Looks up the help manager through the current application context on each call, then
		// registers the topic ID for the component.
		helpManager().addTopicID(component, topicId);
	}
	
	/**
	 * Add the specified pane's left and right aligners to this pane's left
	 * and right aligners.
	 */
	protected final void addToAligners(AbstractPane pane) {
		// Merges both of the child pane's aligners into this pane's aligners, so the child's
		// aligned components join this pane's groups. removeFromAligners undoes this when the
		// child is discarded.
		this.addToLeftAligner(pane);
		this.addToRightAligner(pane);
	}
	
	/**
	 * Add the specified pane's left aligner to this pane's left aligner.
	 */
	protected final void addToLeftAligner(AbstractPane pane) {
		// Reads the other pane's private field directly, which Java allows because both objects
		// are AbstractPane instances.
		this.leftAligner.add(pane.leftAligner);
	}
	
	/**
	 * Add the specified aligner to this pane's left aligner.
	 */
	protected final void addToLeftAligner(ComponentAligner componentAligner) {
		this.leftAligner.add(componentAligner);
	}

	/**
	 * Add the specified component to this pane's left aligner.
	 */
	protected final void addToLeftAligner(JComponent component) {
		this.leftAligner.add(component);
	}

	/**
	 * Add the specified pane's right aligner to this pane's right aligner.
	 */
	protected final void addToRightAligner(AbstractPane pane) {
		this.rightAligner.add(pane.rightAligner);
	}
	
	/**
	 * Add the specified aligner to this pane's right aligner.
	 */
	protected final void addToRightAligner(ComponentAligner componentAligner) {
		this.rightAligner.add(componentAligner);
	}

	/**
	 * Add the specified component to this pane's right aligner.
	 */
	protected final void addToRightAligner(JComponent component) {
		this.rightAligner.add(component);
	}

	/**
	 * Walks from the holder to the workbench context, then to the application context, then to the
	 * application, on every call. Nothing is cached, so if the holder returns a different context,
	 * later calls use it.
	 */
	protected final Application application() {
		return applicationContext().getApplication();
	}
	
	protected final ApplicationContext applicationContext() {
		return this.workbenchContext().getApplicationContext();
	}
	
	/**
	 * Build an action command based on the specified command.
	 * @see ActionCommand
	 */
	private ActionCommand buildActionCommand(Command command) {
		// Each call wraps the command in a new ActionCommand. The exception handler is looked up
		// through the application context when the button is built.
		return new ActionCommand(command, this.exceptionHandler());
	}
	
	protected final ExpandablePane buildAnimatedExpandablePane(JComponent titledPane, JComponent internalPane, AnimationResizer.ResizerListener listener, boolean expanded) {
		// The resizer takes the caller's pane and listener. From here on the widget returned by
		// the resizer, not the original pane, is what goes into the expandable pane.
		AnimationResizer resizer = new AnimationResizer(internalPane, listener);
		internalPane = resizer.wrappedWidget();
		// Passes false for automatic hiding because this method hides the wrapped widget itself,
		// and later expansion changes are forwarded to the resizer by the listener installed
		// below.
		ExpandablePane pane = this.buildExpandablePane(titledPane, internalPane, expanded, false);
		// Only a collapsed pane needs this step. With automatic hiding off, a pane built collapsed
		// would otherwise show its wrapped content at first display.
		if ( ! expanded) {
			internalPane.setVisible(false);
		}
		// Ties the pane's expansion property to the resizer, so every later toggle reaches
		// resizer.update with the new value.
		this.installAnimationResizer(pane, resizer);
		return pane;
	}

	protected final ExpandablePane buildAnimatedExpandablePane(JComponent titledPane, JComponent internalPane, boolean expanded) {
		// Uses the no-op listener constant when the caller has no interest in resize events.
		return this.buildAnimatedExpandablePane(titledPane, internalPane, AnimationResizer.ResizerListener.NULL_LISTENER, expanded);
	}

	protected final ExpandablePane buildAnimatedExpandablePane(String key, JComponent internalPane) {
		// One key serves as both the expanded and the collapsed text, and the pane starts
		// collapsed.
		return this.buildAnimatedExpandablePane(key, key, internalPane, false);
	}

	protected final ExpandablePane buildAnimatedExpandablePane(String key, JComponent internalPane, boolean expanded) {
		return this.buildAnimatedExpandablePane(key, key, internalPane, expanded);
	}

	protected final ExpandablePane buildAnimatedExpandablePane(String expandedTextKey, String collapsedTextKey, JComponent internalPane, AnimationResizer.ResizerListener listener, boolean expanded) {
		// Same steps as the variant that takes a title component, except that the titles come from
		// two resource keys through a DefaultExpandablePane.
		AnimationResizer resizer = new AnimationResizer(internalPane, listener);
		internalPane = resizer.wrappedWidget();
		ExpandablePane pane = this.buildExpandablePane(expandedTextKey, collapsedTextKey, internalPane, expanded, false);
		if ( ! expanded) {
			internalPane.setVisible(false);
		}
		this.installAnimationResizer(pane, resizer);
		return pane;
	}

	protected final ExpandablePane buildAnimatedExpandablePane(String expandedTextKey, String collapsedTextKey, JComponent internalPane, boolean expanded) {
		return this.buildAnimatedExpandablePane(expandedTextKey, collapsedTextKey, internalPane, AnimationResizer.ResizerListener.NULL_LISTENER, expanded);
	}

	protected final JCheckBox buildCheckBox(String key, PropertyValueModel<Boolean> valueHolder) {
		// The CheckBoxModelAdapter binds the box's selection to valueHolder. updateText then sets
		// the text, the mnemonic and the mnemonic index, all from the one key.
		JCheckBox checkBox = this.componentFactory.buildCheckBox();
		checkBox.setModel(new CheckBoxModelAdapter(valueHolder));
		this.updateText(checkBox, key);
		return checkBox;
	}
	
	protected final HeaderPanel<JComponent> buildCollapsedTitledPane(String key, JComponent pane) {
		// A null icon key means the header gets no icon.
		return buildCollapsedTitledPane(key, null, pane);
	}

	protected final HeaderPanel<JComponent> buildCollapsedTitledPane(String key, String iconKey, JComponent pane) {
		// Builds the expanded SUB-level header first and collapses it afterwards.
		HeaderPanel<JComponent> headerPane = this.buildExpandedTitledPane(key, iconKey, pane);
		// Animation is switched off only around setExpanded(false) and switched back on right
		// after. The pane is collapsed from the start, while later toggles run with animation
		// enabled.
		headerPane.setAnimationEnabled(false);
		headerPane.getHeader().setExpanded(false);
		headerPane.setAnimationEnabled(true);
		return headerPane;
	}

	protected final HeaderPanel<JComponent> buildCollapsedTitledSubPane(String key, JComponent pane) {
		return buildCollapsedTitledSubPane(key, null, pane);
	}

	protected final HeaderPanel<JComponent> buildCollapsedTitledSubPane(String key, String iconKey, JComponent pane) {
		// Same as buildCollapsedTitledPane but starting from the SUBSUB-level sub-pane, so it also
		// has the painted component border and no indentation.
		HeaderPanel<JComponent> headerPane = this.buildExpandedTitledSubPane(key, iconKey, pane);
		headerPane.setAnimationEnabled(false);
		headerPane.getHeader().setExpanded(false);
		headerPane.setAnimationEnabled(true);
		return headerPane;
	}
	
	protected final Combo buildCombo(CachingComboBoxModel comboModel, CellRendererAdapter<?> cellRendererAdapter) {
		// Uses the caller's caching model as it is, with no adapter. The list-holder overload
		// below builds a ComboBoxModelAdapter instead.
		Combo combo = this.componentFactory.buildCombo();
		combo.setModel(comboModel);
		combo.setRendererAdapter(cellRendererAdapter);
		return combo;
	}
	
	protected final Combo buildCombo(ListValueModel<?> listHolder, PropertyValueModel<?> selectedItemHolder, CellRendererAdapter<?> cellRendererAdapter) {
		Combo combo = this.componentFactory.buildCombo();
		// The adapter takes its choices from listHolder and keeps the selection in
		// selectedItemHolder.
		combo.setModel(this.buildComboModel(listHolder, selectedItemHolder));
		combo.setRendererAdapter(cellRendererAdapter);
		return combo;
	}

	final ComboBoxModel buildComboModel(ListValueModel<?> listHolder, PropertyValueModel<?> selectedItemHolder) {
		// Package-private, so other classes in this package can reuse the same adapter setup.
		// Every combo built from a list holder gets NoneSelectedCellRendererAdapter.NULL_VALUE as
		// the adapter's third argument.
		return new ComboBoxModelAdapter(listHolder, selectedItemHolder, NoneSelectedCellRendererAdapter.NULL_VALUE);
	}

	protected ComponentFactory buildComponentFactory() {
		// Hook called once from the constructor. The default returns the factory already stored;
		// whatever an override returns replaces the field for the life of the pane and is what
		// componentFactory() reports.
		return this.componentFactory;
	}
	
	protected final CustomTree buildCustomTree() {
		return this.componentFactory.buildCustomTree();
	}
	
	protected final CustomTreeComboBox buildCustomTreeCombo(CachingComboBoxModel model, CellRendererAdapter<?> cellRendererAdapter) {
		// The tree combo gets its model from the factory at build time, not through setModel
		// afterwards.
		CustomTreeComboBox combo = this.componentFactory.buildCustomTreeCombo(model);
		combo.setRendererAdapter(cellRendererAdapter);
		return combo;
	}
	
	protected final Combo buildEditableCombo(ListValueModel<?> listHolder, PropertyValueModel<?> selectedItemHolder, CellRendererAdapter<?> cellRendererAdapter, ComboBoxEditor editor) {
		// Starts from the bound combo that buildCombo makes, so list and selection binding are the
		// same, and then turns on editing with the caller's editor.
		Combo combo = this.buildCombo(listHolder, selectedItemHolder, cellRendererAdapter);
		combo.setEditable(true);
		combo.setEditor(editor);
		return combo;
	}
	
	protected final ExpandablePane buildExpandablePane(JComponent titledPane, JComponent internalPane, boolean expanded) {
		// This protected variant always turns on automatic hiding; only the animated builders pass
		// false.
		return this.buildExpandablePane(titledPane, internalPane, expanded, true);
	}

	private final ExpandablePane buildExpandablePane(JComponent titledPane, JComponent internalPane, boolean expanded, boolean automaticallyHidePane) {
		// Each expandable pane gets a freshly built Icons set, so the icon lookups repeat on every
		// call.
		return new ExpandablePane(titledPane, internalPane, this.buildExpandablePaneIcons(), expanded, automaticallyHidePane);
	}
	
	protected final ExpandablePane buildExpandablePane(String key, JComponent internalPane) {
		// Same key for both titles, starts collapsed, with automatic hiding on.
		return this.buildExpandablePane(key, key, internalPane, false);
	}

	protected final ExpandablePane buildExpandablePane(String key, JComponent internalPane, boolean expanded) {
		return this.buildExpandablePane(key, key, internalPane, expanded);
	}

	protected final ExpandablePane buildExpandablePane(String expandedTextKey, String collapsedTextKey, JComponent internalPane, boolean expanded) {
		return this.buildExpandablePane(expandedTextKey, collapsedTextKey, internalPane, expanded, true);
	}

	protected final ExpandablePane buildExpandablePane(String expandedTextKey, String collapsedTextKey, JComponent internalPane, boolean expanded, boolean automaticallyHidePane) {
		// The repository is fetched once and used for both titles. Plain strings are passed, so
		// later resource changes do not update a pane that already exists.
		ResourceRepository resourceRepository = this.resourceRepository();
		return new DefaultExpandablePane(
						resourceRepository.getString(expandedTextKey),
						resourceRepository.getString(collapsedTextKey),
						internalPane,
						this.buildExpandablePaneIcons(),
						expanded,
						automaticallyHidePane
					);
	}

	protected final ExpandablePane.Icons buildExpandablePaneIcons() {
		ResourceRepository resourceRepository = this.resourceRepository();
		// Fills all eight image slots from fixed resource keys: normal, disabled, focus and
		// pressed, each in an expand form and a collapse form.
		ExpandablePane.Icons icons = new ExpandablePane.Icons();
		icons.buttonExpandedImage = resourceRepository.getIcon("expand");
		icons.buttonCollapsedImage = resourceRepository.getIcon("collapse");
		icons.buttonExpandedDisabledImage = resourceRepository.getIcon("expand.disabled");
		icons.buttonCollapsedDisabledImage = resourceRepository.getIcon("collapse.disabled");
		icons.buttonExpandedFocusImage = resourceRepository.getIcon("expand.focus");
		icons.buttonCollapsedFocusImage = resourceRepository.getIcon("collapse.focus");
		icons.buttonExpandedPressedImage = resourceRepository.getIcon("expand.pressed");
		icons.buttonCollapsedPressedImage = resourceRepository.getIcon("collapse.pressed");
		return icons;
	}
	
	protected final HeaderPanel<JComponent> buildExpandedTitledPane(String key, JComponent pane) {
		// Expanded SUB-level header with no icon.
		return buildExpandedTitledPane(key, null, pane);
	}

	protected final HeaderPanel<JComponent> buildExpandedTitledPane(String key, String iconKey, JComponent pane) {
		// Titled panes use the SUB header level; the sub-pane builders below use SUBSUB.
		return buildTitledPane(key, iconKey, pane, Header.Level.SUB);
	}
	
	protected final HeaderPanel<JComponent> buildExpandedTitledSubPane(String key, JComponent pane) {
		return buildExpandedTitledSubPane(key, null, pane);
	}

	protected final HeaderPanel<JComponent> buildExpandedTitledSubPane(String key, String iconKey, JComponent pane) {
		// After the shared header setup, the sub-pane paints its component border and drops
		// indentation. It pads the caller's pane with an empty border of 5 pixels on top and 6 on
		// the left, bottom and right, replacing any border the pane already had.
		HeaderPanel<JComponent> headerPane = buildTitledPane(key, iconKey, pane, Header.Level.SUBSUB);
		headerPane.setComponentBorderPainted(true);
		headerPane.setComponentIndented(false);
		pane.setBorder(BorderFactory.createEmptyBorder(5, 6, 6, 6));
		return headerPane;
	}

	private PropertyChangeListener<Boolean> buildExpansionPropertyChangeListener(final AnimationResizer resizer) {
		// The listener unboxes the event's new value before passing it to resizer.update, so an
		// expansion event that carries null would throw NullPointerException.
		return new PropertyChangeListener<Boolean>() {
			public void propertyChange(PropertyChangeEvent<Boolean> e) {
				resizer.update(e.getNewValue().booleanValue());
			}
		};
	}
	
	protected final JComponent buildGroupBox(AbstractButton button, JComponent pane) {
		// Thin wrappers over GroupBox; the overloads differ only in whether one or several buttons
		// and panes are passed on.
		return new GroupBox(button, pane);
	}
	
	protected final JComponent buildGroupBox(AbstractButton[] buttons, JComponent pane) {
		return new GroupBox(buttons, pane);
	}
	
	protected final JComponent buildGroupBox(AbstractButton[] buttons, JComponent[] panes) {
		return new GroupBox(buttons, panes);
	}
	
	protected final LinkLabelBuilder.Link buildHelpLink(String key, String topicId) {
		// The link text is resolved from the key when the link is built. navigate passes the
		// link's href to helpManager().showTopic and looks up the help manager at click time, not
		// at build time.
		return new LinkLabelBuilder.NavigatableLink(this.resourceRepository().getString(key), topicId) {
			@Override
			public void navigate() {
				AbstractPane.this.helpManager().showTopic(this.getHref());
			}
		};
	}

	protected final HtmlViewer buildHtmlViewer(ValueModel<String> textHolder) {
		// The viewer takes its content from textHolder through setTextHolder.
		HtmlViewer htmlViewer = this.componentFactory.buildHtmlViewer();
		htmlViewer.setTextHolder(textHolder);
		return htmlViewer;
	}
	
	protected final JButton buildIconButton(String iconKey, String toolTipTextKey, Command command) {
		// The icon and the tool tip come from two separate keys. The command is attached through
		// an ActionCommand built with the application's exception handler.
		JButton button = this.componentFactory.buildIconButton();
		button.setIcon(this.resourceRepository().getIcon(iconKey));
		button.setToolTipText(this.resourceRepository().getString(toolTipTextKey));
		button.addActionListener(this.buildActionCommand(command));
		return button;
	}
	
	protected final JLabel buildIconLabel(String iconKey) {
		JLabel label = this.componentFactory.buildLabel();
		label.setIcon(this.resourceRepository().getIcon(iconKey));
		return label;
	}
	
	protected final JLabel buildLabel(String key) {
		// Text and mnemonic both come from the key through the JLabel form of updateText.
		JLabel label = this.componentFactory.buildLabel();
		this.updateText(label, key);
		return label;
	}
	
	protected final LabelArea buildLabelArea(String key) {
		// The cast picks the two-string overload; a null icon key adds no icon.
		return this.buildLabelArea(key, (String) null);
	}

	protected final LabelArea buildLabelArea(String key, String iconKey) {
		LabelArea label = this.componentFactory.buildLabelArea();
		this.updateText(label, key);
		if (iconKey != null) {
			label.setIcon(this.resourceRepository().getIcon(iconKey));
		}
		return label;
	}
	
	protected final WidgetPane<Combo> buildLabeledCombo(JComponent leftComponent, CachingComboBoxModel model, CellRendererAdapter<?> cellRendererAdapter) {
		// Each labeled builder without an explicit right component passes a new Spacer, so the
		// WidgetPane's right slot still holds a component.
		return this.buildLabeledCombo(leftComponent, model, cellRendererAdapter, this.buildSpacer());
	}

	protected final WidgetPane<Combo> buildLabeledCombo(JComponent leftComponent, CachingComboBoxModel model, CellRendererAdapter<?> cellRendererAdapter, JComponent rightComponent) {
		// Combos built from a caching model go through the same WidgetPane path as any other
		// labeled component, with the label on the left.
		return this.buildLabeledComponent(leftComponent, this.buildCombo(model, cellRendererAdapter), rightComponent);
	}

	protected final WidgetPane<Combo> buildLabeledCombo(JComponent leftComponent, ListValueModel<?> listHolder, PropertyValueModel<?> selectedItemHolder, CellRendererAdapter<?> cellRendererAdapter) {
		return this.buildLabeledCombo(leftComponent, listHolder, selectedItemHolder, cellRendererAdapter, this.buildSpacer());
	}

	protected final WidgetPane<Combo> buildLabeledCombo(JComponent leftComponent, ListValueModel<?> listHolder, PropertyValueModel<?> selectedItemHolder, CellRendererAdapter<?> cellRendererAdapter, JComponent rightComponent) {
		return this.buildLabeledComponent(leftComponent, this.buildCombo(listHolder, selectedItemHolder, cellRendererAdapter), rightComponent);
	}

	protected final WidgetPane<Combo> buildLabeledCombo(String key, CachingComboBoxModel model, CellRendererAdapter<?> cellRendererAdapter) {
		return this.buildLabeledCombo(key, model, cellRendererAdapter, this.buildSpacer());
	}

	protected final WidgetPane<Combo> buildLabeledCombo(String key, CachingComboBoxModel model, CellRendererAdapter<?> cellRendererAdapter, JComponent rightComponent) {
		// The key becomes a JLabel through buildLabel before delegating, so the key-based and
		// component-based overloads end in the same place.
		return this.buildLabeledCombo(this.buildLabel(key), model, cellRendererAdapter, rightComponent);
	}

	protected final WidgetPane<Combo> buildLabeledCombo(String key, ListValueModel<?> listHolder, PropertyValueModel<?> selectedItemHolder, CellRendererAdapter<?> cellRendererAdapter) {
		return this.buildLabeledCombo(key, listHolder, selectedItemHolder, cellRendererAdapter, this.buildSpacer());
	}

	protected final WidgetPane<Combo> buildLabeledCombo(String key, ListValueModel<?> listHolder, PropertyValueModel<?> selectedItemHolder, CellRendererAdapter<?> cellRendererAdapter, JComponent rightComponent) {
		return this.buildLabeledCombo(this.buildLabel(key), listHolder, selectedItemHolder, cellRendererAdapter, rightComponent);
	}

	protected final <T extends JComponent> WidgetPane<T> buildLabeledComponent(JComponent leftComponent, T centerComponent) {
		return this.buildLabeledComponent(leftComponent, centerComponent, this.buildSpacer());
	}

	protected final <T extends JComponent> WidgetPane<T> buildLabeledComponent(JComponent leftComponent, T centerComponent, JComponent rightComponent) {
		// The final false selects the side-label form; every buildTopLabeled path, including
		// buildTopLabeledTable, passes true instead. Both of this pane's aligners are handed to
		// the WidgetPane.
		return new WidgetPane<T>(leftComponent, centerComponent, rightComponent, this.leftAligner, this.rightAligner, false);
	}

	protected final <T extends AbstractPane> WidgetPane<T> buildLabeledComponent(JComponent leftComponent, T centerPane, JComponent rightComponent) {
		// When the center is itself an AbstractPane, its aligners are also merged into this
		// pane's. Java chooses this overload over the JComponent one for any AbstractPane argument
		// because it is the more specific.
		WidgetPane<T> widgetPane = new WidgetPane<T>(leftComponent, centerPane, rightComponent, this.leftAligner, this.rightAligner, false);
		this.addToAligners(centerPane);
		return widgetPane;
	}

	protected final <T extends JComponent> WidgetPane<T> buildLabeledComponent(String key, T centerComponent) {
		return this.buildLabeledComponent(key, centerComponent, this.buildSpacer());
	}

	protected final <T extends AbstractPane> WidgetPane<T> buildLabeledComponent(String key, T centerPane) {
		// Unlike the JComponent variant, which supplies a Spacer, this one passes null for the
		// right component.
		return this.buildLabeledComponent(key, centerPane, (JComponent) null);
	}

	protected final <T extends JComponent> WidgetPane<T> buildLabeledComponent(String key, T centerComponent, JComponent rightComponent) {
		// Builds the label inline instead of going through the JComponent overload. A JComponent
		// center never has aligners merged.
		return new WidgetPane<T>(this.buildLabel(key), centerComponent, rightComponent, this.leftAligner, this.rightAligner, false);
	}

	protected final <T extends AbstractPane> WidgetPane<T> buildLabeledComponent(String key, T centerPane, JComponent rightComponent) {
		return this.buildLabeledComponent(this.buildLabel(key), centerPane, rightComponent);
	}

	protected final WidgetPane<Combo> buildLabeledFixedCombo(JComponent leftComponent, ListValueModel<?> listHolder, PropertyValueModel<?> selectedItemHolder, CellRendererAdapter<?> cellRendererAdapter) {
		return this.buildLabeledFixedCombo(leftComponent, listHolder, selectedItemHolder, cellRendererAdapter, this.buildSpacer());
	}

	protected final WidgetPane<Combo> buildLabeledFixedCombo(JComponent leftComponent, ListValueModel<?> listHolder, PropertyValueModel<?> selectedItemHolder, CellRendererAdapter<?> cellRendererAdapter, JComponent rightComponent) {
		WidgetPane<Combo> pane = this.buildLabeledComponent(leftComponent, this.buildCombo(listHolder, selectedItemHolder, cellRendererAdapter), rightComponent);
		// Unlike buildLabeledCombo, the combo is not allowed to stretch across the center column,
		// and its width is fixed.
		pane.setCenterComponentNotExpandable();
		pane.getCenterWidget().fixWidth();
		return pane;
	}

	protected final WidgetPane<Combo> buildLabeledFixedCombo(String key, ListValueModel<?> listHolder, PropertyValueModel<?> selectedItemHolder, CellRendererAdapter<?> cellRendererAdapter) {
		return this.buildLabeledFixedCombo(key, listHolder, selectedItemHolder, cellRendererAdapter, this.buildSpacer());
	}

	protected final WidgetPane<Combo> buildLabeledFixedCombo(String key, ListValueModel<?> listHolder, PropertyValueModel<?> selectedItemHolder, CellRendererAdapter<?> cellRendererAdapter, JComponent rightComponent) {
		return this.buildLabeledFixedCombo(this.buildLabel(key), listHolder, selectedItemHolder, cellRendererAdapter, rightComponent);
	}

	protected final WidgetPane<HtmlViewer> buildLabeledHtmlViewer(JComponent leftComponent, ValueModel<String> textHolder) {
		return this.buildLabeledHtmlViewer(leftComponent, textHolder, this.buildSpacer());
	}
	
	protected final WidgetPane<HtmlViewer> buildLabeledHtmlViewer(JComponent leftComponent, ValueModel<String> textHolder, JComponent rightComponent) {
		WidgetPane<HtmlViewer> pane = this.buildLabeledComponent(leftComponent, this.buildHtmlViewer(textHolder), rightComponent);
		// The label is moved to the top of its row, the same adjustment that buildLabeledTextArea
		// makes for its multi-line widget.
		pane.moveLeftWidgetToTheTop();
		return pane;
	}
	
	protected final WidgetPane<HtmlViewer> buildLabeledHtmlViewer(String key, ValueModel<String> textHolder) {
		return this.buildLabeledHtmlViewer(key, textHolder, this.buildSpacer());
	}

	protected final WidgetPane<HtmlViewer> buildLabeledHtmlViewer(String key, ValueModel<String> textHolder, JComponent rightComponent) {
		return this.buildLabeledHtmlViewer(this.buildLabel(key), textHolder, rightComponent);
	}

	protected final JComponent buildLabeledPane(String key, JComponent pane) {
		return this.buildLabeledPane(key, null, pane, this.buildSpacer());
	}
	
	protected final JComponent buildLabeledPane(String key, JComponent pane, JComponent rightComponent) {
		return this.buildLabeledPane(key, null, pane, rightComponent);
	}
	
	protected final JComponent buildLabeledPane(String key, String iconKey, JComponent pane) {
		return this.buildLabeledPane(key, iconKey, pane, this.buildSpacer());
	}

	protected final JComponent buildLabeledPane(String key, String iconKey, JComponent pane, JComponent rightComponent) {
		// One constraints object is reused for all three cells, and every field is reset before
		// each add. This works because GridBagLayout copies the constraints when a component is
		// added.
		GridBagConstraints constraints = new GridBagConstraints();
		JComponent container = this.buildPane();
		// The title is a bold copy of the label's font, with an icon only when iconKey is
		// non-null.
		JLabel title = this.buildLabel(key);
		title.setFont(title.getFont().deriveFont(Font.BOLD));
		if (iconKey != null) {
			title.setIcon(this.resourceRepository().getIcon(iconKey));
		}
	
		// title
		constraints.gridx = 0;
		constraints.gridy = 0;
		// The title spans both columns, so it sits above both the pane and the right component.
		// Fill NONE with anchor LINE_START keeps it at its natural size against the leading edge.
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 1.0d;
		constraints.weighty = 0.0d;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(0, 0, 0, 0);
		container.add(title, constraints);
	
		// pane
		constraints.gridx = 0;
		// The pane takes column 0 of row 1 and gets all extra space in both directions, 1 pixel
		// below the title.
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0d;
		constraints.weighty = 1.0d;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(1, 0, 0, 0);
		container.add(pane, constraints);

		// right component
		if (rightComponent != null) {
			// Only when a right component is given does anything go into column 1 of row 1; with
			// null, the row holds just the pane.
			constraints.gridx = 1;
			constraints.gridy = 1;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.weightx = 0.0d;
			constraints.weighty = 0.0d;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.CENTER;
			// A 5-pixel left inset separates it from the pane. Weights of zero and fill NONE keep
			// it at its natural size, centered in its cell.
			constraints.insets = new Insets(1, 5, 0, 0);
			container.add(rightComponent, constraints);
			// The right component is registered with this pane's right aligner; the title is not
			// added to either aligner.
			this.addToRightAligner(rightComponent);
		}

		return container;
	}

	protected final WidgetPane<PasswordField> buildLabeledPasswordField(JComponent leftComponent, PropertyValueModel<String> textHolder) {
		return this.buildLabeledPasswordField(leftComponent, textHolder, this.buildSpacer());
	}
	
	protected final WidgetPane<PasswordField> buildLabeledPasswordField(JComponent leftComponent, PropertyValueModel<String> textHolder, JComponent rightComponent) {
		// Same WidgetPane path with a PasswordField in the center.
		return this.buildLabeledComponent(leftComponent, this.buildPasswordField(textHolder), rightComponent);
	}

	protected final WidgetPane<PasswordField> buildLabeledPasswordField(String key, PropertyValueModel<String> textHolder) {
		return this.buildLabeledPasswordField(key, textHolder, this.buildSpacer());
	}
	
	protected final WidgetPane<PasswordField> buildLabeledPasswordField(String key, PropertyValueModel<String> textHolder, JComponent rightComponent) {
		return this.buildLabeledPasswordField(this.buildLabel(key), textHolder, rightComponent);
	}

	protected final WidgetPane<TextArea> buildLabeledTextArea(JComponent leftComponent, PropertyValueModel<String> textHolder) {
		return this.buildLabeledTextArea(leftComponent, textHolder, this.buildSpacer());
	}
	
	protected final WidgetPane<TextArea> buildLabeledTextArea(JComponent leftComponent, PropertyValueModel<String> textHolder, JComponent rightComponent) {
		// The label is moved to the top of its row so that it lines up with the first line of the
		// multi-line area.
		WidgetPane<TextArea> pane = this.buildLabeledComponent(leftComponent, this.buildTextArea(textHolder), rightComponent);
		pane.moveLeftWidgetToTheTop();
		return pane;
	}
	
	protected final WidgetPane<TextArea> buildLabeledTextArea(String key, PropertyValueModel<String> textHolder) {
		return this.buildLabeledTextArea(key, textHolder, this.buildSpacer());
	}

	protected final WidgetPane<TextArea> buildLabeledTextArea(String key, PropertyValueModel<String> textHolder, JComponent rightComponent) {
		return this.buildLabeledTextArea(this.buildLabel(key), textHolder, rightComponent);
	}

	protected final WidgetPane<TextField> buildLabeledTextField(JComponent leftComponent, PropertyValueModel<String> textHolder) {
		return this.buildLabeledTextField(leftComponent, textHolder, this.buildSpacer());
	}

	protected final WidgetPane<TextField> buildLabeledTextField(JComponent leftComponent, PropertyValueModel<String> textHolder, JComponent rightComponent) {
		return this.buildLabeledComponent(leftComponent, this.buildTextField(textHolder), rightComponent);
	}

	/**
	 * The Pattern is passed to the text field's DocumentAdapter; overloads without one use the
	 * default pattern chosen by buildTextField.
	 */
	protected final WidgetPane<TextField> buildLabeledTextField(JComponent leftComponent, PropertyValueModel<String> textHolder, Pattern textPattern) {
		return this.buildLabeledTextField(leftComponent, textHolder, textPattern, this.buildSpacer());
	}

	protected final WidgetPane<TextField> buildLabeledTextField(JComponent leftComponent, PropertyValueModel<String> textHolder, Pattern textPattern, JComponent rightComponent) {
		return this.buildLabeledComponent(leftComponent, this.buildTextField(textHolder, textPattern), rightComponent);
	}

	protected final WidgetPane<TextField> buildLabeledTextField(String key, PropertyValueModel<String> textHolder) {
		return this.buildLabeledTextField(key, textHolder, this.buildSpacer());
	}

	protected final WidgetPane<TextField> buildLabeledTextField(String key, PropertyValueModel<String> textHolder, JComponent rightComponent) {
		return this.buildLabeledTextField(this.buildLabel(key), textHolder, rightComponent);
	}

	protected final WidgetPane<TextField> buildLabeledTextField(String key, PropertyValueModel<String> textHolder, Pattern textPattern) {
		return this.buildLabeledTextField(key, textHolder, textPattern, this.buildSpacer());
	}

	protected final WidgetPane<TextField> buildLabeledTextField(String key, PropertyValueModel<String> textHolder, Pattern textPattern, JComponent rightComponent) {
		return this.buildLabeledTextField(this.buildLabel(key), textHolder, textPattern, rightComponent);
	}

	protected final LabelArea buildLink(String key, LinkLabelBuilder.Link... links) {
		// No icon for the link label.
		return this.buildLink(key, null, links);
	}

	protected final LabelArea buildLink(String key, String iconKey, LinkLabelBuilder.Link... links) {
		// The icon is looked up only for a non-null iconKey. The links are passed on unchanged,
		// and the scrollable form of the label is returned.
		LinkLabelBuilder linkLabelBuilder = new LinkLabelBuilder(
			this.resourceRepository().getString(key),
			iconKey != null ? this.resourceRepository().getIcon(iconKey) : null, 
			links
		);
		return linkLabelBuilder.buildScrollableLink();
	}
	
	protected final List buildList(ListValueModel<?> listHolder, CellRendererAdapter<?> cellRendererAdapter) {
		List list = this.componentFactory.buildList();
		// The ListModelAdapter follows listHolder; selection stays with whatever selection model
		// the factory's list already has.
		list.setModel(new ListModelAdapter(listHolder));
		list.setRendererAdapter(cellRendererAdapter);
		return list;
	}

	protected final JComponent buildPane() {
		// Each call creates a new Pane with its own GridBagLayout.
		return this.buildPane(new GridBagLayout());
	}
	
	protected final JComponent buildPane(LayoutManager layoutManager) {
		return new Pane(layoutManager);
	}

	protected final PasswordField buildPasswordField(PropertyValueModel<String> textHolder) {
		PasswordField textField = this.componentFactory.buildPasswordField();
		// This DocumentAdapter gets no pattern, unlike the adapters for text fields and text
		// areas.
		textField.setDocument(new DocumentAdapter(textHolder));
		return textField;
	}
	
	protected final JRadioButton buildRadioButton(String key, PropertyValueModel<?> valueHolder, Object buttonValue) {
		JRadioButton radioButton = this.componentFactory.buildRadioButton();
		// Several radio buttons can be built on one valueHolder, each with its own adapter and its
		// own buttonValue.
		radioButton.setModel(new RadioButtonModelAdapter(valueHolder, buttonValue));
		this.updateText(radioButton, key);
		return radioButton;
	}

	protected final JComponent buildRootPane() {
		return this.componentFactory.buildRootPane();
	}
	
	protected final JScrollPane buildScrollable(JComponent view) {
		JScrollPane scrollPane = this.componentFactory.buildScrollable();
		// The background is copied from the view before the view is installed, so the scroll
		// pane's own area has the view's color.
		scrollPane.setBackground(view.getBackground());
		scrollPane.setViewportView(view);
		return scrollPane;
	}
	
	protected final JComponent buildSpacer() {
		// Each call returns a new Spacer, because a Swing component can have only one parent and
		// so cannot be shared between rows.
		return new Spacer();
	}
	
	protected final <T extends Number> JSpinner buildSpinner(PropertyValueModel<T> valueHolder, Comparable<? extends T> minimumValue, Comparable<? extends T> maximumValue) {
		JSpinner spinner = this.componentFactory.buildSpinner();
		// The bounds are passed into the model as they are; the spinner itself applies no further
		// range checks.
		SpinnerModel model = this.buildSpinnerModel(valueHolder, minimumValue, maximumValue);
		spinner.setModel(model);
		// force the minimum spinner width
		JSpinner.NumberEditor editor = (JSpinner.NumberEditor) spinner.getEditor();
		JFormattedTextField textField = editor.getTextField();		
		// Six columns set the text field's preferred width, which keeps the spinner from being
		// laid out narrower than about six characters.
		textField.setColumns(6);
		try {
			// The text is filled from the model at once, using the editor's own formatter, so the
			// field shows the current value before any change event arrives.
			String value = textField.getFormatter().valueToString(model.getValue());
			textField.setText(value);
		} catch (ParseException e) {
			// If formatting fails, the raw toString of the value is used. A null value leaves the
			// field's text as it was.
			if (model.getValue() != null) {
				textField.setText(model.getValue().toString());
			}
		}
		return spinner;
	}

	private <T extends Number> SpinnerModel buildSpinnerModel(PropertyValueModel<T> valueHolder, Comparable<? extends T> minimumValue, Comparable<? extends T> maximumValue) {
		// After the bounds, the same two fixed Integer arguments, 1 and 0, are passed for every
		// spinner this class builds.
		return new NumberSpinnerModelAdapter(valueHolder, minimumValue, maximumValue, Integer.valueOf(1), Integer.valueOf(0));
	}
	
	protected final <T> JComponent buildSwitcherPane(ValueModel<T> valueHolder, Transformer<? extends JComponent, T> transformer) {
		// The transformer maps values of valueHolder to components; the switching itself happens
		// inside SwitcherPane.
		return new SwitcherPane(valueHolder, transformer);
	}
	
	protected final JTabbedPane buildTabbedPane() {
		return this.componentFactory.buildTabbedPane();
	}
	
	protected final Table buildTable(ListValueModel<?> listHolder, ColumnAdapter<?> columnAdapter) {
		// The default selection model wraps its own ListModelAdapter over the same listHolder,
		// separate from the adapter inside the TableModelAdapter built below.
		ObjectListSelectionModel selectionModel = new ObjectListSelectionModel(new ListModelAdapter(listHolder));
		return this.buildTable(listHolder, columnAdapter, selectionModel);
	}

	protected final Table buildTable(ListValueModel<?> listHolder, ColumnAdapter<?> columnAdapter, ListSelectionModel selectionModel) {
		Table table = this.componentFactory.buildTable();
		// The model is set first and the selection model second; the caller's selection model
		// replaces the table's default one.
		table.setModel(new TableModelAdapter(listHolder, columnAdapter));
		table.setSelectionModel(selectionModel);
		return table;
	}
	
	protected final TextArea buildTextArea(PropertyValueModel<String> textHolder) {
		TextArea textArea = this.componentFactory.buildTextArea();
		// Text areas use PatternHelper.pattern(17), while text fields default to pattern(0); the
		// pattern is the only difference in how their documents are bound.
		textArea.setDocument(new DocumentAdapter(textHolder, PatternHelper.pattern(17)));
		return textArea;
	}
	
	protected final JButton buildTextButton(String key, Command command) {
		JButton button = this.componentFactory.buildTextButton();
		// Same wiring as buildIconButton, but the label comes from the key with a mnemonic, and
		// there is no icon or tool tip.
		button.addActionListener(this.buildActionCommand(command));
		this.updateText(button, key);
		return button;
	}

	protected final TextField buildTextField(PropertyValueModel<String> textHolder) {
		// With no explicit pattern, text fields use PatternHelper.pattern(0).
		return this.buildTextField(textHolder, PatternHelper.pattern(0));
	}
	
	protected final TextField buildTextField(PropertyValueModel<String> textHolder, Pattern textPattern) {
		TextField textField = this.componentFactory.buildTextField();
		// Each field gets a new DocumentAdapter that binds its document to textHolder under
		// textPattern.
		textField.setDocument(new DocumentAdapter(textHolder, textPattern));
		return textField;
	}
	
	protected final Border buildTitledBorder(String key) {
		// An outer titled border from the key, with inner empty padding of 0 on top and 5 on the
		// left, bottom and right, so content keeps off the frame on every side but the top.
		return BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(this.resourceRepository().getString(key)),
						BorderFactory.createEmptyBorder(0, 5, 5, 5)
					);
	}
	
	protected final JComponent buildTitledPane(String key) {
		// The title text is resolved now, and the factory builds the pane around it.
		return this.componentFactory.buildTitledPane(this.resourceRepository().getString(key));
	}
	
	private HeaderPanel<JComponent> buildTitledPane(String key, String iconKey, JComponent pane, Header.Level level) {
		// The caller's pane is first placed in the center of a transparent BorderLayout panel, so
		// HeaderPanel receives this container and not the pane itself.
		JComponent container = new JPanel(new BorderLayout());
		container.setOpaque(false);
		container.add(pane);

		// Right after construction, the child at index 1 of the header panel is cast to JComponent
		// and made transparent. This requires HeaderPanel to hold at least two children, with a
		// JComponent at that index.
		HeaderPanel<JComponent> headerPane = new HeaderPanel<JComponent>(container, true);
		((JComponent) headerPane.getComponent(1)).setOpaque(false);
		Header header = headerPane.getHeader();
		header.setText(this.resourceRepository().getString(key));
		header.setLevel(level);
		// Every header built here is expandable; the level alone distinguishes panes from
		// sub-panes.
		header.setExpandable(true);
		if (iconKey != null) {
			header.setIcon(this.resourceRepository().getIcon(iconKey));
		}
		return headerPane;
	}
	
	protected final JToggleButton buildToggleButton(String key, Command command) {
		JToggleButton button = this.componentFactory.buildToggleButton();
		// Same wiring as buildTextButton, applied to a toggle button.
		button.addActionListener(this.buildActionCommand(command));
		this.updateText(button, key);
		return button;
	}

	protected final WidgetPane<Combo> buildTopLabeledCombo(JComponent leftComponent, ListValueModel<?> listHolder, PropertyValueModel<?> selectedItemHolder, CellRendererAdapter<?> cellRendererAdapter) {
		return this.buildTopLabeledCombo(leftComponent, listHolder, selectedItemHolder, cellRendererAdapter, this.buildSpacer());
	}

	protected final WidgetPane<Combo> buildTopLabeledCombo(JComponent leftComponent, ListValueModel<?> listHolder, PropertyValueModel<?> selectedItemHolder, CellRendererAdapter<?> cellRendererAdapter, JComponent rightComponent) {
		// Top-labeled combos use the same bound combo as buildLabeledCombo; only the WidgetPane
		// flag differs.
		return this.buildTopLabeledComponent(leftComponent, this.buildCombo(listHolder, selectedItemHolder, cellRendererAdapter), rightComponent);
	}

	protected final WidgetPane<Combo> buildTopLabeledCombo(String key, ListValueModel<?> listHolder, PropertyValueModel<?> selectedItemHolder, CellRendererAdapter<?> cellRendererAdapter) {
		return this.buildTopLabeledCombo(key, listHolder, selectedItemHolder, cellRendererAdapter, this.buildSpacer());
	}

	protected final WidgetPane<Combo> buildTopLabeledCombo(String key, ListValueModel<?> listHolder, PropertyValueModel<?> selectedItemHolder, CellRendererAdapter<?> cellRendererAdapter, JComponent rightComponent) {
		return this.buildTopLabeledCombo(this.buildLabel(key), listHolder, selectedItemHolder, cellRendererAdapter, rightComponent);
	}

	protected final <T extends JComponent> WidgetPane<T> buildTopLabeledComponent(JComponent leftComponent, T centerComponent) {
		return this.buildTopLabeledComponent(leftComponent, centerComponent, this.buildSpacer());
	}

	protected final <T extends AbstractPane> WidgetPane<T> buildTopLabeledComponent(JComponent leftComponent, T centerPane, JComponent rightComponent) {
		// As in the side-labeled form, a center AbstractPane has its aligners merged into this
		// pane's.
		WidgetPane<T> widgetPane = new WidgetPane<T>(leftComponent, centerPane, rightComponent, this.leftAligner, this.rightAligner, true);
		this.addToAligners(centerPane);
		return widgetPane;
	}

	protected final <T extends JComponent> WidgetPane<T> buildTopLabeledComponent(JComponent leftComponent, T centerComponent, JComponent rightComponent) {
		return new WidgetPane<T>(leftComponent, centerComponent, rightComponent, this.leftAligner, this.rightAligner, true);
	}

	protected final <T extends AbstractPane> WidgetPane<T> buildTopLabeledComponent(String key, T centerPane) {
		// Both key-only top-labeled overloads pass null as the right component, whereas
		// buildTopLabeledComponent(JComponent, T) supplies a Spacer.
		return this.buildTopLabeledComponent(key, centerPane, null);
	}

	protected final <T extends JComponent> WidgetPane<T> buildTopLabeledComponent(String key, T centerComponent) {
		return this.buildTopLabeledComponent(key, centerComponent, null);
	}

	protected final <T extends AbstractPane> WidgetPane<T> buildTopLabeledComponent(String key, T centerPane, JComponent rightComponent) {
		return this.buildTopLabeledComponent(this.buildLabel(key), centerPane, rightComponent);
	}

	protected final <T extends JComponent> WidgetPane<T> buildTopLabeledComponent(String key, T centerComponent, JComponent rightComponent) {
		return this.buildTopLabeledComponent(this.buildLabel(key), centerComponent, rightComponent);
	}

	protected final WidgetPane<Combo> buildTopLabeledFixedCombo(JComponent leftComponent, ListValueModel<?> listHolder, PropertyValueModel<?> selectedItemHolder, CellRendererAdapter<?> cellRendererAdapter) {
		return this.buildTopLabeledFixedCombo(leftComponent, listHolder, selectedItemHolder, cellRendererAdapter, this.buildSpacer());
	}

	protected final WidgetPane<Combo> buildTopLabeledFixedCombo(JComponent leftComponent, ListValueModel<?> listHolder, PropertyValueModel<?> selectedItemHolder, CellRendererAdapter<?> cellRendererAdapter, JComponent rightComponent) {
		// Same steps as buildLabeledFixedCombo, with the label above the combo.
		WidgetPane<Combo> pane = this.buildTopLabeledComponent(leftComponent, this.buildCombo(listHolder, selectedItemHolder, cellRendererAdapter), rightComponent);
		pane.setCenterComponentNotExpandable();
		pane.getCenterWidget().fixWidth();
		return pane;
	}

	protected final WidgetPane<Combo> buildTopLabeledFixedCombo(String key, ListValueModel<?> listHolder, PropertyValueModel<?> selectedItemHolder, CellRendererAdapter<?> cellRendererAdapter) {
		return this.buildTopLabeledFixedCombo(key, listHolder, selectedItemHolder, cellRendererAdapter, this.buildSpacer());
	}

	protected final WidgetPane<Combo> buildTopLabeledFixedCombo(String key, ListValueModel<?> listHolder, PropertyValueModel<?> selectedItemHolder, CellRendererAdapter<?> cellRendererAdapter, JComponent rightComponent) {
		return this.buildTopLabeledFixedCombo(this.buildLabel(key), listHolder, selectedItemHolder, cellRendererAdapter, rightComponent);
	}

	protected final WidgetPane<HtmlViewer> buildTopLabeledHtmlViewer(JComponent leftComponent, ValueModel<String> textHolder) {
		return this.buildTopLabeledHtmlViewer(leftComponent, textHolder, this.buildSpacer());
	}
	
	protected final WidgetPane<HtmlViewer> buildTopLabeledHtmlViewer(JComponent leftComponent, ValueModel<String> textHolder, JComponent rightComponent) {
		// Unlike buildLabeledHtmlViewer, there is no moveLeftWidgetToTheTop step here.
		return this.buildTopLabeledComponent(leftComponent, this.buildHtmlViewer(textHolder), rightComponent);
	}
	
	protected final WidgetPane<HtmlViewer> buildTopLabeledHtmlViewer(String key, ValueModel<String> textHolder) {
		return this.buildTopLabeledHtmlViewer(key, textHolder, this.buildSpacer());
	}

	protected final WidgetPane<HtmlViewer> buildTopLabeledHtmlViewer(String key, ValueModel<String> textHolder, JComponent rightComponent) {
		return this.buildTopLabeledHtmlViewer(this.buildLabel(key), textHolder, rightComponent);
	}
	
	protected final WidgetPane<PasswordField> buildTopLabeledPasswordField(JComponent leftComponent, PropertyValueModel<String> textHolder) {
		return this.buildTopLabeledPasswordField(leftComponent, textHolder, this.buildSpacer());
	}
	
	protected final WidgetPane<PasswordField> buildTopLabeledPasswordField(JComponent leftComponent, PropertyValueModel<String> textHolder, JComponent rightComponent) {
		return this.buildTopLabeledComponent(leftComponent, this.buildPasswordField(textHolder), rightComponent);
	}

	protected final WidgetPane<PasswordField> buildTopLabeledPasswordField(String key, PropertyValueModel<String> textHolder) {
		return this.buildTopLabeledPasswordField(key, textHolder, this.buildSpacer());
	}
	
	protected final WidgetPane<PasswordField> buildTopLabeledPasswordField(String key, PropertyValueModel<String> textHolder, JComponent rightComponent) {
		return this.buildTopLabeledPasswordField(this.buildLabel(key), textHolder, rightComponent);
	}

	protected final WidgetPane<Table> buildTopLabeledTable(String key, ListValueModel<?> listHolder, ColumnAdapter<?> columnAdapter) {
		// The table gets the default selection model and is wrapped in a scroll pane, so the
		// WidgetPane's center child is the scroll pane and not the table.
		Table table = this.buildTable(listHolder, columnAdapter);
		return new WidgetPane<Table>(
						this.buildLabel(key),
						this.buildScrollable(table),
						this.buildSpacer(),
						this.leftAligner,
						this.rightAligner,
						true
					) {
			@Override
			public Table getCenterWidget() {
				// getCenterWidget unwraps it: child index 1 must be the scroll pane, and its
				// viewport view is cast to Table. A different child order would throw
				// ClassCastException.
				JScrollPane scrollPane = (JScrollPane) this.getComponent(1);
				return (Table) scrollPane.getViewport().getView();
			}
		};
	}

	protected final WidgetPane<TextArea> buildTopLabeledTextArea(JComponent leftComponent, PropertyValueModel<String> textHolder) {
		return this.buildTopLabeledTextArea(leftComponent, textHolder, this.buildSpacer());
	}
	
	protected final WidgetPane<TextArea> buildTopLabeledTextArea(JComponent leftComponent, PropertyValueModel<String> textHolder, JComponent rightComponent) {
		// Same text area as buildLabeledTextArea, with no label move, since the label is already
		// on top.
		return this.buildTopLabeledComponent(leftComponent, this.buildTextArea(textHolder), rightComponent);
	}
	
	protected final WidgetPane<TextArea> buildTopLabeledTextArea(String key, PropertyValueModel<String> textHolder) {
		return this.buildTopLabeledTextArea(key, textHolder, this.buildSpacer());
	}

	protected final WidgetPane<TextArea> buildTopLabeledTextArea(String key, PropertyValueModel<String> textHolder, JComponent rightComponent) {
		return this.buildTopLabeledTextArea(this.buildLabel(key), textHolder, rightComponent);
	}

	protected final WidgetPane<TextField> buildTopLabeledTextField(JComponent leftComponent, PropertyValueModel<String> textHolder) {
		return this.buildTopLabeledTextField(leftComponent, textHolder, this.buildSpacer());
	}

	protected final WidgetPane<TextField> buildTopLabeledTextField(JComponent leftComponent, PropertyValueModel<String> textHolder, JComponent rightComponent) {
		// Uses the default text-field pattern.
		return this.buildTopLabeledComponent(leftComponent, this.buildTextField(textHolder), rightComponent);
	}
	
	protected final WidgetPane<TextField> buildTopLabeledTextField(JComponent leftComponent, PropertyValueModel<String> textHolder, Pattern textPattern) {
		return this.buildTopLabeledTextField(leftComponent, textHolder, textPattern, this.buildSpacer());
	}

	protected final WidgetPane<TextField> buildTopLabeledTextField(JComponent leftComponent, PropertyValueModel<String> textHolder, Pattern textPattern, JComponent rightComponent) {
		return this.buildTopLabeledComponent(leftComponent, this.buildTextField(textHolder, textPattern), rightComponent);
	}

	protected final WidgetPane<TextField> buildTopLabeledTextField(String key, PropertyValueModel<String> textHolder) {
		return this.buildTopLabeledTextField(key, textHolder, this.buildSpacer());
	}

	protected final WidgetPane<TextField> buildTopLabeledTextField(String key, PropertyValueModel<String> textHolder, JComponent rightComponent) {
		return this.buildTopLabeledTextField(this.buildLabel(key), textHolder, rightComponent);
	}
	
	protected final WidgetPane<TextField> buildTopLabeledTextField(String key, PropertyValueModel<String> textHolder, Pattern textPattern) {
		return this.buildTopLabeledTextField(key, textHolder, textPattern, this.buildSpacer());
	}

	protected final WidgetPane<TextField> buildTopLabeledTextField(String key, PropertyValueModel<String> textHolder, Pattern textPattern, JComponent rightComponent) {
		return this.buildTopLabeledTextField(this.buildLabel(key), textHolder, textPattern, rightComponent);
	}

	protected final Tree buildTree(ValueModel<? extends TreeNodeValueModel<?>> rootHolder) {
		Tree tree = this.componentFactory.buildTree();
		// The TreeModelAdapter follows the root supplied by rootHolder.
		tree.setModel(new TreeModelAdapter(rootHolder));
		return tree;
	}
	
	protected final TriStateCheckBox buildTriStateCheckBox(String key, PropertyValueModel<TriStateBoolean> valueHolder) {
		TriStateCheckBox checkBox = this.componentFactory.buildTriStateCheckBox();
		// This overload sets the text once through updateText, so the text does not follow later
		// values of valueHolder.
		checkBox.setModel(new TriStateCheckBoxModelAdapter(valueHolder));
		this.updateText(checkBox, key);
		return checkBox;
	}

	protected final TriStateCheckBox buildTriStateCheckBox(String key, String defaultKey, PropertyValueModel<TriStateBoolean> valueHolder) {
		TriStateCheckBox checkBox = this.componentFactory.buildTriStateCheckBox();
		checkBox.setModel(new TriStateCheckBoxModelAdapter(valueHolder));
		// Instead of fixed text, a LabeledComponentUpdater sets the box's text from a
		// TriStateCheckBoxTextHolder built on both keys and the same valueHolder. No mnemonic is
		// set on this path, and the updater is not kept in any field.
		new LabeledComponentUpdater(
						new LabeledButton(checkBox), 
						new TriStateCheckBoxTextHolder(key, defaultKey, valueHolder, this.resourceRepository())
					);
		return checkBox;
	}
	
	
	protected final ComponentFactory componentFactory() {
		// Returns the factory as it stands after the buildComponentFactory hook, which may differ
		// from the one passed to the constructor.
		return this.componentFactory;
	}

	/**
	 * Convert the workbench context window to the specified window type.
	 */
	@SuppressWarnings("unchecked")
	protected final <T extends Window> T currentWindow() {
		// The cast is unchecked and erased to Window, so a wrong T shows up as ClassCastException
		// at the caller's assignment, not here.
		return (T) this.workbenchContext().getCurrentWindow();
	}

	protected final ExceptionHandler exceptionHandler() {
		// Looked up through the application context on each call.
		return this.applicationContext().exceptionHandler();
	}

	protected final Object[] helpers() {
		// Returns the stored array itself, so changes made through it are seen by every later
		// caller.
		return this.helpers;
	}

	protected final HelpManager helpManager() {
		return this.applicationContext().getHelpManager();
	}

	protected void initialize() {
		// Each pane gets its own pair of aligners; they exist only after this method has run.
		this.leftAligner = new ComponentAligner();
		this.rightAligner = new ComponentAligner();
	}
	
	private void installAnimationResizer(ExpandablePane expandablePane, AnimationResizer resizer) {
		// The listener captures the resizer, so each pane's expansion changes go only to its own
		// resizer.
		expandablePane.addExpansionPropertyChangeListener(this.buildExpansionPropertyChangeListener(resizer));
	}

	/**
	 * Install a <em>component enabler</em>.
	 * Enable the specified components when the specified boolean property is
	 * <code>true</code>;
	 * disable them when it is <code>false</code>.
	 * @see #installComponentVisibilityUpdater(ValueModel, Collection)
	 */
	protected final void installComponentEnabler(ValueModel<Boolean> booleanHolder, Collection<JComponent> components) {
		// The ComponentEnabler is created for its side effect and not stored, so this pane holds
		// no reference to it afterwards.
		new ComponentEnabler(booleanHolder, components);
	}

	/**
	 * Install a <em>component enabler</em>.
	 * Enable the specified components when the specified boolean property is
	 * <code>true</code>;
	 * disable them when it is <code>false</code>.
	 * @see #installComponentVisibilityUpdater(ValueModel, Collection, ComponentVisibilityHelper)
	 */
	protected final void installComponentEnabler(ValueModel<Boolean> booleanHolder, Collection<JComponent> components, ComponentEnablerHelper enablerHelper) {
		new ComponentEnabler(booleanHolder, components, enablerHelper);
	}

	/**
	 * Install a <em>component enabler</em>.
	 * Enable the specified components when the specified boolean property is
	 * <code>true</code>;
	 * disable them when it is <code>false</code>.
	 * @see #installComponentVisibilityUpdater(ValueModel, ComponentVisibilityHelper, JComponent[])
	 */
	protected final void installComponentEnabler(ValueModel<Boolean> booleanHolder, ComponentEnablerHelper helper, JComponent... components) {
		new ComponentEnabler(booleanHolder, helper, components);
	}

	/**
	 * Install a <em>component enabler</em>.
	 * Enable the specified components when the specified boolean property is
	 * <code>true</code>;
	 * disable them when it is <code>false</code>.
	 * @see #installComponentVisibilityUpdater(ValueModel, JComponent[])
	 */
	protected final void installComponentEnabler(ValueModel<Boolean> booleanHolder, JComponent... components) {
		new ComponentEnabler(booleanHolder, components);
	}

	/**
	 * Install a <em>component updater</em>.
	 * Update the state of the specified button when the specified text
	 * changes.
	 */
	protected final void installComponentUpdater(AbstractButton button, ValueModel<String> textHolder) {
		// Passes no icon holder, so only the text is tracked.
		this.installComponentUpdater(button, textHolder, null);
	}

	/**
	 * Install a <em>component updater</em>.
	 * Update the state of the specified button when the specified text and
	 * icon change.
	 */
	protected final void installComponentUpdater(AbstractButton button, ValueModel<String> textHolder, ValueModel<Icon> iconHolder) {
		// LabeledButton adapts the button to the interface the updater works with.
		new LabeledComponentUpdater(new LabeledButton(button), textHolder, iconHolder);
	}

	/**
	 * Install a <em>component updater</em>.
	 * Update the state of the specified label when the specified text
	 * changes.
	 */
	protected final void installComponentUpdater(JLabel label, ValueModel<String> textHolder) {
		this.installComponentUpdater(label, textHolder, null);
	}

	/**
	 * Install a <em>component updater</em>.
	 * Update the state of the specified label when the specified text and
	 * icon change.
	 */
	protected final void installComponentUpdater(JLabel label, ValueModel<String> textHolder, ValueModel<Icon> iconHolder) {
		// LabeledLabel plays the same role for a JLabel.
		new LabeledComponentUpdater(new LabeledLabel(label), textHolder, iconHolder);
	}

	/**
	 * Install a <em>component updater</em>.
	 * Update the state of the specified text field when the specified text
	 * changes.
	 */
	protected final void installComponentUpdater(JTextField textField, ValueModel<String> textHolder) {
		// The text-field updater takes no icon holder at all.
		new LabeledComponentUpdater(new LabeledTextField(textField), textHolder);
	}

	/**
	 * Install a <em>component visibility enabler</em>.
	 * Display the specified components when the specified boolean property is
	 * <code>true</code>;
	 * hide them when the property is <code>false</code>.
	 * @see #installComponentEnabler(ValueModel, Collection)
	 */
	protected final void installComponentVisibilityUpdater(ValueModel<Boolean> booleanHolder, Collection<JComponent> components) {
		// The ComponentVisibilityEnabler is created for its side effect and not stored.
		new ComponentVisibilityEnabler(booleanHolder, components);
	}

	/**
	 * Install a <em>component visibility enabler</em>.
	 * Display the specified components when the specified boolean property is
	 * <code>true</code>;
	 * hide them when the property is <code>false</code>.
	 * @see #installComponentEnabler(ValueModel, Collection, ComponentEnablerHelper)
	 */
	protected final void installComponentVisibilityUpdater(ValueModel<Boolean> booleanHolder, Collection<JComponent> components, ComponentVisibilityHelper helper) {
		new ComponentVisibilityEnabler(booleanHolder, components, helper);
	}

	/**
	 * Install a <em>component visibility enabler</em>.
	 * Display the specified components when the specified boolean property is
	 * <code>true</code>;
	 * hide them when the property is <code>false</code>.
	 * @see #installComponentEnabler(ValueModel, ComponentEnablerHelper, JComponent[])
	 */
	protected final void installComponentVisibilityUpdater(ValueModel<Boolean> booleanHolder, ComponentVisibilityHelper helper, JComponent... components) {
		new ComponentVisibilityEnabler(booleanHolder, helper, components);
	}

	/**
	 * Install a <em>component visibility enabler</em>.
	 * Display the specified components when the specified boolean property is
	 * <code>true</code>;
	 * hide them when the property is <code>false</code>.
	 * @see #installComponentEnabler(ValueModel, JComponent[])
	 */
	protected final void installComponentVisibilityUpdater(ValueModel<Boolean> booleanHolder, JComponent... components) {
		new ComponentVisibilityEnabler(booleanHolder, components);
	}

	protected final ComponentAligner leftAligner() {
		return this.leftAligner;
	}

	protected final void log(String flag, String message) {
		// Nothing is built unless the debug option for flag is on. For example, a subclass whose
		// short class name is FooPane logging "populate()" produces "FooPane.populate()".
		if (Tracing.booleanDebugOption(flag)) {
			StringBuilder sb = new StringBuilder();
			sb.append(ClassTools.shortClassNameForObject(this));
			sb.append(".");
			sb.append(message);
			Tracing.log(sb);
		}
	}

	protected final Preferences preferences() {
		// Looked up through the application context on each call.
		return this.applicationContext().getPreferences();
	}

	/**
	 * Remove the specified pane's left and right aligners from this pane's
	 * left and right aligners.
	 */
	protected final void removeFromAligners(AbstractPane pane) {
		// Mirrors addToAligners; a discarded child that is not removed this way stays in this
		// pane's aligners.
		this.removeFromLeftAligner(pane);
		this.removeFromRightAligner(pane);
	}
	
	/**
	 * Remove the specified pane's left aligner from this pane's left aligner.
	 */
	protected final void removeFromLeftAligner(AbstractPane pane) {
		this.leftAligner.remove(pane.leftAligner);
	}
	
	/**
	 * Remove the specified aligner from this pane's left aligner.
	 */
	protected final void removeFromLeftAligner(ComponentAligner componentAligner) {
		this.leftAligner.remove(componentAligner);
	}

	/**
	 * Remove the specified component from this pane's left aligner.
	 */
	protected final void removeFromLeftAligner(JComponent component) {
		this.leftAligner.remove(component);
	}

	/**
	 * Remove the specified pane's right aligner from this pane's right
	 * aligner.
	 */
	protected final void removeFromRightAligner(AbstractPane pane) {
		this.rightAligner.remove(pane.rightAligner);
	}
	
	/**
	 * Remove the specified aligner from this pane's right aligner.
	 */
	protected final void removeFromRightAligner(ComponentAligner componentAligner) {
		this.rightAligner.remove(componentAligner);
	}
	
	/**
	 * Remove the specified component from this pane's right aligner.
	 */
	protected final void removeFromRightAligner(JComponent component) {
		this.rightAligner.remove(component);
	}
	
	protected final ResourceRepository resourceRepository() {
		// Each text and icon lookup in the builders passes through here, once per call, so the
		// repository must be available as soon as initialize runs.
		return this.applicationContext().getResourceRepository();
	}

	protected final ComponentAligner rightAligner() {
		return this.rightAligner;
	}
	
	protected final NavigatorSelectionModel selectionModel() {
		// The navigator selection model comes from the current workbench context.
		return this.workbenchContext().getNavigatorSelectionModel();
	}

	private void updateText(AbstractButton button, String key) {
		// Three separate repository lookups with the same key set the text, the mnemonic and the
		// underlined index. Swing rejects an index past the end of the text, so the repository's
		// index must fit the string it returns.
		button.setText(this.resourceRepository().getString(key));
		button.setMnemonic(this.resourceRepository().getMnemonic(key));
		button.setDisplayedMnemonicIndex(this.resourceRepository().getMnemonicIndex(key));
	}

	private void updateText(JLabel label, String key) {
		label.setText(this.resourceRepository().getString(key));
		// Labels use setDisplayedMnemonic, since a JLabel has no action of its own; the same rule
		// on the index applies.
		label.setDisplayedMnemonic(this.resourceRepository().getMnemonic(key));
		label.setDisplayedMnemonicIndex(this.resourceRepository().getMnemonicIndex(key));
	}

	protected final UserInterfaceHelper userInterfaceHelper() {
		return this.applicationContext().userInterfaceHelper();
	}

	protected final WaitCursor waitCursor() {
		return this.workbenchContext().getWaitCursor();
	}

	protected final WorkbenchContext workbenchContext() {
		// Every context accessor in this class goes through the holder here, so none of them can
		// work before the constructor has set it.
		return this.workbenchContextHolder.getWorkbenchContext();
	}

	protected final WorkbenchContextHolder workbenchContextHolder() {
		return this.workbenchContextHolder;
	}

}
