package oracle.toplink.workbench.mappingsmodel.jpa.validation;

import java.util.Iterator;
import java.util.List;

import oracle.ide.Ide;
import oracle.javatools.db.DBException;
import oracle.javatools.db.Schema;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAModel;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringTools;

/** 
 * <p>Helper for JPA validation.  Contains methods to handle specific types of
 * database-related validation.
 *
 */
public class DatabaseValidationHelper
    extends AbstractJPAValidationHelper {

	  /**
	   * Databases do not require the definition of a schema, however, if one is provided 
	   * it must refer to an existing schema.
	   */
	public void addInvalidSchemaProblemsTo(List<Problem> problems, 
			                              String schemaName, 
					                      JPAModel modelObject,
					                      String problemKey,
					                      Object... problemArgs)
	{
		if ( ! schemaIsValid(schemaName)) {
			problems.add(buildProblem(modelObject, problemKey, problemArgs));
		}
	}
	
	/**
	   * Databases do not require the definition of a catalog, however, if one is provided: <ol>
	   * <li>it must refer to an existing catalog
	   * <li>the provided schema name must correspond to the provided catalog name
	   * </ol>
	   */
	  public void addInvalidCatalogProblemsTo(List<Problem> problems, 
			                                  String catalogName,
			                                  String schemaName,
			                                  JPAModel modelObject,
					                          String problemKey, 
					                          Object... problemArgs)
	  {
		  if ( ! catalogIsValid(catalogName, schemaName)) {
			  problems.add(buildProblem(modelObject, problemKey, problemArgs));
		  }
	  }

	  /**
	   * Datbases do not need a schema definition.  If a schema is provided, it must point
	   * to an existing schema.
	   */
	  private boolean schemaIsValid(String schemaName) {
	      // An empty or missing schema is valid because a schema is optional.
	      if (StringTools.stringIsEmpty(schemaName)) {
	          return true;
	      }

	      Iterator<OfflineDBObjectProvider> providerIter = OfflineDBObjectProvider.getProviderIterator(Ide.getActiveProject());
	      // The first provider that returns the schema makes it valid; providers returning null
	      // are skipped.
	      while (providerIter.hasNext()) {

	          OfflineDBObjectProvider provider = providerIter.next();
	          try {
	              Schema schema = provider.getSchema(schemaName);
	              if (schema == null) {
	            	  continue;
	              } else {
	            	  return true;
	              }
	          } catch (DBException exception) {
	              return false;
	          }
	      }
	      // Also reached when the project has no providers at all.
	      return false;
	  }

	  /**
	   * Databases do not need a catalog definition.  If a catalog is provided, the catalog
	   * name followed by the schema name must point to an existing schema.
	   */
	  private boolean catalogIsValid(String catalogName, String schemaName) {
	      if (StringTools.stringIsEmpty(catalogName)) {
	          return true;
	      }

	      Iterator<OfflineDBObjectProvider> providerIter = OfflineDBObjectProvider.getProviderIterator(Ide.getActiveProject());
	      while (providerIter.hasNext()) {

	          OfflineDBObjectProvider provider = providerIter.next();
	          try {
	              // The catalog and schema names are joined with a dot, e.g. "CAT" and "S"
	              // look up "CAT.S"; a null schema looks up the catalog name alone.
	              String concatedSchemaName = catalogName;
	              if (schemaName != null) {
	            	  concatedSchemaName += "." + schemaName;
	              }
	              Schema schema = provider.getSchema(concatedSchemaName);
	              if (schema == null) {
	            	  continue;
	              } else {
	            	  return true;
	              }
	          } catch (DBException exception) {
	              return false;
	          }
	      }
	      return false;
	  }

}
