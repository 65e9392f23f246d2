package oracle.toplink.workbench.addin.node;

import oracle.ide.model.ElementAttributes;

/**
 * This partially implemented subclass of {@link ElementAttributes} provides two things:
 * <ol>
 * <li>Allow the subclass to specify a list of immutable attributes</li>
 * <li>The {@link #clear()} method does not reset the original attributes</li>
 * </ol>
 * 
 */
public abstract class TopLinkElementAttributes extends ElementAttributes {

	/**
	 * The set of attributes to set each time {@link #clear()} is called.
	 */
	private int attributes;

	/**
	 * The set of attributes that cannot be {@link #set(int) set}.
	 */
	private int verbotenAttributes;

	/**
	 * Creates a new <code>TopLinkElementAttributes</code> with the given set of
	 * attributes.
	 * 
	 * @param attributes The set of attributes to assign
	 */
	protected TopLinkElementAttributes(int attributes) {
		// Nothing is forbidden by default.
		this(attributes, 0);
	}

	/**
	 * Creates a new <code>TopLinkElementAttributes</code> with the given set of
	 * attributes.
	 * 
	 * @param attributes The set of attributes to assign
	 * @param verbotenAttributes The set of attributes that cannot be set
	 */
	protected TopLinkElementAttributes(int attributes, int verbotenAttributes) {
		super();
		initialize(attributes, verbotenAttributes);
	}

	/**
	 * Creates a new <code>TopLinkElementAttributes</code>.
	 * 
	 * @param attributes The attributes of another <code>TopLinkElementAttributes</code>
	 */
	protected TopLinkElementAttributes(TopLinkElementAttributes attributes) {
		// Copies the saved and forbidden sets, not the current bits, so switches made at run time
		// are lost in the copy.
		this(attributes.attributes, attributes.verbotenAttributes);
	}

	/**
	 * Adds the given attribute and automatically sets it to <code>true</code>
	 * (i.e. it will be automatically added to the next invocation of {@link #clear()}).
	 * 
	 * @param attribute The attribute to set and save
	 */
	protected final void addAttribute(int attribute) {
		// Added to the saved set as well, so clear keeps it on.
		attributes |= attribute;
		super.set(attribute);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void clear() {
		// Setting 0 adds no bits; the saved set is then merged in through the base set, so only
		// bits it contains are sure to be on.
		super.set(0);
		super.set(attributes);
	}

	/**
	 * Saves the attributes for later use and switches them on.
	 * 
	 * @param attributes The set of attributes to assign
	 * @param verbotenAttributes The set of attributes that cannot be set
	 */
	private void initialize(int attributes, int verbotenAttributes) {
		this.attributes        = attributes;
		this.verbotenAttributes = verbotenAttributes;
		// The base set is used here so the forbidden mask is not applied; saved bits are on even
		// if they are also forbidden.
		super.set(attributes);
	}

	/**
	 * Removes the given attribute. The given attribute will not be added back on
	 * the next call to {@link #clear()}.
	 * 
	 * @param attribute The attribute to delete from the saved set of attributes
	 */
	protected final void removeAttribute(int attribute) {
		// Taken out of the saved set first, because the overridden unset would otherwise keep it.
		attributes &= ~attribute;
		super.unset(attribute);
	}

	/**
	 * Sets the given attributes together with the saved attributes, leaving out
	 * the attributes that cannot be set.
	 * 
	 * @param attribute The attributes to set
	 */
	@Override
	public final void set(int attribute) {
		// Saved bits are always merged in, then forbidden bits are removed, for example saved
		// 0b0011, forbidden 0b0100, set(0b0110) passes 0b0011 to the base.
		attribute |= attributes;
		attribute &= ~verbotenAttributes;
		super.set(attribute);
	}

	/**
	 * Unsets the given attributes as long as they are not configured by one of
	 * the factory methods
	 * 
	 * @param attribute The attributes to unset
	 */
	@Override
	public final void unset(int attribute) {
		// Skipped when every given bit is saved; with a mix such as saved 0b01 and unset(0b11),
		// all given bits are cleared, including the saved one.
		if ((attributes & attribute) != attribute) {
			super.unset(attribute);
		}
	}
}
