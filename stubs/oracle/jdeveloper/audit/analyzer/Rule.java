package oracle.jdeveloper.audit.analyzer;

import oracle.jdeveloper.audit.service.Violation;
import oracle.jdeveloper.audit.transform.Transform;

/**
 * Stand-in for the IDE host's audit rule: id, category, severity and the transforms (quick
 * fixes) offered for its violations.
 */
public class Rule
{
	private final String id;
	private final Category category;
	private final Severity severity;
	private final String helpTopic;
	private boolean enabled;
	private Transform[] transforms = new Transform[0];
	private String defaultTransformName;

	public Rule(String id, Category category, Severity severity, String helpTopic)
	{
		this.id = id;
		this.category = category;
		this.severity = severity;
		this.helpTopic = helpTopic;
	}

	public String id()
	{
		return this.id;
	}

	/**
	 * The id of the extension the rule belongs to (its category's).
	 */
	public String extensionId()
	{
		return (this.category == null) ? null : this.category.getExtensionId();
	}

	public Category getCategory()
	{
		return this.category;
	}

	public Severity getSeverity()
	{
		return this.severity;
	}

	public String getHelpTopic()
	{
		return this.helpTopic;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public Transform[] getTransforms()
	{
		return this.transforms;
	}

	public void setTransforms(Transform[] transforms)
	{
		this.transforms = transforms;
	}

	public String getDefaultTransformName()
	{
		return this.defaultTransformName;
	}

	public void setDefaultTransformName(String defaultTransformName)
	{
		this.defaultTransformName = defaultTransformName;
	}

	public String label()
	{
		return this.id;
	}

	public String description()
	{
		return label();
	}

	public String message(Violation violation)
	{
		return label();
	}
}
