/*
 * A model with a name property and a names list. Each change fires an event under its aspect name
 * after the field is updated, which is what the aspect adapters follow. isListenedTo lets the
 * tests see whether anything is registered on either aspect.
 */
package oracle.toplink.workbench.uitools.app;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.utility.AbstractModel;

/**
 * A small model for the tests: a "name" property and a "names" list that
 * fire their changes.
 */
final class TestSubject extends AbstractModel {

	static final String NAME_PROPERTY = "name";
	static final String NAMES_LIST = "names";

	private String name;
	private final List<String> names = new ArrayList<String>();

	TestSubject(String name) {
		super();
		this.name = name;
	}

	String getName() {
		return this.name;
	}

	void setName(String name) {
		String old = this.name;
		this.name = name;
		this.firePropertyChanged(NAME_PROPERTY, old, name);
	}

	ListIterator<String> names() {
		// Iterates over a copy, so changes to names made while a caller walks it don't reach the
		// iterator.
		return new ArrayList<String>(this.names).listIterator();
	}

	int namesSize() {
		return this.names.size();
	}

	void addName(int index, String name) {
		this.names.add(index, name);
		// Fired after the insert, with the index it went to and the single added item; removeName
		// does the same with the removed item.
		this.fireItemsAdded(NAMES_LIST, index, Collections.singletonList(name));
	}

	void removeName(int index) {
		String name = this.names.remove(index);
		this.fireItemsRemoved(NAMES_LIST, index, Collections.singletonList(name));
	}

	boolean isListenedTo() {
		return this.hasAnyPropertyChangeListeners(NAME_PROPERTY) || this.hasAnyListChangeListeners(NAMES_LIST);
	}
}
