/*
 * Represents one class description as a leaf in the chooser tree, below a package node. The
 * constructor asks the holder for display strings and keeps the short class name and the package
 * name. The package node is attached later through setPackageNode, which also builds the collation
 * key that compareTo sorts by, so that call must come before any comparison. Repository name and
 * location are reached through the parent package node.
 */
package oracle.toplink.workbench.framework.ui.chooser;

import java.net.URL;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Collection;

import javax.swing.Icon;

import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.AbstractTreeNodeValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullListValueModel;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;

final class ClassDescriptionNode<T>
    extends AbstractTreeNodeValueModel<T>
    implements Displayable<ClassDescriptionNode<T>>, ClassDescriptionNodeContainer<T>
{
    private final T classDescription;
    /**
     * Built from the short class name by the default-locale Collator the first time a package node
     * is set, and null until then.
     */
    private CollationKey collationKey;
    private boolean packageInfo;
    private final String packageName;
    private ClassDescriptionPackageNode<T> packageNode;
    private final String shortClassName;


    ClassDescriptionNode(T classDescription,
                         ClassDescriptionHolder<T> classDescriptionHolder,
                         ClassDescriptionAdapter<T> classDescriptionAdapter)
    {
        super();

        // Element 0 is the short class name and element 1 the package name, as the next lines read
        // them.
        String[] displayStrings = classDescriptionHolder.displayString(classDescription, classDescriptionAdapter);

        this.shortClassName   = displayStrings[0];
        this.packageName      = displayStrings[1];
        this.classDescription = classDescription;
    }

    /**
     * Adds this node to the given collection.
     *
     * @param classDescriptionNodes The only collection into which nodes holding
     * class descriptions can be added
     */
    public void addClassDescriptionNodesTo(Collection<ClassDescriptionNode<T>> classDescriptionNodes)
    {
        classDescriptionNodes.add(this);
    }

    /**
     * Uses exact, case-sensitive equality of package names, so a package node named "java.util"
     * does not take a class from "java.util.concurrent".
     */
    boolean belongsInPackageNode(ClassDescriptionPackageNode<T> packageNode)
    {
        return this.packageName.equals(packageNode.getName());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean classesAreUnselectable(UnselectablePolicy<T> unselectablePolicy)
    {
        return unselectablePolicy.classIsUnselectable(this.classDescription);
    }

    /**
     * Orders by collation key rather than raw string, so the order follows the default locale's
     * collation rules for short names.
     */
    public int compareTo(ClassDescriptionNode<T> node)
    {
        return this.collationKey.compareTo(node.collationKey);
    }

    @Override
    protected void disengageValue() {}

    public String displayString()
    {
        return this.shortClassName;
    }

    @Override
    protected void engageValue() {}

    /**
     * This is a leaf node, so it reports the empty list model as its children.
     */
    public ListValueModel<TreeNodeValueModel<?>> getChildrenModel()
    {
        return NullListValueModel.instance();
    }

    String getPackageName()
    {
        return this.packageName;
    }

    public ClassDescriptionPackageNode<T> getParent()
    {
        return this.packageNode;
    }

    URL getRepositoryLocation()
    {
        // Goes from the package node up to its pool node, so a package node must have been set
        // first.
        return this.packageNode.getPoolNode().getLocation();
    }

    String getRepositoryName()
    {
        return getParent().getRepositoryName();
    }

    String getShortClassName()
    {
        return this.shortClassName;
    }

    @Override
    public T getValue()
    {
        return this.classDescription;
    }

    public Icon icon()
    {
        return null;
    }

    boolean isPackageInfo()
    {
        return this.packageInfo;
    }

    void setPackageInfo(boolean packageInfo)
    {
        this.packageInfo = packageInfo;
    }

    void setPackageNode(ClassDescriptionPackageNode<T> packageNode)
    {
        // Only the first attachment, or one made after the parent was set to null, builds the key;
        // moving the node to another package keeps the existing key, which still fits because the
        // short name is final.
        if (this.packageNode == null)
        {
            this.collationKey = Collator.getInstance().getCollationKey(this.shortClassName);
        }

        this.packageNode = packageNode;
    }

    @Override
    public void toString(StringBuilder writer)
    {
        writer.append(this.shortClassName);
    }
}
