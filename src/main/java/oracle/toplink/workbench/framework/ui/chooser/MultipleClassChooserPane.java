package oracle.toplink.workbench.framework.ui.chooser;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import oracle.ide.controls.DoubleClickTrigger;
import oracle.javatools.ui.search.SearchEvent;
import oracle.javatools.ui.search.SearchField;
import oracle.javatools.ui.search.SearchListener;
import oracle.toplink.workbench.framework.action.AbstractFrameworkAction;
import oracle.toplink.workbench.framework.ui.dialog.AbstractDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.AbstractTreeNodeValueModel;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.SimpleTreeCellRenderer;
import oracle.toplink.workbench.uitools.swing.Tree;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.EnumerationIterator;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This abstract pane is used to select classes. The selected classes are
 * managed by an instance of {@link MultipleClassStateObject}.
 *
 * @param <T> The type of the classes shown in the trees
 */
@SuppressWarnings("unchecked")
public abstract class MultipleClassChooserPane<T extends Object>
    extends AbstractSubjectPane<MultipleClassStateObject<T>>
{
    /**
     * A tree representing the classes in the selected
     * {@link ClassDescriptionRepository repository}.
     */
    private Tree availableTree;

    /**
     * The tree selection model for {@link #availableTree}.
     */
    private TreeSelectionModel availableTreeSelectionModel;

    /**
     * This adapter is used to provide the icon for the nodes in the trees
     * that represent classes and do not provide their own icon.
     */
    private CellRendererAdapter<T> cellRendererAdapter;

    /**
     * The adapter is used to provide the text and the icon for the nodes in the
     * tree representing the {@link ClassDescriptionHolder}.
     */
    private ClassDescriptionAdapter<T> classDescriptionAdapter;

    /**
     * This action removes the selected class nodes from the selected class
     * list and reinserts the removed nodes in the available class list.
     * Disabled if there are no selected class nodes or the selected class
     * nodes cannot be removed.
     */
    private Action deselectAction;

    /**
     * This action removes all of the selected classes and reinserts them in the
     * available class list and updates the tree view. Disabled if there are no
     * selected classes.
     */
    private Action deselectAllAction;

    /**
     * This action removes the selected class nodes from the available class
     * list and inserts them in the selected class list.
     * Disabled if there are no available class nodes.
     */
    private Action selectAction;

    /**
     * This action removes all available classes from the available
     * class list and inserts them in the selected class list.
     * Disabled if there are no available classes.
     */
    private Action selectAllAction;

    /**
     * A tree of the classes and packages that have been chosen by the user.
     */
    private Tree selectedTree;

    /**
     * The tree selection model for {@link #selectedTree}.
     */
    private TreeSelectionModel selectedTreeSelectionModel;

    /**
     * The policy that provides rules for determining if classes are
     * selectable in the selected list pane.
     */
    private UnselectablePolicy<T> unselectablePolicy;

    /**
     * Creates a new <code>MultipleClassChooserPane</code> which holds
     * repositories and class descriptions that will be used by this
     * chooser.
     *
     * @param parentPane The parent of this pane
     * @param subjectHolder The value model for the subject of this pane
     */
    protected MultipleClassChooserPane(AbstractPane parentPane, ValueModel<? extends MultipleClassStateObject<T>> subjectHolder) {
        super(parentPane, subjectHolder);
        helpManager().addTopicID(this, "mutipleClassChooserPanel");
    }

    /**
     * Creates a new <code>MultipleClassChooserPane</code> which holds
     * repositories and class descriptions that will be used by this
     * chooser.
     *
     * @param parentDialog The parent of this pane
     */
    protected MultipleClassChooserPane(AbstractDialog<? extends MultipleClassStateObject<T>> parentDialog) {
        super(parentDialog);
        helpManager().addTopicID(this, "mutipleClassChooserPanel");
    }

    /**
     * Returns the key to use to query the resource repository for the
     * localized label that will be used as the title of the available class
     * list.
     *
     * @return Label key to get the localized label for the available class list
     */
    protected String availableClassesLabelKey() {

        return "MULTIPLE_CLASS_CHOOSER_PANE_AVAILABLE_CLASSES_LABEL";
    }

    /**
     * The available tree has changed; therefore, see if the <code>Select All</code>
     * action needs to be configured for the current set of available classes.
     */
    private void availableTreeChanged() {

        Iterator<T> classesIterator        = subject().allAvailableClasses();
        Iterator<T> packageInfosIterator   = subject().allAvailablePackageInfos();
        // Select All is enabled if the current subject offers at least one available class or
        // package-info.
        boolean     selectAllEnable = classesIterator.hasNext() || packageInfosIterator.hasNext();

        selectAllAction.setEnabled(selectAllEnable);
    }

    /**
     * Tell the <code>Select</code> action when its should be enabled due to a
     * change in the selection in the available tree.
     */
    private void availableTreeSelectionChanged() {


        boolean selectEnable = nodesAreSelected(availableTreeSelectionModel);
        selectAction.setEnabled(selectEnable);
    }

    /**
     * Creates an arrow button using the specified information. This button is
     * used to shuffle the selected classes between the available and the
     * selected class lists. The buttons do not have a text label, but an icon
     * instead. The specified tooltip and accelerator are used to tell the user
     * what the button does.
     *
     * @param singleAction The action performed by the button
     * @param resourceKey The key used to retrieve the button's icon
     * @param tooltipKey The key used to retrieve the button's tooltip
     * @param mnemonic The button's accelerator key
     * @return The button used for shuffling class choices
     */
    private JButton buildArrowButton(Action singleAction,
    		                                String    resourceKey,
                                            String    tooltipKey,
                                            String    mnemonic) {
        //create new button  using the passed in Action
        JButton button = new JButton(singleAction);

        // set button margin
        button.setMargin(new Insets(2, 4, 2, 4));

        // set button icon
        button.setIcon(resourceRepository().getIcon(resourceKey));
        // Strings such as "alt D" are parsed by KeyStroke into a key plus modifier; an unparseable
        // string gives a null keystroke.
        KeyStroke mnemonicKeyStroke = KeyStroke.getKeyStroke(mnemonic);

        // Add punctuation to show mnenomic value
        StringBuilder builder = new StringBuilder();
        builder.append(resourceRepository().getString(tooltipKey));
        builder.append(" (");
        // The tooltip shows the keystroke text in upper case, for example "alt D" becomes "(ALT
        // D)".
        builder.append(mnemonic.toUpperCase(Locale.ENGLISH));
        builder.append(")");

        //set tool tip text
        button.setToolTipText(builder.toString());

        // Add mnemonic
        getActionMap().put(mnemonic, singleAction);
        // WHEN_IN_FOCUSED_WINDOW makes the shortcut work from anywhere in the window, not only
        // while this pane has focus.
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
        	mnemonicKeyStroke,
        	mnemonic);

        // return new button
        return button;
    }

    /**
     * Builds a <code>TreeNodeValueModel</code> that wraps the first
     * {@link ClassDescriptionHolder} of the given repository holder.
     *
     * @param repositoryHolder The repository holder whose first
     * <code>ClassDescriptionHolder</code> will be wrapped
     * @return A new <code>TreeNodeValueModel</code> that wraps the given value
     */
    private TreeNodeValueModel<?> buildAvailableClassDescriptionsHolderNode(RepositoryHolder<T> repositoryHolder) {

        // Only the first class description holder is used; a collapsable repository holder must
        // have at least one, or next() fails.
        return new ClassDescriptionHolderNode<T>(
                        null,
                        repositoryHolder.classDescriptionHolders().next(),
                        classDescriptionAdapter,
                        applicationContext());
    }

    /**
     * This method builds the left part of the pane for the available class tree.
     *
     * @param availableClassesLabelKey The locale-specific key used to look up
     * the label to display for the available classes tree
     * @param repositoryHolder The <code>ValueModel</code> that holds the current
     * repository
     * @param preferredSize The preferred size of the scroll pane that wraps the
     * tree
     */
    private JComponent buildAvailableClassesWidgets(String availableClassesLabelKey,
                                                    ValueModel<RepositoryHolder<T>>   repositoryHolder,
                                                    Dimension                         preferredSize) {

        GridBagConstraints constraints = new GridBagConstraints();
        JComponent         container = new JPanel(new GridBagLayout());

        container.setOpaque(false);

        // Available class label
        JLabel availableClassesLabel = buildLabel(availableClassesLabelKey);
        constraints.gridx      = 0;
        constraints.gridy      = 0;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 0;
        constraints.weighty    = 0;
        constraints.fill       = GridBagConstraints.NONE;
        constraints.anchor     = GridBagConstraints.LINE_START;
        constraints.insets     = new Insets(0, 0, 0, 0);
        container.add(availableClassesLabel, constraints);
        addToLeftAligner(availableClassesLabel);

        // Search Text widget
        SearchField searchField = new SearchField();
        searchField.addSearchListener(buildSearchListener());
        constraints.gridx      = 0;
        constraints.gridy      = 1;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 0;
        constraints.weighty    = 0;
        constraints.fill       = GridBagConstraints.HORIZONTAL;
        constraints.anchor     = GridBagConstraints.CENTER;
        constraints.insets     = new Insets(1, 0, 0, 0);
        container.add(searchField, constraints);

        // Available class tree
        availableTreeSelectionModel = buildAvailableTreeSelectionModel();

        availableTree = buildTree(
                            buildAvailableRootNodeHolder(repositoryHolder),
                            availableTreeSelectionModel);
        availableTree.addMouseListener(buildDoubleClickSelect());
        constraints.gridx      = 0;
        constraints.gridy      = 2;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1;
        constraints.weighty    = 1;
        constraints.fill       = GridBagConstraints.BOTH;
        constraints.anchor     = GridBagConstraints.CENTER;
        constraints.insets     = new Insets(1, 0, 0, 0);

        JScrollPane scrollPane = new JScrollPane(availableTree);
        scrollPane.setPreferredSize(preferredSize);
        container.add(scrollPane, constraints);

        // The label is registered with the left aligner a second time here.
        addToLeftAligner(availableClassesLabel);

        helpManager().addTopicID(container, "mutipleClassChooserPanel.available");
        return container;
    }

    /**
     * The {@link RepositoryHolder} is a wrapper to the {@link
     * ClassDescriptionRepository}. This method builds a
     * <code>TreeNodeValueModel</code> that will wrap the
     * <code>RepositoryHolder</code>.
     *
     * @param repositoryHolder The wrapper to the <code>ClassDescriptionRepository</code>
     * that will be used to calculate its position within the tree.
     * @return A new <code>TreeNodeValueModel</code> that wraps the <code>RepositoryHolder</code>
     */
    private TreeNodeValueModel<?> buildAvailableRepositoryHolderNode(RepositoryHolder<T> repositoryHolder) {

        return new RepositoryHolderNode<T>(
                        null,
                        repositoryHolder,
                        classDescriptionAdapter,
                        applicationContext());
    }

    /**
     * Wrap the <code>ClassDescriptionRepository</code> inside a <code>TreeNodeValueModel</code>.
     * The root node of a tree is either a class description holder node (if the
     * repository holder is collapsable) or a repository node.
     *
     * @param repositoryHolder The <code>RepositoryHolder</code> will be
     * used to calculate its position within the tree.
     */
    private TreeNodeValueModel<?> buildAvailableRootNode(RepositoryHolder<T> repositoryHolder) {

        if (repositoryHolder.isCollapsable()) {
            return buildAvailableClassDescriptionsHolderNode(repositoryHolder);
        }
        else {
            return buildAvailableRepositoryHolderNode(repositoryHolder);
        }
    }

    /**
     * Builds the holder of the available tree's root node, which is
     * recalculated since the root changes based on the selected repository.
     *
     * @param selectedRepositoryHolder The <code>ValueModel</code>
     * holding the selected <code>RepositoryHolder</code>
     * @return A new <code>ValueModel</code> that holds the root node
     */
    private ValueModel<TreeNodeValueModel<?>> buildAvailableRootNodeHolder(ValueModel<RepositoryHolder<T>> selectedRepositoryHolder) {

        return new TransformationValueModel<TreeNodeValueModel<?>, RepositoryHolder<T>>(selectedRepositoryHolder) {
        	
            @Override
            public String toString() {
                return "MultipleClassChooserPane.buildAvailableRootNodeHolder()";
            }

            @Override
            protected TreeNodeValueModel<?> transform(RepositoryHolder<T> value) {

                // With no repository, or the null repository, the tree shows a shared empty root
                // instead of building a node.
                if (value == null || value == NullRepositoryHolder.instance()) {
                    return NullTreeNodeValueModel.instance();
                }

                // The root node is built once for each repository holder and cached on it, so
                // switching back to a repository reuses its tree and keeps its expansion state.
                TreeNodeValueModel<?> node = value.getRootNode();

                if (node == null) {
                    node = buildAvailableRootNode(value);
                    value.setRootNode(node);
                }

                return node;
            }
        };
    }

    /**
     * The listener is part of the contract of this pane and it is used to
     * enable/disable the <code>Select</code> action. The action is enabled when
     * there are selected nodes and those nodes are not only the root.
     * Otherwise, the action is disabled.
     */
    private TreeSelectionListener buildAvailableTreeSelectionListener() {

        return new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent event) {
                // Selection events can arrive while there is no subject; the action state is then
                // left alone.
                if (subject() == null) {
                    return;
                }

                availableTreeSelectionChanged();
            }
        };
    }

    private TreeSelectionModel buildAvailableTreeSelectionModel() {
        return buildTreeSelectionModel(buildAvailableTreeSelectionListener());
    }

    private TreeCellRenderer buildCellRenderer() {

        return new SimpleTreeCellRenderer<Displayable<Object>>() {
        
            @Override
            protected Icon buildIcon(Displayable<Object> node) {

                Icon icon = node.icon();

                if (icon == null) {
                    // Nodes without their own icon are assumed to be TreeNodeValueModels, and
                    // their value is rendered by the subclass adapter.
                    TreeNodeValueModel<?> nodeModel = (TreeNodeValueModel<?>) node;

                    if (nodeModel.getValue() != null) {
                        icon = cellRendererAdapter.buildIcon((T) nodeModel.getValue());
                    }
                }

                return icon;
            }
        
            @Override
            protected String buildText(Displayable<Object> node) {

                String text = node.displayString();

                // An empty display string stands for the default package, so it is shown with a
                // localized label.
                if (StringTools.stringIsEmpty(text)) {
                    text = resourceRepository().getString("MULTIPLE_CLASS_CHOOSER_PANE_DEFAULT_PACKAGE");
                }

                return text;
            }
        };
    }

    /**
     * Returns the adapter that provides the icon for the nodes representing
     * classes in the trees. Subclasses build their own instance depending on
     * the type of classes displayed inside the trees.
     *
     * @return A new <code>CellRendererAdapter</code>
     */
    protected abstract CellRendererAdapter<T> buildCellRendererAdapter();

    /**
     * Returns the adapter that describes the classes displayed inside the
     * trees. Subclasses build their own instance depending on the type of
     * classes displayed inside the trees.
     *
     * @return A new <code>ClassDescriptionAdapter</code>
     */
    protected abstract ClassDescriptionAdapter<T> buildClassDescriptionAdapter();

    /**
     * Creates the <code>Deselect</code> <code>Action</code>.
     *
     * @return The <code>Deselect</code> <code>Action</code>
     */
    private Action buildDeselectAction() {

        Action deselectAction = new AbstractFrameworkAction(applicationContext()) {
        
            @Override
            protected void execute() {
                deselectClassNodes();
            }
        };

        // All four actions start disabled, and the tree listeners enable them later.
        deselectAction.setEnabled(false);
        return deselectAction;
    }

    /**
     * Creates the <code>Deselect All</code> <code>Action</code>.
     *
     * @return The <code>Deselect All</code> <code>Action</code>
     */
    private Action buildDeselectAllAction() {

        AbstractFrameworkAction deselectAllAction = new AbstractFrameworkAction(applicationContext()) {
        
            @Override
            protected void execute() {
                deselectAllClassNodes();
            }
        };

        deselectAllAction.setEnabled(false);
        return deselectAllAction;
    }

    /**
     * This mouse listener is used to remove the selected nodes from the
     * selected class list and reinsert them in the available class list.
     * The identification of double-click mouse events is made by the trigger.
     *
     * @return A mouse listener capable of firing double click events
     */
    private MouseListener buildDoubleClickDeselect() {

        MouseAdapter mouseAdapter = new MouseAdapter() {

            /** A utility to identify double clicks. */
            DoubleClickTrigger trigger = new DoubleClickTrigger();

            @Override
            public void mouseClicked(MouseEvent event) {
                if (!trigger.isDoubleClick(event)) {
                    return;
                }

                // A double-click changes nothing when there is no selection.
                if (selectedTreeSelectionModel.getSelectionPaths() != null && deselectAction.isEnabled()) {
                    deselectClassNodes();
                }
            }
        };

        return mouseAdapter;
    }

    /**
     * This mouse listener is used to remove the selected nodes from the
     * available class list and insert them in the selected class list.
     * The identification of double-click mouse events is made by the trigger.
     *
     * @return A mouse listener capable of firing double click events
     */
    private MouseListener buildDoubleClickSelect() {
        MouseAdapter mouseAdapter = new MouseAdapter() {

            /** A utility to identify double clicks. */
            DoubleClickTrigger trigger = new DoubleClickTrigger();

            @Override
            public void mouseClicked(MouseEvent event) {
                if (!trigger.isDoubleClick(event)) {
                    return;
                }

                // A double-click changes nothing when there is no selection.
                if (availableTreeSelectionModel.getSelectionPaths() != null) {
                    selectClassNodes();
                }
            }
        };

        return mouseAdapter;
    }

    private JComponent buildRepositoriesWidgets(PropertyValueModel<RepositoryHolder<T>> repositoryHolder) {

        // Repository labels
        JComponent repositoriesWidgets = buildTopLabeledCombo(
                                           "MULTIPLE_CLASS_CHOOSER_PANE_PROJECT_AND_LIBRARIES_LABEL",
                                           buildRepositoryListHolder(),
                                           buildUIRepositoryHolder(repositoryHolder),
                                           buildRepositoryCellRendererAdapter(),
                                           null);

        helpManager().addTopicID(repositoriesWidgets, "mutipleClassChooserPanel.available");
        return repositoriesWidgets;
    }

    /**
     * This policy is used to determined how the repositories should be
     * displayed in the combo box.
     *
     * @return A new {@link NoneSelectedCellRendererAdapter adapter} that handles
     * when no repository is selected
     */
    private CellRendererAdapter<RepositoryHolder<T>> buildRepositoryCellRendererAdapter() {

        return new NoneSelectedCellRendererAdapter<RepositoryHolder<T>>(resourceRepository(), NullRepositoryHolder.instance()) {
        
            @Override
            protected Icon buildNonNullValueIcon(RepositoryHolder<T> repositoryHolder) {
                ClassDescriptionRepository<T> repository = repositoryHolder.getRepository();
                return resourceRepository().getIcon(repository.iconKey());
            }
        
            @Override
            protected String buildNonNullValueText(RepositoryHolder<T> repositoryHolder) {
                ClassDescriptionRepository<T> repository = repositoryHolder.getRepository();
                return repository.displayString();
            }
        };
    }

    /**
     * Listens for changes to the repository holder. When a change is detected,
     * the available class tree must be updated.
     */
    private PropertyChangeListener buildRepositoryChangeListener() {

        return new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                // A change to a null repository leaves the Select All state unchanged.
                if (event.getNewValue() != null) {
                    availableTreeChanged();
                }
            }
        };
    }

    /**
     * The list of {@link ClassDescriptionRepository repositories} that could
     * possibly contain a possible declaration to be selected.
     *
     * @return The holder of the list of available repositories
     */
    private CollectionValueModel<RepositoryHolder<T>> buildRepositoryCollectionHolder() {

        return new CollectionAspectAdapter<RepositoryHolder<T>, MultipleClassStateObject<T>>(subjectHolder(), "availableRepositories") {
        
            @Override
            protected Iterator<RepositoryHolder<T>> getValueFromSubject() {
                return subject.availableRepositories();
            }
        
            @Override
            protected int sizeFromSubject() {
                return subject.availableRepositoriesSize();
            }
        
            @Override
            public String toString() {
                return "MultipleClassChooserPane.buildRepositoryCollectionHolder()";
            }
        };
    }

    /**
     * The comparator used to create a <code>SortedListValueModelAdapter</code>
     * to hold the sorted list of repositories. The project repository comes
     * first.
     *
     * @return A new <code>Comparator</code> used to sort the list of repositories
     */
    private Comparator<RepositoryHolder<T>> buildRepositoryComparator() {

        return new Comparator<RepositoryHolder<T>>() {
        	
            public int compare(RepositoryHolder<T> repositoryHolder1, RepositoryHolder<T> repositoryHolder2) {
            	
                String repositoryName1 = repositoryHolder1.getRepositoryName();
                String repositoryName2 = repositoryHolder2.getRepositoryName();

                // The project repository sorts before every other repository; all others are
                // ordered by the display collator on their names.
                if (subject().isProjectRepository(repositoryName1)) {
                    return -1;
                }

                if (subject().isProjectRepository(repositoryName2)) {
                    return 1;
                }

                return Displayable.DEFAULT_COLLATOR.compare(repositoryName1, repositoryName2);
            }
        };
    }

    /**
     * The {@link RepositoryHolder} that contains the {@link
     * ClassDescriptionRepository} currently selected inside the combo box.
     * When a new one is selected, it is filtered and the available tree is
     * updated.
     *
     * @return The holder for the selected <code>RepositoryHolder</code>
     */
    private PropertyValueModel<RepositoryHolder<T>> buildRepositoryHolder() {

        return new PropertyAspectAdapter<RepositoryHolder<T>, MultipleClassStateObject<T>>(subjectHolder(), "selectedRepository") {
        
            @Override
            protected RepositoryHolder<T> getValueFromSubject() {
                return subject.getSelectedRepositoryHolder();
            }
        
            // Order matters here. The state object gets the new repository first, it is then
            // filtered, and only then is Select All recomputed from the filtered classes.
            @Override
            protected void setValueOnSubject(RepositoryHolder<T> repositoryHolder) {
                //Update the state object
                subject.setSelectedRepositoryHolder(repositoryHolder);

                //filter the repository.  If there is no filter, there will be no change to the repository
                repositoryHolder.filter();

                //cause the tree ui to reflect the changes in the repository
                availableTreeChanged();
            }
        
            @Override
            public String toString() {
                return "MultipleClassChooserPane.buildRepositoryHolder()";
            }
        };
    }

    /**
     * The <code>SortedListValueModelAdapter</code> is used to sort the list of
     * repositories by the name of the repository.
     *
     * @return A list value model holding the sorted list of repositories
     */
    private ListValueModel<RepositoryHolder<T>> buildRepositoryListHolder() {
    	
        return new SortedListValueModelAdapter<RepositoryHolder<T>>(buildRepositoryCollectionHolder(), buildRepositoryComparator()) {
            @Override
            public String toString() {
                return "MultipleClassChooserPane.buildRepositoryListHolder()";
            }
        };
    }

    private SearchListener buildSearchListener() {
    	
        return new SearchListener() {
            public void searchCategoryChanged(SearchEvent event) {
            }

            public void searchPerformed(SearchEvent event) {
                filterAvailableClasses(event.getSearchText());
            }        	
        };
    }

    /**
     * Creates the <code>Select</code> <code>Action</code>.
     *
     * @return The <code>Select</code> <code>Action</code>
     */
    private Action buildSelectAction() {

        Action itemAdjustAction = new AbstractFrameworkAction(applicationContext()) {
            @Override
            protected void execute() {
                selectClassNodes();
            }
        };

        itemAdjustAction.setEnabled(false);
        return itemAdjustAction;
    }

    /**
     * Creates the <code>Select All</code> <code>Action</code>.
     *
     * @return The <code>Select All</code> <code>Action</code>
     */
    private Action buildSelectAllAction() {

        AbstractFrameworkAction itemAdjustAction = new AbstractFrameworkAction(applicationContext()) {
            @Override
            protected void execute() {
                selectAllClassNodes();
            }
        };

        itemAdjustAction.setEnabled(false);
        return itemAdjustAction;
    }

    /**
     * This method builds the right part of the pane using as title the given
     * key to look up the label.
     *
     * @param selectedClassesLabelKey The locale-specific key used to look up
     * the label to display for the selected class tree
     * @param preferredSize The preferred size of the scroll pane that wraps the
     * tree
     */
    private JComponent buildSelectedClassesWidgets(String       selectedClassesLabelKey,
                                                         Dimension    preferredSize) {

        GridBagConstraints constraints = new GridBagConstraints();
        JComponent         container = new JPanel(new GridBagLayout());

        container.setOpaque(false);

        ValueModel<MultipleClassStateObject<T>> selectedRepositoryHolder = buildSelectedStateObjectHolder();
        // The selected tree depends on this holder, so the listener is attached before the tree is
        // built.
        selectedRepositoryHolder.addPropertyChangeListener(
        	"value",
            buildSelectedStateObjectChangeListener());

        // Selected class label
        JLabel selectedClassesLabel = buildLabel(selectedClassesLabelKey);
        constraints.gridx      = 2;
        constraints.gridy      = 2;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 0;
        constraints.weighty    = 0;
        constraints.fill       = GridBagConstraints.NONE;
        constraints.anchor     = GridBagConstraints.LINE_START;
        constraints.insets     = new Insets(0, 5, 0, 0);
        container.add(selectedClassesLabel, constraints);
        addToLeftAligner(selectedClassesLabel);
        helpManager().addTopicID(selectedClassesLabel, "mutipleClassChooserPanel.selected");

        // Selected class tree
        selectedTreeSelectionModel = buildSelectedTreeSelectionModel();
        selectedTree               = buildTree(
                                         buildSelectedRootNodeHolder(selectedRepositoryHolder),
                                         selectedTreeSelectionModel);
        selectedTree.addMouseListener(buildDoubleClickDeselect());
        constraints.gridx      = 2;
        constraints.gridy      = 3;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1;
        constraints.weighty    = 1;
        constraints.fill       = GridBagConstraints.BOTH;
        constraints.anchor     = GridBagConstraints.CENTER;
        constraints.insets     = new Insets(1, 5, 0, 0);

        JScrollPane scrollPane = new JScrollPane(selectedTree);
        scrollPane.setPreferredSize(preferredSize);
        container.add(scrollPane, constraints);
        helpManager().addTopicID(selectedTree, "mutipleClassChooserPanel.selected");
        selectedClassesLabel.setLabelFor(selectedTree);
        return container;
    }

    /**
     * Creates the <code>RepositoryHolderPoolNode</code> used as the root of
     * the selected tree.
     *
     * @param state The <code>MultipleClassStateObject</code> containing the
     * selected {@link RepositoryHolder repository holders}
     * @return A new <code>RepositoryHolderPoolNode</code> responsible for
     * displaying all the selected repository holders
     */
    private RepositoryHolderPoolNode<T> buildSelectedRootNode(MultipleClassStateObject<T> state) {
        return new RepositoryHolderPoolNode<T>(
                        state,
                        classDescriptionAdapter,
                        applicationContext());
    }

    /**
     * The holder of the root node of the selected tree. The root node is the
     * {@link RepositoryHolderPoolNode} stored in the state object; it is
     * created and stored the first time it is needed.
     *
     * @param selectedRepositoryHolder The holder of the state object, which
     * holds <code>null</code> when no repositories are shown
     * @return A new <code>ValueModel</code> that holds the root node
     */
    private ValueModel<TreeNodeValueModel<?>> buildSelectedRootNodeHolder(ValueModel<MultipleClassStateObject<T>> selectedRepositoryHolder) {

        return new TransformationValueModel<TreeNodeValueModel<?>, MultipleClassStateObject<T>>(selectedRepositoryHolder) {
        	
            @Override
            public String toString() {
                return "MultipleClassChooserPane.buildSelectedRootNodeHolder()";
            }

            @Override
            protected TreeNodeValueModel<?> transform(MultipleClassStateObject<T> value) {

                if (value == null) {
                    return NullTreeNodeValueModel.instance();
                }

                // The root of the selected tree is built once for each state object and cached on
                // it.
                RepositoryHolderPoolNode<T> node = value.getSelectedRepositoryHolderPoolNode();

                if (node == null) {
                    node = buildSelectedRootNode(value);
                    value.setSelectedRepositoryHolderPoolNode(node);
                }

                return node;
            }
        };
    }

    /**
     * This listener is used to update the <code>Deselect</code> and
     * <code>Deselect All</code> actions' enable state when the model changes.
     *
     * @return A new <code>PropertyChangeListener</code>
     */
    private PropertyChangeListener buildSelectedStateObjectChangeListener() {

        return new PropertyChangeListener() {
            public void propertyChange(final PropertyChangeEvent event) {

                // Deselect enablement is recomputed on a later event queue turn, after the tree
                // has processed the same change.
                if (event.getNewValue() != null) {

                    UITools.asyncExec(new Runnable() {
                        public void run() {
                            selectedTreeChanged();
                        }
                    });
                }
            }
        };
    }

    /**
     * Returns the {@link MultipleClassStateObject} if its repositories are
     * shown; otherwise it will return <code>null</code>.
     *
     * @return The holder of the <code>MultipleClassStateObject</code>
     */
    private ValueModel<MultipleClassStateObject<T>> buildSelectedStateObjectHolder() {

        return new PropertyAspectAdapter<MultipleClassStateObject<T>, MultipleClassStateObject<T>>(subjectHolder(), "selectedRepositories") {
        	
            @Override
            protected MultipleClassStateObject<T> getValueFromSubject() {
                //return the subject if its repositories are shown; otherwise return an empty value
                return subject.areRepositoriesShown() ? subject : null;
            }
        
            @Override
            public String toString() {
                return "MultipleClassChooserPane.buildSelectedStateObjectHolder()";
            }
        };
    }

    private TreeSelectionListener buildSelectedTreeSelectionListener() {
    	
    	/**
         * The listener is part of the contract of this pane and it is used to
         * enable/disable the <code>Deselect</code> action. The action is
         * enabled when there are selected nodes and those nodes are
         * unselectable according to the policy.
         * Otherwise, the action is disabled.
         */
        return new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent event) {
                // Selection events can arrive while there is no subject; the action state is then
                // left alone.
                if (subject() == null) {
                    return;
                }

                selectedTreeChanged();
            }
        };
    }

    private TreeSelectionModel buildSelectedTreeSelectionModel() {
        return buildTreeSelectionModel(buildSelectedTreeSelectionListener());
    }

    /**
     * This method builds the widget's pane that contains the shuttle
     * buttons used to move selections between the two class lists.
     */
    private JComponent buildShuttleButtonPane() {

    	//create button and set associated action for going right
        selectAction = buildSelectAction();
        JButton selectButton = buildArrowButton(
                                   selectAction,
                                   "shuttleRight",
                                   "MULTIPLE_CLASS_CHOOSER_PANE_SELECT_BUTTON_TOOLTIP",
                                   "alt D");

        //create button and set associated action for going all the way right
        selectAllAction = buildSelectAllAction();
        JButton selectAllButton = buildArrowButton(
                                   selectAllAction,
                                   "shuttleRightAll",
                                   "MULTIPLE_CLASS_CHOOSER_PANE_SELECT_ALL_BUTTON_TOOLTIP",
                                   "alt L");

        //create button and set associated action for going left
        deselectAction = buildDeselectAction();
        JButton deselectButton = buildArrowButton(
                                   deselectAction,
                                   "shuttleLeft",
                                   "MULTIPLE_CLASS_CHOOSER_PANE_DESELECT_BUTTON_TOOLTIP",
                                   "alt R");

        //create button and set associated action for going all the way left
        deselectAllAction = buildDeselectAllAction();
        JButton deselectAllButton = buildArrowButton(
                                   deselectAllAction,
                                   "shuttleLeftAll",
                                   "MULTIPLE_CLASS_CHOOSER_PANE_DESELECT_ALL_BUTTON_TOOLTIP",
                                   "alt O");

       //amount of buttons determined by number of different action buttons
       JComponent container = buildPane(new GridLayout(4 ,1, 0, 5));
       container.add(selectButton);
       container.add(selectAllButton);
       container.add(deselectButton);
       container.add(deselectAllButton);
       return container;
    }

    /**
     * Creates the tree that will display the {@link ClassDescriptionRepository
     * repositories} and packages that contain the classes.
     *
     * @return A new <code>Tree</code> that will be used
     * to display the packages and classes
     */
    private Tree buildTree(ValueModel<TreeNodeValueModel<?>> rootHolder,
                           TreeSelectionModel                treeSelectionModel) {

        Tree tree = buildTree(rootHolder);
        tree.setCellRenderer(buildCellRenderer());
        tree.setSelectionModel(treeSelectionModel);
        // Only the first level below the root opens automatically.
        tree.setDeepestPathToExpand(1);
        tree.setShowsRootHandles(true);
        return tree;
    }

    private TreeSelectionModel buildTreeSelectionModel(TreeSelectionListener treeSelectionListener) {

        TreeSelectionModel treeSelectionModel = new DefaultTreeSelectionModel();
        treeSelectionModel.addTreeSelectionListener(treeSelectionListener);
        return treeSelectionModel;
    }

    private PropertyValueModel<RepositoryHolder<T>> buildUIRepositoryHolder(PropertyValueModel<RepositoryHolder<T>> repositoryHolder) {

        return new RepositoryPropertyValueHolder(repositoryHolder);
    }

    /**
     * Returns a policy that provides rules for the classes in the selected
     * class list. By default a null policy is returned; subclasses can
     * customize it.
     *
     * @return The policy used to check the selected classes
     */
    protected UnselectablePolicy<T> buildUnselectablePolicy() {
        return NullUnselectablePolicy.instance();
    }

    /**
     * The tree structure changed (either a tree node has been either added or
     * removed) thus a new tree path has to be created from the old tree path.
     * This can be done by finding out which part of the old paths are still in
     * the tree and eliminate the branches that are no longer part of the tree.
     *
     * @param treeModel The model used to determine which part of the path is
     * still valid
     * @param treePath The non-existing, possibly invalid, path
     * @return The new path that represents the part of the given path that is
     * still contained in the tree; it contains at least the root
     */
    private TreePath createNewTreePath(TreeModel treeModel, TreePath treePath) {

        // Create a new list using the old path accessed as an array
        Object[]     oldPath = treePath.getPath();
        List<Object> newPath = new ArrayList<Object>(oldPath.length);

        // The root always exists; therefore, it is the first node of the new path
        newPath.add(treeModel.getRoot());

        // Now make sure that each node in the path exists in the tree
        for (int index = 1; index < oldPath.length; index++) {

            // Retrieve the parent node, which is always in the path
            Object newParent = newPath.get(index - 1);
            Object oldChild  = oldPath[index];

            // Look for the old child among the children, starting from the last index
            boolean found = false;
            int     childCount = treeModel.getChildCount(newParent);

            // Scans children from the last index down to zero; a path stops growing at the first
            // node that is no longer a child of its new parent, so the result is always a prefix
            // of the old path and always starts with the current root.
            while (--childCount >= 0) {

                Object newChild = treeModel.getChild(newParent, childCount);

                if (newChild.equals(oldChild)) {
                    newPath.add(newChild);
                    found = true;
                    break;
                }
            }

            // The current node is missing; therefore, return the path that is found
            // thus far
            if (!found) {
                break;
            }
        }

        // The returned path is never null and holds at least the root; callers test it for null
        // anyway.
        return new TreePath(newPath.toArray());
    }

    /**
     * Returns the current expansion states within the tree view.
     *
     * @return A collection of TreePath objects representing the current expansion
     * states.
     * @see #popExpansionStates
     */
    private Collection<TreePath> currentExpansionStates(Tree tree) {

        // getExpandedDescendants returns null when the root itself is not expanded; that is
        // treated as no expanded paths.
        Enumeration<TreePath> expansionStates = tree.getExpandedDescendants(new TreePath(tree.getModel().getRoot()));

        if (expansionStates == null) {
            return Collections.emptyList();
        }
        else {
            return CollectionTools.list(new EnumerationIterator<TreePath>(expansionStates));
        }
    }

    /**
     * This method is invoked when the <code>Deselect All</code> action is used
     * to remove all the selected class list. The list of selected classes is
     * removed from the state object and the view of the available class tree
     * is modified to reflect the changes. Also these changes must reflect in
     * the view of the selected class tree.
     */
    private void deselectAllClassNodes() {

        // Expansion is captured before the classes are removed, because the removal rebuilds the
        // tree nodes and loses which ones were open.
        Collection<TreePath> availableExpansionStates = currentExpansionStates(availableTree);

        subject().removeSelectedClasses();
        subject().removeSelectedPackageInfos();

        // Only the available tree's expansion is restored; everything is gone from the selected
        // tree.
        popExpansionStates(availableTree, availableExpansionStates);

        availableTreeChanged();
        selectedTreeChanged();
    }

    /**
     * This method is invoked when the <code>Deselect</code> action is used
     * to remove a set of previously selected class list. The items to be
     * removed are from the selected tree.
     */
    private void deselectClassNodes() {

        // Save the selection paths
        TreePath[] selectionPaths = selectedTree.getSelectionPaths();

        //Keep track of the previously expanded nodes in all the trees
        Collection<TreePath> availableExpansionStates = currentExpansionStates(availableTree);
        Collection<TreePath> selectedExpansionStates  = currentExpansionStates(selectedTree);

        //The classes are grouped by repository name and repository location
        Map<String, Map<URL, Collection<T>>> remainingClasses     = retrieveClasses(selectedTreeSelectionModel);
        Map<String, Map<URL, Collection<T>>> remainingPackageInfos = retrievePackageInfos(selectedTreeSelectionModel);

        //remove the classes and packages
        subject().removeSelectedClasses(remainingClasses);
        subject().removeSelectedPackageInfos(remainingPackageInfos);

        //Reset expansion nodes
        popExpansionStates(availableTree, availableExpansionStates);
        popExpansionStates(selectedTree,  selectedExpansionStates);
        availableTreeChanged();

        //use original selected paths to update the selection
        updateTreeSelection(selectedTree,  selectionPaths);
    }

    /**
     * A {@link SearchField search field} was used to filter the available
     * <code>ClassDescriptionRepositories</code>.
     *
     * @param searchText The text which will be used to filter
     * <code>ClassDescriptions</code>
     */
    private void filterAvailableClasses(final String searchText) {
        subject().filter(searchText);
        availableTreeChanged();
    }

    /**
     * Returns the current selected repository holder.
     */
    private RepositoryHolder<T> getSelectedRepositoryHolder() {
        return subject().getSelectedRepositoryHolder();
    }

    @Override
    protected void initialize(ValueModel<MultipleClassStateObject<T>> subjectHolder) {
        super.initialize(subjectHolder);
        // The policy and both adapters are built right after super.initialize, which lets the
        // subclass build them once it has its own state and before the layout uses them.
        unselectablePolicy = buildUnselectablePolicy();
        cellRendererAdapter = buildCellRendererAdapter();
        classDescriptionAdapter = buildClassDescriptionAdapter();
    }

    /**
     * Lays out the different panes used by this pane (i.e. repositories,
     * available classes, shuttle buttons and selected classes).
     */
    @Override
    protected void initializeLayout() {

        GridBagConstraints constraints   = new GridBagConstraints();
        // Both scroll panes get the same preferred size, 250 by 300, so the two trees start out
        // with equal width.
        Dimension          preferredSize = new Dimension(250, 300);

        // Build repositories widgets
        PropertyValueModel<RepositoryHolder<T>> repositoryHolder = buildRepositoryHolder();
        repositoryHolder.addPropertyChangeListener(
            "value",
                buildRepositoryChangeListener());

        JComponent repositoriesWidgets = buildRepositoriesWidgets(repositoryHolder);
        constraints.gridx      = 0;
        constraints.gridy      = 0;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 0;
        constraints.weighty    = 0;
        constraints.fill       = GridBagConstraints.HORIZONTAL;
        constraints.anchor     = GridBagConstraints.CENTER;
        constraints.insets     = new Insets(0, 0, 0, 0);
        add(repositoriesWidgets, constraints);

        // Available class widgets
        JComponent availableClassesWidgets = buildAvailableClassesWidgets(availableClassesLabelKey(), repositoryHolder, preferredSize);
        constraints.gridx      = 0;
        constraints.gridy      = 2;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1;
        constraints.weighty    = 1;
        constraints.fill       = GridBagConstraints.BOTH;
        constraints.anchor     = GridBagConstraints.CENTER;
        constraints.insets     = new Insets(5, 0, 0, 0);
        add(availableClassesWidgets, constraints);

        // Selected class widgets
        JComponent selectedClassesWidgets = buildSelectedClassesWidgets(selectedClassesLabelKey(), preferredSize);
        constraints.gridx      = 2;
        constraints.gridy      = 2;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1;
        constraints.weighty    = 1;
        constraints.fill       = GridBagConstraints.BOTH;
        constraints.anchor     = GridBagConstraints.CENTER;
        constraints.insets     = new Insets(5, 0, 0, 0);
        add(selectedClassesWidgets, constraints);

        // Shuttle buttons pane
        JComponent shuttleButtonPane = buildShuttleButtonPane();

        // Use the label's height to align the buttons with the trees
        JLabel label = buildLabel(availableClassesLabelKey());

        constraints.gridx      = 1;
        constraints.gridy      = 2;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 0;
        constraints.weighty    = 1;
        constraints.fill       = GridBagConstraints.NONE;
        constraints.anchor     = GridBagConstraints.CENTER;
        // The buttons are pushed down by the label's height, plus the same 5 pixel gap the trees
        // use, so they line up with the tree tops rather than with the labels.
        constraints.insets     = new Insets(5 + label.getPreferredSize().height, 5, 0, 0);
        add(shuttleButtonPane, constraints);
    }

    /**
     * Test if the given selection model contains selected nodes other than
     * only the root.
     *
     * @return <code>true</code> if there are several selected nodes or the
     * single selected node is not the root; <code>false</code> otherwise
     */
    private boolean nodesAreSelected(TreeSelectionModel model) {

    	TreePath[] selectedNodes = model.getSelectionPaths();
        if (selectedNodes == null || selectedNodes.length == 0) {
            return false;
        }

        if (selectedNodes.length == 1) {
            // A single selected path of length one is the root alone, which does not count as a
            // selection. Two or more paths always count, even if one of them is the root.
            return selectedNodes[0].getPathCount() > 1;
        }

        return true;
    }

    /**
     * Expands the given tree with the given expansion states. Since the tree
     * structure may have changed, each path is first recreated from the nodes
     * that are still in the tree.
     *
     * @param tree The tree whose states of expansion have changed
     * @param expansionStates The previous expansion states
     */
    private void popExpansionStates(Tree tree, Collection<TreePath> expansionStates) {

        TreeModel model = tree.getModel();

        for (TreePath path : expansionStates) {

            path = createNewTreePath(model, path);

            // createNewTreePath never returns null, so every recorded path is expanded, at least
            // down to its deepest node that still exists.
            if (path != null) {
                tree.expandPath(path);
            }
        }
    }

    /**
     * This method retrieves the classes (not package-infos) under the
     * selected nodes of the given selection model.
     *
     * @param selectionModel The model of currently selected nodes in one of
     * the class trees (available or selected)
     * @return The selected classes grouped by repository name and location
     */
    private Map<String, Map<URL, Collection<T>>> retrieveClasses(TreeSelectionModel selectionModel) {

        TreePath[] selectedPaths = selectionModel.getSelectionPaths();
        Map<String, Map<URL, Collection<T>>> movedClasses = new HashMap<String, Map<URL, Collection<T>>>();

        //start by retrieving all the ClassDescriptionNode that are underneath the selected nodes.
        Collection<ClassDescriptionNode<T>> selectedClassNodes = new HashSet<ClassDescriptionNode<T>>();
        // getSelectionPaths returns null when nothing is selected, so callers only invoke this
        // with a non-empty selection.
        for (TreePath selectedPath : selectedPaths) {

        	//Get all the classes in the node and place them into selectedClassNodes.
            ClassDescriptionNodeContainer<T> selectedNode = (ClassDescriptionNodeContainer<T>) selectedPath.getLastPathComponent();
            selectedNode.addClassDescriptionNodesTo(selectedClassNodes);
        }

        //Group the classes by repository name and repository location
        for (ClassDescriptionNode<T> theClass : selectedClassNodes) {

            String repository = theClass.getRepositoryName();

            //we'll only need to do something if it's a class, not a package-info
            if (!theClass.isPackageInfo()) {

                Map<URL, Collection<T>> map = movedClasses.get(repository);
                if (map == null) {
                    map = new HashMap<URL, Collection<T>>();
                    movedClasses.put(repository, map);
                }

                URL url = theClass.getRepositoryLocation();
                Collection<T> classList = map.get(url);
                if (classList == null) {
                    classList = new HashSet<T>();
                    map.put(url, classList);
                }
                classList.add(theClass.getValue());
            }
        }
        return movedClasses;
    }

    /**
     * This method retrieves the package-infos under the selected nodes of the
     * given selection model.
     *
     * @param selectionModel The model of currently selected nodes in one of
     * the class trees (available or selected)
     * @return The selected package-infos grouped by repository name and location
     */
    private Map<String, Map<URL, Collection<T>>> retrievePackageInfos(TreeSelectionModel selectionModel) {

        TreePath[] selectedPaths = selectionModel.getSelectionPaths();
        Map<String, Map<URL, Collection<T>>> movedClasses = new HashMap<String, Map<URL, Collection<T>>>();

        //start by retrieving all the ClassDescriptionNode that are underneath the selected nodes.
        Collection<ClassDescriptionNode<T>> selectedClassNodes = new HashSet<ClassDescriptionNode<T>>();
        for (TreePath selectedPath : selectedPaths) {

        	//Get all the classes in the node and place them into selectedClassNodes.
            ClassDescriptionNodeContainer<T> selectedNode = (ClassDescriptionNodeContainer<T>) selectedPath.getLastPathComponent();
            selectedNode.addClassDescriptionNodesTo(selectedClassNodes);
        }

        //Group the package-infos by repository name and repository location
        for (ClassDescriptionNode<T> theClass : selectedClassNodes) {

            String repository = theClass.getRepositoryName();

            //we'll only need to do something if it's a package-info, not a normal class
            if (theClass.isPackageInfo()) {

                Map<URL, Collection<T>> map = movedClasses.get(repository);
                if (map == null) {
                    map = new HashMap<URL, Collection<T>>();
                    movedClasses.put(repository, map);
                }

                URL url = theClass.getRepositoryLocation();
                Collection<T> classList = map.get(url);
                if (classList == null) {
                    classList = new HashSet<T>();
                    map.put(url, classList);
                }
                classList.add(theClass.getValue());
            }
        }
        return movedClasses;
    }

    /**
     * This method is invoked when the <code>Select All</code> action is used
     * to retrieve all the classes from the available class list.
     */
    private void selectAllClassNodes() {

        Collection<TreePath> selectedExpansionStates = currentExpansionStates(selectedTree);

        // Select All always takes the whole currently selected repository, whatever the filter or
        // tree selection is.
        RepositoryHolder<T> repositoryHolder = getSelectedRepositoryHolder();
        String                       repositoryName   = repositoryHolder.getRepositoryName();
        Map<URL, Collection<T>>      classDescriptions = repositoryHolder.classes();
        Map<URL, Collection<T>>      packageInfosDescriptions = repositoryHolder.packageInfos();

        //add all the classes and package-infos of the selected repository
        subject().addSelectedClasses(repositoryName, classDescriptions);
        subject().addSelectedPackageInfos(repositoryName, packageInfosDescriptions);

        popExpansionStates(selectedTree, selectedExpansionStates);
        selectedTreeChanged();
        availableTreeChanged();
        // The available selection may now point to nodes that were removed, so the Select state is
        // recomputed.
        availableTreeSelectionChanged();
    }

    /**
     * This method is invoked when the <code>Select</code> action is used
     * to retrieve all the selected nodes from the available class list.
     * <p>
     * This method is also used as the listener for the double-click.
     */
    private void selectClassNodes() {

        // Save the selection paths
        TreePath[] selectionPaths = availableTree.getSelectionPaths();

        //Keep track of the previously expanded nodes in all the trees
        Collection<TreePath> availableExpansionStates = currentExpansionStates(availableTree);
        Collection<TreePath> selectedExpansionStates  = currentExpansionStates(selectedTree);

        //The classes are grouped by repository name and repository location
        Map<String, Map<URL, Collection<T>>> remainingClasses     = retrieveClasses(availableTreeSelectionModel);
        Map<String, Map<URL, Collection<T>>> remainingPackageInfos = retrievePackageInfos(availableTreeSelectionModel);

        //add the classes and packages
        subject().addSelectedClasses(remainingClasses);
        subject().addSelectedPackageInfos(remainingPackageInfos);

        //Reset expansion nodes
        popExpansionStates(availableTree, availableExpansionStates);
        popExpansionStates(selectedTree,  selectedExpansionStates);

        selectedTreeChanged();

        // Reselect the parent paths of the classes that were moved over
        updateTreeSelection(availableTree, selectionPaths);

        availableTreeChanged();
    }

    /**
     * Returns the key to use to query the resource repository for the
     * localized label that will be used as the title of the selected class
     * list.
     *
     * @return Label key to get the localized label for the selected class list
     */
    protected String selectedClassesLabelKey() {

        return "MULTIPLE_CLASS_CHOOSER_PANE_SELECTED_CLASSES_LABEL";
    }

    /**
     * This method maintains the state of the enabled property of the
     * <code>Deselect</code> and <code>Deselect All</code> actions.
     */
    private void selectedTreeChanged() {

        Iterator<T> classesIterator        = subject().allSelectedClasses();
        Iterator<T> packageInfosIterator   = subject().allSelectedPackageInfos();
        boolean     deselectEnable  = nodesAreSelected(selectedTreeSelectionModel);
        boolean     deselectAllEnable = classesIterator.hasNext() || packageInfosIterator.hasNext();

        // Deselect stays enabled only if every selected node agrees that its classes can be
        // unselected by the policy; the loop stops at the first refusal.
        if (deselectEnable && deselectAllEnable) {
            for (TreePath path : selectedTreeSelectionModel.getSelectionPaths()) {

            	ClassDescriptionNodeContainer<T> node = (ClassDescriptionNodeContainer<T>) path.getLastPathComponent();
                deselectEnable &= node.classesAreUnselectable(unselectablePolicy);

                if (!deselectEnable) {
                    break;
                }
            }
        }

        // Every selected class has to pass the unselectable policy
        if (deselectAllEnable) {
            while (classesIterator.hasNext()) {
                deselectAllEnable &= unselectablePolicy.classIsUnselectable(classesIterator.next());

                if (!deselectAllEnable) {
                    break;
                }
            }
        }

        // Every selected package-info has to pass the unselectable policy
        if (deselectAllEnable) {
            while (packageInfosIterator.hasNext()) {
                deselectAllEnable &= unselectablePolicy.classIsUnselectable(packageInfosIterator.next());

                if (!deselectAllEnable) {
                    break;
                }
            }
        }

        deselectAction.setEnabled(deselectEnable);
        deselectAllAction.setEnabled(deselectAllEnable);
    }

    /**
     * The model for the tree has changed; therefore, the tree view must be
     * updated to reflect those changes. In order to maintain the previous
     * selection, the paths are retrieved before the tree updates and used
     * here to select the closest parent nodes that still have children.
     *
     * @param tree The tree whose expansions states have changed
     * @param previousSelectedPaths The original selection paths
     */
    private void updateTreeSelection(Tree tree, TreePath[] previousSelectedPaths) {

        TreeModel        treeModel    = tree.getModel();
        Set<TreePath> selectedPaths = new HashSet<TreePath>();

        for (TreePath path : previousSelectedPaths) {

            int count = 0;

            // Walks up from the old selection to the nearest ancestor that still exists and still
            // has children, since the selected leaves were just moved to the other tree. The first
            // step is always to the parent, so an old path is never reselected as it was.
            do {
                path = path.getParentPath();

                // A selection made of only the root has no parent; that path is dropped from the
                // new selection.
                if (path == null) {
                    break;
                }

                path = createNewTreePath(treeModel, path);

                if (path == null) {
                    break;
                }

                Object node = path.getLastPathComponent();
                count = treeModel.getChildCount(node);
            }
            while (count == 0);

            // When the loop ends by running out of parents, the path is null here and nothing is
            // added for that selection.
            if (path != null) {
                // By adding each path to a set, we prevent adding duplicate paths
                selectedPaths.add(path);
            }
        }

        // Set selection; the set of TreePaths needs to be converted into an array
        if (selectedPaths.isEmpty()) {
            tree.clearSelection();
        }
        else {
            previousSelectedPaths = CollectionTools.array(TreePath.class, selectedPaths);
            tree.setSelectionPaths(previousSelectedPaths);
        }
    }

    /**
     * Shared empty root used when no repository or state object is available. It has no children,
     * no value, no text and no icon.
     */
    private static class NullTreeNodeValueModel extends AbstractTreeNodeValueModel<Object> implements Displayable<TreeNodeValueModel<Object>> {

    	private static TreeNodeValueModel<Object> INSTANCE = new NullTreeNodeValueModel();

        static TreeNodeValueModel<Object> instance() {
            return INSTANCE;
        }

        public void applyFilter() {
            // Do nothing
        }

        /**
         * Every null node compares as equal to any other node.
         */
        public int compareTo(TreeNodeValueModel<Object> tree) {
            return 0;
        }

        protected void disengageValue() {
        }

        public String displayString() {
            return null;
        }

        protected void engageValue() {
        }

        @Override
        public boolean equals(Object obj) {
            // There is exactly one instance, so identity equality is enough, and the hash code
            // fits with it.
            return this == obj;
        }

        public ListValueModel<? extends TreeNodeValueModel<?>> getChildrenModel() {
            return NullListValueModel.instance();
        }

        public TreeNodeValueModel<?> getParent() {
            return null;
        }

        public Object getValue() {
            return null;
        }

        @Override
        public int hashCode() {
        	return getClass().hashCode();
        }

        public Icon icon() {
            return null;
        }

    }

    /**
     * Combo box model for the selected repository. It copies the real repository holder so that a
     * new choice is applied after the wait cursor is shown.
     */
    private class RepositoryPropertyValueHolder extends SimplePropertyValueModel<RepositoryHolder<T>> {
    	
        private PropertyValueModel<RepositoryHolder<T>> repositoryHolder;

        /**
         * Wraps the repository holder used by the combo box. Choices made in the combo box go
         * through setValue below, and changes made elsewhere are mirrored into this copy.
         */
        RepositoryPropertyValueHolder(PropertyValueModel<RepositoryHolder<T>> repositoryHolder) {
            // Starts from the current value of the wrapped holder, which may be null.
            super(repositoryHolder.getValue());
            this.repositoryHolder = repositoryHolder;
            this.repositoryHolder.addPropertyChangeListener("value", buildPropertyChangeListener());
        }

        private PropertyChangeListener buildPropertyChangeListener() {

            return new PropertyChangeListener() {

                public void propertyChange(PropertyChangeEvent event) {
                    // Keeps this UI copy in step when the wrapped holder changes elsewhere,
                    // without starting another asynchronous update.
                    superSetValue((RepositoryHolder<T>) event.getNewValue());
                }
            };
        }

        @Override
        public void setValue(final RepositoryHolder<T> repositoryHolder) {
            workbenchContext().getWaitCursor().showNow();

            // The new value is applied on the event thread through asyncExec, so the wait cursor
            // shown above can appear first. The helper thread does nothing except queue that work.
            new Thread() {

                @Override
                public void run() {

                    UITools.asyncExec(new Runnable() {
                        public void run() {
                            // The wait cursor is hidden even if setting the value throws.
                            try {
                                // The local value is updated first without going back through this
                                // override. The wrapped holder is set next, and its change event
                                // calls superSetValue again with the same value.
                                superSetValue(repositoryHolder);
                                RepositoryPropertyValueHolder.this.repositoryHolder.setValue(repositoryHolder);
                            }
                            finally {
                                workbenchContext().getWaitCursor().hide();
                            }
                        }
                    });
                }
            }.start();
        }

        private void superSetValue(RepositoryHolder<T> repositoryHolder) {
            super.setValue(repositoryHolder);
        }
    }
}
