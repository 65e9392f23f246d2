package oracle.toplink.workbench.addin.node;

import java.util.Iterator;

import javax.swing.Icon;

import oracle.ide.ceditor.CodeEditorController;
import oracle.ide.model.Attributes;
import oracle.ide.model.Node;
import oracle.ide.model.UpdateMessage;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.iterators.NullIterator;

/**
 * A node that represents the root of the TopLink project, e.g. the XML loader file.
 * 
 * @see TopLinkProjectContext
 */
public final class MWProjectNode extends Node {

	/**
	 * The attributes that are used to attribute instances of {@link MWProjectNode}.
	 */
	private TopLinkMapElementAttributes attributes;

	/**
	 * The <code>TopLinkProjectContext</code> required to determine the type of the project,
	 * such as CMP 1.1 or CMP 2.X (in EJB 2.X).
	 */
	private TopLinkProjectContext projectContext;

	/**
	 * Default constructor.
	 */
	public MWProjectNode() {
		super();
	}

	/**
	 * Updates the dirty state of this node, opening it first if needed, and notifies
	 * the observers.
	 */
	public void dirtyStateChanged(boolean isDirty) {
		// Opened first so the dirty flag applies to a loaded node.
		if (!isOpen()) {
			ensureOpen();
		}

		markDirty(isDirty);

		// Observers get an undo-wrapper update message so editors can refresh their state.
		UpdateMessage updateMessage = new UpdateMessage(CodeEditorController.UNDO_WRAPPER_MSG, null);
		notifyObservers(this, updateMessage);
	}

	/**
	 * {@inheritDoc}
	 */
	public Attributes getAttributes() {
		if (attributes == null) {
			// Attributes are built lazily, once per node.
			attributes = new TopLinkMapElementAttributes();
		}

		return attributes;
	}

	/**
	 * This node never shows children.
	 *
	 * @return An empty iterator
	 */
	public Iterator getChildren() {
		return NullIterator.instance();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Icon getIcon() {

		// Falls back to the relational icon when there is no context, no model, or the project is
		// not EJB 2.x.
		String iconKey = null;

		if (projectContext != null) {
			final MWProject mwProject = projectContext.getModelObject();

			if ((mwProject != null) && mwProject.isEjb2XProject()) {
				iconKey = "project.ejb";
			}
		}

		if (iconKey == null) {
			iconKey = "project.relational";
		}

		return TopLinkAddin.getAddin().getResourceRepository().getIcon(iconKey);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
    public String getShortLabel() {
		// Drops the file extension from the label, so "proj.mwp" shows as "proj".
		return FileTools.stripExtension(super.getShortLabel());
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isReadOnly() {
		return false;
	}

	/**
	 * Sets the <code>TopLinkProjectContext</code> that will be used to determine some of
	 * the information of the TopLink project, such as the type of TopLink project (i.e.
	 * is EJB, is loader, etc).
	 * 
	 * @param projectContext The TopLink project context used to determine the TopLink project type
	 */
	public void setProjectContext(TopLinkProjectContext projectContext) {
		this.projectContext = projectContext;
	}
}
