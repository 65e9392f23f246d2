package oracle.toplink.workbench.framework.ui.view;

import java.util.regex.Pattern;

import javax.swing.ComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.dialog.AbstractDialog;
import oracle.toplink.workbench.framework.ui.view.old.AbstractSubjectPanel;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullPropertyValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.CachingComboBoxModel;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.ComboBoxEditorAdapter;
import oracle.toplink.workbench.uitools.swing.ComboBoxEditorWithDefault;
import oracle.toplink.workbench.uitools.swing.ComboBoxModelWithDefaultHandler;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.SpinnerWithDefaultHandler;
import oracle.toplink.workbench.uitools.swing.TextFieldWithDefaultHandler;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.string.BidiStringConverter;

/**
 * This is the base for panes that edit one subject held in a ValueModel. Every constructor funnels
 * into the (holder, context, factory, helpers) constructor, which stores the holder and then
 * builds the layout.
 */
public abstract class AbstractSubjectPane<T> extends AbstractPane {
	private ValueModel<T> subjectHolder;
	// ***** constructors
	/**
	 * Creates a new AbstractSubjectPane.
	 *
	 * @param dialog the AbstractDialog that
	 *     contains this pane
	 */
	protected AbstractSubjectPane(AbstractDialog<?> dialog) {
		// There are no helpers; an empty array is passed rather than null.
		this(dialog, CollectionTools.EMPTY_ARRAY);
	}
	/**
	 * Creates a new AbstractSubjectPane.
	 *
	 * @param dialog the AbstractDialog that
	 *     contains this pane
	 */
	@SuppressWarnings("unchecked")
	protected AbstractSubjectPane(AbstractDialog<?> dialog,
	                              Object... helpers) {
		// The holder, context and factory are fetched by calling methods on the dialog by name
		// through reflection. Renaming or removing those methods only fails at run time, not at
		// compile time.
		this(
			(ValueModel) ClassTools.invokeMethod(dialog, "subjectHolder"),
			(WorkbenchContextHolder) ClassTools.invokeMethod(dialog, "workbenchContextHolder"),
			(ComponentFactory) ClassTools.invokeMethod(dialog, "componentFactory"),
			helpers
		);
	}
	/**
	 * Creates a new AbstractSubjectPane.
	 *
	 * @param parent the AbstractPane that
	 *     contains this pane
	 * @param subjectHolder the holder of the object
	 *     being edited
	 */
	protected AbstractSubjectPane(AbstractPane parent,
							      ValueModel<? extends T> subjectHolder) {
		// There are no helpers; an empty array is passed rather than null.
		this(parent, subjectHolder, CollectionTools.EMPTY_ARRAY);
	}
	/**
	 * Creates a new AbstractSubjectPane.
	 *
	 * @param parent the AbstractPane that
	 *     contains this pane
	 * @param subjectHolder the holder of the object
	 *     being edited
	 */
	protected AbstractSubjectPane(AbstractPane parent,
							      ValueModel<? extends T> subjectHolder,
							      Object... helpers) {
		// The context holder and component factory come from the parent pane, while the subject
		// holder is the one given.
		this(
			subjectHolder,
			parent.workbenchContextHolder(),
			parent.componentFactory(),
			helpers
		);
	}
	/**
	 * Creates a new AbstractSubjectPane.
	 *
	 * @param parent the AbstractSubjectPane that
	 *     contains this pane
	 */
	protected AbstractSubjectPane(AbstractSubjectPane<? extends T> parent) {
		// There are no helpers; an empty array is passed rather than null.
		this(parent, CollectionTools.EMPTY_ARRAY);
	}
	/**
	 * Creates a new AbstractSubjectPane.
	 *
	 * @param parent the AbstractSubjectPane that
	 *     contains this pane
	 */
	protected AbstractSubjectPane(AbstractSubjectPane<? extends T> parent,
			                      Object... helpers) {
		// The child pane shares the parent's subject holder instance, so both panes always edit
		// the same subject.
		this(parent, parent.subjectHolder, helpers);
	}
	/**
	 * Creates a new AbstractSubjectPane.
	 *
	 * @param parent the AbstractSubjectPanel that
	 *     contains this pane
	 */
	@Deprecated
	@SuppressWarnings("unchecked")
	protected AbstractSubjectPane(AbstractSubjectPanel<? extends T> parent) {
		// There are no helpers; an empty array is passed rather than null.
		this(parent, CollectionTools.EMPTY_ARRAY);
	}
	/**
	 * Creates a new AbstractSubjectPane.
	 *
	 * @param parent the AbstractSubjectPanel that
	 *     contains this pane
	 */
	@Deprecated
	@SuppressWarnings("unchecked")
	protected AbstractSubjectPane(AbstractSubjectPanel<? extends T> parent,
	                              Object... helpers) {
		// The old-style panel is read through reflection by method name, so its getter names must
		// stay exactly "getSubjectHolder", "getWorkbenchContextHolder" and "componentFactory".
		this(
			(ValueModel) ClassTools.invokeMethod(parent, "getSubjectHolder"),
			(WorkbenchContextHolder) ClassTools.invokeMethod(parent, "getWorkbenchContextHolder"),
			(ComponentFactory) ClassTools.invokeMethod(parent, "componentFactory"),
			helpers
		);
	}
	/**
	 * Creates a new AbstractSubjectPane.
	 *
	 * @param parent the AbstractSubjectPanel that
	 *     contains this pane
	 * @param subjectHolder the holder of the object
	 *     being edited
	 */
	@Deprecated
	@SuppressWarnings("unchecked")
	protected AbstractSubjectPane(AbstractSubjectPanel<?> parent,
	                              ValueModel<? extends T> subjectHolder) {
		// The old-style panel's context and factory are looked up by method name through
		// reflection, and the given holder replaces the panel's own.
		this(
			subjectHolder,
			(WorkbenchContextHolder) ClassTools.invokeMethod(parent, "getWorkbenchContextHolder"),
			(ComponentFactory) ClassTools.invokeMethod(parent, "componentFactory")
		);
	}
	/**
	 * Creates a new AbstractSubjectPane.
	 *
	 * @param parent the AbstractSubjectPanel that
	 *     contains this pane
	 * @param subjectHolder the holder of the object
	 *     being edited
	 */
	@Deprecated
	@SuppressWarnings("unchecked")
	protected AbstractSubjectPane(AbstractSubjectPanel<?> parent,
	                              ValueModel<? extends T> subjectHolder,
	                              Object... helpers) {
		this(
			subjectHolder,
			(WorkbenchContextHolder) ClassTools.invokeMethod(parent, "getWorkbenchContextHolder"),
			(ComponentFactory) ClassTools.invokeMethod(parent, "componentFactory"),
			helpers
		);
	}
	/**
	 * Every constructor ends here. The holder must not be null (see initialize), and
	 * initializeLayout() is called before any subclass constructor body runs.
	 */
	protected AbstractSubjectPane(ValueModel<? extends T> subjectHolder,
                                  WorkbenchContextHolder workbenchContextHolder,
		                          ComponentFactory componentFactory,
		                          Object... helpers) {
		super(workbenchContextHolder, componentFactory, helpers);
		// The wildcard holder is narrowed to ValueModel<T> without a check. This class only reads
		// from it through getValue(), so a holder of a subtype of T still yields a T.
		this.initialize((ValueModel<T>) subjectHolder);
		// The order matters: initialize() must run before initializeLayout() so the layout code
		// can call subject() and subjectHolder(). Both run inside the superclass constructor, so
		// field initializers declared in a subclass have not run yet when initializeLayout()
		// executes.
		this.initializeLayout();
	}
	private Combo buildCombo(ListValueModel<?> listHolder,
                             PropertyValueModel<?> selectedItemHolder,
                             ValueModel<String> defaultValueHolder,
                             CellRendererAdapter<String> cellRendererAdapter) {
		Combo combo = componentFactory().buildCombo();
		// A new model is built for every combo, so combos built from the same list holder do not
		// share selection state.
		combo.setModel(buildComboModel(listHolder, selectedItemHolder, defaultValueHolder));
		combo.setRendererAdapter(cellRendererAdapter);
		return combo;
	}
	
	private ComboBoxModel buildComboModel(ListValueModel<?> listHolder,
			                              PropertyValueModel<?> selectedItemHolder,
		                                  ValueModel<String> defaultValueHolder) {
		// The plain list-backed model is wrapped so the default value can appear alongside the
		// list items.
		return new ComboBoxModelWithDefaultHandler(buildComboModel(listHolder, selectedItemHolder), defaultValueHolder);
	}
	/**
	 * Builds an editable <code>Combo</code> based off the given list value
	 * model with the default value.
	 */
	protected final Combo buildEditableCombo(ListValueModel<?> listHolder,
			                                 PropertyValueModel<?> selectedItemHolder,
			                                 ValueModel<String> defaultValueHolder,
                                             CellRendererAdapter<String> cellRendererAdapter,
                                             BidiStringConverter<?> editorValueConverter) {
		// The editor is installed after the model, so the editor wraps whatever editor the
		// factory's combo had.
		Combo combo = buildCombo(listHolder, selectedItemHolder, defaultValueHolder, cellRendererAdapter);
		installComboEditor(combo, selectedItemHolder, defaultValueHolder, cellRendererAdapter, editorValueConverter);
		return combo;
	}
	/**
	 * Builds a labeled editable <code>Combo</code> based off the given
	 * model with the given default value.
	 * <p>
	 * Use this method when the cached <code>ComboxBoxModel</code> has already
	 * been created, otherwise
	 * {@link #buildLabeledEditableCombo(JComponent, ListValueModel, PropertyValueModel, ValueModel, CellRendererAdapter, BidiStringConverter, JComponent)}
	 * should be used.
	 * </p>
	 *
	 * @param model The cached <code>ComboxBoxModel</code>
	 */
	protected final WidgetPane<Combo> buildLabeledEditableCombo(JComponent leftComponent,
			                                                    CachingComboBoxModel model,
			                                                    PropertyValueModel<?> selectedItemHolder,
			                                                    ValueModel<String> defaultValueHolder,
	                                                            CellRendererAdapter<String> cellRendererAdapter,
	                                                            BidiStringConverter<?> editorValueConverter) {

		// The right column defaults to a spacer, so the combo sits in a three-part row like the
		// other labeled widgets.
		return buildLabeledEditableCombo(
			leftComponent,
			model,
			selectedItemHolder,
			defaultValueHolder,
			cellRendererAdapter,
			editorValueConverter,
			buildSpacer()
		);
	}
	/**
	 * Builds a labeled editable <code>Combo</code> based off the given
	 * model with the given default value.
	 * <p>
	 * Use this method when the cached <code>ComboxBoxModel</code> has already
	 * been created, otherwise
	 * {@link #buildLabeledEditableCombo(JComponent, ListValueModel, PropertyValueModel, ValueModel, CellRendererAdapter, BidiStringConverter, JComponent)}
	 * should be used.
	 * </p>
	 *
	 * @param model The cached <code>ComboxBoxModel</code>
	 */
	protected final WidgetPane<Combo> buildLabeledEditableCombo(JComponent leftComponent,
			                                                    CachingComboBoxModel model,
			                                                    PropertyValueModel<?> selectedItemHolder,
			                                                    ValueModel<String> defaultValueHolder,
	                                                            CellRendererAdapter<String> cellRendererAdapter,
	                                                            BidiStringConverter<?> editorValueConverter,
	                                                            JComponent rightComponent) {

		// The cached model is used as given; no new list model or default handler is built here.
		// Any default handling must already be part of that model.
		Combo combo = buildCombo(model, cellRendererAdapter);
		installComboEditor(combo, selectedItemHolder, defaultValueHolder, cellRendererAdapter, editorValueConverter);

		return buildLabeledComponent(leftComponent, combo, rightComponent);
	}
	/**
	 * Builds an editable <code>Combo</code> based off the given list value
	 * model with the default value with a label in front.
	 * <p>
	 * If the cached model is already created, then use
	 * {@link #buildLabeledEditableCombo(JComponent, CachingComboBoxModel, PropertyValueModel, ValueModel, CellRendererAdapter, BidiStringConverter, JComponent)}.
	 * </p>
	 */
	protected final WidgetPane<Combo> buildLabeledEditableCombo(JComponent leftComponent,
			                                                    ListValueModel<?> listHolder,
			                                                    PropertyValueModel<?> selectedItemHolder,
			                                                    ValueModel<String> defaultValueHolder,
	                                                            CellRendererAdapter<String> cellRendererAdapter,
	                                                            BidiStringConverter<?> editorValueConverter) {

		// The right column defaults to a spacer.
		return buildLabeledEditableCombo(
			leftComponent,
			listHolder,
			selectedItemHolder,
			defaultValueHolder,
			cellRendererAdapter,
			editorValueConverter,
			buildSpacer()
		);
	}
	/**
	 * Builds an editable <code>Combo</code> based off the given list value
	 * model with the default value with a label in front.
	 * <p>
	 * If the cached model is already created, then use
	 * {@link #buildLabeledEditableCombo(JComponent, CachingComboBoxModel, PropertyValueModel, ValueModel, CellRendererAdapter, BidiStringConverter, JComponent)}.
	 * </p>
	 */
	protected final WidgetPane<Combo> buildLabeledEditableCombo(JComponent leftComponent,
			                                                    ListValueModel<?> listHolder,
			                                                    PropertyValueModel<?> selectedItemHolder,
			                                                    ValueModel<String> defaultValueHolder,
	                                                            CellRendererAdapter<String> cellRendererAdapter,
	                                                            BidiStringConverter<?> editorValueConverter,
	                                                            JComponent rightComponent) {
		Combo combo = buildCombo(listHolder, selectedItemHolder, defaultValueHolder, cellRendererAdapter);
		installComboEditor(combo, selectedItemHolder, defaultValueHolder, cellRendererAdapter, editorValueConverter);
		return buildLabeledComponent(leftComponent, combo, rightComponent);
	}
	/**
	 * Builds a labeled editable <code>Combo</code> based off the given
	 * model with the given default value.
	 * <p>
	 * Use this method when the cached <code>ComboxBoxModel</code> has already
	 * been created, otherwise
	 * {@link #buildLabeledEditableCombo(String, ListValueModel, PropertyValueModel, ValueModel, CellRendererAdapter, BidiStringConverter, JComponent)}
	 * should be used.
	 * </p>
	 *
	 * @param model The cached <code>ComboxBoxModel</code>
	 */
	protected final WidgetPane<Combo> buildLabeledEditableCombo(String key,
                                                                CachingComboBoxModel model,
                                                                PropertyValueModel<?> selectedItemHolder,
                                                                ValueModel<String> defaultValueHolder,
                                                                CellRendererAdapter<String> cellRendererAdapter,
                                                                BidiStringConverter<?> editorValueConverter) {

		return buildLabeledEditableCombo(
			key,
			model,
			selectedItemHolder,
			defaultValueHolder,
			cellRendererAdapter,
			editorValueConverter,
			buildSpacer()
		);
	}
	/**
	 * The label is built from the key; everything else is delegated to the component-based
	 * variant.
	 */
	protected final WidgetPane<Combo> buildLabeledEditableCombo(String key,
			                                                    CachingComboBoxModel model,
			                                                    PropertyValueModel<?> selectedItemHolder,
			                                                    ValueModel<String> defaultValueHolder,
			                                                    CellRendererAdapter<String> cellRendererAdapter,
			                                                    BidiStringConverter<?> editorValueConverter,
			                                                    JComponent rightComponent) {

		// buildLabel(key) is evaluated before delegation, so each call creates a new label.
		return buildLabeledEditableCombo(
			buildLabel(key),
			model,
			selectedItemHolder,
			defaultValueHolder,
			cellRendererAdapter,
			editorValueConverter,
			rightComponent
		);
	}
	/**
	 * Builds an editable <code>Combo</code> based off the given list value
	 * model with the default value with a label in front.
	 * <p>
	 * If the cached model is already created, then use
	 * {@link #buildLabeledEditableCombo(String, CachingComboBoxModel, PropertyValueModel, ValueModel, CellRendererAdapter, BidiStringConverter)}.
	 * </p>
	 */
	protected final WidgetPane<Combo> buildLabeledEditableCombo(String key,
			                                                    ListValueModel<?> listHolder,
			                                                    PropertyValueModel<?> selectedItemHolder,
			                                                    ValueModel<String> defaultValueHolder,
	                                                            CellRendererAdapter<String> cellRendererAdapter,
	                                                            BidiStringConverter<?> editorValueConverter) {

		return buildLabeledEditableCombo(
			key,
			listHolder,
			selectedItemHolder,
			defaultValueHolder,
			cellRendererAdapter,
			editorValueConverter,
			buildSpacer()
		);
	}
	/**
	 * Builds an editable <code>Combo</code> based off the given list value
	 * model with the default value with a label in front.
	 * <p>
	 * If the cached model is already created, then use
	 * {@link #buildLabeledEditableCombo(String, CachingComboBoxModel, PropertyValueModel, ValueModel, CellRendererAdapter, BidiStringConverter, JComponent)}.
	 * </p>
	 */
	protected final WidgetPane<Combo> buildLabeledEditableCombo(String key,
                                                                ListValueModel<?> listHolder,
                                                                PropertyValueModel<?> selectedItemHolder,
                                                                ValueModel<String> defaultValueHolder,
                                                                CellRendererAdapter<String> cellRendererAdapter,
                                                                BidiStringConverter<?> editorValueConverter,
                                                                JComponent rightComponent) {

		return buildLabeledEditableCombo(
			buildLabel(key),
			listHolder,
			selectedItemHolder,
			defaultValueHolder,
			cellRendererAdapter,
			editorValueConverter,
			rightComponent
		);
	}
	/**
	 * @see #buildSpinner(PropertyValueModel, ValueModel, Comparable, Comparable)
	 * @see SpinnerWithDefaultHandler
	 */
	protected final <V extends Number> WidgetPane<JSpinner> buildLabeledSpinner(JComponent leftComponent,
	                                                                             PropertyValueModel<V> valueHolder,
	                                                                             ValueModel<V> defaultValueHolder,
		                                                                         Comparable<V> minimumValue,
		                                                                         Comparable<V> maximumValue) {
		// The right column defaults to a spacer.
		return buildLabeledSpinner(
			leftComponent,
			valueHolder,
			defaultValueHolder,
			minimumValue,
			maximumValue,
			this.buildSpacer()
		);
	}
	/**
	 * @see #buildSpinner(PropertyValueModel, ValueModel, Comparable, Comparable)
	 * @see SpinnerWithDefaultHandler
	 */
	protected final <V extends Number> WidgetPane<JSpinner> buildLabeledSpinner(JComponent leftComponent,
	                                                                             PropertyValueModel<V> valueHolder,
	                                                                             ValueModel<V> defaultValueHolder,
		                                                                         Comparable<V> minimumValue,
		                                                                         Comparable<V> maximumValue,
		                                                                         JComponent rightComponent) {
		JSpinner spinner = this.buildSpinner(valueHolder, defaultValueHolder, minimumValue, maximumValue);
		WidgetPane<JSpinner> pane = buildLabeledComponent(leftComponent, spinner, rightComponent);
		// The spinner keeps its preferred width instead of filling the row between the label and
		// the right component.
		pane.setCenterComponentNotExpandable();
		return pane;
	}
	/**
	 * @see #buildSpinner(PropertyValueModel, ValueModel, Comparable, Comparable)
	 * @see SpinnerWithDefaultHandler
	 */
	protected final <V extends Number> WidgetPane<JSpinner> buildLabeledSpinner(String key,
	                                                                             PropertyValueModel<V> valueHolder,
	                                                                             ValueModel<V> defaultValueHolder,
		                                                                         Comparable<V> minimumValue,
		                                                                         Comparable<V> maximumValue) {
		// The two-component variant supplies the spacer as the right component.
		return buildLabeledSpinner(
			buildLabel(key),
			valueHolder,
			defaultValueHolder,
			minimumValue,
			maximumValue
		);
	}
	/**
	 * @see #buildSpinner(PropertyValueModel, ValueModel, Comparable, Comparable)
	 * @see SpinnerWithDefaultHandler
	 */
	protected final <V extends Number> WidgetPane<JSpinner> buildLabeledSpinner(String key,
	                                                                             PropertyValueModel<V> valueHolder,
	                                                                             ValueModel<V> defaultValueHolder,
		                                                                         Comparable<V> minimumValue,
		                                                                         Comparable<V> maximumValue,
		                                                                         JComponent rightComponent) {
		return buildLabeledSpinner(
			buildLabel(key),
			valueHolder,
			defaultValueHolder,
			minimumValue,
			maximumValue,
			rightComponent
		);
	}
	/**
	 * Creates a labeled text field.
	 *
	 * @param leftComponent The label of this pane
	 * @param textHolder Text model that represents the text of the text field
	 * @param defaultValueHolder Represents the default value of the text field
	 */
	protected final WidgetPane<JTextField> buildLabeledTextField(JComponent leftComponent,
			                                                     PropertyValueModel<String> textHolder,
			                                                     ValueModel<String> defaultValueHolder) {
		// The right column defaults to a spacer.
		return buildLabeledTextField(
			leftComponent,
			textHolder,
			defaultValueHolder,
			buildSpacer()
		);
	}
	/**
	 * Creates a labeled text field.
	 *
	 * @param leftComponent The label of this pane
	 * @param textHolder Text model that represents the text of the text field
	 * @param defaultValueHolder Represents the default value of the text field
	 * @param rightComponent Usually the spacer which pushes to the left
	 */
	protected final WidgetPane<JTextField> buildLabeledTextField(JComponent leftComponent,
			                                                     PropertyValueModel<String> textHolder,
			                                                     ValueModel<String> defaultValueHolder,
			                                                     JComponent rightComponent) {

		// The default-value handling is decided by buildTextField, depending on whether a real
		// default holder is given.
		return buildLabeledComponent(
			leftComponent,
			buildTextField(textHolder, defaultValueHolder),
			rightComponent
		);
	}
	/**
	 * Creates a labeled text field whose text is checked against the given
	 * pattern.
	 *
	 * @param textPattern A regular expression to validate the text
	 */
	protected final WidgetPane<JTextField> buildLabeledTextField(JComponent leftComponent,
			                                                     PropertyValueModel<String> textHolder,
			                                                     ValueModel<String> defaultValueHolder,
			                                                     Pattern textPattern) {

		// The right column defaults to a spacer.
		return buildLabeledTextField(
			leftComponent,
			textHolder,
			defaultValueHolder,
			textPattern,
			buildSpacer()
		);
	}
	/**
	 * Creates a labeled text field whose text is checked against the given
	 * pattern.
	 *
	 * @param leftComponent The label of this pane
	 * @param textHolder Text model that represents the text of the text field
	 * @param defaultValueHolder Represents the default value of the text field
	 * @param textPattern A regular expression to validate the text
	 * @param rightComponent Usually the spacer which pushes to the left
	 * @return The pane containing the text field and its label
	 */
	protected final WidgetPane<JTextField> buildLabeledTextField(JComponent leftComponent,
			                                                     PropertyValueModel<String> textHolder,
			                                                     ValueModel<String> defaultValueHolder,
			                                                     Pattern textPattern,
			                                                     JComponent rightComponent) {

		return buildLabeledComponent(
			leftComponent,
			buildTextField(textHolder, defaultValueHolder, textPattern),
			rightComponent
		);
	}
	/**
	 * Creates a labeled text field, which is defined from the component key.
	 *
	 * @param key The component name is used to retrieve the label of this pane
	 * @param textHolder Text model that represents the text of the text field
	 * @param defaultValueHolder Represents the default value of the text field
	 * @return The pane containing the text field and its label
	 */
	protected final WidgetPane<JTextField> buildLabeledTextField(String key,
			                                                     PropertyValueModel<String> textHolder,
			                                                     ValueModel<String> defaultValueHolder) {
		// The right column defaults to a spacer.
		return buildLabeledTextField(key, textHolder, defaultValueHolder, buildSpacer());
	}
	/**
	 * Creates a labeled text field, which is defined from the component key.
	 *
	 * @param key The component name is used to retrieve the label of this pane
	 * @param textHolder Text model that represents the text of the text field
	 * @param defaultValueHolder Represents the default value of the text field
	 * @param rightComponent Usually the spacer which pushes to the left
	 * @return The pane containing the text field and its label
	 */
	protected final WidgetPane<JTextField> buildLabeledTextField(String key,
                                                                 PropertyValueModel<String> textHolder,
                                                                 ValueModel<String> defaultValueHolder,
                                                                 JComponent rightComponent) {
		return buildLabeledTextField(buildLabel(key), textHolder, defaultValueHolder, rightComponent);
	}
	/**
	 * Creates a labeled text field, which is defined from the component key,
	 * whose text is checked against the given pattern.
	 *
	 * @param textPattern A regular expression to validate the text
	 */
	protected final WidgetPane<JTextField> buildLabeledTextField(String key,
                                                                 PropertyValueModel<String> textHolder,
                                                                 ValueModel<String> defaultValueHolder,
                                                                 Pattern textPattern) {
		// The right column defaults to a spacer.
		return buildLabeledTextField(key, textHolder, defaultValueHolder, textPattern, buildSpacer());
	}
	/**
	 * Creates a labeled text field, which is defined from the component key,
	 * whose text is checked against the given pattern.
	 *
	 * @param key The component name is used to retrieve the label of this pane
	 * @param textHolder Text model that represents the text of the text field
	 * @param defaultValueHolder Represents the default value of the text field
	 * @param textPattern A regular expression to validate the text
	 * @param rightComponent Usually the spacer which pushes to the left
	 * @return The pane containing the text field and its label
	 */
	protected final WidgetPane<JTextField> buildLabeledTextField(String key,
                                                                 PropertyValueModel<String> textHolder,
                                                                 ValueModel<String> defaultValueHolder,
                                                                 Pattern textPattern,
                                                                 JComponent rightComponent) {
		return buildLabeledTextField(
			buildLabel(key),
			textHolder,
			defaultValueHolder,
			textPattern,
			rightComponent
		);
	}
	/**
	 * Creates a spinner bound to the given value holder.
	 *
	 * @param minimumValue The minimum value of the spinner
	 * @param maximumValue The maximum value of the spinner
	 */
	protected final <V extends Number> JSpinner buildSpinner(PropertyValueModel<V> valueHolder,
                                                             ValueModel<V> defaultValueHolder,
		                                                     Comparable<V> minimumValue,
		                                                     Comparable<V> maximumValue) {
		// Create the spinner
		JSpinner spinner = componentFactory().buildSpinner();

		// The handler object is not stored; it attaches itself to the spinner and the holders. The
		// minimum and maximum are passed to it rather than set on the spinner here.
		new SpinnerWithDefaultHandler(
			spinner,
			subjectHolder,
			valueHolder,
			defaultValueHolder,
			minimumValue,
			maximumValue
		);

		// Decrease the number of columns of the editor down to 6
		JSpinner.NumberEditor editor = (JSpinner.NumberEditor) spinner.getEditor();
		JFormattedTextField textField = editor.getTextField();
		// Six columns keeps the spinner narrow; buildLabeledSpinner also stops it from stretching.
		textField.setColumns(6);

		return spinner;
	}
	/**
	 * Creates a text field.
	 *
	 * @param textHolder Text model that represents the text of the text field
	 * @param defaultValueHolder Represents the default value of the text field
	 */
	protected final JTextField buildTextField(PropertyValueModel<String> textHolder,
			                                  ValueModel<String> defaultValueHolder) {

		// This is an identity comparison with the shared null model. Only that exact instance
		// takes the plain path; any other holder, even one that always holds null, gets the
		// default-value handler.
		if (defaultValueHolder == NullPropertyValueModel.instance()) {
			return buildTextField(textHolder);
		}

		// The field is built unbound so that TextFieldWithDefaultHandler alone drives its text.
		// Binding textHolder here as well would give the field two competing sources.
		JTextField textField = buildTextField(NullPropertyValueModel.instance());

		// The handler is created only for its side effect of attaching itself to the field; no
		// reference to it is kept.
		new TextFieldWithDefaultHandler(
			textField,
			subjectHolder(),
			textHolder,
			defaultValueHolder
		);

		return textField;
	}
	/**
	 * Creates a text field whose text is checked against the given pattern.
	 */
	protected final JTextField buildTextField(PropertyValueModel<String> textHolder,
			                                  ValueModel<String> defaultValueHolder,
			                                  Pattern textPattern) {

		// Unlike the two-argument variant, this always installs the handler, even when the default
		// holder is the null model, because the pattern check lives in the handler.
		JTextField textField = buildTextField(NullPropertyValueModel.instance());

		new TextFieldWithDefaultHandler(
			textField,
			subjectHolder(),
			textHolder,
			defaultValueHolder,
			textPattern
		);

		return textField;
	}
	protected final WidgetPane<Combo> buildTopLabeledEditableCombo(JComponent leftComponent,
			                                                       ListValueModel<?> listModel,
			                                                       PropertyValueModel<?> selectedItemHolder,
			                                                       ValueModel<String> defaultValueHolder,
			                                                       CellRendererAdapter<String> cellRendererAdapter,
	                                                               BidiStringConverter<?> editorValueConverter) {

		// The right column defaults to a spacer.
		return buildTopLabeledEditableCombo(
			leftComponent,
			listModel,
			selectedItemHolder,
			defaultValueHolder,
			cellRendererAdapter,
			editorValueConverter,
			buildSpacer()
		);
	}
	protected final WidgetPane<Combo> buildTopLabeledEditableCombo(JComponent leftComponent,
			                                                       ListValueModel<?> listHolder,
			                                                       PropertyValueModel<?> selectedItemHolder,
			                                                       ValueModel<String> defaultValueHolder,
	                                                               CellRendererAdapter<String> cellRendererAdapter,
	                                                               BidiStringConverter<?> editorValueConverter,
	                                                               JComponent rightComponent) {

		// The same editable combo as buildEditableCombo, but the label is placed above it instead
		// of beside it.
		Combo combo = buildEditableCombo(
			listHolder,
			selectedItemHolder,
			defaultValueHolder,
			cellRendererAdapter,
			editorValueConverter
		);

		return buildTopLabeledComponent(
			leftComponent,
			combo,
			rightComponent
		);
	}
	protected final WidgetPane<Combo> buildTopLabeledEditableCombo(String key,
			                                                       ListValueModel<?> listHolder,
			                                                       PropertyValueModel<?> selectedItemHolder,
			                                                       ValueModel<String> defaultValueHolder,
	                                                               CellRendererAdapter<String> cellRendererAdapter,
	                                                               BidiStringConverter<?> editorValueConverter) {

		// The right column defaults to a spacer.
		return buildTopLabeledEditableCombo(
			key,
			listHolder,
			selectedItemHolder,
			defaultValueHolder,
			cellRendererAdapter,
			editorValueConverter,
			buildSpacer()
		);
	}
	protected final WidgetPane<Combo> buildTopLabeledEditableCombo(String key,
			                                                       ListValueModel<?> listHolder,
			                                                       PropertyValueModel<?> selectedItemHolder,
			                                                       ValueModel<String> defaultValueHolder,
	                                                               CellRendererAdapter<String> cellRendererAdapter,
	                                                               BidiStringConverter<?> editorValueConverter,
	                                                               JComponent rightComponent) {

		// The label is built from the key, then laid out above the combo.
		return buildTopLabeledEditableCombo(
			buildLabel(key),
			listHolder,
			selectedItemHolder,
			defaultValueHolder,
			cellRendererAdapter,
			editorValueConverter,
			rightComponent
		);
	}
	/**
	 * Creates a top labeled text field.
	 *
	 * @param leftComponent The label of this pane
	 * @param textHolder Text model that represents the text of the text field
	 * @param defaultValueHolder Represents the default value of the text field
	 */
	protected final WidgetPane<JTextField> buildTopLabeledTextField(JComponent leftComponent,
			                                                        PropertyValueModel<String> textHolder,
			                                                        ValueModel<String> defaultValueHolder) {
		// The right column defaults to a spacer.
		return buildTopLabeledTextField(
			leftComponent,
			textHolder,
			defaultValueHolder,
			buildSpacer()
		);
	}
	/**
	 * Creates a top labeled text field.
	 *
	 * @param leftComponent The label of this pane
	 * @param textHolder Text model that represents the text of the text field
	 * @param defaultValueHolder Represents the default value of the text field
	 * @param rightComponent Usually the spacer which pushes to the left
	 */
	protected final WidgetPane<JTextField> buildTopLabeledTextField(JComponent leftComponent,
			                                                        PropertyValueModel<String> textHolder,
			                                                        ValueModel<String> defaultValueHolder,
			                                                        JComponent rightComponent) {

		// The label sits above the field; the field itself is built exactly as in the side-labeled
		// variants.
		return buildTopLabeledComponent(
			leftComponent,
			buildTextField(textHolder, defaultValueHolder),
			rightComponent
		);
	}
	/**
	 * Creates a top labeled text field whose text is checked against the
	 * given pattern.
	 *
	 * @param leftComponent The label of this pane
	 * @param textHolder Text model that represents the text of the text field
	 * @param defaultValueHolder Represents the default value of the text field
	 * @param textPattern A regular expression to validate the text
	 */
	protected final WidgetPane<JTextField> buildTopLabeledTextField(JComponent leftComponent,
			                                                        PropertyValueModel<String> textHolder,
			                                                        ValueModel<String> defaultValueHolder,
			                                                        Pattern textPattern) {

		return buildTopLabeledTextField(
			leftComponent,
			textHolder,
			defaultValueHolder,
			textPattern,
			buildSpacer()
		);
	}
	/**
	 * Creates a top labeled text field whose text is checked against the
	 * given pattern.
	 *
	 * @param leftComponent The label of this pane
	 * @param textHolder Text model that represents the text of the text field
	 * @param defaultValueHolder Represents the default value of the text field
	 * @param textPattern A regular expression to validate the text
	 * @param rightComponent Usually the spacer which pushes to the left
	 */
	protected final WidgetPane<JTextField> buildTopLabeledTextField(JComponent leftComponent,
			                                                        PropertyValueModel<String> textHolder,
			                                                        ValueModel<String> defaultValueHolder,
			                                                        Pattern textPattern,
			                                                        JComponent rightComponent) {
		// The pattern check is handled by the text field's handler, not by the layout.
		return buildTopLabeledComponent(
			leftComponent,
			buildTextField(textHolder, defaultValueHolder, textPattern),
			rightComponent
		);
	}
	/**
	 * Creates a top labeled text field, which is defined from the component key.
	 *
	 * @param key The component name is used to retrieve the label of this pane
	 * @param textHolder Text model that represents the text of the text field
	 * @param defaultValueHolder Represents the default value of the text field
	 * @return The pane containing the text field and its label
	 */
	protected final WidgetPane<JTextField> buildTopLabeledTextField(String key,
			                                                        PropertyValueModel<String> textHolder,
			                                                        ValueModel<String> defaultValueHolder) {

		// The right column defaults to a spacer.
		return buildTopLabeledTextField(key, textHolder, defaultValueHolder, buildSpacer());
	}
	/**
	 * Creates a top labeled text field, which is defined from the component key.
	 *
	 * @param key The component name is used to retrieve the label of this pane
	 * @param textHolder Text model that represents the text of the text field
	 * @param defaultValueHolder Represents the default value of the text field
	 * @param rightComponent Usually the spacer which pushes to the left
	 * @return The pane containing the text field and its label
	 */
	protected final WidgetPane<JTextField> buildTopLabeledTextField(String key,
                                                                    PropertyValueModel<String> textHolder,
                                                                    ValueModel<String> defaultValueHolder,
                                                                    JComponent rightComponent) {
		return buildTopLabeledTextField(buildLabel(key), textHolder, defaultValueHolder, rightComponent);
	}
	/**
	 * Creates a top labeled text field, which is defined from the component key,
	 * whose text is checked against the given pattern.
	 *
	 * @param key The component name is used to retrieve the label of this pane
	 * @param textHolder Text model that represents the text of the text field
	 * @param defaultValueHolder Represents the default value of the text field
	 * @param textPattern A regular expression to validate the text
	 * @return The pane containing the text field and its label
	 */
	protected final WidgetPane<JTextField> buildTopLabeledTextField(String key,
                                                                    PropertyValueModel<String> textHolder,
                                                                    ValueModel<String> defaultValueHolder,
                                                                    Pattern textPattern) {

		// The right column defaults to a spacer.
		return buildTopLabeledTextField(
			key,
			textHolder,
			defaultValueHolder,
			textPattern,
			buildSpacer()
		);
	}
	/**
	 * Creates a top labeled text field, which is defined from the component key,
	 * whose text is checked against the given pattern.
	 *
	 * @param key The component name is used to retrieve the label of this pane
	 * @param textHolder Text model that represents the text of the text field
	 * @param defaultValueHolder Represents the default value of the text field
	 * @param textPattern A regular expression to validate the text
	 * @param rightComponent The component placed in the second column
	 * @return The pane containing the text field and its label
	 */
	protected final WidgetPane<JTextField> buildTopLabeledTextField(String key,
			                                                        PropertyValueModel<String> textHolder,
			                                                        ValueModel<String> defaultValueHolder,
			                                                        Pattern textPattern,
			                                                        JComponent rightComponent) {
		return buildTopLabeledTextField(
			buildLabel(key),
			textHolder,
			defaultValueHolder,
			textPattern,
			rightComponent
		);
	}
	/**
	 * @see #AbstractSubjectPane(ValueModel, WorkbenchContextHolder, ComponentFactory, Object...)
	 */
	protected void initialize(ValueModel<T> subjectHolder) {
		// A null holder is rejected here, during construction, so subject() and subjectHolder()
		// can rely on a non-null holder afterwards.
		Assert.isNotNull(subjectHolder, "The subject holder cannot be null");
		this.subjectHolder = subjectHolder;
	}
	/**
	 * Invoked from within the constructor, after {@link #initialize(ValueModel)},
	 * to build the layout of this pane.
	 */
	protected abstract void initializeLayout();
	/**
	 * Makes the given combo editable and installs an editor that handles
	 * the default value.
	 *
	 * @param combo The combo to make editable
	 * @param selectedItemHolder The holder of the selected item
	 * @see ComboBoxEditorWithDefault
	 * @see ComboBoxEditorAdapter
	 */
	protected final void installComboEditor(Combo combo,
                                            PropertyValueModel<?> selectedItemHolder,
                                            ValueModel<String> defaultValueHolder,
                                            CellRendererAdapter<String> cellRendererAdapter,
                                            BidiStringConverter<?> editorValueConverter) {

		// The combo is made editable before its current editor is read and wrapped, so the wrapped
		// editor is the one an editable combo uses.
		combo.setEditable(true);

		// The inner editor converts with the default string converter and resolves the default
		// value. The caller's converter is applied only by the adapter wrapped around it.
		ComboBoxEditorWithDefault comboBoxEditor = new ComboBoxEditorWithDefault(
			combo.getEditor(),
			subjectHolder,
			selectedItemHolder,
			defaultValueHolder,
			cellRendererAdapter,
			BidiStringConverter.DEFAULT_INSTANCE
		);

		// The adapter maps between the editor's strings and model values using
		// editorValueConverter. NoneSelectedCellRendererAdapter.NULL_VALUE stands for "no
		// selection" in the editor.
		ComboBoxEditorAdapter editor = new ComboBoxEditorAdapter(
			comboBoxEditor,
			editorValueConverter,
			NoneSelectedCellRendererAdapter.NULL_VALUE
		);

		// This replaces the combo's editor, so installComboEditor must run after the combo and its
		// model exist. Calling it twice wraps only the current editor.
		combo.setEditor(editor);
	}
	/**
	 * Returns the object that is being edited by this subpane.
	 */
	protected final T subject() {
		// Each call reads the holder again, so the result follows the holder's current value
		// rather than the one at construction.
		return subjectHolder.getValue();
	}
	/**
	 * This is the same holder instance for the pane's whole lifetime; it is set once in
	 * initialize().
	 */
	protected final ValueModel<T> subjectHolder() {
		return subjectHolder;
	}
}
