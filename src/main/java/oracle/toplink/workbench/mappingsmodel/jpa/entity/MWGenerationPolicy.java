/*
 * Holds exactly one table generator and one sequence generator for an entity, creating both during
 * initialize. Both are reported as plain child nodes and as persistence children, so tree
 * traversal and persistence reach them. Database access is delegated to the parent entity, and the
 * generators reach their entity through this policy.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.DatabaseMetaNode;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.utility.node.Node;

public final class MWGenerationPolicy	
	extends JPAPersistentObject
	implements DatabaseMetaNode
{
	
	private MWEntityTableGenerator tableGenerator;
	public static final String TABLE_GENERATOR_PROPERTY = "tableGenerator";

	private MWEntitySequenceGenerator sequenceGenerator;
	public static final String SEQUENCE_GENERATOR_PROPERTY = "sequenceGenerator";	

	MWGenerationPolicy(MWEntity parent) {
		super(parent);
	}
	
	@Override
	protected void initialize(Node parent) {
		super.initialize(parent);
		// Created after super.initialize; each generator gets this policy as parent and later
		// walks through it to the entity.
		this.tableGenerator = new MWEntityTableGenerator(this);
		this.sequenceGenerator = new MWEntitySequenceGenerator(this);
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// Both generators are added in table-then-sequence order, the same order used for
		// persistence children.
		children.add(tableGenerator);
		children.add(sequenceGenerator);		
	}
	
	@Override
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
		super.addPersistenceChildrenTo(children);
		children.add(tableGenerator);
		children.add(sequenceGenerator);		
	}
	
	@Override
	public MWEntity getParent() {
		// The cast holds because the only constructor takes an MWEntity as parent.
		return (MWEntity) super.getParent();
	}	
	
	@Override
	public MWDatabase getDatabase() {
		return this.getParent().getDatabase();
	}
	
	public MWEntityTableGenerator getTableGenerator() {
		return tableGenerator;
	}
	
	public MWEntitySequenceGenerator getSequenceGenerator() {
		return sequenceGenerator;
	}	
}
