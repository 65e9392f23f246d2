package oracle.bali.inspector.editor;

/**
 * Stand-in for the property inspector's receiver of an edited value (writes it to the property).
 */
public interface PropertyValueApplier
{
	void applyValue(Object value);
}
