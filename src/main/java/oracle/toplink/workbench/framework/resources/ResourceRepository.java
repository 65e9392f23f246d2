package oracle.toplink.workbench.framework.resources;

import javax.swing.Icon;

/**
 * Hands out the localized strings, the mnemonics embedded in them and the
 * icons of the workbench, each found by its key.
 * <p>
 * A string may carry its mnemonic as an ampersand in front of the mnemonic
 * character (e.g. "&Browse..."); the ampersand is never part of the string
 * returned by <code>getString</code>.
 */
public interface ResourceRepository {

	/**
	 * Return the icon for the specified key, or <code>null</code> if the key
	 * is <code>null</code> or maps to no icon.
	 */
	Icon getIcon(String key);

	/**
	 * Return the mnemonic (a key code) of the string for the specified key,
	 * or 0 if the string holds no mnemonic.
	 * @throws MissingStringException if the key maps to no string
	 */
	int getMnemonic(String key);

	/**
	 * Return the index within the string for the specified key of its
	 * mnemonic character, or -1 if the string holds no mnemonic.
	 * @throws MissingStringException if the key maps to no string
	 */
	int getMnemonicIndex(String key);

	/**
	 * Return the string for the specified key, without its mnemonic marker
	 * and with the specified arguments formatted into it.
	 * @throws MissingStringException if the key maps to no string
	 */
	String getString(String key, Object... arguments);

}
