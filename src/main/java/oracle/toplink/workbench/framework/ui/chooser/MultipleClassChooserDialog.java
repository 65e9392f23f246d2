package oracle.toplink.workbench.framework.ui.chooser;

import java.awt.Dimension;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.AbstractDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

/**
 * The multiple class chooser behaves similar to the single class chooser only
 * allows multi-selection of class providers. The initial state object is
 * initialized with an optional set of selected class providers.
 */
@SuppressWarnings(value = { "unchecked" })
public final class MultipleClassChooserDialog<T> extends AbstractDialog<MultipleClassStateObject<T>> {

    /**
     * Caches the <code>CellRendererAdapater</code> given to this dialog.
     */
    private CellRendererAdapter<T> cellRendererAdapter;

    /**
     * Caches the <code>ClassDescriptionAdapter</code> given to this dialog.
     */
    private ClassDescriptionAdapter<T> classDescriptionAdapter;

    /**
     * Cache the help topic id that will be used by pressing the F1 key.
     */
    private String helpTopicId;

    /**
     * Creates a new instance of <code>MultipleClassChooserDialog</code>.
     *
     * @param context The WorkbenchContext providing the various framework
     * services
     * @param stateObject The state object that has been initialized with the
     * selected <code>ClassRepository</code> or <code>ClassProvider</code>
     * instances that have been previously imported by the user
     * @param classDescriptionAdapter The API used to retrieve descriptions for
     * classes provided by this class chooser
     * @param cellRendererAdapter This is an optional cell renderer that will be
     * used when rendering the class provider's contents
     */
    public MultipleClassChooserDialog(final WorkbenchContext context,
                                      final MultipleClassStateObject<T> stateObject,
                                      final ClassDescriptionAdapter<T> classDescriptionAdapter,
                                      final CellRendererAdapter<T> cellRendererAdapter) {

        // Delegates with a fixed default help topic id. The string is kept as it stands because
        // help lookups match it exactly.
        this(context,
             stateObject,
             classDescriptionAdapter,
             cellRendererAdapter,
             "dialog.mutipleClassChooser");
    }

    /**
     * Creates a new instance of <code>MultipleClassChooserDialog</code>.
     *
     * @param context The WorkbenchContext providing the various framework
     * services
     * @param stateObject The state object that has been initialized with the
     * selected <code>ClassRepository</code> or <code>ClassProvider</code>
     * instances that have been previously imported by the user
     * @param classDescriptionAdapter The API used to retrieve descriptions for
     * classes provided by this class chooser
     * @param cellRendererAdapter This is an optional cell renderer that will be
     * used when rendering the class provider's contents
     * @param helpTopicId The help id used for online help when the F1 key is
     * pressed or the Help button is pressed
     */
    public MultipleClassChooserDialog(final WorkbenchContext context,
                                      final MultipleClassStateObject<T> stateObject,
                                      final ClassDescriptionAdapter<T> classDescriptionAdapter,
                                      final CellRendererAdapter<T> cellRendererAdapter,
                                      final String helpTopicId) {

        // The adapters and help id are stored only after the superclass constructor returns.
        // Anything that constructor triggers, such as the pane or help lookups, finds these fields
        // still null.
        super(context, stateObject);
        // This must stay after super, since setTitle and resourceRepository act on the dialog the
        // superclass has set up.
        initialize(stateObject,
                   classDescriptionAdapter,
                   cellRendererAdapter,
                   helpTopicId);
    }

    @Override
    @SuppressWarnings(value = { "unchecked" })
    protected AbstractSubjectPane<MultipleClassStateObject<T>> buildMainPane() {

        // The anonymous pane reads both adapter fields each time it calls these methods, not when
        // it is built. A call made before initialize has run therefore sees null.
        return new MultipleClassChooserPane<T>(this) {

            @Override
            protected CellRendererAdapter<T> buildCellRendererAdapter() {
                // This may be null, since the constructors document this renderer as optional.
                return MultipleClassChooserDialog.this.cellRendererAdapter;
            }

            @Override
            protected ClassDescriptionAdapter<T> buildClassDescriptionAdapter() {
                return MultipleClassChooserDialog.this.classDescriptionAdapter;
            }
        };
    }

    @Override
    protected String helpTopicId() {
        // This is null when a null id was passed to the five-argument constructor.
        return this.helpTopicId;
    }

    /**
     * Initializes this dialog by caching the various parameters and modifying
     * the dialog's title and icon.
     *
     * @param stateObject The state object that has been initialized with the
     * selected <code>ClassRepository</code> or <code>ClassProvider</code>
     * instances that have been previously imported by the user
     * @param classDescriptionAdapter The API used to retrieve descriptions for
     * classes provided by this class chooser
     * @param cellRendererAdapter This is an optional cell renderer that will be
     * used when rendering the class provider's contents
     * @param helpTopicId The help id used for online help when the F1 key is
     * pressed or the Help button is pressed
     */
    private void initialize(final MultipleClassStateObject<T> stateObject,
                            final ClassDescriptionAdapter<T> classDescriptionAdapter,
                            final CellRendererAdapter<T> cellRendererAdapter,
                            final String helpTopicId) {

        // Cache the help id
        this.helpTopicId = helpTopicId;

        // Cache the passed-in adapters
        this.cellRendererAdapter    = cellRendererAdapter;
        this.classDescriptionAdapter = classDescriptionAdapter;

        // Set the dialog's title
        setTitle(resourceRepository().getString("selectClasses.title"));

        // Now update the dialog's description icon
        setDescriptionIcon("java.tile");
    }

    @Override
    protected Dimension initialSize() {
        // Widens the superclass's default size by 100 and leaves the height as it is. For example,
        // 400 x 300 becomes 500 x 300. The Dimension the superclass returns is changed in place.
        Dimension size = super.initialSize();
        size.width += 100;
        return size;
    }
}
