package oracle.toplink.workbench.framework.resources;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The last repository of a chain: it looks its strings up in one resource
 * bundle and its icons through one icon map, and fails for the keys it does
 * not hold.
 * <p>
 * The image files named by the icon maps are found under the folder
 * {@value #IMAGES_FOLDER} of the class path.
 */
public class DefaultResourceRepository
	implements ResourceRepository
{
	/** The resource bundle holding the strings, may be null. */
	private final ResourceBundle bundle;

	/** The map from icon keys to image file names, may be null. */
	private final IconResourceFileNameMap iconMap;

	/** The icons already loaded, by key. */
	private final Map<String, Icon> icons;

	/** The class path folder of the image files named by the icon maps. */
	public static final String IMAGES_FOLDER = "/oracle/toplink/workbench/framework/resources/images/";

	/** The character that marks the mnemonic in a string. */
	private static final char MNEMONIC_MARKER = '&';

	public DefaultResourceRepository(Class<? extends ResourceBundle> bundleClass) {
		this(bundleClass, null);
	}

	public DefaultResourceRepository(Class<? extends ResourceBundle> bundleClass, IconResourceFileNameMap iconMap) {
		super();
		// The bundle is found with the bundle class's own loader, for the default locale as it is
		// at construction. With no bundle class, every string look-up throws
		// MissingStringException.
		this.bundle = (bundleClass == null) ? null : ResourceBundle.getBundle(bundleClass.getName(), Locale.getDefault(), bundleClass.getClassLoader());
		this.iconMap = iconMap;
		this.icons = new HashMap<String, Icon>();
	}


	// ********** ResourceRepository implementation **********

	public Icon getIcon(String key) {
		// Unlike strings, a null key yields null rather than an exception.
		return (key == null) ? null : this.localIcon(key);
	}

	public int getMnemonic(String key) {
		// A missing key throws MissingStringException; a string without a mnemonic yields 0.
		return mnemonic(this.rawString(key));
	}

	public int getMnemonicIndex(String key) {
		return mnemonicIndex(this.rawString(key));
	}

	public String getString(String key, Object... arguments) {
		return format(this.rawString(key), arguments);
	}


	// ********** local look-up **********

	/**
	 * Return the string for the specified key, mnemonic marker included.
	 */
	private String rawString(String key) {
		String string = this.localRawString(key);
		if (string == null) {
			throw new MissingStringException(key);
		}
		return string;
	}

	/**
	 * Return the string of this repository's own bundle for the specified key,
	 * mnemonic marker included, or null if the bundle does not hold it.
	 */
	String localRawString(String key) {
		// The containsKey test makes a missing key yield null rather than the
		// MissingResourceException of getString, so a wrapper can hand the key on.
		if ((key == null) || (this.bundle == null) || ! this.bundle.containsKey(key)) {
			return null;
		}
		return this.bundle.getString(key);
	}

	/**
	 * Return the icon of this repository's own icon map for the specified key,
	 * or null if the map does not hold the key or its image file is missing.
	 */
	synchronized Icon localIcon(String key) {
		// containsKey rather than a null test: a key whose image file was not found is cached as
		// null and is not looked for again. Unmapped keys are never cached.
		if (this.icons.containsKey(key)) {
			return this.icons.get(key);
		}
		String fileName = (this.iconMap == null) ? null : this.iconMap.fileNameFor(key);
		if (fileName == null) {
			return null;
		}
		// The leading slash makes the path absolute from the class path root.
		URL url = DefaultResourceRepository.class.getResource(IMAGES_FOLDER + fileName);
		Icon icon = (url == null) ? null : new ImageIcon(url);
		this.icons.put(key, icon);
		return icon;
	}


	// ********** string tools **********

	/**
	 * Return the specified raw string without its mnemonic marker, with the
	 * arguments formatted into it. Only a string given arguments and holding
	 * a placeholder is a MessageFormat pattern (where a quote is written as
	 * two quotes); any other string, or one that is not a valid pattern, is
	 * returned as it is.
	 */
	static String format(String rawString, Object... arguments) {
		String string = stripMnemonic(rawString);
		// Without arguments or a '{', MessageFormat is skipped, so quotes stay as written: "Don't"
		// stays "Don't", where MessageFormat would drop the lone quote. The marker goes first:
		// "&Open {0}" with "x" gives "Open x".
		if ((arguments == null) || (arguments.length == 0) || (string.indexOf('{') == -1)) {
			return string;
		}
		try {
			return MessageFormat.format(string, arguments);
		}
		catch (IllegalArgumentException e) {
			return string;
		}
	}

	/**
	 * Return the index of the mnemonic marker in the specified raw string,
	 * or -1 if it has none. A marker at the end of the string marks nothing.
	 */
	private static int markerIndex(String rawString) {
		int index = rawString.indexOf(MNEMONIC_MARKER);
		// Only the first ampersand counts: "&Save" gives 0 and "Save&" gives -1.
		return (index == -1 || index == rawString.length() - 1) ? -1 : index;
	}

	static String stripMnemonic(String rawString) {
		int index = markerIndex(rawString);
		// E.g. "Sa&ve" gives "Save".
		return (index == -1) ? rawString : rawString.substring(0, index) + rawString.substring(index + 1);
	}

	/**
	 * The mnemonic character follows the marker; once the marker is removed it
	 * sits at the marker's index.
	 */
	static int mnemonicIndex(String rawString) {
		// E.g. "Sa&ve" gives 2, the index of 'v' in "Save".
		return markerIndex(rawString);
	}

	static int mnemonic(String rawString) {
		int index = markerIndex(rawString);
		// The key code of the character after the marker; markerIndex never returns the last
		// index, so index + 1 is always in range.
		return (index == -1) ? 0 : KeyEvent.getExtendedKeyCodeForChar(rawString.charAt(index + 1));
	}

}
