package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceConfiguration;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.ExternalPersistencePreferences;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.ExternalPersistencePreferencesRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.events.ChangeNotifier;
import oracle.toplink.workbench.utility.events.DefaultChangeNotifier;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.iterators.FilteringListIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * This node directly maps to a persistence.xml file.
 * 
 * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceConfiguration
 */
@SuppressWarnings("unchecked")
public final class MWPersistenceConfiguration
	extends JPASingleSourcePersistentObject<ExternalPersistenceConfiguration>
{
	/** The collection of persistence units this configuration owns. */
	private List<MWPersistenceUnit> persistenceUnits;
		/**
		 * The aspect name for list changes; update(String) compares by identity, so changes must
		 * be fired with this exact constant.
		 */
		public static final String PERSISTENCE_UNITS_LIST = "persistenceUnits";

	/** Provides access to the backing persistence.xml file */
	private ExternalPersistenceConfiguration externalForm;


	/** The policy used to manage configuration preferences in the preferences file. */
	private MWMetadataPreferencesPolicy preferencesPolicy;
	
	private ChangeNotifier changeNotifier;
	private volatile Validator validator;


// ********** constructors **********

	/**
	 * Constructor.
	 */
	public MWPersistenceConfiguration(MWPersistenceProject project, ExternalPersistenceConfiguration externalForm)
	{
		// The parent project must be set before the preferences policy is built, because
		// preference lookup goes through getParent() and getLocation() relies on externalForm.
		super(project);
		this.externalForm = externalForm;
		// This runs after the external form is assigned, since the preferences are keyed by this
		// configuration's file location.
		this.intializePreferencesPolicy();
	}

	
	/**
	 * Initialize the MWPersistenceConfiguration.
	 */
	protected void initialize() {
		super.initialize();
		this.changeNotifier = DefaultChangeNotifier.instance();
		this.persistenceUnits = new Vector<MWPersistenceUnit>();
		// Starts with the null validator so callers never get a null from getValidator() before
		// one is set.
		this.validator = NULL_VALIDATOR;
	}


	public String displayString() {
		return URLFileSystem.getFileName(this.getLocation());
	}


	// ********** NodeWrapper implementation **********

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject#addChildrenTo(List)
	 */
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		children.addAll(this.persistenceUnits);
	}


	// ********** getters/setters **********

	public MWPersistenceProject getParent() {
		return (MWPersistenceProject) super.getParent();
	}

	/**
	 * Revert the contents of this configuration and its descendants. This
	 * entails recreating all descendants with the help of the
	 * external node that backs this node.
	 */
	public void revert() {

		// rebuild the external form
		this.open();

		// refresh/rebuild the persistence units and all their descendants
		this.refresh();

		// mark the entire sub-tree clean
		this.markEntireBranchClean();
	}

	/**
	 * For now, simply replace the external form of this node with a
	 * new node that points to the same backing file as the current
	 * external form.
	 */
	public void open() {
		// Replaces the external form with a fresh one for the same location; revert() calls this
		// before refresh() so that the units are rebuilt from the file's current contents.
		this.externalForm = this.getParent().getSPIManager().getExternalPersistenceConfigurationRepository().getPersistenceConfiguration(this.getLocation());
	}

	
	// ********** JPAPersistentObject implementation **********

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject#addPersistenceChildrenTo(java.util.List)
	 */
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
		super.addPersistenceChildrenTo(children);
		children.add(this.preferencesPolicy);
		children.addAll(this.persistenceUnits);
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject#buildPersistencePolicy()
	 */
	public ExternalPersistencePolicy buildPersistencePolicy() {
		return new PersistencePolicy();
	}


	/**
	 * Simply return the external root; there is only one instance.
	 */
	public ExternalPersistenceConfiguration getExternalForm() {
		return this.externalForm;
	}

	/**
	 * Return the location of this persistence configuration. 
	 */
	public URL getLocation() {
		return this.externalForm.getLocation();
	}

	
	// ********** Node implementation **********

	/**
	 * @see oracle.toplink.workbench.utility.node.Node#getValidator()
	 */
	@Override
	public Validator getValidator() {
		return this.validator;
	}

	/**
	 * @see oracle.toplink.workbench.utility.node.Node#getChangeNotifier()
	 */
	@Override
	public ChangeNotifier getChangeNotifier() {
		return this.changeNotifier;
	}

	/**
	 * @see oracle.toplink.workbench.utility.node.Node#setChangeNotifier(oracle.toplink.workbench.utility.events.ChangeNotifier)
	 */
	@Override
	public void setChangeNotifier(ChangeNotifier changeNotifier) {
		this.changeNotifier = changeNotifier;
	}

	/**
	 * @see oracle.toplink.workbench.utility.node.Node#setValidator(oracle.toplink.workbench.utility.node.Node.Validator)
	 */
	@Override
	public void setValidator(Validator validator) {
		this.validator = validator;
	}
	
	
	//  ********** preference management **********
	
	private void intializePreferencesPolicy() {
		ExternalPersistencePreferencesRepository prefRepos = this.getParent().getSPIManager().getExternalPersistencePreferencesRepository();
		ExternalPersistencePreferences exPrefs = prefRepos.getPreferences(this.getLocation());
		if (exPrefs == null) {
			exPrefs = prefRepos.createPreferences(this.getLocation());
			this.preferencesPolicy = new MWMetadataPreferencesPolicy(this, JPAMetadataType.ANNOTATION, exPrefs);
		}
		else {
			this.preferencesPolicy = new MWMetadataPreferencesPolicy(this, JPAMetadataType.ANNOTATION, exPrefs);
			// The preferences are refreshed only when the project is not in the middle of reading
			// or writing, so loading a project never pushes default values into its stored
			// preferences.
			if(this.getParent().getIOLock() == IOLock.UNLOCKED) {
				//ensures that the preferences object is initialized to a useful state
				//also forces the external preferences object to get populated with defaults
				//if it doesn't already have values set for them.
				this.preferencesPolicy.refresh();
			}
		}
	}
	
	/**
	 * This policy provides utility methods for configuring a local 
	 * preferences object on this node.
	 */
	public MWMetadataPreferencesPolicy getPreferencesPolicy() {
		return this.preferencesPolicy;
	}

	public void disposePreferencesPolicy() {
		this.preferencesPolicy = null;
		ExternalPersistencePreferencesRepository repos = this.getParent().getSPIManager().getExternalPersistencePreferencesRepository();
		repos.removePreferences(this.getLocation());
	}
	
	
	//  ********** persistence units & persistence unit preference management **********

	public MWPersistenceUnit addPersistenceUnit(String persistenceUnitName)
	{
		// Appending at persistenceUnitsSize() keeps each new unit's index equal to its list
		// position, which the update() pass relies on.
		MWPersistenceUnit pu = this.addPersistenceUnitInternal(this.persistenceUnitsSize(), persistenceUnitName);
		// Refresh must come before applying the default provider, so that the default is not
		// overwritten by values read back from the external unit.
		pu.refresh();
		pu.useDefaultPersistenceProvider();
		return pu;
	}
	
	private MWPersistenceUnit addPersistenceUnitInternal(int index, String persistenceUnitName) {
		MWPersistenceUnit pu =  new MWPersistenceUnit(this, persistenceUnitName);
		pu.setIndex(index);
		// Adding through addItemToList fires a PERSISTENCE_UNITS_LIST change, which in turn drives
		// PersistencePolicy.update(String).
		this.addItemToList(index, pu, this.persistenceUnits, PERSISTENCE_UNITS_LIST);
		return pu;
	}
	
	public MWPersistenceUnit getPersistenceUnit(String puName) {
		for (Iterator<MWPersistenceUnit> puIter = this.persistenceUnits(); puIter.hasNext();) {
			MWPersistenceUnit pu = puIter.next();
			// Returns the first unit with this name or null when none matches; a unit whose name
			// is null throws here.
			if (pu.getName().equals(puName)) {
				return pu;
			}
		}
		return null;
	}
	
	public Iterator<String> persistenceUnitNames() {
		return new TransformationIterator<String, MWPersistenceUnit>(this.persistenceUnits()) {
			protected String transform(MWPersistenceUnit persistenceUnit) {
				return persistenceUnit.getName();
			}
		};
	}

	/**
	 * Iterates over a snapshot, so callers may remove units while they iterate, as
	 * removePersistenceUnits(Iterator) does.
	 */
	public ListIterator<MWPersistenceUnit> persistenceUnits() {
		return new CloneListIterator<MWPersistenceUnit>(this.persistenceUnits); 
	}

	/**
	 * Return the collection of persistence units that use the specified ORMConfiguration.
	 */
	public ListIterator<MWPersistenceUnit> persistenceUnits(final MWORMConfiguration ormConfig) {
		return new FilteringListIterator<MWPersistenceUnit>(this.persistenceUnits()) {
			@Override
			protected boolean accept(MWPersistenceUnit o) {
				return CollectionTools.contains(((MWPersistenceUnit) o).ormConfigurations(), ormConfig);
			}
		};
	}


	public int persistenceUnitsSize() {
		return this.persistenceUnits.size();
	}
	
	public void disposeAllPersistenceUnits() {
		// Only the local metadata preferences of each unit are removed; the units themselves stay
		// in the list.
		this.removePersistenceUnitsPreferences(this.persistenceUnits());
	}

	public void removePersistenceUnit(MWPersistenceUnit persistenceUnit) {
		this.removePersistenceUnitPreferences(persistenceUnit);
		// Removal goes by the unit's stored index, so the index must match its list position or a
		// different unit gets removed.
		this.removeItemFromList(persistenceUnit.getIndex(), this.persistenceUnits, PERSISTENCE_UNITS_LIST);
	}

	private void removePersistenceUnit(int index) {
		MWPersistenceUnit persistenceUnit = this.persistenceUnits.get(index);
		this.removePersistenceUnit(persistenceUnit);
	}

	public void removePersistenceUnits(Collection<MWPersistenceUnit> persistenceUnits) {
		this.removePersistenceUnits(persistenceUnits.iterator());
	}
	
	public void removePersistenceUnits(Iterator<MWPersistenceUnit> persistenceUnits) {
		for (;persistenceUnits.hasNext();) {
			this.removePersistenceUnit(persistenceUnits.next());
		}
	}

	private void removePersistenceUnitsPreferences(Iterator<MWPersistenceUnit> persistenceUnits) {
		for (;persistenceUnits.hasNext();) {
			this.removePersistenceUnitPreferences(persistenceUnits.next());
		}
	}

	private void removePersistenceUnitPreferences(MWPersistenceUnit persistenceUnit) {
		if (persistenceUnit.getLocalMetadataPreferences() != null) {
			persistenceUnit.removeLocalMetadataPreferences();
		}
	}
	

// ********** inner class **********

	/**
	 * <code>PersistencePolicy</code> is used to update the external node associated with this
	 * <code>MWPersistenceConfiguration</code>.
	 */
	private class PersistencePolicy
		implements ExternalPersistencePolicy
	{
		private void addExternalPersistenceUnit(ExternalPersistenceConfiguration externalConfig, int persistenceUnitIndex, MWPersistenceUnit persistenceUnit) {
			externalConfig.addPersistenceUnit(persistenceUnitIndex, persistenceUnit.getName());
			persistenceUnit.setIndex(persistenceUnitIndex);
		}
		
		private void adjustPersistenceUnitIndices() {
			int index = 0;
			for (MWPersistenceUnit persistenceUnit : MWPersistenceConfiguration.this.persistenceUnits) {
				persistenceUnit.setIndex(index++);
			}
		}
		

		public PersistencePolicy() {
			super();
		}

		/**
		 * @see oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy#refresh()
		 */
		public void refresh() {
			this.refresh(MWPersistenceConfiguration.this.getExternalForm());
		}

		/**
		 * Bring the local persistence units in line with the given external configuration.
		 */
		protected void refresh(ExternalPersistenceConfiguration refreshFrom) {

			int externalPersistenceUnitCount = refreshFrom.persistenceUnitsSize();
			int persistenceUnitCount = MWPersistenceConfiguration.this.persistenceUnitsSize();

			// Only the count is compared: units at positions that exist on both sides are left
			// alone even if their names differ.
			if (externalPersistenceUnitCount < persistenceUnitCount) {

				// remove local persistence units
				for (int index = persistenceUnitCount; --index >= externalPersistenceUnitCount; ) {
					MWPersistenceConfiguration.this.removePersistenceUnit(index);
				}

			}
			else if (externalPersistenceUnitCount > persistenceUnitCount) {
				// add new local persistence units
				for (int index = persistenceUnitCount; index < externalPersistenceUnitCount; index++) {
					ExternalPersistenceUnit externalPersistenceUnit = refreshFrom.getPersistenceUnit(index);
					MWPersistenceConfiguration.this.addPersistenceUnitInternal(index, externalPersistenceUnit.getName());
				}
			}
		}

		/**
		 * Update the given external node.
		 */
		public void update() {
			ExternalPersistenceConfiguration exPersistenceConfiguration = MWPersistenceConfiguration.this.getExternalForm();
			int externalPersistenceUnitCount = exPersistenceConfiguration.persistenceUnitsSize();

			// update the external form
			int persistenceUnitIndex = 0;
			int externalPersistenceUnitIndex = 0;

			// first, iterate through persistence units the users have not touched
			// but have already declared in exisiting persistence.xml files
			while ((persistenceUnitIndex < MWPersistenceConfiguration.this.persistenceUnits.size())
					&& (externalPersistenceUnitIndex < externalPersistenceUnitCount)) {
				ExternalPersistenceUnit externalPersistenceUnit = exPersistenceConfiguration.getPersistenceUnit(externalPersistenceUnitIndex);
				MWPersistenceUnit persistenceUnit = MWPersistenceConfiguration.this.persistenceUnits.get(persistenceUnitIndex);
	
				// Unit indices act as merge keys: matching indices advance both cursors, a higher
				// local index means the external entry has no local unit, and a lower one means
				// the local unit is new.
				if (persistenceUnit.getIndex() == externalPersistenceUnit.getIndex()) {
					externalPersistenceUnitIndex++;
					persistenceUnitIndex++;
				}
				else if (persistenceUnit.getIndex() > externalPersistenceUnit.getIndex()) {
					// remove external persistence unit
					exPersistenceConfiguration.removePersistenceUnit(persistenceUnitIndex);
					externalPersistenceUnitCount--;
					// After an external removal, local indices are renumbered to list positions so
					// the next comparison uses the shifted positions.
					this.adjustPersistenceUnitIndices();
				}
				else if (persistenceUnit.getIndex() < externalPersistenceUnit.getIndex()) {
					// add new external persistence unit
					this.addExternalPersistenceUnit(exPersistenceConfiguration, persistenceUnitIndex, persistenceUnit);
					// The external count grows, but neither cursor moves; the next pass compares
					// the same local unit against the newly inserted entry.
					externalPersistenceUnitCount++;
				}
			}
	
			// remove excess external persistence units
			for (; externalPersistenceUnitIndex < externalPersistenceUnitCount; externalPersistenceUnitCount--) {
				exPersistenceConfiguration.removePersistenceUnit(externalPersistenceUnitIndex);
			}
	
			// add remaining new external persistence units
			for (; persistenceUnitIndex < MWPersistenceConfiguration.this.persistenceUnits.size(); persistenceUnitIndex++) {
				MWPersistenceUnit persistenceUnit = MWPersistenceConfiguration.this.persistenceUnits.get(persistenceUnitIndex);
				this.addExternalPersistenceUnit(exPersistenceConfiguration, persistenceUnitIndex, persistenceUnit);
			}
		}

		public void update(String aspectName) {
			// Identity comparison: only the PERSISTENCE_UNITS_LIST constant itself triggers a
			// rewrite, not an equal string.
			if (aspectName == PERSISTENCE_UNITS_LIST) {
				this.update();
			}
		}
	}

}
