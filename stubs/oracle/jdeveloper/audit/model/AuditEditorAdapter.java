package oracle.jdeveloper.audit.model;

/**
 * Stand-in for the IDE host's audit editor adapter (maps audit locations into an open editor);
 * the add-in provides none.
 */
public class AuditEditorAdapter
{
}
