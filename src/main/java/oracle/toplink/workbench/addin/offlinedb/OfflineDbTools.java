/*
 * Keeps only the object type names of a provider that appear in a given collection of supported
 * types.
 */
package oracle.toplink.workbench.addin.offlinedb;

import java.util.ArrayList;
import java.util.Collection;

import oracle.javatools.db.DBObjectProvider;
import oracle.toplink.workbench.utility.CollectionTools;

public class OfflineDbTools {

	/**
	 * The result follows the order of provider.listObjectTypes, not of the collection: a provider
	 * listing TABLE, VIEW, SYNONYM checked against {VIEW, TABLE} gives [TABLE, VIEW].
	 */
	public final static String[] getTopLinkSupportedTypes(DBObjectProvider provider,
															  Collection<String> topLinkSupportedTypes) {
		ArrayList<String> availableTypes = new ArrayList<String>();
		String[] objectTypes = provider.listObjectTypes();
		for (int i = 0; i < objectTypes.length; i++) {
			if (topLinkSupportedTypes.contains(objectTypes[i])) {
				availableTypes.add(objectTypes[i]);
			}
		}
		// The array is sized exactly, so toArray fills and returns this same array.
		String[] retVal = new String[availableTypes.size()];
		return availableTypes.toArray(retVal);
	}
	
	public final static String[] getTopLinkSupportedTypes(DBObjectProvider provider,
														   String... topLinkSupportedTypes) {
		// The varargs are turned into a set and passed on; called with no types, it returns an
		// empty array.
		return getTopLinkSupportedTypes(provider, CollectionTools.set(topLinkSupportedTypes));
	}
}
