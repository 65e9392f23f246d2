/*
 * Models one named, typed parameter of a query. Each setter fires a property change with the old
 * and new values, and the parameter retypes itself to Object when its type node is removed from
 * the model.
 */
package oracle.toplink.workbench.mappingsmodel.query;

import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A parameter of a query: a name and a type.
 */
public final class MWQueryParameter extends MWModel {

	private volatile String name;
		public static final String NAME_PROPERTY = "name";

	private volatile MWClass type;
		public static final String TYPE_PROPERTY = "type";


	public MWQueryParameter(MWQuery query, String name, MWClass type) {
		super(query);
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		Object old = this.name;
		this.name = name;
		this.firePropertyChanged(NAME_PROPERTY, old, name);
	}

	public MWClass getType() {
		return this.type;
	}

	public void setType(MWClass type) {
		Object old = this.type;
		this.type = type;
		this.firePropertyChanged(TYPE_PROPERTY, old, type);
	}

	/**
	 * A removed class leaves the parameter typed as Object.
	 */
	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		// Compares the removed node with the type by identity. The switch goes through setType so
		// that listeners see the change to Object.
		if (node == this.type) {
			this.setType(this.typeFor(Object.class));
		}
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.name);
	}

}
