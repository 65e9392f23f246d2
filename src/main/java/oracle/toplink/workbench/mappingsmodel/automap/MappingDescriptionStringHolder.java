package oracle.toplink.workbench.mappingsmodel.automap;

import java.util.Collection;
import java.util.Iterator;

import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.string.ObjectStringHolder;
import oracle.toplink.workbench.utility.string.StringConverter;

/**
 * This <code>ObjectStringHolder</code> is used to convert an
 * <code>AbstractMappingDescriptionStateObject</code> to a specific <code>String</code>.
 */
public final class MappingDescriptionStringHolder extends ObjectStringHolder<AbstractMappingDescriptionStateObject> {

    /**
     * The default <code>StringConverter</code>
     */
    public static final StringConverter<AbstractMappingDescriptionStateObject> DEFAULT_STRING_CONVERTER = new StringConverter<AbstractMappingDescriptionStateObject>() {
        @Override
        public String convertToString(AbstractMappingDescriptionStateObject stateObject) {
            // Lower-cased attribute name, for example "firstName" becomes "firstname"; a null name
            // throws NullPointerException.
            return stateObject.getAttribute().getName().toLowerCase();
        }
    };

    /**
     * Creates a new <code>MappingDescriptionStringHolder</code> using the default
     * {@link StringConverter}.
     *
     * @param stateObject The <code>StateObject</code> to wrap
     */
    public MappingDescriptionStringHolder(AbstractMappingDescriptionStateObject stateObject) {
        this(stateObject, DEFAULT_STRING_CONVERTER);
    }

    /**
     * Creates a new <code>MappingDescriptionStringHolder</code>.
     *
     * @param stateObject The <code>AbstractMappingDescriptionStateObject</code> to wrap
     * @param stringConverter The <code>StringConverter</code> used to convert the
     * <code>AbstractMappingDescriptionStateObject</code> to a <code>String</code>
     */
    public MappingDescriptionStringHolder(AbstractMappingDescriptionStateObject stateObject,
                                          StringConverter<AbstractMappingDescriptionStateObject> stringConverter) {

        super(stateObject, stringConverter);
    }

    /**
     * Builds a new array of <code>MappingDescriptionStringHolder</code>, where
     * each element holds onto each <code>AbstractMappingDescriptionStateObject</code>
     * passed in this list.
     *
     * @param stateObjects The list of <code>StateObject</code> used to build the
     * <code>MappingDescriptionStringHolder</code>s
     * @return The array of <code>MappingDescriptionStringHolder</code> wrapping
     * the actual <code>AbstractMappingDescriptionStateObject</code>s
     */
    public static MappingDescriptionStringHolder[] buildHolders(Collection<? extends AbstractMappingDescriptionStateObject> stateObjects) {
        // The array copy keeps the collection's order for the holders.
        AbstractMappingDescriptionStateObject[] objects = stateObjects.toArray(new AbstractMappingDescriptionStateObject[stateObjects.size()]);
        MappingDescriptionStringHolder[] holders = new MappingDescriptionStringHolder[objects.length];

        // Pre-decrement visits every index from length - 1 down to 0, and none at all for an empty
        // input.
        for (int index = objects.length; --index >= 0; ) {
            holders[index] = new MappingDescriptionStringHolder(objects[index]);
        }

        return holders;
    }

    /**
     * Builds a new array of <code>MappingDescriptionStringHolder</code>, where
     * each element holds onto each <code>StateObject</code> passed in this iterator.
     *
     * @param stateObjects The <code>StateObject</code>s used to build the
     * <code>MappingDescriptionStringHolder</code>s
     * @return The array of <code>MappingDescriptionStringHolder</code> wrapping
     * the actual <code>StateObject</code>s
     */
    public static MappingDescriptionStringHolder[] buildHolders(Iterator<? extends AbstractMappingDescriptionStateObject> stateObjects) {
        // The iterator is fully consumed by this call.
        return buildHolders(CollectionTools.list(stateObjects));
    }
}
