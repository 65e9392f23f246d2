package oracle.toplink.workbench.addin.wizard.pojogeneration;

import java.awt.Component;
import java.net.URL;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.jdevimpl.ejb.ejbwiz.TreeFinishPanel;
import oracle.toplink.workbench.addin.model.stateobject.mappings.PojoCreationFromTablesStateObject;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * Final wizard page that lists, as a tree, each class that will be generated and the file it will
 * be written to.
 */
final class PojoSummaryWizardPane
    extends TreeFinishPanel
    implements Traversable
{
    private ValueModel<PojoCreationFromTablesStateObject> subjectHolder;

    /** The holder of <code>WorkbenchContext</code>. */
    private WorkbenchContextHolder workbenchContextHolder;


    /**
     * Creates a new <code>PojoSummaryWizardPane</code>.
     *
     * @param subjectHolder The holder of the state shown in this pane
     * @param workbenchContextHolder The holder of the <code>WorkbenchContext</code>
     * this wizard pane is used within
     */
    PojoSummaryWizardPane(ValueModel<PojoCreationFromTablesStateObject> subjectHolder,
                          WorkbenchContextHolder workbenchContextHolder)
    {
        // The title is resolved once, when the page is constructed, so it does not follow later
        // changes to the resource repository.
        super(workbenchContextHolder.getWorkbenchContext()
                                    .getApplicationContext()
                                    .getResourceRepository()
                                    .getString("POJO_SUMMARY_WIZARD_PANE_DESCRIPTION_TITLE"));

        this.workbenchContextHolder = workbenchContextHolder;
        this.subjectHolder          = subjectHolder;
    }

    /**
     * Adds the given <code>NewPojo</code> to the tree model that will be
     * displayed to the user in this page.
     *
     * @param root The root node of the tree model
     * @param newPojoState The <code>NewPojo</code> to add to the tree
     */
    private void addPojoNode(DefaultMutableTreeNode root,
                             PojoCreationFromTablesStateObject.NewPojo newPojoState) {

        // Create the Pojo class name node, which will be the parent node
        // for the files that will be created
        DefaultMutableTreeNode pojoClassNameNode = new DefaultMutableTreeNode(newPojoState.getBeanClass());
        pojoClassNameNode.setAllowsChildren(true);

        // Add the node rendering the class in its source directory
        URL sourcePath = newPojoState.getSourceDir();
        // Each class node has a single child: the class rendered against its source directory.
        pojoClassNameNode.add(new DefaultMutableTreeNode(newPojoState.renderClass(newPojoState.getBeanClass(), sourcePath)));

        // Add the Pojo node to the tree model
        root.add(pojoClassNameNode);
    }

    /**
     * Populates the tree with the information stored in the list of
     * <code>NewPojo</code>.
     */
    private void buildTree() {

        // Create the root node
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();

        // Add a node for each new Pojo
        Iterator<PojoCreationFromTablesStateObject.NewPojo> iter = subject().getNewPojos().iterator();
        while (iter.hasNext()) {
            addPojoNode(root, iter.next());
        }

        // Set the root node
        setTreeModel(new DefaultTreeModel(root));

        // Refresh the tree
        super.enter();
    }

    /*
     * (non-Javadoc)
     * @see oracle.ide.panels.Traversable#getComponent()
     */
    public Component getComponent() {
        return this;
    }

    /*
     * (non-Javadoc)
     * @see oracle.ide.panels.Traversable#getExitTransition()
     */
    public Object getExitTransition() {
        // Null means this page requests no special transition when it is left.
        return null;
    }

    /*
     * (non-Javadoc)
     * @see oracle.jdevimpl.ejb.ejbwiz.TreeFinishPanel#getHelpID()
     */
    @Override
    public String getHelpID() {
        return "wizard.pojocreation.finish";
    }

    /*
     * (non-Javadoc)
     * @see oracle.ide.panels.Traversable#onEntry(oracle.ide.panels.TraversableContext)
     */
    public void onEntry(TraversableContext dataContext) {

        // Only rebuild when entering the page going forward
        if (dataContext.getDirection() == 1) {
            buildTree();

            // Change the description if there is only one Pojo being generated
            if (subject().getNewPojos().size() == 1) {
                setSummaryText(resourceRepository().getString("POJO_SUMMARY_WIZARD_PANE_SINGLE_DESCRIPTION"));
            }
            else {
                setSummaryText(resourceRepository().getString("POJO_SUMMARY_WIZARD_PANE_MULTIPLE_DESCRIPTION"));
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see oracle.ide.panels.Traversable#onExit(oracle.ide.panels.TraversableContext)
     */
    public void onExit(TraversableContext dataContext) throws TraversalException {
    }

    /**
     * Returns the <code>ResourceRepository</code> used for the current wizard.
     *
     * @return The <code>ResourceRepository</code> this wizard is using
     */
    private ResourceRepository resourceRepository() {
        return workbenchContextHolder.getWorkbenchContext()
                                     .getApplicationContext()
                                     .getResourceRepository();
    }

    private PojoCreationFromTablesStateObject subject() {
        return subjectHolder.getValue();
    }
}
