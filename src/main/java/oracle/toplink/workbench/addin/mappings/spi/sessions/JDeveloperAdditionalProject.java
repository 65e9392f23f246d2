package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.List;

import org.w3c.dom.Element;

/**
 * An additional project is identified only by its position among the "additional-project" children
 * of the database session. Adding, finding and removing it all use that index, so the index must
 * match the element's current position.
 */
final class JDeveloperAdditionalProject
	extends JDeveloperProject
{
	/**
	 * The index of the project in the XML document;
	 */
	private int index;
	
	
	static final String ADDITIONAL_PROJECT = "additional-project";
	
	
	JDeveloperAdditionalProject(JDeveloperDatabaseSession parent, int index) {
		super(parent);
		this.index = index;
	}


	/**
	 * Add the element of this additional project to the parent at this
	 * project's index.
	 */
	@Override
	protected Element addSelf(String elementName, List<String> elementNamesOrder) {
		// The parent of the additional project is the database session.
		return this.addChild(this.getParent(), elementName, this.index, elementNamesOrder);
	}

	/**
	 * Return the DOM element that corresponds to this project that is
	 * an additional project, looked up by its index under the parent.
	 */
	@Override
	public Element getElement() {
		// The element is looked up by index on every call, so adding or removing siblings before
		// this call changes which element is found.
		return this.getChild(this.getParent(), this.getElementName(), this.index);
	}
	
	@Override
	protected String getElementName() {
		return ADDITIONAL_PROJECT;
	}

	@Override
	public final int getIndex() {
		return this.index;
	}

	@Override
	public void removeSelf() {
		this.removeChild(this.getParent(), this.getElementName(), this.index);
	}


}
