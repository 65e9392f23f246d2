/*
 * Checks that DatabaseValidationHelper reports nothing when a catalog and schema pair names a
 * schema held by one of the project's offline databases. The test opens a project in a temporary
 * folder, then creates an offline database file holding schema CAT.HR in that folder's database
 * directory. It asks the helper to add catalog problems to an empty list and expects the list to
 * stay empty.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.validation;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;
import oracle.javatools.db.Schema;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;
import oracle.toplink.workbench.utility.node.Problem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The catalog and schema a model names are checked against the active project's offline databases.
 */
public class DatabaseValidationHelperTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void catalogWithTheSchemaOfAnOfflineDatabaseIsValid() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		MWPersistenceProject project = AddinFixture.addin().getContextManager().findOrCreatePersistenceProjectContext(context).getModelObject();
		// the offline database holds the schema qualified by its catalog, "CAT.HR"
		File database = new File(this.folder.getRoot(), "database/HR.offlinedb");
		// The schema is created after the project context exists, in the file the helper is
		// expected to look at.
		new OfflineDBObjectProvider(database.toURI().toURL()).createSchema(new Schema("CAT.HR"), true);

		List<Problem> problems = new ArrayList<Problem>();
		// The helper appends problems to the list it is given, so an empty list afterwards means
		// catalog CAT with schema HR matched the CAT.HR schema.
		new DatabaseValidationHelper().addInvalidCatalogProblemsTo(problems, "CAT", "HR", project, "2084", "CAT");
		assertEquals(0, problems.size());
	}
}
