package oracle.ide.model;

/**
 * Stand-in for the IDE host's default attributes of an element.
 */
public class ElementAttributes extends Attributes {

	public ElementAttributes() {
		super();
	}

	public ElementAttributes(int attributes) {
		super();
		set(attributes);
	}
}
