package oracle.bali.inspector;

import java.awt.Component;

import oracle.bali.inspector.editor.EditorComponentInfo;
import oracle.bali.inspector.editor.PropertyValueApplier;
import oracle.bali.inspector.editor.ToStringConverter;

/**
 * Stand-in for the property inspector's second editor contract: the value being edited in the
 * editor component, and how it is applied back to the property.
 */
public interface PropertyEditorFactory2
{
	EditorComponentInfo getEditorComponentInfo();

	void setEditorComponentInfo(EditorComponentInfo componentInfo);

	Object getEditorValue();

	void setEditorValue(Object value);

	PropertyValueApplier getPropertyValueApplier();

	void setPropertyValueApplier(PropertyValueApplier applier);

	void applyValueFrom(Component editorComponent);

	void setSelectedItemToStringConverter(ToStringConverter converter);
}
