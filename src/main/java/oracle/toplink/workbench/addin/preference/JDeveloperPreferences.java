package oracle.toplink.workbench.addin.preference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;
import oracle.javatools.data.Structure;
import oracle.toplink.workbench.utility.preferences.DefaultPreferences;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * This implementation of the Preferences holds preferences in JDeveloper
 * data structures ({@link HashStructure} and {@link ListStructure}).
 */
public abstract class JDeveloperPreferences<T> extends DefaultPreferences {

	private final IHashPreferencesRetriever<T> preferencesRetriever;
	private final Map<String, ListPreferencesRetriever<T>> listPreferencesRetrievers = new HashMap<String, ListPreferencesRetriever<T>>();

	protected JDeveloperPreferences(IHashPreferencesRetriever<T> node) {
		this.preferencesRetriever = node;
	}

	@Override
	public JDeveloperPreferences<T> addChild(String name) {
		// The cast holds only if the superclass builds its children through this class's factory
		// methods.
		return (JDeveloperPreferences<T>) super.addChild(name);
	}

	protected final JDeveloperPreferences<T> buildEmptyPreferences(
			IHashPreferencesRetriever<T> node) {

		return this.buildPreferences(node);
	}

	/**
	 * Factory method for building a {@link JDeveloperPreferences} object
	 * recursively.
	 */
	private JDeveloperPreferences<T> buildHashPreferences(
			IHashPreferencesRetriever<T> node) {

		JDeveloperPreferences<T> subPreferences = this
				.buildPreferences(node);
		// The copy runs after construction, so subclasses build an empty node through
		// buildPreferences and this method fills it from the store.
		subPreferences.copyProperties();
		return subPreferences;
	}

	private IHashPreferencesRetriever<T> buildHashPreferencesRetriever(
			IHashPreferencesRetriever<T> parent, String childKey) {

		return new HashPreferencesRetriever<T>(parent, childKey);
	}

	protected final IHashPreferencesRetriever<T> buildHashPreferencesRetriever(
			String childKey) {

		return new HashPreferencesRetriever<T>(this.preferencesRetriever,
				childKey);
	}

	/**
	 * Factory method for building a {@link JDeveloperPreferences} list object
	 * recursively.
	 */
	private JDeveloperPreferences<T> buildListItemPreferences(
			ListPreferencesRetriever<T> listPreferences,
			int index) {

		IHashPreferencesRetriever<T> node = this
				.buildListItemPreferencesRetriever(listPreferences, index);

		return this.buildHashPreferences(node);
	}

	/**
	 * Factory method for building an empty {@link JDeveloperPreferences} list
	 * item appended to the named list.
	 */
	protected final JDeveloperPreferences<T> buildListItemPreferences(
			String childKey) {

		ListPreferencesRetriever<T> listPreferences = this
				.buildListPreferencesRetriever(this.preferencesRetriever, childKey);
		IHashPreferencesRetriever<T> childPreferencesRetriever = this
				.buildListItemPreferencesRetriever(listPreferences,
						listPreferences.childrenSize());

		// The node starts empty, with no properties copied, because the slot does not exist in the
		// store yet.
		return this.buildEmptyPreferences(childPreferencesRetriever);
	}

	private IHashPreferencesRetriever<T> buildListItemPreferencesRetriever(
			ListPreferencesRetriever<T> parent, int index) {

		return new ListItemPreferencesRetriever<T>(parent, index);
	}

	/**
	 * Factory method for building a {@link JDeveloperPreferences} list
	 * recursively.
	 */
	private List<JDeveloperPreferences<T>> buildListPreferences(
			ListPreferencesRetriever<T> parent,
			ListStructure listStructure) {

		List<JDeveloperPreferences<T>> preferences;

		preferences = new ArrayList<JDeveloperPreferences<T>>(listStructure
				.size());
		// The index passed on is the position in the stored list, so entries that are not hashes
		// are skipped but still keep their positions.
		for (int index = 0; index < listStructure.size(); index++) {
			Object value = listStructure.get(index);

			if (value instanceof HashStructure) {
				JDeveloperPreferences<T> subPreferences = this
						.buildListItemPreferences(parent, index);

				preferences.add(subPreferences);
			}
		}
		return preferences;
	}

	private ListPreferencesRetriever<T> buildListPreferencesRetriever(
			IHashPreferencesRetriever<T> parent, String childKey) {

		// One holder per list, so that removing an item shifts the indices of the items after it
		if (!this.listPreferencesRetrievers.containsKey(childKey)) {
			this.listPreferencesRetrievers.put(childKey, new ListPreferencesRetriever<T>(parent, childKey));
		}
		return this.listPreferencesRetrievers.get(childKey);
	}

	protected abstract JDeveloperPreferences<T> buildPreferences(
			IHashPreferencesRetriever<T> node);

	/**
	 * Copy the properties that are from the preferences store to this
	 * preferences. Nested hash and list structures are copied recursively
	 * into sub preferences.
	 */
	protected final void copyProperties() {
		HashStructure hashStructure;
		JDeveloperPreferences<T> subPreferences;

		// With nothing stored, the defaults stay untouched; getPreferences is not called here
		// because it would create an empty structure.
		if (!this.preferencesRetriever.hasPreferences()) {
			return;
		}

		hashStructure = this.preferencesRetriever.getPreferences();
		for (String key : hashStructure.keySet()) {
			Object value = hashStructure.getObject(key);

			if (value instanceof HashStructure) {
				// Build a hash structure for special case of Preferences
				subPreferences = this.buildHashPreferences(
					this.buildHashPreferencesRetriever(this.preferencesRetriever, key));
				this.addChild(key, subPreferences);

			}
			else if (value instanceof ListStructure) {
				// copy the list structure into a list of preferences
				List<JDeveloperPreferences<T>> preferences = this
					.buildListPreferences(
						this.buildListPreferencesRetriever(this.preferencesRetriever, key),
						(ListStructure) value);

					// A nested list is stored as a single value holding a list of child
					// preferences, not as a child node.
					this.setValue(key, preferences);

			}
			else {
				this.setValue(key, value);
			}
		}
	}

	/**
	 * Override method. Extract preferences first, then, if a value is not found
	 * the default value will be returned instead.
	 */
	@Override
	public boolean getBoolean(String key) {
		// hasPreferences is checked first so that reading a value never creates an empty structure
		// in the store.
		if (this.preferencesRetriever.hasPreferences()) {
			HashStructure hashStructure = this.preferencesRetriever.getPreferences();

			if (hashStructure.containsKey(key)) {
				return hashStructure.getBoolean(key);
			}
		}
		return super.getBoolean(key);
	}

	/**
	 * Override method returning the child typed as {@link JDeveloperPreferences}.
	 */
	@Override
	public JDeveloperPreferences<T> getChild(String name) {
		return (JDeveloperPreferences<T>) super.getChild(name);
	}

	/**
	 * Override method. Extract preferences first, then, if a value is not found
	 * the default value will be returned instead.
	 */
	@Override
	public double getDouble(String key) {
		if (this.preferencesRetriever.hasPreferences()) {
			HashStructure hashStructure = this.preferencesRetriever.getPreferences();

			if (hashStructure.containsKey(key)) {
				return hashStructure.getDouble(key);
			}
		}
		return super.getDouble(key);
	}

	/**
	 * Override method. Extract preferences first, then, if a value is not found
	 * the default value will be returned instead.
	 */
	@Override
	public float getFloat(String key) {
		if (this.preferencesRetriever.hasPreferences()) {
			HashStructure hashStructure = this.preferencesRetriever.getPreferences();

			if (hashStructure.containsKey(key)) {
				return hashStructure.getFloat(key);
			}
		}
		return super.getFloat(key);
	}

	/**
	 * Override method. Extract preferences first, then, if a value is not found
	 * the default value will be returned instead.
	 */
	@Override
	public int getInt(String key) {
		if (this.preferencesRetriever.hasPreferences()) {
			HashStructure hashStructure = this.preferencesRetriever.getPreferences();

			if (hashStructure.containsKey(key)) {
				return hashStructure.getInt(key);
			}
		}
		return super.getInt(key);
	}

	/**
	 * Override method. Extract preferences first, then, if a value is not found
	 * the default value will be returned instead.
	 */
	@Override
	public long getLong(String key) {
		if (this.preferencesRetriever.hasPreferences()) {
			HashStructure hashStructure = this.preferencesRetriever.getPreferences();

			if (hashStructure.containsKey(key)) {
				return hashStructure.getLong(key);
			}
		}
		return super.getLong(key);
	}

	/**
	 * Override method. Extract preferences first, then, if a value is not found
	 * the default value will be returned instead.
	 */
	@Override
	public String getString(String key) {
		if (this.preferencesRetriever.hasPreferences()) {
			HashStructure hashStructure = this.preferencesRetriever.getPreferences();

			if (hashStructure.containsKey(key)) {
				return hashStructure.getString(key);
			}
		}
		return super.getString(key);
	}

	/**
	 * Override method to remove the node from the preferences store as well.
	 */
	@Override
	public JDeveloperPreferences<T> removeChild(String name) {
		JDeveloperPreferences<T> child = (JDeveloperPreferences<T>) super.removeChild(name);
		// The node is also removed from the backing store, not only from the in-memory tree.
		child.removeFromParent();
		return child;
	}

	/*
	 * Removes a list item, from the preferences store as well.
	 */
	public final void removeChild(String name, JDeveloperPreferences<T> child) {

		List<Preferences> children = this.getList(name);

		// The store entry is removed only when the item was actually in the in-memory list.
		if (children.remove(child)) {
			child.removeFromParent();
		}
	}

	private void removeFromParent() {
		this.preferencesRetriever.removeFromParent();
	}

	/**
	 * Override method. When a value is reset to the default value, we must
	 * remove the key and value from the preferences.
	 */
	@Override
	public final void setToDefault(String key) {
		// Calling getPreferences creates the structure if it is missing; it is then pruned below
		// when it ends up empty.
		HashStructure hashStructure = this.preferencesRetriever.getPreferences();

		hashStructure.remove(key);

		//Remove unused HashStructure from the parent
		if (hashStructure.size() == 0) {
			this.preferencesRetriever.removeFromParent();
		}
		// The store is cleared first, then the in-memory value is reset to its default.
		super.setToDefault(key);
	}

	/**
	 * Override method that will set the value in the preferences
	 * store as well.
	 */
	@Override
	public final void setValue(String key, boolean value) {
		HashStructure hashStructure = this.preferencesRetriever.getPreferences();

		// The value is written to the store before the in-memory value, so both agree.
		hashStructure.putBoolean(key, value);
		super.setValue(key, value);
	}

	/**
	 * Override method that will set the value in the preferences
	 * store as well.
	 */
	@Override
	public final void setValue(String key, double value) {
		HashStructure hashStructure = this.preferencesRetriever.getPreferences();

		hashStructure.putDouble(key, value);
		super.setValue(key, value);
	}

	/**
	 * Override method that will set the value in the preferences
	 * store as well.
	 */
	@Override
	public final void setValue(String key, float value) {
		HashStructure hashStructure = this.preferencesRetriever.getPreferences();

		hashStructure.putFloat(key, value);
		super.setValue(key, value);
	}

	/**
	 * Override method that will set the value in the preferences
	 * store as well.
	 */
	@Override
	public final void setValue(String key, int value) {
		HashStructure hashStructure = this.preferencesRetriever.getPreferences();

		hashStructure.putInt(key, value);
		super.setValue(key, value);
	}

	/**
	 * Override method that will set the value in the preferences
	 * store as well.
	 */
	@Override
	public final void setValue(String key, long value) {
		HashStructure hashStructure = this.preferencesRetriever.getPreferences();

		hashStructure.putLong(key, value);
		super.setValue(key, value);
	}

	/**
	 * Override method that will set the value in the preferences
	 * store as well.
	 */
	@Override
	public final void setValue(String key, String value) {
		HashStructure hashStructure = this.preferencesRetriever.getPreferences();

		hashStructure.putString(key, value);
		super.setValue(key, value);
	}

	interface PreferencesRetriever<T> {
		Structure getPreferences();

		boolean hasPreferences();

		void removeFromParent();
	}

	protected interface IHashPreferencesRetriever<T> extends PreferencesRetriever<T> {
		HashStructure getPreferences();
	}

	protected abstract static class RootPreferencesRetriever<P>
			implements IHashPreferencesRetriever<P> {

		private final String key;
		private final P preferenceStore;

		protected RootPreferencesRetriever(P preferenceStore, String key) {
			this.key = key;
			this.preferenceStore = preferenceStore;
		}

		@Override
		public final HashStructure getPreferences() {
			// Reading creates the root hash on demand; use hasPreferences to check without
			// creating it.
			return this.preferences().getOrCreateHashStructure(this.key);
		}

		@Override
		public final boolean hasPreferences() {
			return this.preferences().containsKey(this.key);
		}

		protected abstract HashStructure preferences();

		protected final P preferenceStore() {
			return this.preferenceStore;
		}

		public final void removeFromParent() {
			this.preferences().remove(this.key);
		}
	}

	private static class HashPreferencesRetriever<T>
			implements IHashPreferencesRetriever<T> {

		private String key;
		private IHashPreferencesRetriever<T> parent;

		HashPreferencesRetriever(IHashPreferencesRetriever<T> parent,
				String key) {

			this.key = key;
			this.parent = parent;
		}

		public HashStructure getPreferences() {
			HashStructure parentHashStructure = this.parent.getPreferences();
			// Missing nodes along the path are created on demand, up through the parents.
			HashStructure hashStructure = parentHashStructure.getOrCreateHashStructure(this.key);
			return hashStructure;
		}

		public boolean hasPreferences() {
			// A node exists only if every ancestor exists; the check never creates anything.
			if (!this.parent.hasPreferences()) {
				return false;
			}
			HashStructure parentHashStructure = this.parent.getPreferences();
			return parentHashStructure.containsKey(this.key);
		}

		public void removeFromParent() {
			if (!this.parent.hasPreferences()) {
				return;
			}
			HashStructure parentHashStructure = this.parent.getPreferences();
			parentHashStructure.remove(this.key);

			//Remove unused HashStructure from the parent
			if (parentHashStructure.size() == 0) {
				// Pruning cascades upward, so emptied ancestors are removed as well.
				this.parent.removeFromParent();
			}
		}
	}

	private static class ListItemPreferencesRetriever<T>
			implements IHashPreferencesRetriever<T> {
		private int index;
		private ListPreferencesRetriever<T> parent;

		ListItemPreferencesRetriever(ListPreferencesRetriever<T> parent,
				int index) {

			this.index = index;
			this.parent = parent;
			// Each item registers with its list so that later removals can shift its index.
			this.parent.addChild(this);
		}

		public HashStructure getPreferences() {

			ListStructure list = parent.getPreferences();
			// When the stored list is too short, it is padded with nulls up to this index. For
			// example, size 1 and index 3 adds slots 1, 2 and 3.
			if (this.index >= list.size()) {
				int listIndex = list.size();

				// pad the list with empty slots up to this item's index
				while (listIndex <= this.index) {
					list.add(listIndex++, null);
				}
			}

			if (list.get(this.index) == null) {
				// A null slot is turned into an empty hash on first access.
				list.set(this.index, HashStructure.newInstance());
			}
			return (HashStructure) list.get(this.index);
		}

		public boolean hasPreferences() {
			if (!this.parent.hasPreferences()) {
				return false;
			}
			ListStructure parentListStructure = this.parent.getPreferences();

			if (this.index >= parentListStructure.size()) {
				return false;
			}
			return parentListStructure.get(this.index) != null;
		}

		public void removeFromParent() {
			this.parent.remove(this);
		}
	}

	static class ListPreferencesRetriever<T>
			implements PreferencesRetriever<T> {

		private List<ListItemPreferencesRetriever<T>> children;
		private String key;
		private IHashPreferencesRetriever<T> parent;

		ListPreferencesRetriever(IHashPreferencesRetriever<T> parent, String key) {
			this.key = key;
			this.parent = parent;
			this.children = new ArrayList<ListItemPreferencesRetriever<T>>();
		}

		void addChild(ListItemPreferencesRetriever<T> child) {
			this.children.add(child);
		}

		int childrenSize() {
			if (!this.parent.hasPreferences()) {
				return 0;
			}

			HashStructure parentHashStructure = this.parent.getPreferences();
			ListStructure listStructure = parentHashStructure.getListStructure(this.key);
			return (listStructure == null) ? 0 : listStructure.size();
		}

		public ListStructure getPreferences() {
			HashStructure parentHashStructure = this.parent.getPreferences();
			return parentHashStructure.getOrCreateListStructure(this.key);
		}

		public boolean hasPreferences() {
			if (!this.parent.hasPreferences()) {
				return false;
			}

			HashStructure parentHashStructure = this.parent.getPreferences();
			return parentHashStructure.containsKey(this.key);
		}

		void remove(ListItemPreferencesRetriever<T> child) {
			int index = child.index;

			// With a single child, slot 0 is removed whatever the child's recorded index is.
			if (this.children.size() == 1) {
				this.children.remove(0);
			}
			else {
				this.children.remove(index);
			}

			// shift the indices of the following items down by one
			while (index < this.children.size()) {
				ListItemPreferencesRetriever<T> preferencesRetriever =
						this.children.get(index);

				preferencesRetriever.index = index++;
			}

			if (!this.parent.hasPreferences()) {
				return;
			}

			HashStructure parentHashStructure = this.parent.getPreferences();
			ListStructure listStructure = parentHashStructure.getListStructure(this.key);
			if (listStructure != null) {
				// The stored entry is removed at the child's index, which stays unchanged because
				// the shifting starts from the removed position. When the list becomes empty, its
				// key and any emptied parents are removed.
				listStructure.remove(child.index);

				if (listStructure.size() == 0) {
					parentHashStructure.remove(this.key);
					if (parentHashStructure.size() == 0) {
						this.parent.removeFromParent();
					}
				}
			}
		}

		public void removeFromParent() {
			if (!this.parent.hasPreferences()) {
				return;
			}

			HashStructure parentHashStructure = this.parent.getPreferences();
			parentHashStructure.remove(this.key);

			//Remove unused HashStructure from the parent
			if (parentHashStructure.size() == 0) {
				this.parent.removeFromParent();
			}
		}
	}
}
