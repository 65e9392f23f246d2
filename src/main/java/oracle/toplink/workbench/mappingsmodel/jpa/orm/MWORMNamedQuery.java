/*
 * Models one named query from the ORM configuration: its name, query expression and an ordered
 * list of query hints, with the query located in the parent's external form by its zero-based
 * index. The setters fire property changes under the aspect names "name" and "queryExpression",
 * and hint additions and removals go through "queryHintsCollection"; the nested persistence policy
 * dispatches on those same strings. The policy's refresh copies the external form into the model
 * (expression, then hint count, then name), and update writes the model back, merging the two hint
 * lists by their stored indices. The index has to match the query's position in the parent before
 * either direction runs, since every external lookup goes through it.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.orm;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.MWNominative;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.MWORMQueryHint;
import oracle.toplink.workbench.mappingsmodel.jpa.MWQueryHint;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalNamedQuery;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalQueryHint;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.node.Node;

class MWORMNamedQuery
	extends JPASingleSourcePersistentObject<ExternalNamedQuery>
	implements MWNominative, MWNamedQuery
{
	/**
	 * The order in which this query is defined in the orm.xml file; zero-based.
	 * Don't assume this is correct; it can be adjusted upon refresh/update.
	 */
	int index;

	/**
	 * The name used to look up the query; e.g. "Employee.findByFirstName"
	 */
	private String queryName;

	/**
	 * The query expression.
	 */
	private String expression;

	/**
	 * Any number of query hints can be specified.
	 */
	private List<MWORMQueryHint> queryHints;


	// ********** constructors **********

	MWORMNamedQuery(JPAPersistentObject parent, String queryName) {
		super(parent);
		this.queryName = queryName;
	}


	// ********** identity **********

	/**
	 * Index-based identity of this query within the orm.xml file.
	 */
	final int getIndex() {
		return this.index;
	}

	/**
	 * Index-based identity of this query within the orm.xml file.
	 */
	final void setIndex(int index) {
		this.index = index;
	}


	// ********** MWVirtualParent implementation
	// we "implement" this by overriding the return type

	@Override
	public MWORMConfiguration getParent() {
		return (MWORMConfiguration) super.getParent();
	}


	// ********** initialization **********

	@Override
	protected void initialize() {
		super.initialize();
		// The hint list is created here rather than at its declaration, so every hint method
		// depends on initialize having run first; being a Vector, its own methods and the
		// synchronized block in addChildrenTo lock on the same object.
		this.queryHints = new Vector<MWORMQueryHint>();
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		synchronized (this.queryHints) {
			children.addAll(this.queryHints);
		}
	}

	@Override
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
		super.addPersistenceChildrenTo(children);
		children.addAll(this.queryHints);
	}


	// ********** MWNamedQuery implementation **********

	public String displayString() {
		return this.queryName;
	}


	// ********** MWNominative implementation **********

	public String getName() {
		return this.queryName;
	}

	public void setName(String name) {
		String old = this.queryName;
		this.queryName = name;
		// "name" is the exact string update(String) tests for when it pushes this change to the
		// external form.
		firePropertyChanged("name", old, this.queryName);
	}


	// ********** query expression **********

	public String getExpression() {
		return this.expression;
	}

	public void setExpression(String expression) {
		String old = this.expression;
		this.expression = expression;
		// The aspect fired is "queryExpression", not "expression"; update(String) only recognizes
		// the former.
		firePropertyChanged("queryExpression", old, this.expression);
	}


	// ********** query hints **********

	public ListIterator<MWQueryHint> queryHints() {
		return new CloneListIterator<MWQueryHint>(this.queryHints);
	}

	public int queryHintsSize() {
		return this.queryHints.size();
	}

	public MWQueryHint addQueryHint(String hintName) {
		// Appends at the end: with 3 hints already present, the new one goes to position 3.
		return addQueryHint(this.queryHintsSize(), hintName);
	}

	private MWORMQueryHint addQueryHint(int index, String hintName) {
		MWORMQueryHint hint = new MWORMQueryHint(this, hintName);
		// Passing "queryHintsCollection" lets additions and removals reach update(String) as a
		// single aspect that triggers a full hint merge.
		this.addItemToList(index, hint, this.queryHints, "queryHintsCollection");
		return hint;
	}

	public void removeQueryHint(MWQueryHint hint) {
		this.removeItemFromList(hint, this.queryHints, "queryHintsCollection");
	}

	public void removeQueryHints(Iterator<MWQueryHint> hints) {
		while (hints.hasNext()) {
			// Hints are removed one at a time, so each removal reports its own change.
			this.removeQueryHint(hints.next());
		}
	}

	private void removeQueryHint(int index) {
		this.removeItemFromList(index, this.queryHints, "queryHintsCollection");
	}

	public MWQueryHint getQueryHint(String hintName) {
		// Linear scan that returns the first hint whose name equals hintName, or null when none
		// matches, including when the list is empty.
		for (Iterator<MWQueryHint> stream = this.queryHints(); stream.hasNext(); ) {
			MWQueryHint hint = stream.next();
			if (hint.getName().equals(hintName)) {
				return hint;
			}
		}
		return null;
	}


	// ********** MWORMNode implementation **********

	/**
	 * covariant override
	 */
	@Override
	public ExternalNamedQuery getExternalORM() {
		return this.getExternalForm();
	}

	@Override
	public ExternalNamedQuery getExternalForm() {
		// The lookup goes through the parent's external configuration on every call instead of
		// keeping a reference, so a stale index yields the external form of whichever query now
		// sits at that position.
		return this.getParent().getExternalForm().getNamedQuery(this.index);
	}


	// ********** PersistencePolicy **********

	@Override
	public ExternalPersistencePolicy buildPersistencePolicy() {
		return new ORMNamedQueryPersistencePolicy();
	}
	
	class ORMNamedQueryPersistencePolicy
		implements ExternalPersistencePolicy
	{
		// ********** refresh **********

		/**
		 * Bring the model in sync with whatever external resources we
		 * are synched with.
		 */
		public void refresh() {
			// The external form is looked up once and shared by all three steps; a subclass
			// override of getExternalForm changes which external element they read.
			ExternalNamedQuery exForm = MWORMNamedQuery.this.getExternalForm();
			refreshExpression(exForm);
			refreshQueryHints(exForm);
			refreshName(exForm);
		}
		
		private void refreshName(ExternalNamedQuery exForm) {
			MWORMNamedQuery.this.setName(exForm.getName());
		}

		private void refreshExpression(ExternalNamedQuery exForm) {
			MWORMNamedQuery.this.setExpression(exForm.getQuery());
		}

		private void refreshQueryHints(ExternalNamedQuery exForm) {
			int externalQueryHintCount = exForm.queryHintsSize();
			int queryHintCount = MWORMNamedQuery.this.queryHintsSize();
			// Only the number of hints is reconciled here: existing model hints keep their
			// contents, surplus ones are trimmed from the end and missing ones are appended using
			// the external names.
			if (externalQueryHintCount < queryHintCount) {
				// Counts down from the end so earlier positions stay valid: with 4 model hints and
				// 2 external ones, positions 3 and then 2 are removed.
				for (int index = queryHintCount; --index >= externalQueryHintCount; ) {
					MWORMNamedQuery.this.removeQueryHint(index);
				}
			} else if (externalQueryHintCount > queryHintCount) {
				// Fills in the missing tail: with 3 model hints and 5 external ones, hints are
				// created at positions 3 and 4, and each is tagged with that position as its
				// index.
				for (int index = queryHintCount; index < externalQueryHintCount; index++) {
					ExternalQueryHint externalQueryHint = exForm.getQueryHint(index);
					MWORMQueryHint queryHint = MWORMNamedQuery.this.addQueryHint(index, externalQueryHint.getName());
					queryHint.setIndex(index);
				}
			}
		}

		// ********** update **********

		/**
		 * Bring the external resources in sync with the model.
		 */
		public void update() {
			ExternalNamedQuery exForm = MWORMNamedQuery.this.getExternalForm();
			updateQueryHints(exForm);
			updateExpression(exForm);
			updateName(exForm);
		}

		/**
		 * Bring an aspect of the external form in sync with the model.
		 */
		public void update(String aspectName) {
			// Strings are compared by reference, so a branch matches only when the caller passes
			// the same interned literals the setters fire; any other aspect is ignored.
			if (aspectName == "queryExpression") {
				this.updateExpression(MWORMNamedQuery.this.getExternalForm());
			} else if (aspectName == "queryHintsCollection") {
				this.updateQueryHints(MWORMNamedQuery.this.getExternalForm());
			} else if (aspectName == "name") {
				this.updateName(MWORMNamedQuery.this.getExternalForm());
			}
		}
		
		private void updateName(ExternalNamedQuery externalForm) {
			externalForm.setName(queryName);
		}

		private void updateExpression(ExternalNamedQuery exForm) {
			exForm.setQuery(MWORMNamedQuery.this.getExpression());
		}

		/**
		 * Renumbers the model hints to their list positions 0, 1, 2 and so on, so the stored
		 * indices match positions again after the external list has shifted.
		 */
		private void adjustQueryHintIndices() {
			int index = 0;
			for (MWORMQueryHint queryHint : queryHints) {
				queryHint.setIndex(index++);
			}
		}

		private void updateQueryHints(ExternalNamedQuery externalNamedQuery) {
			int externalQueryHintCount = externalNamedQuery.queryHintsSize();
			int queryHintIndex = 0;
			int externalQueryHintIndex = 0;
			// Merge walk over both lists keyed by stored index: matching indices advance both
			// cursors, while the other two branches change the external list and loop again
			// without advancing.
			while ((queryHintIndex < queryHints.size()) && (externalQueryHintIndex < externalQueryHintCount)) {
				ExternalQueryHint externalQueryHint = externalNamedQuery.getQueryHint(externalQueryHintIndex);
				MWORMQueryHint queryHint = queryHints.get(queryHintIndex);
				if (queryHint.getIndex() == externalQueryHint.getIndex()) {
					// advance both
					externalQueryHintIndex++;
					queryHintIndex++;
				} else if (queryHint.getIndex() > externalQueryHint.getIndex()) {
					// remove the external query hint
					externalNamedQuery.removeQueryHint(queryHintIndex);
					externalQueryHintCount--;
					adjustQueryHintIndices();
				} else if (queryHint.getIndex() < externalQueryHint.getIndex()) {
					// Inserts the model hint's name and value into the external list at the model
					// cursor and stamps the hint with that position; the external count grows by
					// one.
					addExternalQueryHint(externalNamedQuery, queryHintIndex, queryHint);
					externalQueryHintCount++;
				}
			}

			// delete 'extra' query hints
			for (; externalQueryHintIndex < externalQueryHintCount; externalQueryHintCount--) {
				// Once the model side is exhausted, each remaining external hint is dropped by
				// removing at the same cursor position until the count comes down to it.
				externalNamedQuery.removeQueryHint(externalQueryHintIndex);
			}

			// add 'missing' query hints
			for (; queryHintIndex < queryHints.size(); queryHintIndex++) {
				// Model hints left over after the walk are appended to the external list in order,
				// each taking its list position as its index.
				MWORMQueryHint queryHint = queryHints.get(queryHintIndex);
				addExternalQueryHint(externalNamedQuery, queryHintIndex, queryHint);
			}
		}

		private void addExternalQueryHint(ExternalNamedQuery externalNamedQuery, int queryHintIndex, MWORMQueryHint queryHint) {
			externalNamedQuery.addQueryHint(queryHintIndex, queryHint.getName(), queryHint.getValue());
			// Recording the position keeps the hint's index equal to its place in the external
			// list, which the next merge relies on.
			queryHint.setIndex(queryHintIndex);
		}

	}

}
