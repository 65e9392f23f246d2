package oracle.ide.model;

import java.util.Iterator;

import javax.swing.Icon;

/**
 * Stand-in for the IDE host's model element: what the host shows of an item in its views.
 */
public interface Element {

	String getShortLabel();

	String getLongLabel();

	Icon getIcon();

	Attributes getAttributes();

	Iterator getChildren();
}
