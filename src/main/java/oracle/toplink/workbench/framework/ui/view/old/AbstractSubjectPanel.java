package oracle.toplink.workbench.framework.ui.view.old;

import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.JComboBox;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.uitools.old.SwingComponentFactory;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.string.BidiStringConverter;

/**
 * This abstract base class invokes the abstract method
 * {@link #initializeLayout initializeLayout} only after setting up the
 * <em>subject</em> holder and the layout manager.
 *
 * @param <T> The type for the subject of this pane
 */
@Deprecated
public abstract class AbstractSubjectPanel<T> extends AbstractPanel {

	/**
	 * The holder of the subject.
	 */
	private ValueModel<T> subjectHolder;

	/**
	 * Creates a new <code>AbstractSubjectPanel</code>.
	 *
	 * @param layoutManager The layout manager used to layout this pane
	 * @param subjectHolder The holder of the subject that will be set on that
	 * pane
	 * @param applicationContext The commonly required information by controls,
	 * dialogs and panes
	 */
	public AbstractSubjectPanel(LayoutManager layoutManager,
	                            ValueModel<? extends T> subjectHolder,
	                            ApplicationContext applicationContext) {

		// initialize must run before initializeLayout so that the layout code can read
		// getSubjectHolder.
		super(layoutManager, applicationContext);
		// Unchecked narrowing of the wildcard; the holder is only read as T.
		initialize((ValueModel<T>) subjectHolder);
		// Called from the constructor, so subclass fields are not yet initialized when this runs.
		initializeLayout();
	}

	/**
	 * Creates a new <code>AbstractSubjectPanel</code>.
	 *
	 * @param layoutManager The layout manager used to layout this pane
	 * @param subjectHolder The holder of the subject that will be set on that
	 * pane
	 * @param workbenchContextHolder The holder of the current workbench context
	 */
	@SuppressWarnings("unchecked")
	public AbstractSubjectPanel(LayoutManager layoutManager,
	                            ValueModel<? extends T> subjectHolder,
	                            WorkbenchContextHolder workbenchContextHolder) {

		super(layoutManager, workbenchContextHolder);
		// Same order as the other constructor: store the subject holder first, then build the
		// layout.
		initialize((ValueModel<T>) subjectHolder);
		initializeLayout();
	}

	/**
	 * Creates a new <code>AbstractSubjectPanel</code>.
	 *
	 * @param subjectHolder The holder of the subject that will be set on that
	 * pane
	 * @param applicationContext The commonly required information by controls,
	 * dialogs and panes
	 */
	public AbstractSubjectPanel(ValueModel<? extends T> subjectHolder,
	                            ApplicationContext applicationContext) {

		// GridBagLayout is the default layout; subclasses may replace it after construction.
		this(new GridBagLayout(), subjectHolder, applicationContext);
	}

	/**
	 * Creates a new <code>AbstractSubjectPanel</code>.
	 *
	 * @param subjectHolder The holder of the subject that will be set on that
	 * pane
	 * @param workbenchContextHolder The holder of the current workbench context
	 */
	public AbstractSubjectPanel(ValueModel<? extends T> subjectHolder,
	                            WorkbenchContextHolder workbenchContextHolder) {

		this(new GridBagLayout(), subjectHolder, workbenchContextHolder);
	}

	protected ValueModel<T> getSubjectHolder() {
		return subjectHolder;
	}

	/**
	 * @param subjectHolder The holder of the subject, which cannot be
	 * <code>null</code>
	 */
	protected void initialize(ValueModel<T> subjectHolder) {
		// Fails at construction, so getSubjectHolder and subject never have to check for a missing
		// holder.
		Assert.isNotNull(subjectHolder, "The subject holder cannot be null");
		this.subjectHolder = subjectHolder;
	}

	protected abstract void initializeLayout();

	/**
	 * Installs an editor with a default value on the given combo box, bound to
	 * this pane's subject holder.
	 */
	protected final void installComboBoxEditorWithDefault(JComboBox comboBox,
	                                                      PropertyValueModel<String> valueHolder,
	                                                      ValueModel<String> defaultValueHolder,
	                                                      BidiStringConverter<?> editorValueConverter,
	                                                      Object nullValue) {

		// The editor is bound to this pane's subject holder, so the combo box follows subject
		// changes.
		SwingComponentFactory.installComboBoxEditorWithDefault(
			comboBox,
			getSubjectHolder(),
			valueHolder,
			defaultValueHolder,
			editorValueConverter,
			nullValue
		);
	}

	/**
	 * Installs an editor with a default value on the given combo box, bound to
	 * this pane's subject holder, using the given cell renderer adapter.
	 */
	protected final void installComboBoxEditorWithDefault(JComboBox comboBox,
	                                                      PropertyValueModel<String> valueHolder,
	                                                      ValueModel<String> defaultValueHolder,
	                                                      BidiStringConverter<?> editorValueConverter,
	                                                      Object nullValue,
	                                                      CellRendererAdapter<String> cellRendererAdapter) {

		SwingComponentFactory.installComboBoxEditorWithDefault(
			comboBox,
			getSubjectHolder(),
			valueHolder,
			defaultValueHolder,
			editorValueConverter,
			nullValue,
			cellRendererAdapter
		);
	}

	/**
	 * Returns null while the holder is empty; callers must handle an empty subject.
	 */
	public T subject() {
		return subjectHolder.getValue();
	}
}
