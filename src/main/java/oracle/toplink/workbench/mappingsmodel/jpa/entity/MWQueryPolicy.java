/*
 * Keeps an entity's JPA named and native queries from two sources: the ORM XML entity and the
 * annotations on the mapped class. Each kind has one list per source, and callers see a single
 * merged list per kind. The public views put ORM queries first, then annotated ones, and skip any
 * query whose visible flag is off; refresh turns that flag off for an annotated query when an ORM
 * query has the same name. Adding a query picks the source from the entity's "queries" metadata
 * preference. The inner persistence policy reads the four lists from those sources on refresh and
 * writes them back on update, matching entries by position and stored index.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQueryProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNativeQuery;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotatedValueArrayAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalNamedQuery;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalNativeQuery;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.iterators.CompositeListIterator;
import oracle.toplink.workbench.utility.iterators.FilteringListIterator;
import oracle.toplink.workbench.utility.iterators.TransformationListIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * The index stored on each query records its position in its source, and the update merge compares
 * it against the external query's index.
 */
public final class MWQueryPolicy
	extends JPAPersistentObject
	implements MWNamedQueryProvider
{
	/**
	 * Queries from the class annotations, in annotation order: the single annotation's name first,
	 * then each element of the composite. Hidden entries stay here so that positions keep matching
	 * the annotations.
	 */
	private List<MWEntityNamedQuery> annotatedNamedQueries;
	/**
	 * Queries from the external ORM entity, in its order. A query here hides any annotated query
	 * of the same name at refresh.
	 */
	private List<MWEntityNamedQuery> ormNamedQueries;
	/**
	 * Aspect name fired for changes to either named-query list. update(String) matches it by
	 * reference.
	 */
	public static final String NAMED_QUERIES_LIST = "namedQueries";
	
	/**
	 * Annotated native queries, kept in the same positional order as the native query annotations,
	 * hidden ones included.
	 */
	private List<MWEntityNativeQuery> annotatedNativeQueries;
	/**
	 * Native queries from the external ORM entity, in its order.
	 */
	private List<MWEntityNativeQuery> ormNativeQueries;
	/**
	 * Aspect name fired for changes to either native-query list.
	 */
	public static final String NATIVE_QUERIES_LIST = "nativeQueries";

	
	/**
	 * The parent entity supplies the mapped class, the external ORM entity and the metadata
	 * preferences that the methods below read.
	 */
	MWQueryPolicy(MWEntity parent) 
	{
		super(parent);
	}
	
	
	/**
	 * Creates the four lists empty; refresh or the add methods fill them.
	 */
	@Override
	protected void initialize() 
	{
		super.initialize();
		this.annotatedNamedQueries = new Vector<MWEntityNamedQuery>();
		this.annotatedNativeQueries = new Vector<MWEntityNativeQuery>();
		this.ormNamedQueries = new Vector<MWEntityNamedQuery>();
		this.ormNativeQueries = new Vector<MWEntityNativeQuery>();
	}
	
	/**
	 * All four lists are children, including hidden annotated queries. Hidden ones are stored
	 * in the annotated lists, so they are among them.
	 */
	@Override
	protected void addChildrenTo(List<Node> children) 
	{
		super.addChildrenTo(children);
		children.addAll(this.annotatedNamedQueries);
		children.addAll(this.annotatedNativeQueries);
		children.addAll(this.ormNamedQueries);
		children.addAll(this.ormNativeQueries);
	}

	/**
	 * Narrows the parent type; the constructor only accepts an MWEntity.
	 */
	@Override
	public MWEntity getParent() {
		return (MWEntity) super.getParent();
	}
	
	/**
	 * The entity provider is the parent entity's own parent.
	 */
	@Override
	public MWEntityProvider<?> getEntityProvider() {
		return this.getParent().getParent();
	}
	
	/**
	 * Filters the merged ORM-then-annotated sequence to visible queries and collects the result
	 * into a new list before returning its iterator. Example: ORM [a] with annotated [a hidden, b]
	 * gives a, b.
	 */
	@Override
	public ListIterator<MWNamedQuery> namedQueries() {
		return CollectionTools.list(new FilteringListIterator<MWNamedQuery>(this.allNamedQueries()) {
			@Override
			protected boolean accept(MWNamedQuery query) {
				return ((MWEntityNamedQuery) query).isVisible();
			}
		}).listIterator();
	}
	
	/**
	 * ORM entries come first, so every view built on this lists them ahead of annotated ones.
	 */
	private ListIterator<MWEntityNamedQuery> allNamedQueries() {
		return new CompositeListIterator<MWEntityNamedQuery>(this.ormNamedQueries(), this.annotatedNamedQueries());
	}
	
	private ListIterator<MWEntityNamedQuery> ormNamedQueries() {
		return new CloneListIterator<MWEntityNamedQuery>(this.ormNamedQueries);
	}
	
	private ListIterator<MWEntityNamedQuery> annotatedNamedQueries() {
		return new CloneListIterator<MWEntityNamedQuery>(this.annotatedNamedQueries);
	}
	
	/**
	 * Names of the visible queries, in the same order as namedQueries().
	 */
	@Override
	public ListIterator<String> namedQueryNames() {
		return new TransformationListIterator<String, MWNamedQuery>(this.namedQueries()) {
			@Override
			protected String transform(MWNamedQuery next) {
				return next.getName();
			}
		};
	}

	/**
	 * Counts only visible queries, so hidden annotated entries are excluded. Each call rebuilds
	 * the filtered list.
	 */
	@Override
	public int namedQueriesSize() {
		return CollectionTools.size(this.namedQueries());
	}

	/**
	 * A new query is always visible. It goes to the ORM list when the "queries" preference is XML,
	 * and to the annotated list for any other preferred source.
	 */
	@Override
	public MWEntityNamedQuery addNamedQuery(String queryName) {
		MWEntityNamedQuery newQuery = new MWEntityNamedQuery(this, queryName);
		newQuery.setVisible(true);
		if (this.getPreferredMetadataSource() == JPAMetadataType.XML) {
			this.addItemToList(newQuery, this.ormNamedQueries, NAMED_QUERIES_LIST);
		} else {
			this.addItemToList(newQuery, this.annotatedNamedQueries, NAMED_QUERIES_LIST);
		}
		return newQuery;
	}
	
	/**
	 * Called only from refresh, with the query's position in the external ORM entity.
	 */
	private MWEntityNamedQuery addORMNamedQuery(int index, String queryName) {
		MWEntityNamedQuery newQuery = new MWEntityNamedQuery(this, queryName, index);
		this.addItemToList(newQuery, this.ormNamedQueries, NAMED_QUERIES_LIST);
		return newQuery;
	}
	
	/**
	 * A hidden annotated query is stored too, so it keeps its place in the annotated list.
	 */
	private MWEntityNamedQuery addAnnotatedNamedQuery(int index, String queryName, boolean visible) {
		// Called only from refresh, with the position in the annotation name list and the
		// visibility computed from the ORM names.
		MWEntityNamedQuery newQuery = new MWEntityNamedQuery(this, queryName, index);
		newQuery.setVisible(visible);
		this.addItemToList(newQuery, this.annotatedNamedQueries, NAMED_QUERIES_LIST);
		return newQuery;
	}

	/**
	 * Removing an ORM query also drops the annotated query of the same name, hidden or not, and
	 * fires one list-changed event for both. A query not in the ORM list is removed from the
	 * annotated list.
	 */
	@Override
	public void removeNamedQuery(MWNamedQuery namedQuery) {
		if (this.ormNamedQueries.contains(namedQuery)) {
			MWNamedQuery annotatedNamedQuery = this.getAnnotationNamedQuery(namedQuery.getName());
			if (annotatedNamedQuery != null) {
				this.ormNamedQueries.remove(namedQuery);
				this.annotatedNamedQueries.remove(annotatedNamedQuery);
				this.fireListChanged(NAMED_QUERIES_LIST);
			} else {
				this.removeItemFromList(namedQuery, this.ormNamedQueries, NAMED_QUERIES_LIST);
			}
		} else {
			this.removeItemFromList(namedQuery, this.annotatedNamedQueries, NAMED_QUERIES_LIST);
		}
	}

	/**
	 * Removes by position. Refresh calls this from the highest index down.
	 */
	private void removeORMNamedQuery(int index) {
		this.removeItemFromList(index, this.ormNamedQueries, NAMED_QUERIES_LIST);
	}
	
	private void removeAnnotatedNamedQuery(int index) {
		this.removeItemFromList(index, this.annotatedNamedQueries, NAMED_QUERIES_LIST);
	}

	/**
	 * Searches only visible queries, ORM first, so a hidden annotated query is never returned.
	 * Returns null when no name matches.
	 */
	@Override
	public MWNamedQuery getNamedQuery(String queryName) {
		for (Iterator<MWNamedQuery> iter = this.namedQueries(); iter.hasNext(); ) {
			MWNamedQuery namedQuery = iter.next();
			if (this.valuesAreEqual(namedQuery.getName(), queryName)) {
				return namedQuery;
			}
		}
		return null;
	}
	
	/**
	 * Unlike getNamedQuery, this searches every annotated query, including hidden ones, and
	 * returns the first name match or null.
	 */
	private MWNamedQuery getAnnotationNamedQuery(String queryName) {
		for (Iterator<MWEntityNamedQuery> iter = this.annotatedNamedQueries(); iter.hasNext(); ) {
			MWEntityNamedQuery namedQuery = iter.next();
			if (this.valuesAreEqual(namedQuery.getName(), queryName)) {
				return namedQuery;
			}
		}
		return null;
	}
	
	/**
	 * Same merge-and-filter as namedQueries(), over the native lists.
	 */
	@Override
	public ListIterator<MWNativeQuery> nativeQueries() {
		return CollectionTools.list(new FilteringListIterator<MWNativeQuery>(this.allNativeQueries()) {
			@Override
			protected boolean accept(MWNativeQuery query) {
				return ((MWEntityNativeQuery) query).isVisible();
			}
		}).listIterator();
	}
	
	private ListIterator<MWEntityNativeQuery> allNativeQueries() {
		return new CompositeListIterator<MWEntityNativeQuery>(this.ormNativeQueries(), this.annotatedNativeQueries());
	}
	
	private ListIterator<MWEntityNativeQuery> ormNativeQueries() {
		return new CloneListIterator<MWEntityNativeQuery>(this.ormNativeQueries);
	}
	
	private ListIterator<MWEntityNativeQuery> annotatedNativeQueries() {
		return new CloneListIterator<MWEntityNativeQuery>(this.annotatedNativeQueries);
	}
	
	/**
	 * Names of the visible native queries, in the same order as nativeQueries().
	 */
	@Override
	public ListIterator<String> nativeQueryNames() {
		return new TransformationListIterator<String, MWNativeQuery>(this.nativeQueries()) {
			@Override
			protected String transform(MWNativeQuery next) {
				return next.getName();
			}
		};
	}

	/**
	 * Counts visible native queries only.
	 */
	@Override
	public int nativeQueriesSize() {
		return CollectionTools.size(this.nativeQueries());
	}

	/**
	 * Uses the same source choice as addNamedQuery: the ORM list when XML is preferred, otherwise
	 * the annotated list.
	 */
	@Override
	public MWEntityNativeQuery addNativeQuery(String queryName) {
		MWEntityNativeQuery newQuery = new MWEntityNativeQuery(this, queryName);
		newQuery.setVisible(true);
		if (this.getPreferredMetadataSource() == JPAMetadataType.XML) {
			this.addItemToList(newQuery, this.ormNativeQueries, NATIVE_QUERIES_LIST);
		} else {
			this.addItemToList(newQuery, this.annotatedNativeQueries, NATIVE_QUERIES_LIST);
		}
		return newQuery;
	}
	
	private MWEntityNativeQuery addORMNativeQuery(int index, String queryName) {
		MWEntityNativeQuery newQuery = new MWEntityNativeQuery(this, queryName, index);
		this.addItemToList(newQuery, this.ormNativeQueries, NATIVE_QUERIES_LIST);
		return newQuery;
	}
	
	private MWEntityNativeQuery addAnnotatedNativeQuery(int index, String queryName, boolean visible) {
		MWEntityNativeQuery newQuery = new MWEntityNativeQuery(this, queryName, index);
		newQuery.setVisible(visible);
		this.addItemToList(newQuery, this.annotatedNativeQueries, NATIVE_QUERIES_LIST);
		return newQuery;
	}

	/**
	 * An ORM native query takes the annotated native query of the same name with it, under one
	 * list-changed event. Any other query is removed from the annotated list.
	 */
	@Override
	public void removeNativeQuery(MWNativeQuery nativeQuery) {
		if (this.ormNativeQueries.contains(nativeQuery)) {
			MWNativeQuery annotatedNativeQuery = this.getAnnotatedNativeQuery(nativeQuery.getName());
			if (annotatedNativeQuery != null) {
				this.ormNativeQueries.remove(nativeQuery);
				this.annotatedNativeQueries.remove(annotatedNativeQuery);
				this.fireListChanged(NATIVE_QUERIES_LIST);
			} else {
				this.removeItemFromList(nativeQuery, this.ormNativeQueries, NATIVE_QUERIES_LIST);
			}
		} else {
			this.removeItemFromList(nativeQuery, this.annotatedNativeQueries, NATIVE_QUERIES_LIST);
		}
	}

	private void removeORMNativeQuery(int index) {
		this.removeItemFromList(index, this.ormNativeQueries, NATIVE_QUERIES_LIST);
	}
	
	private void removeAnnotatedNativeQuery(int index) {
		this.removeItemFromList(index, this.annotatedNativeQueries, NATIVE_QUERIES_LIST);
	}

	/**
	 * Visible native queries only, ORM first; null when no name matches.
	 */
	@Override
	public MWNativeQuery getNativeQuery(String queryName) {
		for (Iterator<MWNativeQuery> iter = this.nativeQueries(); iter.hasNext(); ) {
			MWNativeQuery nativeQuery = iter.next();
			if (this.valuesAreEqual(nativeQuery.getName(), queryName)) {
				return nativeQuery;
			}
		}
		return null;
	}
	
	/**
	 * Searches all annotated native queries, hidden ones included, and returns the first name
	 * match or null.
	 */
	public MWEntityNativeQuery getAnnotatedNativeQuery(String queryName) {
		for (Iterator<MWEntityNativeQuery> iter = this.annotatedNativeQueries(); iter.hasNext(); ) {
			MWEntityNativeQuery nativeQuery = iter.next();
			if (this.valuesAreEqual(nativeQuery.getName(), queryName)) {
				return nativeQuery;
			}
		}
		return null;
	}

	/**
	 * Reads the entity's preferred source for the "queries" property. The add methods compare it
	 * only against XML.
	 */
	private JPAMetadataType getPreferredMetadataSource() {
		return this.getParent().getMetadataPreferences().getPropertyPreference("queries").getPreferredSource();
	}
	
	/**
	 * Uses the same four lists as addChildrenTo, so hidden annotated queries are included.
	 */
	@Override
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
		super.addPersistenceChildrenTo(children);
		children.addAll(this.annotatedNamedQueries);
		children.addAll(this.annotatedNativeQueries);
		children.addAll(this.ormNamedQueries);
		children.addAll(this.ormNativeQueries);
	}

	/**
	 * Each call builds a new inner policy. It holds no state of its own and works on this object's
	 * lists.
	 */
	@Override
	public ExternalPersistencePolicy buildPersistencePolicy() {
		return new PersistencePolicy();
	}
	
	/**
	 * Refresh reads the external ORM entity and the class annotations into the model lists; update
	 * writes the model lists back out to them.
	 */
	private class PersistencePolicy
		implements ExternalPersistencePolicy
	{
		/**
		 * Named queries before native ones. Each kind refreshes its ORM list before its annotated
		 * list.
		 */
		@Override
		public void refresh() {
			this.refreshNamedQueries();
			this.refreshNativeQueries();
		}

		@Override
		public void update() {
			this.updateNamedQueries();
			this.updateNativeQueries();
		}

		@Override
		public void update(String aspectName) {
			// Matches by reference, so only the constants themselves select a kind. Any other
			// aspect name does nothing.
			if (aspectName == NAMED_QUERIES_LIST) {
				this.updateNamedQueries();
			} else if (aspectName == NATIVE_QUERIES_LIST) {
				this.updateNativeQueries();
			}
		}
		
		/**
		 * The ORM side is written before the annotation side.
		 */
		private void updateNativeQueries() {
			updateORMNativeQueries();
			updateAnnotatedNativeQueries();
		}
		
		private void updateNamedQueries() {
			updateORMNamedQueries();
			updateAnnotatedNamedQueries();
		}
		
		/**
		 * Compares counts only. If the model has fewer annotated queries than there are
		 * annotations, queries were removed, so each annotation name with no annotated model query
		 * of that name is deleted from the class. Otherwise the model entries past the annotation
		 * count are taken as new and get declarations; equal counts change nothing. Example:
		 * annotations [a,b,c] with model [a,c] deletes b.
		 */
		private void updateAnnotatedNamedQueries() {
			List<String> queryNames = annotatedQueryNames(typeFor(NamedQuery.class), typeFor(NamedQueries.class));
			int externalNamedQueryCount = queryNames.size();
			int namedQueryCount = annotatedNamedQueries.size();
			if (namedQueryCount < externalNamedQueryCount) {
				for (int index = 0; index < externalNamedQueryCount; index++) {
					String queryName = queryNames.get(index);
					if (getAnnotationNamedQuery(queryName) == null) {
						removeQueryAnnotationDeclaration(queryName, typeFor(NamedQuery.class), typeFor(NamedQueries.class));
					}
				}
			} else {
				// Positions from the annotation count onward hold the queries added since the last
				// sync.
				for (int index = externalNamedQueryCount; index < namedQueryCount; index++) {
					MWEntityNamedQuery namedQuery = annotatedNamedQueries.get(index);
					String queryName = namedQuery.getName();
					this.addAndUpdateNamedQueryAnnotationDeclaration(queryName);
				}
			}
			// Renumbers the model to 0..n-1 so that its indices match annotation positions again.
			adjustAnnotatedNamedQueryIndices();
		}
		
		@SuppressWarnings("deprecation")
		private void updateORMNamedQueries() {
			// Nothing is written when the entity has no external ORM entity.
			ExternalEntity externalEntity = getParent().getExternalORM();
			if (externalEntity != null) {
				int externalNamedQueryCount = externalEntity.namedQueriesSize();
				int namedQueryIndex = 0;
				int externalNamedQueryIndex = 0;
				// Walks the model and external lists together, comparing each model query's stored
				// index with the external query's index. Equal indices advance both cursors, a
				// higher model index deletes an external entry, and a lower one inserts the model
				// query. Example: model indices 0,2 against external 0,1,2: the first pair
				// matches, then 2 > 1 removes the external entry at position 1 and renumbers the
				// model to 0,1.
				while (namedQueryIndex < ormNamedQueries.size() && externalNamedQueryIndex < externalNamedQueryCount) {
					ExternalNamedQuery externalNamedQuery = externalEntity.getNamedQuery(externalNamedQueryIndex);
					MWEntityNamedQuery namedQuery = ormNamedQueries.get(namedQueryIndex);
					if (namedQuery.getIndex() == externalNamedQuery.getIndex()) {
						externalNamedQueryIndex++;
						namedQueryIndex++;
					} else if (namedQuery.getIndex() > externalNamedQuery.getIndex()) {
						// The external entry here has no model query. Removing it shifts the later
						// external entries down, so only the count changes and neither cursor
						// moves.
						externalEntity.removeNamedQuery(namedQueryIndex);
						externalNamedQueryCount--;
						// After a deletion the model indices are reset to list positions so that
						// later comparisons line up.
						adjustORMNamedQueryIndices();
					} else if (namedQuery.getIndex() < externalNamedQuery.getIndex()) {
						// A lower model index means a new query. Its name is inserted into the
						// external entity at this position and its index is set to match; neither
						// cursor moves, so the pair is compared again.
						addExternalNamedQuery(externalEntity, namedQueryIndex, namedQuery);
						externalNamedQueryCount++;
					}
				}
				// remove any left over external named queries
				for (;externalNamedQueryIndex < externalNamedQueryCount; externalNamedQueryCount--) {
					externalEntity.removeNamedQuery(externalNamedQueryIndex);
				}
				// add back any left over named queries
				for (;namedQueryIndex < ormNamedQueries.size(); namedQueryIndex++) {
					MWEntityNamedQuery namedQuery = ormNamedQueries.get(namedQueryIndex);
					addExternalNamedQuery(externalEntity, namedQueryIndex, namedQuery);
				}
			}
		}

		/**
		 * Sets each ORM query's index to its list position, starting at 0.
		 */
		private void adjustORMNamedQueryIndices() {
			int index = 0;
			for (MWEntityNamedQuery namedQuery : ormNamedQueries) {
				namedQuery.setIndex(index++);
			}
		}
		
		private void adjustAnnotatedNamedQueryIndices() {
			int index = 0;
			for (MWEntityNamedQuery namedQuery : annotatedNamedQueries) {
				namedQuery.setIndex(index++);
			}
		}

		/**
		 * Sets the model index before the insert, so that index and external position are equal.
		 */
		private void addExternalNamedQuery(ExternalEntity externalEntity, int namedQueryIndex, MWEntityNamedQuery namedQuery) {
			namedQuery.setIndex(namedQueryIndex);
			externalEntity.addNamedQuery(namedQueryIndex, namedQuery.getName());
		}
		
		/**
		 * Same count-based sync as updateAnnotatedNamedQueries, on the native annotations and the
		 * annotated native list.
		 */
		private void updateAnnotatedNativeQueries() {
			List<String> queryNames = annotatedQueryNames(typeFor(NamedNativeQuery.class), typeFor(NamedNativeQueries.class));
			int externalNativeQueryCount = queryNames.size();
			int namedQueryCount = annotatedNativeQueries.size();
			if (namedQueryCount < externalNativeQueryCount) {
				for (int index = 0; index < externalNativeQueryCount; index++) {
					String queryName = queryNames.get(index);
					if (getAnnotatedNativeQuery(queryName) == null) {
						removeQueryAnnotationDeclaration(queryName, typeFor(NamedNativeQuery.class), typeFor(NamedNativeQueries.class));
					}
				}
			} else {
				for (int index = externalNativeQueryCount; index < namedQueryCount; index++) {
					MWEntityNativeQuery namedQuery = annotatedNativeQueries.get(index);
					String queryName = namedQuery.getName();
					this.addAndUpdateNativeQueryAnnotationDeclaration(queryName);
				}
			}
			adjustAnnotatedNativeQueryIndices();
		}
		
		@SuppressWarnings("deprecation")
		private void updateORMNativeQueries() {
			ExternalEntity externalEntity = getParent().getExternalORM();
			if (externalEntity != null) {
				int externalNativeQueryCount = externalEntity.nativeQueriesSize();
				int nativeQueryIndex = 0;
				int externalNativeQueryIndex = 0;
				while (nativeQueryIndex < ormNativeQueries.size() && externalNativeQueryIndex < externalNativeQueryCount) {
					ExternalNativeQuery externalNativeQuery = externalEntity.getNativeQuery(externalNativeQueryIndex);
					MWEntityNativeQuery nativeQuery = ormNativeQueries.get(nativeQueryIndex);
					if (nativeQuery.getIndex() == externalNativeQuery.getIndex()) {
						externalNativeQueryIndex++;
						nativeQueryIndex++;
					} else if (nativeQuery.getIndex() > externalNativeQuery.getIndex()) {
						externalEntity.removeNativeQuery(nativeQueryIndex);
						externalNativeQueryCount--;
						adjustORMNativeQueryIndices();
					} else if (nativeQuery.getIndex() < externalNativeQuery.getIndex()) {
						addExternalNativeQuery(externalEntity, nativeQueryIndex, nativeQuery);
						externalNativeQueryCount++;
					}
				}
				// remove any left over external queries
				for (;externalNativeQueryIndex < externalNativeQueryCount; externalNativeQueryCount--) {
					externalEntity.removeNativeQuery(externalNativeQueryIndex);
				}
				// add back any left over native queries
				for (;nativeQueryIndex < ormNativeQueries.size(); nativeQueryIndex++) {
					MWEntityNativeQuery nativeQuery = ormNativeQueries.get(nativeQueryIndex);
					addExternalNativeQuery(externalEntity, nativeQueryIndex, nativeQuery);
				}
			}
		}
		
		private void adjustORMNativeQueryIndices() {
			int index = 0;
			for (MWEntityNativeQuery nativeQuery : ormNativeQueries) {
				nativeQuery.setIndex(index++);
			}
		}
		
		private void adjustAnnotatedNativeQueryIndices() {
			int index = 0;
			for (MWEntityNativeQuery nativeQuery : annotatedNativeQueries) {
				nativeQuery.setIndex(index++);
			}
		}

		private void addExternalNativeQuery(ExternalEntity externalEntity, int nativeQueryIndex, MWEntityNativeQuery namedQuery) {
			namedQuery.setIndex(nativeQueryIndex);
			externalEntity.addNativeQuery(nativeQueryIndex, namedQuery.getName());
		}
		
		/**
		 * Deletes a query name from both annotation forms on the mapped class. The single
		 * annotation is removed when its name matches, and matching elements are removed from the
		 * composite's value array. The class is updated only if something was removed, and an
		 * update failure is printed, not thrown.
		 */
		private void removeQueryAnnotationDeclaration(String queryName, MWClass queryAnnotationType, MWClass compositeQueryAnnotationType) {
			MWClass mappedClass = getParent().getMappedClass();
			boolean annotationRemoved = false;
			MWAnnotation queryAnnotation = (MWAnnotation) mappedClass.getAnnotation(queryAnnotationType);
			if (queryAnnotation != null) {
				MWSimpleValueAnnotationMember queryNameMember = (MWSimpleValueAnnotationMember) queryAnnotation.getMember("name");
				if (valuesAreEqual(queryName, queryNameMember.getValue())) {
					mappedClass.removeAnnotation(queryAnnotation);
					annotationRemoved = true;
				}
			}
			MWAnnotation queriesAnnotation = (MWAnnotation) mappedClass.getAnnotation(compositeQueryAnnotationType);
			if (queriesAnnotation != null) {
				MWAnnotatedValueArrayAnnotationMember valuesMember = (MWAnnotatedValueArrayAnnotationMember) queriesAnnotation.getMember("value");
				for (Iterator<MWAnnotation> values = valuesMember.values(); values.hasNext(); ) {
					MWAnnotation value = values.next();
					MWSimpleValueAnnotationMember queryNameMember = (MWSimpleValueAnnotationMember) value.getMember("name");
					if (valuesAreEqual(queryName, queryNameMember.getValue())) {
						valuesMember.removeValue(value);
						annotationRemoved = true;
					}
				}
				// A composite with no elements left is removed even when no element matched in
				// this call, and that also triggers the class update.
				if (valuesMember.valueSize() == 0) {
					mappedClass.removeAnnotation(queriesAnnotation);
					annotationRemoved = true;
				}
			}
			if (annotationRemoved) {
				try {
					mappedClass.update();
				} catch (AnnotationUpdateFailureException e) {
					// update failures are only printed
					e.printStackTrace();
				}
			}
		}
		
		/**
		 * With neither form present, a single annotation carrying the name is added. Otherwise the
		 * composite is used, created if missing, and an existing single annotation is first copied
		 * into a new composite element and removed. Example: a single "a" plus new "b" yields a
		 * composite holding a, then b. The class is updated in every case.
		 */
		private void addAndUpdateNativeQueryAnnotationDeclaration(String name) {
			MWClass mappedClass = getParent().getMappedClass();
			MWClass queryAnnotationType = typeFor(NamedNativeQuery.class);
			MWAnnotation queryAnnotation = (MWAnnotation) mappedClass.getAnnotation(queryAnnotationType);
			MWClass queriesAnnotationType = typeFor(NamedNativeQueries.class);
			MWAnnotation queriesAnnotation = (MWAnnotation) mappedClass.getAnnotation(queriesAnnotationType);
			if (queryAnnotation == null && queriesAnnotation == null) {
				queryAnnotation = (MWAnnotation) mappedClass.addAnnotation(queryAnnotationType);
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) queryAnnotation.getMember("name");
				nameMember.setValue(name);
			} else {
				if (queriesAnnotation == null) {
					queriesAnnotation = (MWAnnotation) mappedClass.addAnnotation(queriesAnnotationType);
				}
				MWAnnotatedValueArrayAnnotationMember queriesMember = (MWAnnotatedValueArrayAnnotationMember) queriesAnnotation.getMember("value");
				// The copy is made before the single annotation is removed, so none of its members
				// are lost.
				if (queryAnnotation != null) {
					MWAnnotation newQueryAnnotation = queriesMember.createAnnotation();
					this.copyNativeQueryAnnotation(queryAnnotation, newQueryAnnotation);
					mappedClass.removeAnnotation(queryAnnotation);
				}
				MWAnnotation newQueryAnnotation = queriesMember.createAnnotation();
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) newQueryAnnotation.getMember("name");
				nameMember.setValue(name);
			}
			try {
				mappedClass.update();
			} catch (AnnotationUpdateFailureException e) {
				// update failures are only printed
				e.printStackTrace();
			}
		}

		/**
		 * Same single-versus-composite logic as the native version, using NamedQuery and
		 * NamedQueries and copying only the named-query members.
		 */
		private void addAndUpdateNamedQueryAnnotationDeclaration(String name) {
			MWClass mappedClass = getParent().getMappedClass();
			MWClass queryAnnotationType = typeFor(NamedQuery.class);
			MWClass queriesAnnotationType = typeFor(NamedQueries.class);
			MWAnnotation queryAnnotation = (MWAnnotation) mappedClass.getAnnotation(queryAnnotationType);
			MWAnnotation queriesAnnotation = (MWAnnotation) mappedClass.getAnnotation(queriesAnnotationType);
			if (queryAnnotation == null && queriesAnnotation == null) {
				queryAnnotation = (MWAnnotation) mappedClass.addAnnotation(queryAnnotationType);
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) queryAnnotation.getMember("name");
				nameMember.setValue(name);
			} else {
				if (queriesAnnotation == null) {
					queriesAnnotation = (MWAnnotation) mappedClass.addAnnotation(queriesAnnotationType);
				}
				MWAnnotatedValueArrayAnnotationMember queriesMember = (MWAnnotatedValueArrayAnnotationMember) queriesAnnotation.getMember("value");
				if (queryAnnotation != null) {
					MWAnnotation newQueryAnnotation = queriesMember.createAnnotation();
					this.copyNamedQueryAnnotation(queryAnnotation, newQueryAnnotation);
					mappedClass.removeAnnotation(queryAnnotation);
				}
				MWAnnotation newQueryAnnotation = queriesMember.createAnnotation();
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) newQueryAnnotation.getMember("name");
				nameMember.setValue(name);
			}
			try {
				mappedClass.update();
			} catch (AnnotationUpdateFailureException e) {
				// update failures are only printed
				e.printStackTrace();
			}
		}

		/**
		 * Native queries carry the named-query members plus resultClass and resultSetMapping.
		 */
		private void copyNativeQueryAnnotation(MWAnnotation source, MWAnnotation target) {
			this.copyNamedQueryAnnotation(source, target);
			this.copyResultClassMember(source, target);
			this.copyResultSetMappingMember(source, target);
		}
		
		/**
		 * Copies the name, the query string and the hints.
		 */
		private void copyNamedQueryAnnotation(MWAnnotation source, MWAnnotation target) {
			this.copyQueryNameMember(source, target);
			this.copyQueryExpressionMember(source, target);
			this.copyQueryHintMembers(source, target);
		}
		
		private void copyResultSetMappingMember(MWAnnotation source, MWAnnotation target) {
			MWSimpleValueAnnotationMember sourceResultSetMappingMember = (MWSimpleValueAnnotationMember) source.getMember("resultSetMapping");
			MWSimpleValueAnnotationMember targetResultSetMappingMember = (MWSimpleValueAnnotationMember) target.getMember("resultSetMapping");
			targetResultSetMappingMember.setValue(sourceResultSetMappingMember.getValue());
		}

		private void copyResultClassMember(MWAnnotation source, MWAnnotation target) {
			MWClassValueAnnotationMember sourceResultClassMember = (MWClassValueAnnotationMember) source.getMember("resultClass");
			MWClassValueAnnotationMember targetResultClassMember = (MWClassValueAnnotationMember) target.getMember("resultClass");
			targetResultClassMember.setValue(sourceResultClassMember.getValue());
		}

		/**
		 * The target hints are cleared first, so the target ends with exactly the source's hints,
		 * each rebuilt with its name and value.
		 */
		private void copyQueryHintMembers(MWAnnotation source, MWAnnotation target) {
			MWAnnotatedValueArrayAnnotationMember sourceQueryHintsMember = (MWAnnotatedValueArrayAnnotationMember) source.getMember("hints");
			MWAnnotatedValueArrayAnnotationMember targetQueryHintsMember = (MWAnnotatedValueArrayAnnotationMember) target.getMember("hints");
			targetQueryHintsMember.clearValues();
			for (Iterator<MWAnnotation> sourceQueryHints = sourceQueryHintsMember.values(); sourceQueryHints.hasNext(); ) {
				MWAnnotation sourceQueryHint = sourceQueryHints.next();
				MWSimpleValueAnnotationMember sourceNameMember = (MWSimpleValueAnnotationMember) sourceQueryHint.getMember("name");
				MWSimpleValueAnnotationMember sourceValueMember = (MWSimpleValueAnnotationMember) sourceQueryHint.getMember("value");
				MWAnnotation targetQueryHint = targetQueryHintsMember.createAnnotation();
				MWSimpleValueAnnotationMember targetNameMember = (MWSimpleValueAnnotationMember) targetQueryHint.getMember("name");
				MWSimpleValueAnnotationMember targetValueMember = (MWSimpleValueAnnotationMember) targetQueryHint.getMember("value");
				targetNameMember.setValue(sourceNameMember.getValue());
				targetValueMember.setValue(sourceValueMember.getValue());
			}
		}
		
		private void copyQueryExpressionMember(MWAnnotation source, MWAnnotation target) {
			MWSimpleValueAnnotationMember sourceQueryMember = (MWSimpleValueAnnotationMember) source.getMember("query");
			MWSimpleValueAnnotationMember targetQueryMember = (MWSimpleValueAnnotationMember) target.getMember("query");
			targetQueryMember.setValue(sourceQueryMember.getValue());
		}
		
		private void copyQueryNameMember(MWAnnotation source, MWAnnotation target) {
			MWSimpleValueAnnotationMember sourceNameMember = (MWSimpleValueAnnotationMember) source.getMember("name");
			MWSimpleValueAnnotationMember targetNameMember = (MWSimpleValueAnnotationMember) target.getMember("name");
			targetNameMember.setValue(sourceNameMember.getValue());
		}


		/**
		 * ORM queries are refreshed first because the visibility of annotated queries is computed
		 * from the names in the refreshed ORM list.
		 */
		private void refreshNamedQueries() {
			this.refreshORMNamedQueries();
			this.refreshAnnotatedNamedQueries();
		}
		
		/**
		 * Matches model entries to annotation names by position, not by name. Extra model entries
		 * are dropped from the end and missing ones are appended. Each position in the common
		 * prefix takes the annotation's name and a visibility that is false when an ORM query has
		 * that name. Example: annotations [a,b,c] with model [a,x]: c is appended at 2, then
		 * position 1 is renamed from x to b.
		 */
		private void refreshAnnotatedNamedQueries() {
			List<String> externalAnnotatedQueryNames = this.annotatedQueryNames(typeFor(NamedQuery.class), typeFor(NamedQueries.class));
			int externalAnnotatedNamedQueryCount = externalAnnotatedQueryNames.size();
			int annotatedNamedQueryCount = annotatedNamedQueries.size();
			int unchangedCount = Math.min(externalAnnotatedNamedQueryCount, annotatedNamedQueryCount);
			
			if (externalAnnotatedNamedQueryCount < annotatedNamedQueryCount) {
				// Removes from the highest index down so that each index stays valid.
				for (int index = annotatedNamedQueryCount; --index >= externalAnnotatedNamedQueryCount;) {
					removeAnnotatedNamedQuery(index);
				}
			} else if (externalAnnotatedNamedQueryCount > annotatedNamedQueryCount) {
				for (int index = annotatedNamedQueryCount; index < externalAnnotatedNamedQueryCount; index++) {
					String queryName = externalAnnotatedQueryNames.get(index);
					// Hidden when an ORM query of the same name exists.
					boolean visible = isNamedQueryVisible(queryName);
					MWEntityNamedQuery namedQuery = addAnnotatedNamedQuery(index, queryName, visible);
					namedQuery.setIndex(index);
				}
			}
			
			// Additions and removals above already go through the list helpers with this aspect
			// name. Here, only a change in visibility fires an event, because the filtered views
			// depend on it.
			boolean changed = false;
			for (int index = unchangedCount; --index >= 0;) {
				String queryName = externalAnnotatedQueryNames.get(index);
				MWEntityNamedQuery namedQuery = annotatedNamedQueries.get(index);
				boolean oldVisible = namedQuery.isVisible();
				boolean newVisible = isNamedQueryVisible(queryName);
				namedQuery.setVisible(newVisible);
				namedQuery.setNameInternal(queryName);
				changed |= oldVisible != newVisible;
			}
			if (changed) {
				fireListChanged(NAMED_QUERIES_LIST);
			}
		}
		
		/**
		 * Same positional match against the external ORM entity's named queries, names only. When
		 * there is no external entity the list is empty, so every model ORM query is removed.
		 */
		private void refreshORMNamedQueries() {
			List<ExternalNamedQuery> externalNamedQueries = this.ormNamedQueries();
			int externalNamedQueryCount = externalNamedQueries.size();
			int ormNamedQueryCount = ormNamedQueries.size();
			int unchangedCount = Math.min(externalNamedQueryCount, ormNamedQueryCount);
			
			if (externalNamedQueryCount < ormNamedQueryCount) {
				for (int index = ormNamedQueryCount; --index >= externalNamedQueryCount;) {
					removeORMNamedQuery(index);
				}
			} else if (externalNamedQueryCount > ormNamedQueryCount) {
				for (int index = ormNamedQueryCount; index < externalNamedQueryCount; index++) {
					ExternalNamedQuery externalNamedQuery = externalNamedQueries.get(index);
					MWEntityNamedQuery namedQuery = addORMNamedQuery(index, externalNamedQuery.getName());
					namedQuery.setIndex(index);
				}
			}
			
			// Positions are renamed in place, so a query keeps its object and index even if its
			// external name changed.
			for (int index = unchangedCount; --index >= 0;) {
				ExternalNamedQuery externalNamedQuery = externalNamedQueries.get(index);
				MWEntityNamedQuery namedQuery = ormNamedQueries.get(index);
				namedQuery.setNameInternal(externalNamedQuery.getName());
			}
		}
		
		/**
		 * The outer class is named explicitly because this inner class has its own
		 * ormNamedQueries(), which returns external queries.
		 */
		private boolean isNamedQueryVisible(String name) {
			for (Iterator<MWEntityNamedQuery> iter = MWQueryPolicy.this.ormNamedQueries(); iter.hasNext(); ) {
				MWEntityNamedQuery namedQuery = iter.next();
				if (valuesAreEqual(name, namedQuery.getName())) {
					return false;
				}
			}
			return true;
		}

		
		private void refreshNativeQueries() {
			this.refreshORMNativeQueries();
			this.refreshAnnotatedNativeQueries();
		}
		
		/**
		 * Same positional refresh as the named version, with visibility taken from the ORM native
		 * names.
		 */
		private void refreshAnnotatedNativeQueries() {
			List<String> externalAnnotatedQueryNames = this.annotatedQueryNames(typeFor(NamedNativeQuery.class), typeFor(NamedNativeQueries.class));
			int externalAnnotatedNativeQueryCount = externalAnnotatedQueryNames.size();
			int annotatedNativeQueryCount = annotatedNativeQueries.size();
			int unchangedCount = Math.min(externalAnnotatedNativeQueryCount, annotatedNativeQueryCount);
			
			if (externalAnnotatedNativeQueryCount < annotatedNativeQueryCount) {
				// Removes from the highest index down so that each index stays valid.
				for (int index = annotatedNativeQueryCount; --index >= externalAnnotatedNativeQueryCount;) {
					removeAnnotatedNativeQuery(index);
				}
			} else if (externalAnnotatedNativeQueryCount > annotatedNativeQueryCount) {
				for (int index = annotatedNativeQueryCount; index < externalAnnotatedNativeQueryCount; index++) {
					String queryName = externalAnnotatedQueryNames.get(index);
					boolean visible = isNativeQueryVisible(queryName);
					MWEntityNativeQuery nativeQuery = addAnnotatedNativeQuery(index, queryName, visible);
					nativeQuery.setIndex(index);
				}
			}
			
			boolean changed = false;
			for (int index = unchangedCount; --index >= 0;) {
				String queryName = externalAnnotatedQueryNames.get(index);
				MWEntityNativeQuery nativeQuery = annotatedNativeQueries.get(index);
				boolean oldVisible = nativeQuery.isVisible();
				boolean newVisible = isNativeQueryVisible(queryName);
				nativeQuery.setVisible(newVisible);
				nativeQuery.setNameInternal(queryName);
				changed |= oldVisible != newVisible;
			}
			if (changed) {
				fireListChanged(NATIVE_QUERIES_LIST);
			}
		}
		
		/**
		 * Positional refresh of the ORM native list; no external entity means an empty list, so
		 * all model entries are removed.
		 */
		private void refreshORMNativeQueries() {
			List<ExternalNativeQuery> externalNativeQueries = this.ormNativeQueries();
			int externalNativeQueryCount = externalNativeQueries.size();
			int ormNativeQueryCount = ormNativeQueries.size();
			int unchangedCount = Math.min(externalNativeQueryCount, ormNativeQueryCount);
			
			if (externalNativeQueryCount < ormNativeQueryCount) {
				for (int index = ormNativeQueryCount; --index >= externalNativeQueryCount;) {
					removeORMNativeQuery(index);
				}
			} else if (externalNativeQueryCount > ormNativeQueryCount) {
				for (int index = ormNativeQueryCount; index < externalNativeQueryCount; index++) {
					ExternalNativeQuery externalNativeQuery = externalNativeQueries.get(index);
					MWEntityNativeQuery nativeQuery = addORMNativeQuery(index, externalNativeQuery.getName());
					nativeQuery.setIndex(index);
				}
			}
			
			for (int index = unchangedCount; --index >= 0;) {
				ExternalNativeQuery externalNativeQuery = externalNativeQueries.get(index);
				MWEntityNativeQuery nativeQuery = ormNativeQueries.get(index);
				nativeQuery.setNameInternal(externalNativeQuery.getName());
			}
		}
		
		/**
		 * An annotated native query is hidden when any model ORM native query has the same name.
		 */
		private boolean isNativeQueryVisible(String name) {
			for (Iterator<MWEntityNativeQuery> iter = MWQueryPolicy.this.ormNativeQueries(); iter.hasNext(); ) {
				MWEntityNativeQuery nativeQuery = iter.next();
				if (valuesAreEqual(name, nativeQuery.getName())) {
					return false;
				}
			}
			return true;
		}
		
		/**
		 * Copies the external native queries into a new list, which is empty when there is no
		 * external entity.
		 */
		@SuppressWarnings("deprecation")
		private List<ExternalNativeQuery> ormNativeQueries() {
			List<ExternalNativeQuery> queries = new ArrayList<ExternalNativeQuery>();
			ExternalEntity externalEntity = getParent().getExternalORM();
			if (externalEntity != null) {
				CollectionTools.addAll(queries, externalEntity.nativeQueries());
			}
			return queries;
		}
		
		/**
		 * Copies the external named queries into a new list, which is empty when there is no
		 * external entity.
		 */
		@SuppressWarnings("deprecation")
		private List<ExternalNamedQuery> ormNamedQueries() {
			List<ExternalNamedQuery> queries = new ArrayList<ExternalNamedQuery>();
			ExternalEntity externalEntity = getParent().getExternalORM();
			if (externalEntity != null) {
				CollectionTools.addAll(queries, externalEntity.namedQueries());
			}
			return queries;
		}
		/**
		 * Lists the single annotation's name first, then each composite element's name in array
		 * order, and both forms may be present. The annotated model lists follow this positional
		 * order.
		 */
		private List<String> annotatedQueryNames(MWClass annotationType, MWClass compositeType) {
			List<String> queryNames = new ArrayList<String>();
			MWClass mappedClass = getParent().getMappedClass();
			MWAnnotation namedQueryAnnotation = (MWAnnotation) mappedClass.getAnnotation(annotationType);
			if (namedQueryAnnotation != null) {
				MWSimpleValueAnnotationMember member = (MWSimpleValueAnnotationMember) namedQueryAnnotation.getMember("name");
				queryNames.add((String) member.getValue());
			}
			MWAnnotation namedQueriesAnnotation = (MWAnnotation) mappedClass.getAnnotation(compositeType);
			if (namedQueriesAnnotation != null) {
				MWAnnotatedValueArrayAnnotationMember valuesMember = (MWAnnotatedValueArrayAnnotationMember) namedQueriesAnnotation.getMember("value");
				for (Iterator<MWAnnotation> values = valuesMember.values(); values.hasNext(); ) {
					MWAnnotation value = values.next();
					MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) value.getMember("name");
					queryNames.add((String) nameMember.getValue());
				}
			}
			return queryNames;
		}
	}

}
