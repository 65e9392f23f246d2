package oracle.toplink.workbench.mappingsmodel.automap;

import java.util.Collection;
import java.util.Iterator;

import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.string.ObjectStringHolder;
import oracle.toplink.workbench.utility.string.StringConverter;

/**
 * This <code>ObjectStringHolder</code> is used to convert a <code>DescriptorStateObject</code>
 * to a specific <code>String</code>.
 */
public final class DescriptorStateObjectStringHolder extends ObjectStringHolder<DescriptorStateObject> {

    /**
     * The default <code>StringConverter</code>
     */
    public static final StringConverter<DescriptorStateObject> DEFAULT_STRING_CONVERTER = new StringConverter<DescriptorStateObject>() {
        @Override
        public String convertToString(DescriptorStateObject descriptor) {
            // Lower-cased so that sorting and matching ignore case; for example "Employee" becomes
            // "employee".
            return descriptor.getModelObject().shortName().toLowerCase();
        }
    };

    /**
     * Creates a new <code>DescriptorStateObjectStringHolder</code> using the default
     * {@link StringConverter}.
     *
     * @param descriptor The <code>StateObject</code> to wrap
     */
    public DescriptorStateObjectStringHolder(DescriptorStateObject descriptor) {
        this(descriptor, DEFAULT_STRING_CONVERTER);
    }

    /**
     * Creates a new <code>DescriptorStateObjectStringHolder</code>.
     *
     * @param descriptor The <code>DescriptorStateObject</code> to wrap
     * @param stringConverter The <code>StringConverter</code> used to convert an
     * <code>DescriptorStateObject</code> to a <code>String</code>
     */
    public DescriptorStateObjectStringHolder(DescriptorStateObject descriptor,
                                             StringConverter<DescriptorStateObject> stringConverter) {

        super(descriptor, stringConverter);
    }

    /**
     * Builds a new array of <code>DescriptorStateObjectStringHolder</code>, where
     * each element holds onto each <code>DescriptorStateObject</code> passed in
     * this list.
     *
     * @param stateObjects The list of <code>DescriptorStateObject</code> used to build the
     * <code>DescriptorStateObjectStringHolder</code>s
     * @return The array of <code>DescriptorStateObjectStringHolder</code> wrapping
     * the actual <code>DescriptorStateObject</code>s
     */
    public static DescriptorStateObjectStringHolder[] buildHolders(Collection<? extends DescriptorStateObject> stateObjects) {
        // Copying to an array keeps the holders in the collection's iteration order.
        DescriptorStateObject[]                 objects = stateObjects.toArray(new DescriptorStateObject[stateObjects.size()]);
        DescriptorStateObjectStringHolder[] holders = new DescriptorStateObjectStringHolder[objects.length];

        // Counts down from the length; an empty collection gives an empty array.
        for (int index = objects.length; index-- > 0; ) {
            holders[index] = new DescriptorStateObjectStringHolder(objects[index]);
        }

        return holders;
    }

    /**
     * Builds a new array of <code>DescriptorStateObjectStringHolder</code>, where
     * each element holds onto each <code>DescriptorStateObject</code> passed in
     * this iterator.
     *
     * @param stateObjects The <code>DescriptorStateObject</code>s used to build the
     * <code>DescriptorStateObjectStringHolder</code>s
     * @return The array of <code>DescriptorStateObjectStringHolder</code> wrapping
     * the actual <code>DescriptorStateObject</code>s
     */
    public static DescriptorStateObjectStringHolder[] buildHolders(Iterator<? extends DescriptorStateObject> stateObjects) {
        // Drains the iterator, so it cannot be reused.
        return buildHolders(CollectionTools.list(stateObjects));
    }
}
