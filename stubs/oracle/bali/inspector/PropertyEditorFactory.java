package oracle.bali.inspector;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Stand-in for the property inspector's editor of one property value: the value, its text form
 * and painting, and the Swing editors and renderer the inspector table uses.
 */
public interface PropertyEditorFactory
{
	Object getValue();

	void setValue(Object value);

	String getAsText();

	void setAsText(String text);

	boolean isPaintable();

	void paintValue(Graphics graphics, Rectangle bounds);

	void addPropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);

	boolean hasInPlaceEditor();

	TableCellEditor getInPlaceEditor(Locale locale);

	boolean hasValueRenderer();

	TableCellRenderer getValueRenderer();

	boolean hasInlineEditor();

	Component getInlineEditor();

	boolean hasAdvancedEditor();

	Component getAdvancedEditor();

	boolean hasTearOffEditor();

	Component getTearOffEditor();
}
