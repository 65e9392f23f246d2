/*
 * Builds a three-level repository chain: a base with its own strings and icons, a wrapper adding
 * plugin strings, and an outer wrapper adding plugin icons. The tests look up plain strings,
 * formatted strings, mnemonics and icons through the chain and through the base alone. The results
 * show which level answered a look-up and what happens when no level does.
 */
package oracle.toplink.workbench.framework.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import org.junit.Before;
import org.junit.Test;

/**
 * The look-ups the add-in rests on: a string, its mnemonic or an icon is
 * found first in the most specific repository of the chain, then in the
 * repositories it wraps; a key no repository holds fails with
 * MissingStringException (callers catch it to fall back on the key).
 */
public class ResourceRepositoryTest {

	/**
	 * Strings of the innermost repository; SHARED is also defined by PluginBundle, and BROWSE
	 * marks its mnemonic with an ampersand.
	 */
	public static class BaseBundle extends ListResourceBundle {
		@Override
		protected Object[][] getContents() {
			return new Object[][] {
				{ "BASE_ONLY", "Base" },
				{ "SHARED", "Base shared" },
				{ "BROWSE", "Br&owse..." },
			};
		}
	}

	/**
	 * Strings the middle wrapper adds; QUOTED holds two placeholders and doubled quotes, while
	 * APOSTROPHE holds a lone quote and no placeholder.
	 */
	public static class PluginBundle extends ListResourceBundle {
		@Override
		protected Object[][] getContents() {
			return new Object[][] {
				{ "SHARED", "Plugin shared" },
				{ "QUOTED", "''{0}'' was renamed to {1}" },
				{ "NO_MNEMONIC", "Plain" },
				{ "APOSTROPHE", "The pool doesn't have a name." },
			};
		}
	}

	/** Maps to the placeholder images shipped with the framework. */
	static class BaseIcons extends AbstractIconResourceFileNameMap {
		@Override
		protected String[][] getEntries() {
			// ghost names a file the tests expect not to be found, so its look-up returns null
			// rather than failing.
			return new String[][] { { "help", "basic/misc/help.png" }, { "ghost", "basic/misc/no-such-file.png" } };
		}
	}

	static class PluginIcons extends AbstractIconResourceFileNameMap {
		@Override
		protected String[][] getEntries() {
			// Icons only the outermost wrapper knows, so the base on its own cannot find warning.
			return new String[][] { { "warning", "basic/misc/warning.png" } };
		}
	}

	private ResourceRepository base;
	private ResourceRepository chain;

	@Before
	public void setUp() {
		// Base holds strings and icons, middle wraps it with plugin strings, and chain wraps
		// middle with plugin icons, so look-ups start at chain and move inward.
		this.base = new DefaultResourceRepository(BaseBundle.class, new BaseIcons());
		ResourceRepository middle = new ResourceRepositoryWrapper(this.base, PluginBundle.class);
		this.chain = new ResourceRepositoryWrapper(middle, new PluginIcons());
	}

	@Test
	public void stringsAreFoundThroughTheChainMostSpecificFirst() {
		assertEquals("Base", this.chain.getString("BASE_ONLY"));
		// SHARED is answered by the plugin level first, while the base on its own still returns
		// its own value.
		assertEquals("Plugin shared", this.chain.getString("SHARED"));
		assertEquals("Base shared", this.base.getString("SHARED"));
	}

	@Test
	public void onlyPlaceholderStringsAreFormattedAndTheMnemonicMarkerIsRemoved() {
		// MessageFormat fills {0} and {1} and turns each doubled quote into a single one.
		assertEquals("'A' was renamed to B", this.chain.getString("QUOTED", "A", "B"));
		// The ampersand marker is dropped from the returned text.
		assertEquals("Browse...", this.chain.getString("BROWSE"));
		// The string has no placeholder, so it comes back unformatted and keeps its apostrophe
		// even though an argument is passed; a MessageFormat pass would treat the lone quote as
		// quoting and remove it.
		assertEquals("The pool doesn't have a name.", this.chain.getString("APOSTROPHE", "ignored"));
	}

	@Test
	public void mnemonicAndItsIndexComeFromTheMarker() {
		// In Br&owse... the marker precedes o, so the mnemonic is VK_O, and its index in the
		// cleaned text Browse... is 2 (B at 0, r at 1, o at 2).
		assertEquals(KeyEvent.VK_O, this.chain.getMnemonic("BROWSE"));
		assertEquals(2, this.chain.getMnemonicIndex("BROWSE"));
		// Without a marker, the mnemonic is 0 and the index is -1.
		assertEquals(0, this.chain.getMnemonic("NO_MNEMONIC"));
		assertEquals(-1, this.chain.getMnemonicIndex("NO_MNEMONIC"));
	}

	@Test
	public void aMissingKeyFailsWithMissingStringException() {
		// Each look-up must throw; a null key on the base counts as missing too.
		for (Runnable lookUp : new Runnable[] {
			new Runnable() { public void run() { ResourceRepositoryTest.this.chain.getString("NOWHERE"); } },
			new Runnable() { public void run() { ResourceRepositoryTest.this.chain.getMnemonic("NOWHERE"); } },
			new Runnable() { public void run() { ResourceRepositoryTest.this.base.getString(null); } },
		}) {
			try {
				lookUp.run();
				fail("a missing key must fail");
			}
			catch (MissingStringException e) {
				// expected
			}
		}
	}

	@Test
	public void iconsAreFoundThroughTheChainAndAbsentOnesAreNull() {
		assertNotNull(this.chain.getIcon("warning"));
		// help is defined only in the base icons and is still found through both wrappers.
		assertNotNull(this.chain.getIcon("help"));
		assertNull(this.base.getIcon("warning"));
		assertNull(this.chain.getIcon("ghost"));
		assertNull(this.chain.getIcon("unknown"));
		// Unknown and null icon keys give null rather than an exception, unlike string keys.
		assertNull(this.chain.getIcon(null));
	}

}
