/*
 * Presents an embedded mapping element of a JPA ORM XML document through the
 * ExternalEmbeddedIDMapping interface. It reads and writes the element's access attribute and
 * manages its attribute-override children. Each instance fixes the order of its attribute names
 * and child element names at construction. Attribute overrides are never kept in fields: every
 * call builds a new JDeveloperAttributeOverride from this mapping and an index.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.AccessType;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalAttributeOverride;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEmbeddedIDMapping;

final class JDeveloperEmbeddedMapping extends JDeveloperNonTransientMapping
	implements ExternalEmbeddedIDMapping {

	// *** xml elements
	static final String EMBEDDED = "embedded";

	// *** children *** //
	private List<String> elementNamesOrder;

	// *** attributes *** //
	private List<String> attributeNamesOrder;
	static final String ACCESS = "access";

	// ********** constructors/initialization **********
	JDeveloperEmbeddedMapping(JDeveloperMappedSuperClassEntity parent, int myIndex) {
		super(parent, myIndex);
		// Both order lists are built once per instance, and the getters hand out these same
		// mutable lists rather than copies.
		this.attributeNamesOrder = this.buildAttributeNamesOrder();
		this.elementNamesOrder = this.buildElementNamesOrder();
	}

	@Override
	public List<String> getElementNamesOrder() {
		return this.elementNamesOrder;
	}
	
	@Override
	protected String getElementName() {
		return EMBEDDED;
	}
	
	// ********** children **********
	// ***** <attribute-override>
	@Override
	public void addAttributeOverride(int index, String name) {
		// The wrapper refers to the child only by index, and setName comes after addSelf, so the
		// name is written after the child at that position has been added.
		JDeveloperAttributeOverride attributeOverride = this.buildAttributeOverride(index);
		attributeOverride.addSelf();
		attributeOverride.setName(name);
	}
	
	@Override
	public ListIterator<ExternalAttributeOverride> attributeOverrides() {
		int size = this.attributeOverridesSize();
		List<ExternalAttributeOverride> attributeOverrides = new ArrayList<ExternalAttributeOverride>(size);
		// Walks indexes from size-1 down to 0 and inserts each wrapper at the front, which leaves
		// them in ascending order: size 3 builds 2, then 1, then 0 and yields [0, 1, 2]. With no
		// children the loop is skipped and the iterator is empty, and later adds or removes do not
		// change the returned snapshot.
		while (--size >= 0) {
			ExternalAttributeOverride attributeOverride = this.buildAttributeOverride(size);
			attributeOverrides.add(0, attributeOverride);
		}
		return attributeOverrides.listIterator();
	}
	
	@Override
	public int attributeOverridesSize() {
		return this.getChildrenSize("attribute-override");
	}
	
	@Override
	public void removeAttributeOverride(int index) {
		// Removal builds a wrapper for the index without first checking that a child exists there.
		JDeveloperAttributeOverride attributeOverride = this.buildAttributeOverride(index);
		attributeOverride.removeSelf();
	}

	private JDeveloperAttributeOverride buildAttributeOverride(int index) {
		return new JDeveloperAttributeOverride(this, index);
	}

	private List<String> buildElementNamesOrder() {
	    List<String> names = new ArrayList<String>();
	    names.add("attribute-override");
	    names.add("property");
	    names.add("access-methods");
	    return names;
    }    
	
	// ********** single-value attributes
    // ***** access type
	@Override
	public AccessType getAccessType() {
		return this.getEnumAttribute(ACCESS, AccessType.class);
	}

	@Override
	public void setAccessType(AccessType accessType) {
		this.setAttribute(ACCESS, accessType);
	}

	@Override
	protected List<String> getAttributeNamesOrder() {
		return this.attributeNamesOrder;
	}
	
    /**
     * The name attribute is listed before ACCESS, and ACCESS is the same constant that
     * getAccessType and setAccessType use.
     */
    private List<String> buildAttributeNamesOrder() {
	    List<String> names = new ArrayList<String>();
	    names.add("name");
	    names.add(ACCESS);
	    return names;
    }    
    	
}
