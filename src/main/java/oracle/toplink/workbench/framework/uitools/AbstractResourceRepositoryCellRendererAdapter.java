package oracle.toplink.workbench.framework.uitools;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.Assert;

/**
 * This abstract adapter provides the base implementation for building the text,
 * icon, tool tip text and accessible name that will be displayed by the keys of
 * the appropriate resources as defined in the resource repository. Only
 * {@link #buildTextKey(Object)} has to be implemented; unless overridden, the
 * other key builder methods return a <code>null</code> key, which yields no
 * resource.
 */
public abstract class AbstractResourceRepositoryCellRendererAdapter<T>
    implements CellRendererAdapter<T> {

    /**
     * The main facade for retrieving the string and icon resources within the
     * project.
     */
    private ResourceRepository resourceRepository;

    /**
     * Creates a new <code>AbstractResourceRepositoryCellRendererAdapter</code> that will
     * use the given <code>ResourceRepository</code> to obtain the appropriate
     * accessible name, icon, text and tool tip text.
     *
     * @param resourceRepository The main facade used to obtain various resources
     * that live in the given resource repository
     */
    protected AbstractResourceRepositoryCellRendererAdapter(ResourceRepository resourceRepository)
    {
        super();

        // The repository is required up front because every non-null key is resolved through it; a
        // null here fails construction instead of failing later on the first render.
        Assert.isNotNull(resourceRepository, "The ResourceRepository cannot be null");
        this.resourceRepository = resourceRepository;
    }

    /*
     * (non-Javadoc)
     * @see oracle.toplink.workbench.uitools.cell.CellRendererAdapter#buildAccessibleName(java.lang.Object)
     */
    @Override
    public String buildAccessibleName(T item)
    {
        String resourceKey = buildAccessibleNameKey(item);

        // A null key means no accessible name at all, so the repository is never asked for it.
        if (resourceKey == null) {
            return null;
        }

        return this.resourceRepository.getString(resourceKey);
    }

    /**
     * Builds the appropriate accessible name key based on the given item.
     *
     * @param item The item for which its key is built
     * @return The key that locates the appropriate accessible name; a <code>null</code>
     * object will yield no accessible name
     */
    protected String buildAccessibleNameKey(T item)
    {
        // Default of null so subclasses that do not override get no accessible name and no
        // repository lookup.
        return null;
    }

    /*
     * (non-Javadoc)
     * @see oracle.toplink.workbench.uitools.cell.CellRendererAdapter#buildIcon(java.lang.Object)
     */
    @Override
    public Icon buildIcon(T item)
    {
        String resourceKey = buildIconKey(item);

        // No key means no icon; the repository is only consulted for a non-null key.
        if (resourceKey == null) {
            return null;
        }

        return this.resourceRepository.getIcon(resourceKey);
    }

    /**
     * Builds the appropriate icon key based on the given item.
     *
     * @param item The item for which its icon is to be retrieved
     * @return The key that locates the appropriate icon; a <code>null</code>
     * object will yield no icon
     */
    protected String buildIconKey(T item)
    {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see oracle.toplink.workbench.uitools.cell.CellRendererAdapter#buildText(java.lang.Object)
     */
    @Override
    public String buildText(T item)
    {
        String resourceKey = buildTextKey(item);

        // Unlike the other builders, text falls back to an empty string instead of null, so a cell
        // with no text key still renders as blank text.
        if (resourceKey == null) {
            return "";
        }

        return this.resourceRepository.getString(resourceKey);
    }

    /**
     * Builds the appropriate text key based on the given item.
     *
     * @param item The item for which its text key is built and its display text
     * will eventually be used
     * @return The key that locates the appropriate item's text or <code>null</code>
     * if none should display anything
     */
    protected abstract String buildTextKey(T item);

    /*
     * (non-Javadoc)
     * @see oracle.toplink.workbench.uitools.cell.CellRendererAdapter#buildToolTipText(java.lang.Object)
     */
    @Override
    public String buildToolTipText(T item)
    {
        String resourceKey = buildToolTipTextKey(item);

        // A null key yields no tool tip, so the cell shows none rather than looking up a missing
        // resource.
        if (resourceKey == null) {
            return null;
        }

        return this.resourceRepository.getString(resourceKey);
    }

    /**
     * Builds the appropriate tool tip text key based on the given item.
     *
     * @param item The item for which its tool tip text key is built
     * @return The key that locates the appropriate tool tip text; a <code>null</code>
     * object will yield no tool tip text
     */
    protected String buildToolTipTextKey(T item)
    {
        return null;
    }

}
