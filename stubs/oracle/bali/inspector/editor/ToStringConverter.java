package oracle.bali.inspector.editor;

/**
 * Stand-in for the property inspector's conversion of a value to its displayed text.
 */
public interface ToStringConverter
{
	String toString(Object value);
}
