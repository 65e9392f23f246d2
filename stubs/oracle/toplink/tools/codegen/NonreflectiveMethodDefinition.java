/*
 * Stand-in for oracle.toplink.tools.codegen.NonreflectiveMethodDefinition (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.internal.codegen.NonreflectiveMethodDefinition.
 */
package oracle.toplink.tools.codegen;

public class NonreflectiveMethodDefinition extends org.eclipse.persistence.internal.codegen.NonreflectiveMethodDefinition {
}
