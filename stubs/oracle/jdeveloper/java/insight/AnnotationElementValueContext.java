package oracle.jdeveloper.java.insight;

import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;

/**
 * Stand-in for the IDE host's code insight context for an annotation element value: the
 * annotation being edited, the element name, the text typed so far and the project.
 */
public class AnnotationElementValueContext
{
	private final SourceAnnotation annotation;
	private final String annotationElementName;
	private final String valuePrefix;
	private final Project project;

	public AnnotationElementValueContext(
			SourceAnnotation annotation,
			String annotationElementName,
			String valuePrefix,
			Project project)
	{
		this.annotation = annotation;
		this.annotationElementName = annotationElementName;
		this.valuePrefix = valuePrefix;
		this.project = project;
	}

	public SourceAnnotation getAnnotation()
	{
		return this.annotation;
	}

	public String getAnnotationElementName()
	{
		return this.annotationElementName;
	}

	public String getValuePrefix()
	{
		return this.valuePrefix;
	}

	public Project getProject()
	{
		return this.project;
	}
}
