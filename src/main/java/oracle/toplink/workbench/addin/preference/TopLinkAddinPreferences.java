/*
 * Exposes the IDE's add-in preferences under a key as a workbench Preferences tree, reading the
 * store's full property structure rather than shared properties only. The public constructor
 * builds the root and calls copyProperties; children are built from retrievers for their names and
 * skip that copy.
 */
package oracle.toplink.workbench.addin.preference;

import oracle.ide.config.Preferences;
import oracle.javatools.data.HashStructure;

public final class TopLinkAddinPreferences extends JDeveloperPreferences<Preferences> {

	private TopLinkAddinPreferences(IHashPreferencesRetriever<Preferences> preferencesRetriever) {
		super(preferencesRetriever);
	}

	public TopLinkAddinPreferences(Preferences preferences, String key) {
		super(new AddinPreferencesRetriever(preferences, key));
		// Copies from the store only at the root; the private constructor, used for children, does
		// not.
		this.copyProperties();
	}

	@Override
	public TopLinkAddinPreferences addChild(String name) {
		return (TopLinkAddinPreferences) super.addChild(name);
	}

	@Override
	final protected TopLinkAddinPreferences buildChildPreferences(String name) {
		// Builds the child directly from a retriever for the name instead of through list items.
		return this.buildPreferences(this.buildHashPreferencesRetriever(name));
	}

	@Override
	protected TopLinkAddinPreferences buildPreferences(IHashPreferencesRetriever<Preferences> preferencesRetriever) {
		return new TopLinkAddinPreferences(preferencesRetriever);
	}

	@Override
	public TopLinkAddinPreferences getChild(String name) {
		return (TopLinkAddinPreferences) super.getChild(name);
	}

	private static class AddinPreferencesRetriever extends RootPreferencesRetriever<Preferences> {

		public AddinPreferencesRetriever(Preferences preferences, String key) {
			super(preferences, key);
		}

		@Override
		protected HashStructure preferences() {
			// Reads the whole property structure of the preference store.
			return this.preferenceStore().getProperties();
		}
	}
}
