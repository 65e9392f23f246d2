/*
 * Checks that a persistence configuration's metadata preferences policy keeps a chosen preferred
 * source across a refresh. The test writes a persistence.xml with one empty unit into a temporary
 * folder, opens it as a project through the add-in's context manager and takes the first
 * configuration's policy. It then sets XML as the preferred source, makes the policy custom,
 * refreshes it and reads the source back from the entity preferences descriptor.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata;

import static org.junit.Assert.assertEquals;

import java.io.File;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.entity.MWEntityPreferences;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The metadata preferences of a persistence.xml, written to the project's stored preferences and
 * read back from them.
 */
public class MWMetadataPreferencesPolicyTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void descriptorsKeepThePolicySourceAfterThePolicyIsMadeCustomAndRefreshed() throws Exception {
		// The file is written before newProject, so the project opened next already contains this
		// persistence unit.
		AddinFixture.write(new File(this.folder.getRoot(), "src/META-INF/persistence.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<persistence xmlns=\"http://java.sun.com/xml/ns/persistence\" version=\"1.0\">\n  <persistence-unit name=\"demo\"/>\n</persistence>\n");
		Context context = AddinFixture.newProject(this.folder.getRoot());
		MWMetadataPreferencesPolicy policy = AddinFixture.addin().getContextManager().findOrCreatePersistenceProjectContext(context)
			.getModelObject().persistenceConfigurations().next().getPreferencesPolicy();
		// The source is set before the policy is made custom, and both come before refresh.
		policy.setPreferredSource(JPAMetadataType.XML);
		policy.setCustom(true);

		policy.refresh();
		assertEquals(JPAMetadataType.XML, policy.getPreferencesDescriptor(MWEntityPreferences.DESCRIPTOR_NAME).getPreferredSource());
	}
}
