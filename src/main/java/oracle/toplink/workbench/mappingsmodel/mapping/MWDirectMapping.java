/*
 * Gives a direct mapping exactly one converter child, which starts as a null converter and can be
 * swapped for a new converter of any of the four kinds. Each public setter builds a fresh
 * converter with this mapping as its parent and returns it with its concrete type, so the caller
 * can configure it at once, for example by calling addValuePair on the result of
 * setObjectTypeConverter.
 */
package oracle.toplink.workbench.mappingsmodel.mapping;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A mapping of an attribute to one field, through a converter (none by default).
 */
public abstract class MWDirectMapping extends MWMapping {

	private volatile MWConverter converter;
		public static final String CONVERTER_PROPERTY = "converter";


	protected MWDirectMapping(MWMappingDescriptor descriptor, MWClassAttribute attribute) {
		super(descriptor, attribute);
		// Starting with a no-conversion converter means getConverter is non-null from construction
		// on.
		this.converter = new MWConverter.MWNullConverter(this);
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		if (this.converter != null) {
			children.add(this.converter);
		}
	}

	public MWConverter getConverter() {
		return this.converter;
	}

	/**
	 * Generic so that each public setter returns its concrete converter type. The old converter is
	 * replaced rather than reused, so its settings are lost.
	 */
	private <T extends MWConverter> T setConverter(T converter) {
		Object old = this.converter;
		this.converter = converter;
		this.firePropertyChanged(CONVERTER_PROPERTY, old, converter);
		return converter;
	}

	public MWConverter setNullConverter() {
		return this.setConverter(new MWConverter.MWNullConverter(this));
	}

	public MWObjectTypeConverter setObjectTypeConverter() {
		return this.setConverter(new MWObjectTypeConverter(this));
	}

	public MWConverter setSerializedObjectConverter() {
		return this.setConverter(new MWConverter.MWSerializedObjectConverter(this));
	}

	public MWTypeConversionConverter setTypeConversionConverter() {
		return this.setConverter(new MWTypeConversionConverter(this));
	}

}
