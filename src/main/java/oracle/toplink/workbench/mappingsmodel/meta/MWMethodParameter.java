/*
 * Models one method parameter as a node under its method, with a single child: a type declaration.
 * The type, the dimensionality and the source text are all read through that declaration, and
 * printing the parameter prints that text.
 */
package oracle.toplink.workbench.mappingsmodel.meta;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.MappingNodeModel;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A parameter of a method: a type declaration.
 */
public class MWMethodParameter extends MappingNodeModel {

	private MWTypeDeclaration typeDeclaration;


	/**
	 * Default constructor - for TopLink use only.
	 */
	protected MWMethodParameter() {
		super();
	}

	MWMethodParameter(MWMethod method, MWClass type, int dimensionality) {
		super(method);
		this.typeDeclaration = new MWTypeDeclaration(this, type, dimensionality);
	}

	/**
	 * Wrap a type declaration read from a legacy project file.
	 */
	public MWMethodParameter(MWMethod method, MWTypeDeclaration typeDeclaration) {
		super(method);
		// Copies the type and dimensionality into a new declaration whose parent is this
		// parameter, instead of keeping the given one.
		this.typeDeclaration = new MWTypeDeclaration(this, typeDeclaration.getType(), typeDeclaration.getDimensionality());
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// Listing the declaration as a child lets walks of the node tree reach it.
		children.add(this.typeDeclaration);
	}


	public MWTypeDeclaration getTypeDeclaration() {
		return this.typeDeclaration;
	}

	public MWClass getType() {
		return this.typeDeclaration.getType();
	}

	public int getDimensionality() {
		return this.typeDeclaration.getDimensionality();
	}

	public String declaration() {
		return this.typeDeclaration.declaration();
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.declaration());
	}

}
