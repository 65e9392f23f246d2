/*
 * Holds the editable state for a property whose value is a list of classes. The value is mirrored
 * as ClassEntry nodes, one per class name, which a table can add, remove, reorder and rename; each
 * list change fires under the "classes" name. When the value changes from outside, valueChanged
 * rebuilds the entries and keeps a copy of the names so revertChanges can restore them.
 * setValueInternal lowers the adaptChildren flag, so a value written back from the entries does
 * not rebuild them. getCachedClassNames reads the current names back out in table order.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.node.AbstractNodeModel;

final class ClassArrayPropertyEditorStateObject
    extends PropertyEditorStateObject<List<?>>
{
    /**
     * Flag used to determine if the user interface should be updated from the
     * model, or if the user interface itself triggered the model change.
     */
    private boolean adaptChildren;

    /**
     * The collections of class entries, each entry wraps the class name.
     */
    private List<ClassEntry> classes;

    /**
     * Used only to reach the project for getProject.
     */
    private Context context;

    /**
     * The original list of class names before the user start to edit them.
     */
    private List<String> originalClassNames;

    /**
     * Property name passed with every list change on classes, so listeners can tell these events
     * apart from other properties.
     */
    static final String CLASSES_LIST = "classes";

    ClassArrayPropertyEditorStateObject(Class<?>[] defaultValue,
                                        Context context)
    {
        // The default Class array is turned into a list before the superclass stores it.
        super(CollectionTools.newList(defaultValue));
        this.context = context;
        // Creates the empty lists and raises the flag; both lists stay null until this runs, so no
        // method that touches them may be called before it.
        initialize();
    }

    /**
     * Wraps each class name of the given value into a class entry and adds
     * the entries to the list of classes.
     */
    private void adaptChildren(Object value)
    {
        // The value is read as a list of strings, and the entries are built in the same order and
        // appended with one list call.
        List<ClassEntry> list = buildClassEntries(CollectionTools.<String>genericList(value));
        addItemsToList(list, this.classes, CLASSES_LIST);
    }

    ClassEntry addNewClassName()
    {
        // The new entry starts with an empty name and goes at the end; it is returned so the
        // caller can start editing it.
        ClassEntry entry = new ClassEntry(this, "");
        addItemToList(entry, this.classes, CLASSES_LIST);
        return entry;
    }

    private List<ClassEntry> buildClassEntries(List<String> classNames)
    {
        List<ClassEntry> entries = new ArrayList<ClassEntry>(classNames.size());

        for (String className : classNames)
        {
            entries.add(new ClassEntry(this, className));
        }

        return entries;
    }

    private Iterator<String> cachedClassNames()
    {
        return new TransformationIterator<String, ClassEntry>(classes())
        {
            @Override
            protected String transform(ClassEntry next)
            {
                return next.className;
            }
        };
    }

    ListIterator<ClassEntry> classes()
    {
        return new CloneListIterator<ClassEntry>(this.classes);
    }

    int classesSize()
    {
        return this.classes.size();
    }

    List<String> getCachedClassNames()
    {
        return CollectionTools.list(cachedClassNames());
    }

    ClassEntry getClassAt(int index)
    {
        return this.classes.get(index);
    }

    Project getProject()
    {
        return this.context.getProject();
    }

    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize()
    {
        super.initialize();
        this.adaptChildren = true;
        this.classes = new ArrayList<ClassEntry>();
        this.originalClassNames = new ArrayList<String>();
    }

    private void moveClass(ClassEntry classEntry, int oldIndex, int newIndex)
    {
        // A move is a removal followed by an insertion, which fires two list events. newIndex
        // counts in the list after the removal. For example, moving B from 1 to 2 in [A, B, C]
        // gives [A, C] and then [A, C, B].
        removeItemFromList(oldIndex, this.classes, CLASSES_LIST);
        addItemToList(newIndex, classEntry, this.classes, CLASSES_LIST);
    }

    void moveClassesDown(int[] rowIndices)
    {
        // Sorting reorders the caller's array in place. Rows are moved from the highest index down
        // so a selected block stays together: rows {0, 1} in [A, B, C] give [A, C, B] and then [C,
        // A, B]. No index may be the last row.
        Arrays.sort(rowIndices);

        for (int index = rowIndices.length; --index >= 0;)
        {
            int rowIndex = rowIndices[index];
            ClassEntry classEntry = this.classes.get(rowIndex);
            moveClass(classEntry, rowIndex, rowIndex + 1);
        }
    }

    void moveClassesUp(int[] rowIndices)
    {
        // Rows are moved in ascending order so a selected block stays together: rows {1, 2} in [A,
        // B, C] give [B, A, C] and then [B, C, A]. Row 0 must not be included.
        Arrays.sort(rowIndices);

        for (int index = 0; index < rowIndices.length; index++)
        {
            int rowIndex = rowIndices[index];
            ClassEntry classEntry = this.classes.get(rowIndex);
            moveClass(classEntry, rowIndex, rowIndex - 1);
        }
    }

    void removeClasses(Iterator<ClassEntry> classEntries)
    {
        // The entries are first copied into a collection, so the iterator is fully read before any
        // removal changes classes.
        for (ClassEntry classEntry : CollectionTools.collection(classEntries))
        {
            removeItemFromList(classEntry, this.classes, CLASSES_LIST);
        }
    }

    void revertChanges()
    {
        // Discards every add, move and rename and rebuilds the entries from the names saved by the
        // last external valueChanged; the saved list itself is left as it is.
        clearList(this.classes, CLASSES_LIST);
        adaptChildren(this.originalClassNames);
    }

    void setClassAt(int index, String className)
    {
        // Renaming fires only the entry's className event, not a classes list event.
        ClassEntry entry = this.classes.get(index);
        entry.setClassName(className);
    }

    void setValueInternal(List<?> value)
    {
        try
        {
            // With the flag down, the valueChanged call that setValue triggers keeps the current
            // entries and saved names; finally raises the flag again even if setValue throws.
            this.adaptChildren = false;
            super.setValue(value);
        }
        finally
        {
            this.adaptChildren = true;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    void valueChanged(Object value)
    {
        super.valueChanged(value);

        // Runs only for changes that did not come from setValueInternal. The saved names and the
        // entries are replaced together, and a null value leaves both empty.
        if (this.adaptChildren)
        {
            this.originalClassNames.clear();
            clearList(this.classes, CLASSES_LIST);

            if (value != null)
            {
                List<String> listValue = CollectionTools.genericList(value);
                this.originalClassNames.addAll(listValue);
                adaptChildren(value);
            }
        }
    }

    /**
     * A node, parented to the state object, that holds one class name and fires a className change
     * when it is renamed; its display string is the bare name.
     */
    static final class ClassEntry
        extends AbstractNodeModel
    {
        private String className;

        static final String CLASS_NAME_PROPERTY = "className";

        /**
         * Creates a new <code>ClassEntry</code>.
         *
         * @param parent The parent <code>ClassArrayPropertyEditorStateObject</code>
         * @param className The class name to wrap
         */
        ClassEntry(ClassArrayPropertyEditorStateObject parent, String className)
        {
            super(parent);
            this.className = className;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String displayString()
        {
            return this.className;
        }

        /**
         * Returns the class name that is wrapped by this object.
         *
         * @return The class name from the model
         */
        String getClassName()
        {
            return this.className;
        }

        /**
         * Sets the class name.
         *
         * @param className The new class name
         */
        void setClassName(String className)
        {
            String oldClassName = this.className;
            this.className = className;

            // Passes both the old and the new name so listeners can see what changed.
            firePropertyChanged(CLASS_NAME_PROPERTY, oldClassName, className);
        }
    }
}
