/*
 * Renders every array value as the same bold, localized label, so an array cell never shows its
 * items. The value passed to buildText is ignored, and only the resource repository given at
 * construction is used.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Font;

import oracle.toplink.workbench.framework.resources.ResourceRepository;

final class ArrayTableCellRenderer<V>
	extends AbstractPropertyInspectorCellRendererAdapter<V>
{
	private ResourceRepository resourceRepository;

	ArrayTableCellRenderer(ResourceRepository repository)
	{
		this.resourceRepository = repository;
	}

	/**
	 * @see oracle.toplink.workbench.addin.ui.annotation.inspector.editor.AbstractPropertyInspectorCellRendererAdapter#buildFont(java.awt.Font)
	 */
	public Font buildFont(Font defaultFont)
	{
		return defaultFont.deriveFont(Font.BOLD);
	}

	/**
	 * @see oracle.toplink.workbench.addin.ui.annotation.inspector.editor.AbstractPropertyInspectorCellRendererAdapter#buildText(java.lang.Object)
	 */
	public String buildText(V value)
	{
		// The value is never read, so a null, empty or filled array all render as this one label.
		return resourceRepository.getString("ARRAY_TABLE_CELL_RENDERER_COLLECTION_LABEL");
	}

}
