package oracle.toplink.workbench.scplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.HashSet;
import java.util.ListResourceBundle;
import java.util.Set;

import oracle.toplink.workbench.framework.Application;
import oracle.toplink.workbench.framework.HelpManager;
import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.PluginFactory;
import oracle.toplink.workbench.framework.UserInterfaceHelper;
import oracle.toplink.workbench.framework.context.AbstractApplicationContext;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.internal.FrameworkResourceBundle;
import oracle.toplink.workbench.framework.resources.DefaultResourceRepository;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.mappingsmodel.sessions.SessionsPluginConstants;
import oracle.toplink.workbench.scplugin.ui.session.basic.SessionBasicResourceBundle;
import oracle.toplink.workbench.scplugin.ui.session.basic.SessionBasicResourceBundle_ja;
import oracle.toplink.workbench.scplugin.ui.session.login.SessionLoginResourceBundle;
import oracle.toplink.workbench.scplugin.ui.session.login.SessionLoginResourceBundle_ja;
import oracle.toplink.workbench.utility.ExceptionHandler;
import oracle.toplink.workbench.utility.preferences.DefaultPreferences;
import oracle.toplink.workbench.utility.preferences.Preferences;

import org.junit.Test;

/**
 * The sessions editor exists only if the add-in can load the sessions plug-in factory by its
 * class name and get the plug-in from it: the plug-in works in its own branch of the
 * preferences (the branch the sessions contexts read), where it sets the default names of new
 * sessions and sessions documents, and brings its texts and icons. The English base bundles
 * must hold every key of their Japanese bundles, or an English user gets no text.
 */
public class SessionsPluginTests {

	@Test
	public void testFactoryBuildsPluginWorkingInItsOwnBranch() throws Exception {
		// Real preferences and a real repository, so the test can read what the plug-in writes and
		// looks up; every other service is null.
		final Preferences preferences = new DefaultPreferences();
		final ResourceRepository resourceRepository = new DefaultResourceRepository(FrameworkResourceBundle.class);
		ApplicationContext context = new AbstractApplicationContext() {
			public ExceptionHandler exceptionHandler() { return null; }
			public Application getApplication() { return null; }
			public HelpManager getHelpManager() { return null; }
			public Preferences getPreferences() { return preferences; }
			public ResourceRepository getResourceRepository() { return resourceRepository; }
			public UserInterfaceHelper userInterfaceHelper() { return null; }
		};

		// The add-in knows the factory only by this name
		Class<?> factoryClass = Class.forName("oracle.toplink.workbench.scplugin.SessionsPluginFactory");
		// The factory needs a public no-argument constructor, since it is built by reflection.
		PluginFactory factory = (PluginFactory) factoryClass.getDeclaredConstructor().newInstance();
		Plugin plugin = factory.createPlugin(context);
		assertTrue(plugin instanceof SessionsPlugin);

		// The defaults go into the child node named by the plug-in ID; the root must not get them.
		Preferences branch = preferences.getChild(SessionsPluginConstants.PLUGIN_ID);
		assertEquals("Default", branch.getString(SessionsPluginConstants.NEW_NAME_SESSION_PREFERENCE));
		assertEquals(SessionsPluginConstants.UNTITLED_FILE_NAME, branch.getString(SessionsPluginConstants.NEW_NAME_SESSIONS_PREFERENCE));
		assertFalse("Default".equals(preferences.getString(SessionsPluginConstants.NEW_NAME_SESSION_PREFERENCE)));

		// The context was given only the framework bundle, so these texts and the icon must come
		// from the bundles the plug-in adds to its own context.
		ResourceRepository pluginRepository = plugin.applicationContext().getResourceRepository();
		assertEquals("Rename Session", pluginRepository.getString("ABSTRACT_SESSIONS_LIST_PANE_RENAME_BUTTON"));
		assertEquals("Sessions Configuration", pluginRepository.getString("PREFERENCES.SC"));
		assertNotNull(pluginRepository.getIcon("connection.pool.read"));

		// Only a sessions document gets a node from this plug-in
		try {
			// A null node is refused with IllegalArgumentException.
			plugin.buildNode(null, null);
			fail();
		}
		catch (IllegalArgumentException expected) {
			// expected
		}
		// The plug-in adds no preference pages of its own.
		assertEquals(0, plugin.buildPreferencesNodes(null).length);
	}

	@Test
	public void testEnglishBundlesHoldEveryJapaneseKey() {
		// Each English base bundle is checked against its own Japanese bundle.
		assertKeys(new SCPluginResourceBundle(), new SCPluginResourceBundle_ja());
		assertKeys(new SessionLoginResourceBundle(), new SessionLoginResourceBundle_ja());
		assertKeys(new SessionBasicResourceBundle(), new SessionBasicResourceBundle_ja());
	}

	/**
	 * Keys found only in the Japanese bundle; comparing with the empty set prints them on failure.
	 * Extra English keys are allowed.
	 */
	private static void assertKeys(ListResourceBundle english, ListResourceBundle japanese) {
		Set<String> missing = new HashSet<String>(japanese.keySet());
		missing.removeAll(english.keySet());
		assertEquals(Collections.emptySet(), missing);
	}
}
