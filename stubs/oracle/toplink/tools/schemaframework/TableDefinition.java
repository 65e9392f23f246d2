/*
 * Stand-in for oracle.toplink.tools.schemaframework.TableDefinition (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.tools.schemaframework.TableDefinition.
 */
package oracle.toplink.tools.schemaframework;

public class TableDefinition extends org.eclipse.persistence.tools.schemaframework.TableDefinition {
}
