package oracle.toplink.workbench.utility.node;

/**
 * Interface that represents an automatic "fix" for a problem.
 */
public interface QuickFix
{
   /**
   * @return the arguments of this fix.
   */
   Object[] arguments();

   /**
   * @return the id of this fix.
   */
   String id();

   /**
   * @return the source node of this quick fix.
   */
   <T extends Node> T source();
}
