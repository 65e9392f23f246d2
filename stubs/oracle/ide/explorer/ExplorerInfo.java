package oracle.ide.explorer;

import javax.swing.Icon;

import oracle.ide.model.Element;

/**
 * Stand-in for the IDE host's explorer info: an explorer class, its caption and icon, and its
 * weight for an element (NaN when it doesn't apply).
 */
public interface ExplorerInfo {

	String getExplorerCaption();

	Icon getExplorerIcon();

	Class<?> getExplorerType();

	float getExplorerWeight(Element element);
}
