package oracle.jdeveloper.annotation.inspector;

import java.util.Map;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;
import oracle.ide.model.TechId;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceHasModifiers;

/**
 * Stand-in for the IDE host's provider of property inspector models for the annotations of a
 * Java element, for one technology scope.
 */
public interface AnnotationPropertyModelFactory
{
	TechId getAssociatedTechonologyScope();

	PropertyModel getPropertyModel(
			Context context,
			SourceHasModifiers element,
			Map<String, SourceAnnotation> parentAnnotations,
			Map<String, SourceAnnotation> annotations);
}
