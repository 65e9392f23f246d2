/*
 * Receives the definition that ChildAnnotationBuilder.buildPropertyModel takes from its newly
 * built property.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector;

public interface ChildAnnotationPropertyDefinitionHolder {
	
	void setDefinition(ChildAnnotationPropertyDefinition propertyDefinition);
}
