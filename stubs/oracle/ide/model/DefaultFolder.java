package oracle.ide.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the IDE host's default folder: a node holding a list of elements.
 */
public class DefaultFolder extends Node implements Folder {

	private final List<Element> children = new ArrayList<Element>();

	public DefaultFolder() {
		super();
	}

	public boolean add(Element element) {
		return this.children.add(element);
	}

	public boolean remove(Element element) {
		return this.children.remove(element);
	}

	@Override
	public Iterator getChildren() {
		return new ArrayList<Element>(this.children).iterator();
	}
}
