/*
 * Represents one package in a chooser tree of classes, below a pool node that supplies its icon
 * and repository name. Class nodes are kept in a plain list holder and exposed as tree children
 * through a sorted adapter over that holder, while package-info nodes sit in a separate list that
 * is never shown as children. Adding a node of either kind first points the node back at this
 * package. Packages order among themselves by a collation key of their name, and the name never
 * changes, so nothing is listened to.
 */
package oracle.toplink.workbench.framework.ui.chooser;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.AbstractTreeNodeValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SimpleListValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.utility.iterators.CloneIterator;

/**
 * The node of a package in the tree of a class repository: its children are
 * the nodes of the classes of the package, sorted; the package-info
 * descriptions of the package are kept apart.
 */
final class ClassDescriptionPackageNode<T>
	extends AbstractTreeNodeValueModel<String>
	implements Displayable<ClassDescriptionPackageNode<T>>, ClassDescriptionNodeContainer<T>
{
	private final ClassDescriptionHolderNode<T> poolNode;
	private final String packageName;
	/**
	 * Built once from the default Collator, so packages sort by locale rules rather than by char
	 * codes; with an English default locale "beta" comes before "Gamma", though 'G' has the
	 * smaller char code.
	 */
	private final CollationKey collationKey;
	private final SimpleListValueModel<ClassDescriptionNode<T>> classNodesHolder;
	private final ListValueModel<ClassDescriptionNode<T>> sortedClassNodesHolder;
	private final List<ClassDescriptionNode<T>> packageInfoNodes;

	ClassDescriptionPackageNode(ClassDescriptionHolderNode<T> poolNode, String packageName) {
		super();
		this.poolNode = poolNode;
		this.packageName = packageName;
		this.collationKey = Collator.getInstance().getCollationKey(packageName);
		this.classNodesHolder = new SimpleListValueModel<ClassDescriptionNode<T>>(new ArrayList<ClassDescriptionNode<T>>());
		// The tree sees this sorted view; the unsorted holder underneath is what classNodes() and
		// isEmpty() read.
		this.sortedClassNodesHolder = new SortedListValueModelAdapter<ClassDescriptionNode<T>>(this.classNodesHolder);
		this.packageInfoNodes = new ArrayList<ClassDescriptionNode<T>>();
	}

	public void addClassDescriptionNodesTo(Collection<ClassDescriptionNode<T>> classDescriptionNodes) {
		// Reads the unsorted holder, so the order added here need not match the order shown in the
		// tree.
		for (Iterator<ClassDescriptionNode<T>> iter = this.classNodes(); iter.hasNext(); ) {
			classDescriptionNodes.add(iter.next());
		}
	}

	void addClassNode(ClassDescriptionNode<T> classNode) {
		// The back-reference is set before the node enters the holder, so the node already knows
		// its package once the holder has it.
		classNode.setPackageNode(this);
		this.classNodesHolder.addItem(classNode);
	}

	void addPackageInfoNode(ClassDescriptionNode<T> packageInfoNode) {
		packageInfoNode.setPackageNode(this);
		this.packageInfoNodes.add(packageInfoNode);
	}

	/**
	 * The classes of the package are unselectable only if each one is.
	 */
	public boolean classesAreUnselectable(UnselectablePolicy<T> unselectablePolicy) {
		for (Iterator<ClassDescriptionNode<T>> iter = this.classNodes(); iter.hasNext(); ) {
			if ( ! iter.next().classesAreUnselectable(unselectablePolicy)) {
				return false;
			}
		}
		// A package with no classes also lands here, so it counts as unselectable.
		return true;
	}

	Iterator<ClassDescriptionNode<T>> classNodes() {
		return this.classNodesHolder.getValue();
	}

	public int compareTo(ClassDescriptionPackageNode<T> node) {
		return this.collationKey.compareTo(node.collationKey);
	}

	/**
	 * Nothing to listen to because the package name is final, which is why engageValue is empty
	 * too.
	 */
	@Override
	protected void disengageValue() {
		// the name does not change
	}

	/**
	 * The default package has an empty name; the pane shows a label for it.
	 */
	public String displayString() {
		return this.packageName;
	}

	@Override
	protected void engageValue() {
		// the name does not change
	}

	public ListValueModel<ClassDescriptionNode<T>> getChildrenModel() {
		return this.sortedClassNodesHolder;
	}

	String getName() {
		return this.packageName;
	}

	public ClassDescriptionHolderNode<T> getParent() {
		return this.poolNode;
	}

	ClassDescriptionHolderNode<T> getPoolNode() {
		return this.poolNode;
	}

	String getRepositoryName() {
		return this.poolNode.getClassDescriptionsHolder().getRepositoryName();
	}

	public String getValue() {
		return this.packageName;
	}

	public Icon icon() {
		return this.poolNode.getPackageIcon();
	}

	/**
	 * Return whether the package has neither classes nor package-info.
	 */
	boolean isEmpty() {
		return (this.classNodesHolder.size() == 0) && this.packageInfoNodes.isEmpty();
	}

	Iterator<ClassDescriptionNode<T>> packageInfosNodes() {
		return new CloneIterator<ClassDescriptionNode<T>>(this.packageInfoNodes);
	}

	void removeClassNode(ClassDescriptionNode<T> classNode) {
		this.classNodesHolder.removeItem(classNode);
	}

	void removePackageInfoNode(ClassDescriptionNode<T> packageInfoNode) {
		this.packageInfoNodes.remove(packageInfoNode);
	}

	public void toString(StringBuilder writer) {
		writer.append(this.packageName);
	}

}
