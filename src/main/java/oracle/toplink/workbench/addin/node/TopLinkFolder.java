package oracle.toplink.workbench.addin.node;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

import oracle.ide.model.DefaultFolder;
import oracle.ide.model.Node;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.utility.CollectionTools;

/**
 * The <code>TopLinkFolder</code> is responsible for having all the TopLink nodes
 * grouped under one main folder in the Navigation tree.
 */
public final class TopLinkFolder extends DefaultFolder {

	/**
	 * Default constructor.
	 */
	public TopLinkFolder() {
		super();
	}

	/**
	 * Adds an <code>Iterator</code> to the folder which will be added to the folder's
	 * children.
	 * 
	 * @param nodes The nodes to add them to the folder
	 */
	public void addAllNodes(Iterator<? extends Node> nodes) {
		while (nodes.hasNext()) {
			Node node = nodes.next();

			// Null entries are skipped, so callers may pass iterators that contain null.
			if (node != null) {
				add(node);
			}		
		}
	}

	/**
	 * Creates the <code>Comparator</code> that compares the node's short label and
	 * compared them according to the current locale.
	 *
	 * @return A new <code>Comparator</code> that compares two short label by first
	 * retrieving them and compare them according to the current default locale
	 * @see Collator#getInstance()
	 */
	private Comparator<Node> buildComparator() {
		return new Comparator<Node>() {
			@Override
			public int compare(Node node1, Node node2) {
				// A Collator is fetched on each comparison, so the order follows the default
				// locale at sort time.
				return Collator.getInstance().compare(node1.getShortLabel(), node2.getShortLabel());
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Iterator getChildren() {

		// Sorted on every call into a new list; the folder's stored order is left as it was.
		List<Node> nodes = CollectionTools.list(super.getChildren());
		Collections.sort(nodes, buildComparator());

		return nodes.iterator();
	}

	/**
	 * {@inheritDoc}
	 */
	public Icon getIcon() {
		return TopLinkAddin.getAddin().getResourceRepository().getIcon("folder");
	}

	/**
	 * {@inheritDoc}
	 */
	public String getShortLabel() {
		return "TopLink";
	}
}
