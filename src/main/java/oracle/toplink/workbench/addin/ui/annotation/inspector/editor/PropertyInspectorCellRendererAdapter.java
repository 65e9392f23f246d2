/*
 * Cell renderer adapter with an added hook for deriving each cell's font.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Font;

import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

interface PropertyInspectorCellRendererAdapter<T> extends CellRendererAdapter<T> {

	Font buildFont(Font font);
}
