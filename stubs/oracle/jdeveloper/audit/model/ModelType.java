package oracle.jdeveloper.audit.model;

import java.net.URL;
import java.util.Collection;

import javax.swing.Icon;

import oracle.ide.model.Element;

/**
 * Stand-in for the IDE host's audit model type: says which root elements (nodes) it audits and
 * creates the model adapters for them.
 */
public abstract class ModelType
{
	public abstract AuditEditorAdapter createEditorAdapter();

	public abstract ModelAdapter createModelAdapter(
			ModelFactory factory,
			Element element,
			URL url,
			ContainerModelAdapter directory,
			ContainerModelAdapter project,
			ContainerModelAdapter workspace);

	public abstract Collection<Class<?>> getPresentationTypes();

	public abstract Collection<Class<? extends Element>> getRootElementTypes();

	public abstract Icon icon(Class type);

	public abstract String label(Class type);

	public abstract String summary(Class clazz);
}
