/*
 * Maps each constant of a platform enum to a platform class name. The constructor calls
 * initialize, which creates the map and then calls the subclass's initializePlatforms, which fills
 * it through addPlatform. Lookups by constant use the map directly, and lookups by class name scan
 * its values.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.toplink.workbench.utility.string.StringTools;

abstract class AbstractPlatformManager<T extends Enum<T>>
	implements PlatformManager<T>
{
	private final T defaultId;
	private Map<T, String> platforms;


	// ********** constructor **********

	AbstractPlatformManager(T defaultId) {
		super();
		this.defaultId = defaultId;		
		// This runs inside the constructor, so a subclass's initializePlatforms runs before that
		// subclass's own field initializers and should only call addPlatform.
		this.initialize();
	}
	
	final void addPlatform(T constant, String platformClassName) {
		// A second call with the same constant replaces the earlier class name, and the count of
		// platforms stays the same.
		this.platforms.put(constant, platformClassName);
	}


	// ********** public API **********
	
	@Override
	public T getDefault() {
		return this.defaultId;
	}


	// ********** initialization **********

	void initialize() {
		// The map must exist before initializePlatforms runs, or addPlatform would have nowhere to
		// put entries.
		this.platforms = new HashMap<T, String>();
		this.initializePlatforms();
	}

	abstract void initializePlatforms();


	// ********** internal API **********

	@Override
	public final boolean isSupported(T constant) {
		return this.platforms.containsKey(constant);
	}

	@Override
	public final boolean isSupported(String className) {
		// An empty class name is never reported as supported; any other name is found by a scan
		// over every mapped value.
		return ! StringTools.stringIsEmpty(className) && this.platforms.containsValue(className);
	}

	@Override
	public final String platformClassName(T constant) {
		return this.platforms.get(constant);
	}

	@Override
	public final Iterator<String> platformClassNames() {
		return this.platforms.values().iterator();
	}

	@Override
	public final int platformClassNamesSize() {
		return this.platforms.size();
	}

	@Override
	public final T typeFor(String platformClassName) {
		// If two constants share a class name, HashMap iteration order decides which one is
		// returned; null means no match.
		for (Map.Entry<T, String> entry : this.platforms.entrySet()) {
			if (entry.getValue().equals(platformClassName)) {
				return entry.getKey();
			}
		}
		return null;
	}

	@Override
	public final Iterator<T> types() {
		return this.platforms.keySet().iterator();
	}

	@Override
	public int typesSize() {
		return this.platforms.size();
	}

}
