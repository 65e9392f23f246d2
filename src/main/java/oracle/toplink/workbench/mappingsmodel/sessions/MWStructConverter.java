/*
 * Ordered list of struct converter class names that belongs to a database login and is kept in
 * step with the login's external struct converter. refresh pulls the external list and works out
 * the difference, appending names that are only external and removing names that are only in the
 * model. update pushes the whole model list out, whichever aspect changed among those it handles.
 * Each list edit goes through addItemToList or removeItemFromList, which tie it to
 * CONVERTER_CLASSES_LIST.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalStructConverter;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;

/**
 * Holds the struct converter class names of a database login.
 */
public final class MWStructConverter
	extends MWAbstractPersistenceModel
{
	/**
	 * Duplicates are allowed, and order follows insertion.
	 */
	private List<String> converterClasses;
	/** Property name used by the external repository to synchronize the repository with the UI */
	public static final String CONVERTER_CLASSES_LIST = "converterClasses";


	// ********** constructors/initialization **********

	public MWStructConverter(MWDatabaseLogin parent) {
		super(parent);
	}


	// ********** MWModel implementation **********

	public void addStructConverterClass(int index, String listener) {
		this.addItemToList(index, listener, this.converterClasses, CONVERTER_CLASSES_LIST);
	}

	public void addStructConverterClass(String listener) {
		// Appends at the end; for example, with three names the new one goes to index 3.
		this.addStructConverterClass(this.converterClassesSize(), listener);
	}

	@Override
	protected StructConverterPersistencePolicy buildPersistencePolicy() {
		return new StructConverterPersistencePolicy();
	}

	public ListIterator<String> converterClasses() {
		return new CloneListIterator<String>(this.converterClasses);	// clone to avoid concurrency problems
	}

	public int converterClassesSize() {
		return this.converterClasses.size();
	}

	@Override
	protected ExternalStructConverter externalForm() {
		// Reached through the parent login's external form, so the parent must already have one.
		return this.getParent().externalForm().getStructConverter();
	}

	// NOTE: covariant override
	@Override
	public MWDatabaseLogin getParent() {
		// The constructor accepts only an MWDatabaseLogin, so this cast holds for parents set
		// through it.
		return (MWDatabaseLogin) super.getParent();
	}

	@Override
	protected void initialize() {
		super.initialize();
		this.converterClasses = new ArrayList<String>();
	}

	public void removeStructConverterClass(int index) {
		this.removeItemFromList(index, this.converterClasses, CONVERTER_CLASSES_LIST);
	}


	// ********** persistence policy **********

	/**
	 * StructConverter persistence policy
	 */
	private class StructConverterPersistencePolicy implements ExternalPersistencePolicy {

		// ********** ExternalPersistencePolicy implementation **********

		@Override
		public void refresh() {
			ExternalStructConverter esc = externalForm();
			this.refreshConverterClasses(esc);
		}

		private void refreshConverterClasses(ExternalStructConverter esc) {
			// Both lists are copied first, so the additions and removals below do not disturb the
			// comparison.
			List<String> externalConverterClassess = CollectionTools.list(esc.structConverterClasses());
			List<String> converterClasses = CollectionTools.list(MWStructConverter.this.converterClasses());

			List<String> newConverterClassess = new ArrayList<String>(externalConverterClassess);
			for (String converterClass : converterClasses) {
				// List.remove takes out one occurrence for each match, so counts matter: model [X,
				// X] against external [X] leaves one X stale.
				newConverterClassess.remove(converterClass);
			}
			List<String> staleConverterClassess = new ArrayList<String>(converterClasses);
			for (String converterClass : externalConverterClassess) {
				// Example: model [X, Y] and external [Y, Z] give new [Z] and stale [X]; Z is
				// appended, then X is removed.
				staleConverterClassess.remove(converterClass);
			}

			for (String converterClass : newConverterClassess) {
				MWStructConverter.this.addStructConverterClass(converterClass);
			}
			for (String converterClass : staleConverterClassess) {
				// The index is looked up against the list as it stands after the appends; removing
				// the first occurrence keeps this in line with the counted difference.
				int index = MWStructConverter.this.converterClasses.indexOf(converterClass);
				MWStructConverter.this.removeStructConverterClass(index);
			}
		}

		@Override
		public void update() {
			ExternalStructConverter esc = externalForm();
			this.updateConverterClasses(esc);
		}

		// assume 'aspectName' is not null
		@Override
		public void update(String aspectName) {
			// Only the converter class list aspect is written out; other aspect names are ignored.
			if (aspectName == CONVERTER_CLASSES_LIST) {
				this.updateConverterClasses(externalForm());
			}
		}

		private void updateConverterClasses(ExternalStructConverter esc) {
			// Hands over a snapshot iterator of the current list, replacing the whole external
			// list.
			esc.setStructConverterClasses(MWStructConverter.this.converterClasses());
		}
	}

}
