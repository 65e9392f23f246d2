/*
 * Builds a minimal workbench context whose only working part is a resource repository over
 * JPAMappingResourceBundle, then asks the morphing policy for its "Map As" actions. For each
 * action, mappingClasses collects the mapping class it stands for and fails on a repeated class or
 * on a text still holding "&". The full action list must cover ten mapping types, transient among
 * them. The list without transient must cover the other nine. The static canMorph rule is then
 * checked for a change of type and for a mapping kept as its own type.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.toplink.workbench.framework.Application;
import oracle.toplink.workbench.framework.HelpManager;
import oracle.toplink.workbench.framework.UserInterfaceHelper;
import oracle.toplink.workbench.framework.action.FrameworkAction;
import oracle.toplink.workbench.framework.context.AbstractApplicationContext;
import oracle.toplink.workbench.framework.context.ShellWorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.resources.DefaultResourceRepository;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWBasicMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWIdMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWTransientMapping;
import oracle.toplink.workbench.utility.ExceptionHandler;
import oracle.toplink.workbench.utility.preferences.Preferences;

import org.junit.Test;

/**
 * The "Map As" choices of a mapping: the policy offers one action per type of
 * mapping (without "Map As Transient" for a transient mapping), and a mapping
 * can be mapped as any other type, or as its own type only while defaulted.
 */
public class MorphingPolicyTest {

	/**
	 * Only getResourceRepository returns a real object and the rest return null, so the test
	 * expects action building to need nothing else from the context.
	 */
	private static WorkbenchContext buildWorkbenchContext() {
		// Declared final so the anonymous context can return it.
		final ResourceRepository repository = new DefaultResourceRepository(JPAMappingResourceBundle.class);
		return new ShellWorkbenchContext(new AbstractApplicationContext() {
			public ExceptionHandler exceptionHandler() { return null; }
			public Application getApplication() { return null; }
			public HelpManager getHelpManager() { return null; }
			public Preferences getPreferences() { return null; }
			public ResourceRepository getResourceRepository() { return repository; }
			public UserInterfaceHelper userInterfaceHelper() { return null; }
		});
	}

	/**
	 * Drains the iterator, so each call needs fresh actions from the policy.
	 */
	private static Set<Class<? extends MWMapping>> mappingClasses(Iterator<FrameworkAction> actions) {
		Set<Class<? extends MWMapping>> mappingClasses = new HashSet<Class<? extends MWMapping>>();
		while (actions.hasNext()) {
			FrameworkAction action = actions.next();
			// every action is named from the bundle, without the mnemonic marker
			assertFalse(action.getText().contains("&"));
			// Each action is cast to MorphingAction. Set.add returns false for a class seen
			// before, which fails the test on a duplicate type.
			assertTrue(mappingClasses.add(((MorphingAction) action).mappingClass()));
		}
		return mappingClasses;
	}

	@Test
	public void eachMappingTypeIsOfferedOnceAndTransientOnlyForNonTransientMappings() {
		WorkbenchContext context = buildWorkbenchContext();
		MorphingPolicy policy = new MorphingPolicy();

		Set<Class<? extends MWMapping>> all = mappingClasses(policy.buildMorphingActions(context));
		// Ten distinct mapping classes, MWTransientMapping among them.
		assertEquals(10, all.size());
		assertTrue(all.contains(MWTransientMapping.class));

		Set<Class<? extends MWMapping>> withoutTransient = mappingClasses(policy.buildMorphingActionsWithoutTransient(context));
		// Nine, that is the ten above minus MWTransientMapping.
		assertEquals(9, withoutTransient.size());
		assertFalse(withoutTransient.contains(MWTransientMapping.class));
	}

	@Test
	public void aMappingIsMappedAsItsOwnTypeOnlyWhileDefaulted() {
		// Different classes are allowed with the flag false. The same class (Id to Id) is allowed
		// only when the third argument is true, the case the test name calls defaulted.
		assertTrue(MorphingPolicy.canMorph(MWBasicMapping.class, MWIdMapping.class, false));
		assertFalse(MorphingPolicy.canMorph(MWIdMapping.class, MWIdMapping.class, false));
		assertTrue(MorphingPolicy.canMorph(MWIdMapping.class, MWIdMapping.class, true));
	}
}
