package oracle.toplink.workbench.mappingsmodel.descriptor.ejb;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.descriptors.CMPPolicy;
import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.ejb.bmp.BMPEntityBase;
import oracle.toplink.mappings.converters.ObjectTypeConverter;
import oracle.toplink.ox.XMLDescriptor;
import oracle.toplink.ox.mappings.XMLDirectMapping;
import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWAbstractTransactionalPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWTransactionalPolicy;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.project.MWTransactionalProjectEjbPolicy;
import oracle.toplink.workbench.mappingsmodel.query.MWQuery;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * MWDescriptorEjbPolicy
 *
 * The EJB policy of a descriptor: EJB name, primary key class,
 * home/component interfaces and issue time settings.
 */
public final class MWDescriptorEjbPolicy 
	extends MWModel
	implements MWEjbPolicy
{
	private volatile String ejbName;
	private volatile String remoteHomeInterfaceName;
	private volatile String remoteInterfaceName;
	private volatile String localHomeInterfaceName;
	private volatile String localInterfaceName;
	private volatile String primaryKeyClassName;
	private volatile boolean usesUnknownPrimaryKey;
	
	private volatile String writeIssueTime;
	public static final String WRITE_ISSUE_TIME_PROPERTY = "writeIssueTime";
	public static final String DEFER_ALL_CHANGES = "deferAllChanges";
	public static final String DEFER_UPDATES_ONLY = "deferUpdatesOnly";	
	public static final String DEFER_NONE = "deferNone";
	
	private volatile String insertIssueTime;
	public static final String INSERT_ISSUE_TIME_PROPERTY = "insertIssueTime";
	public static final String INSERT_AFTER_EJB_CREATE = "ejbCreate()";
	public static final String INSERT_AFTER_EJB_POST_CREATE = "ejbPostCreate()";
/**
 * Default constructor.
 */
protected MWDescriptorEjbPolicy()
{
	super();
}
/**
 * Create a policy owned by the given transactional policy.
 */
public MWDescriptorEjbPolicy(MWAbstractTransactionalPolicy transactionalPolicy) {
	super(transactionalPolicy);
}
/**
 * Initialize the issue time settings.
 */
@Override
protected void initialize(Node parentNode) {
	
	super.initialize(parentNode);
	
	this.writeIssueTime = DEFER_ALL_CHANGES;
	// The starting state satisfies the insert-time rule: all changes are deferred and the insert
	// time is "".
	this.insertIssueTime = "";
}
/**
 * Clean up the find by primary key finder name and primary key parameter.
 */
private void adjustFindByPrimaryKeyFinder() {
	// really the only thing we need to do is adjust the primary key param -
	// in case the pk class was changed.
	MWQuery findByPK = getFindByPrimaryKeyFinder();
	if (findByPK == null) {
		// A missing finder is created, so every call to setPrimaryKeyClassName, including unmap's
		// null, leaves a findByPrimaryKey query behind.
		findByPK = this.createFindByPrimaryKeyFinder();
	}
	
	// This keeps the finder at exactly one parameter, typed to the current primary key class. When
	// no primary key name is set, that type is null. A finder with no parameters gets one named
	// "pk".
	if (findByPK.parametersSize() == 0) {
		findByPK.addParameter(this.getPrimaryKeyClass()).setName("pk");
	} else {
		// remove every parameter after the first one
		while (findByPK.parametersSize() > 1) {
			// Index 1 is removed repeatedly because each removal shifts the later parameters down.
			findByPK.removeParameter(findByPK.getParameter(1));
		}
		
		findByPK.getParameter(0).setType(this.getPrimaryKeyClass());
	}
}
/**
 * Return boolean value whether Descriptor class is compliant with spec.
 */
@Override
public boolean checkEntityBeanCompliance() {
	return MWEntityBeanClassSpecification.instance(this.getDescriptor()).checkCompliance();
}
/**
 * Returns whether all required references to other classes are present.  This is a pre-condition for
 * doing any spec compliance checking.
 */
public boolean checkRequiredClassesPresent() {
	// The rules are as follows. A primary key class is required. Local and local home must both be
	// present or both be absent, and likewise remote and remote home. At least one complete pair
	// must exist. For example, local, local home and remote without remote home gives false.
	boolean present = true;
	
	present &= this.getPrimaryKeyClass() != null;
	
	boolean hasLocalHome = this.getLocalHomeInterface() != null;
	boolean hasLocal = this.getLocalInterface() != null;
	boolean hasRemoteHome = this.getRemoteHomeInterface() != null;
	boolean hasRemote = this.getRemoteInterface() != null;
	boolean hasBothLocals = hasLocal && hasLocalHome;
	boolean hasBothRemotes = hasRemote && hasRemoteHome;
	
	if (hasLocal || hasLocalHome) {
		present &= hasBothLocals;
	}
	
	if (hasRemote || hasRemoteHome) {
		present &= hasBothRemotes;
	}
	
	present &= hasBothLocals || hasBothRemotes;
	
	// for 2.0 CMP, local interfaces are required if the descriptor is referenced
	// by another EJB descriptor
	if (this.getProjectEjbPolicy().is20Cmp()) {
		// Only a 2.0 CMP project that has another EJB descriptor referencing this one demands the
		// local pair.
		present &=	hasBothLocals
						|| !this.getDescriptor().isReferencedBy(CollectionTools.collection(this.getRoot().ejbDescriptors()));
	}
	
	return present;
}
/**
 * Generate classes if necessary, then fix up the spec.
 */
@Override
public void complyToEjbSpec(boolean createAssociatedClasses) {
	if (createAssociatedClasses) {
		this.complyToEjbSpec_createAssociatedClasses();
	}
	
	MWEntityBeanClassSpecification.instance(this.getDescriptor()).enforceCompliance();
}
/**
 * Generate classes as necessary, but do not attempt to fix up the spec.
 */
private void complyToEjbSpec_createAssociatedClasses() {
	// The flags only ever turn on. createBasicEjbClasses creates only the classes whose names are
	// missing, so existing classes are kept.
	boolean createLocals = false;
	boolean createRemotes = false;

	boolean hasLocalHome = this.getLocalHomeInterface() != null;
	boolean hasLocal = this.getLocalInterface() != null;
	boolean hasRemoteHome = this.getRemoteHomeInterface() != null;
	boolean hasRemote = this.getRemoteInterface() != null;
	boolean hasBothLocals = hasLocal && hasLocalHome;
	boolean hasBothRemotes = hasRemote && hasRemoteHome;
	
	// if one but not both local classes are present, generate all local classes	
	if (hasLocal || hasLocalHome && !hasBothLocals) {
		createLocals = true;
	}
	
	// if one but not both remote classes are present, generate all remote classes
	if (hasRemote || hasRemoteHome && !hasBothRemotes) {
		createRemotes = true;
	}
	
	// if it's a 1.1 bean, and remote classes aren't present, generate them
	// if it's a 2.0 bean, generate locals unless locals or remotes exist
	if (this.getProjectEjbPolicy().is11Cmp()
		&& !hasBothRemotes) {
			createRemotes = true;	
	}
		
	if ((this.getProjectEjbPolicy().is20Cmp()
		|| this.getProjectEjbPolicy().is20Cmp())
		&& !hasBothLocals
		&& !hasBothRemotes) {
			createLocals = true;	
	}
	
	// a 2.0 descriptor referenced by another EJB descriptor must have locals
	if (this.getProjectEjbPolicy().is20Cmp()
		&& this.getDescriptor().isReferencedBy(CollectionTools.collection(this.getRoot().ejbDescriptors()))
		&& !hasBothLocals) {
			createLocals = true;	
	}
	
	this.createBasicEjbClasses(createLocals, createRemotes);
}
/**
 * Fill out details in the classes, such as methods.
 */
@Override
public void complyToEjbSpec_fillInAssociatedClasses() {
	//enforce the pk first, as the homes and remotes may want to invoke specific methods
	//on it.  they would get hidden behind abstractness if they didn't exist before they're called.
	MWPrimaryKeyClassSpecification.instance(this.getDescriptor()).enforceCompliance();

	if (this.getLocalHomeInterface() != null) {
		// Each interface that is present is cleared and then brought into compliance. The primary
		// key class is handled first, above. Absent interfaces are skipped here, since only
		// createBasicEjbClasses makes them.
		this.getLocalHomeInterface().clear();
		MWLocalHomeInterfaceSpecification.instance(this.getDescriptor()).enforceCompliance();
	}
	if (this.getLocalInterface() != null) {
		this.getLocalInterface().clear();
		MWLocalInterfaceSpecification.instance(this.getDescriptor()).enforceCompliance();
	}
	if (this.getRemoteHomeInterface() != null) {
		this.getRemoteHomeInterface().clear();
		MWRemoteHomeInterfaceSpecification.instance(this.getDescriptor()).enforceCompliance();
	}
	if (this.getRemoteInterface() != null) {
		this.getRemoteInterface().clear();
		MWRemoteInterfaceSpecification.instance(this.getDescriptor()).enforceCompliance();
	}
}
/**
 * Create the 'findByPrimaryKey' finder.
 */
public MWQuery createFindByPrimaryKeyFinder() {
	// The finder is added through the transactional policy's query manager under the name
	// "findByPrimaryKey".
	return this.getDescriptor().getTransactionalPolicy().getQueryManager().addReadObjectQuery("findByPrimaryKey");
}
/**
 * Create the basic classes required.  If they already exist, leave them as they exist.
 * Only consider classes which are to be generated.
 */
protected void createBasicEjbClasses(boolean generateLocalInterfaces, boolean generateRemoteInterfaces) {
	// When the EJB name is null or empty, the base name comes from the descriptor's short name.
	// For example, "EmployeeBean" in package "model" gives "model.Employee", and from it
	// "model.EmployeePK", "model.EmployeeLocalHome", "model.EmployeeLocal",
	// "model.EmployeeRemoteHome" and "model.EmployeeRemote".
	String packageName = this.getDescriptor().packageName();

	String baseName = this.getEjbName();
	
	//if there is no entity name
	if (baseName == null || baseName.equals("")) {
		//make up a baseName based on the descriptor base name
		String descriptorName = this.getDescriptor().shortName();
		if (this.getDescriptor().shortName().endsWith("EJB")) {
			// 3 is the length of "EJB", and 4 is the length of "Bean".
			baseName = descriptorName.substring(0, descriptorName.length() - 3);
		} else
		if (this.getDescriptor().shortName().endsWith("Bean")) {
			baseName = descriptorName.substring(0, descriptorName.length() - 4);
		} else {
			baseName = descriptorName;
		}
	}
	
	// A null or empty package leaves the generated names unqualified.
	if (packageName != null && packageName.length() != 0) {
		baseName = packageName + '.' + baseName;
	}	
	
	
	if (this.getPrimaryKeyClass() == null) {
		String pkName = baseName + "PK";
		
		//create a new pk class if one isn't found
		this.typeNamed(pkName).clear();
		// Setting the name also retypes the findByPrimaryKey parameter to the new PK class.
		this.setPrimaryKeyClassName(pkName);
	}
	
	if (generateLocalInterfaces) {
		if (this.getLocalHomeInterface() == null) {
			String localHomeName = baseName + "LocalHome";
			
			//create a new local home class if one isn't found
			this.typeNamed(localHomeName).clear();
			this.setLocalHomeInterfaceName(localHomeName);
		}
		
		if (this.getLocalInterface() == null) {
			String localName = baseName + "Local";
			
			//create a new local class if one isn't found
			
			this.typeNamed(localName).clear();
			this.setLocalInterfaceName(localName);
		}
	}

	if (generateRemoteInterfaces) {
		if (this.getRemoteHomeInterface() == null) {
			String remoteHomeName = baseName + "RemoteHome";
			
			//create a new remote home class if one isn't found
			this.typeNamed(remoteHomeName).clear();
			this.setRemoteHomeInterfaceName(remoteHomeName);
		}
			
		if (this.getRemoteInterface() == null) {
			String remoteName = baseName + "Remote";
			
			//create a new remote class if one isn't found
			
			this.typeNamed(remoteName).clear();
			this.setRemoteInterfaceName(remoteName);
		}
	}
	
	// This runs once, after every missing name has been assigned. complyToEjbSpec enforces the
	// same specification again afterwards.
	MWEntityBeanClassSpecification.instance(this.getDescriptor()).enforceCompliance();
}
/**
 * Answer the descriptor's findByPrimaryKey query, or null if there is none.
 */
public MWQuery getFindByPrimaryKeyFinder() {
	// This returns the first query flagged as findByPrimaryKey, or null when there is none.
	Iterator<MWQuery> it = this.getDescriptor().getQueryManager().queries();
	while (it.hasNext()) {
		MWQuery nextQuery = it.next();
		if (nextQuery.isFindByPrimaryKey()) {
			return nextQuery;
		}
	}
	return null;
}
/**
 * Return boolean value whether Descriptor is an EJB descriptor. (Always true for this descriptor.)
 */
@Override
public boolean isEjbDescriptor() {
	return true;
}
/**
 * INTERNAL:
 * Return true if this descriptor is an EJB 2.x descriptor,
 * as determined by the project's EJB policy.
 */
@Override
public boolean isEjb20Descriptor() {
	return this.getProjectEjbPolicy().isEjb2X();
}
/**
 * INTERNAL:
 * Return true if this descriptor is an EJB CMP descriptor,
 * as determined by the project's EJB policy.
 */
@Override
public boolean isEjbCmpDescriptor() {
	return this.getProjectEjbPolicy().isCmp();
}
/**
 * Map all the inherited CM fields from the root of the hierachy through
 * the requested selectedClass
 */
public void mapInheritedCMFieldsToClass(MWClass selectedClass) throws ClassNotFoundException {
	
	Collection<MWClassAttribute> inheritedFields = new ArrayList<MWClassAttribute>();
	
	// collect the fields declared in the superclasses up to the selected class;
	// MWDescriptor.inheritanceHierarchy cannot be used here because it only returns
	// superclasses that are MWMappingDescriptors
	MWClass hierarchyClass = this.getDescriptor().getMWClass();
	// The walk steps up before collecting, so the descriptor's own class is never collected but
	// the selected class is. With C extends B extends A and A selected, B's attributes are
	// gathered, then A's. Classes are compared by identity.
	while (hierarchyClass != selectedClass) {
		hierarchyClass = hierarchyClass.getSuperclass();
		// Reaching Object means the selected class is not an ancestor. The method then returns
		// without adding anything, even the attributes gathered so far.
		if (hierarchyClass == this.typeFor(Object.class)) {
			return;
		}

		CollectionTools.addAll(inheritedFields, hierarchyClass.ejb20Attributes());
	}

	for (Iterator<MWClassAttribute> it = inheritedFields.iterator(); it.hasNext(); ) {
		MWClassAttribute field = it.next();
		
		// do not add an inherited attribute if that attribute is already explicitly mapped
		MWMapping existingMapping = this.getDescriptor().mappingNamed(field.getName());
		// An attribute is skipped when a mapping of the same name exists or it is already
		// inherited, so repeated calls add no duplicates.
		if (existingMapping == null
		&&  !CollectionTools.contains(this.getDescriptor().inheritedAttributes(), field)) {
			this.getDescriptor().addInheritedAttribute(field);
		}
	}
}
/**
 * INTERNAL:
 * Map the inherited CM fields up to the class just below java.lang.Object.
 */
public void mapInheritedCMFieldsToRootMinusOne() throws ClassNotFoundException {
	MWClass bldrClass = this.getDescriptor().getMWClass();
	// This stops at the topmost class below Object. When the descriptor's class extends Object
	// directly, that class is itself selected and nothing is mapped.
	while (bldrClass.getSuperclass() != this.typeFor(Object.class)) {
		bldrClass = bldrClass.getSuperclass();
	}
	this.mapInheritedCMFieldsToClass(bldrClass);
}
/**
 * Map all the inherited CMP fields to the superclass of the Descriptor's MWClass.
 */
public void mapInheritedCMFieldsToSuperclass() throws ClassNotFoundException {
	// Only the immediate superclass's attributes are collected.
	this.mapInheritedCMFieldsToClass(this.getDescriptor().getMWClass().getSuperclass());
}
/**
 * Return the descriptor that owns this policy.
 */
protected MWMappingDescriptor getDescriptor()
{
	// The policy sits two levels below its descriptor. Its parent is the transactional policy
	// given to the constructor, and that policy's parent is cast to MWMappingDescriptor, so any
	// other tree shape fails here with a ClassCastException.
	return (MWMappingDescriptor) this.getParent().getParent();
}
/**
 * Get the name of the owning descriptor.
 */
public String getDescriptorName()
{
	return this.getDescriptor().getName();
}
/**
 * Forces the MWClass to re-read the attributes that will be cm fields.
 */
public void refreshEjb20Information() {
	this.getDescriptor().getMWClass().refreshEjb20Attributes();
}
/**
 * Get the ejb name used for these classes.
 */
@Override
public String getEjbName() {
	return this.ejbName;
}
/**
 * Set the ejb name used for these classes.
 */
@Override
public void setEjbName(String ejbName)
{
	// The value is stored as given; an empty string is kept, unlike in legacySetEjbName.
	String oldEjbName = this.getEjbName();
	
	this.ejbName = ejbName;
	
	this.firePropertyChanged("ejbName", oldEjbName, ejbName);
}
/**
 * Get the name of the primary key class.
 */
@Override
public String getPrimaryKeyClassName() {
	return primaryKeyClassName;
}
/**
 * Set the name of the primary key class and adjust the findByPrimaryKey finder.
 */
@Override
public void setPrimaryKeyClassName(String primaryKeyClassName) {
	
	String oldPrimaryKeyClassName = this.getPrimaryKeyClassName();
	
	// An empty string is stored and announced as null, so getPrimaryKeyClass returns null in both
	// cases.
	if ("".equals(primaryKeyClassName)) {
		primaryKeyClassName = null;
	}
	this.primaryKeyClassName = primaryKeyClassName;
	
	this.firePropertyChanged("primaryKeyClassName", oldPrimaryKeyClassName, primaryKeyClassName);
	
	// This runs after the change event, and even when the name did not change.
	this.adjustFindByPrimaryKeyFinder();
}
/**
 * Return whether this bean uses an unknown primary key.
 */
@Override
public boolean usesUnknownPrimaryKey() {
	return this.usesUnknownPrimaryKey;
}
/**
 * Set whether this bean uses an unknown primary key and update the
 * unknown primary key attributes in the hierarchy.
 */
@Override
public void setUsesUnknownPrimaryKey(boolean usesUnknownPrimaryKey) 
{
	boolean oldValue = this.usesUnknownPrimaryKey;
	this.usesUnknownPrimaryKey = usesUnknownPrimaryKey;

	// Listeners must use "unknownPrimaryKeyState", not the field name.
	this.firePropertyChanged("unknownPrimaryKeyState", oldValue, usesUnknownPrimaryKey);
	
	if (usesUnknownPrimaryKey) {
		// Only the topmost descriptor using an unknown key keeps the attribute, so descendants are
		// cleared. Turning the flag off clears this class only, not its ancestors or descendants.
		if (!this.inheritsUnknownPkAttribute()) {			
			this.getDescriptor().getMWClass().setUsesUnknownPrimaryKeyAttribute(true);
		}
		// Remove the unknown primary key attribute from any descendent class
		this.removeChildDescriptorClassUnknownPkAttributes();
	} else {
		this.getDescriptor().getMWClass().setUsesUnknownPrimaryKeyAttribute(false);
	}
}
/**
 * Return boolean value whether Descriptor inherits the
 * "unknownPrimaryKey" attribute created/managed by a ancestor descriptor in
 * its inheritance hierarchy.
 */
private boolean inheritsUnknownPkAttribute(){
	 
	// A root descriptor has no parent and always gives false. Otherwise any class in the parent's
	// inheritance hierarchy that carries the attribute counts.
	if(this.getDescriptor().getInheritancePolicy().getParentDescriptor() != null) {

		Iterator<MWDescriptor> stream = this.getDescriptor().getInheritancePolicy().getParentDescriptor().inheritanceHierarchy();
		while (stream.hasNext()) {
			if (stream.next().getMWClass().usesUnknownPrimaryKeyAttribute()) {
				return true;
			}
		}
	}
			
	return false;
}

/**
 * Remove the unknown primary key attributes managed by the descendent 
 * descriptors of this descriptor.
 */
private void removeChildDescriptorClassUnknownPkAttributes(){
	 
		Iterator<MWDescriptor> stream = this.getDescriptor().getInheritancePolicy().descendentDescriptors();
		while (stream.hasNext()) {
			stream.next().getMWClass().
				setUsesUnknownPrimaryKeyAttribute(false);;
		}
}

/**
 * Performs any required house keeping as the result of a change in the inheritance 
 * hierarchy.
 */
private void updateUnknownPrimaryKeyForInheritanceChange() 
{
	// When an unknown key is used, this class holds the attribute only if no ancestor already
	// does.
	if (!this.usesUnknownPrimaryKey()) {
		// no change
		return;
	}
	
	// Adjust the state of the unknown primary key attributes.
	this.getDescriptor().getMWClass().
		setUsesUnknownPrimaryKeyAttribute(!inheritsUnknownPkAttribute());
}

/**
 * Get the Ejb component type from the class with the name specified.
 */
private MWClass refreshedType(String typeName)
		throws ExternalClassNotFoundException {
	// An empty name throws instead of being looked up.
	if (StringTools.stringIsEmpty(typeName)) {
		throw new ExternalClassNotFoundException("type:" + typeName);
	}

	MWClass type = this.typeNamed(typeName);
	type.refresh(); // refresh is how we tell if the class exists
	return type;
}
/**
 * Get the remote home interface for the EJB being represented.
 * The interface is re-looked up in the build path every time this is called.
 */
@Override
public MWClass refreshedRemoteHomeInterface() throws ExternalClassNotFoundException {
	return this.refreshedType(this.getRemoteHomeInterfaceName());
}
/**
 * Get the local home interface for the EJB being represented.
 * The interface is re-looked up in the build path every time this is called.
 */
@Override
public MWClass refreshedLocalHomeInterface() throws ExternalClassNotFoundException {
	return this.refreshedType(this.getLocalHomeInterfaceName());
}
/**
 * Get the EJB component type from the class with the name specified,
 * or null if no name is specified.
 */
private MWClass unrefreshedType(String typeName) {
	// No refresh is done, so a non-null result means only that a name is set, not that the class
	// exists on the build path.
	if ((typeName == null) || (typeName.length() == 0)) {
		return null;
	}

	return this.typeNamed(typeName);
}
/**
 * Get the local home interface for the EJB being represented, or null if none exists.
 */
@Override
public MWClass getLocalHomeInterface() {
	return this.unrefreshedType(this.getLocalHomeInterfaceName());
}
/**
 * Get the local interface for the EJB being represented, or null if none exists.
 */
@Override
public MWClass getLocalInterface() {
	return this.unrefreshedType(this.getLocalInterfaceName());
}
/**
 * Get the primary key class for the item being mapped, or null if none exists.
 */
@Override
public MWClass getPrimaryKeyClass() {
	return this.unrefreshedType(this.getPrimaryKeyClassName());
}
/**
 * Get the remote home interface for the EJB being represented, or null if none exists.
 */
@Override
public MWClass getRemoteHomeInterface() {
	return unrefreshedType(getRemoteHomeInterfaceName());
}
/**
 * Get the remote interface for the EJB being represented, or null if none exists.
 */
@Override
public MWClass getRemoteInterface() {
	return this.unrefreshedType(this.getRemoteInterfaceName());
}
/**
 * Get the policy available at the project level.
 */
protected MWTransactionalProjectEjbPolicy getProjectEjbPolicy() {
	// The cast requires the root's EJB policy to be an MWTransactionalProjectEjbPolicy.
	return (MWTransactionalProjectEjbPolicy) this.getRoot().getEJBPolicy();
}
/**
 * Get the name of the local interface.
 */
@Override
public String getLocalInterfaceName() {
	return localInterfaceName;
}
/**
 * Get the class name of the local home interfaces.
 */
@Override
public String getLocalHomeInterfaceName() {
	return localHomeInterfaceName;
}
/**
 * Get the class name of the remote interfaces.
 */
@Override
public String getRemoteInterfaceName() {
	return remoteInterfaceName;
}
/**
 * Get the class name of the remote home interfaces.
 */
@Override
public String getRemoteHomeInterfaceName() {
	return remoteHomeInterfaceName;
}
/**
 * Answer this descriptor's write issue time.
 */
public String getWriteIssueTime() {
	return writeIssueTime;
}
/**
 * Set this descriptor's write issue time and adjust the insert issue time accordingly.
 */
public void setWriteIssueTime(String writeIssueTime) {
	String oldIssueTime = this.writeIssueTime;
	this.writeIssueTime = writeIssueTime;
	firePropertyChanged(WRITE_ISSUE_TIME_PROPERTY, oldIssueTime, writeIssueTime);
	
	// The new write time is stored before the insert time is set, because setInsertIssueTime
	// checks the write time already in the field. In the other order, leaving DEFER_ALL_CHANGES
	// would throw when ejbPostCreate() is applied. DEFER_ALL_CHANGES always forces the insert time
	// to ""; every other write time resets it to ejbPostCreate().
	if (this.writeIssueTime == DEFER_ALL_CHANGES) {
		setInsertIssueTime("");
	} else {
		setInsertIssueTime(INSERT_AFTER_EJB_POST_CREATE);
	}
}
/**
 * Answer this descriptor's insert issue time.
 */
public String getInsertIssueTime() {
	return insertIssueTime;
}
/**
 * Set this descriptor's insert issue time
 */
public void setInsertIssueTime(String insertIssueTime) {
	// While writes are fully deferred, only an empty insert time is accepted. Any other value
	// throws before the field or the listeners are touched.
	if (insertIssueTime != "" && getWriteIssueTime() == DEFER_ALL_CHANGES) {
		//Insert issue time should be the empty string in that case.
		//If anyone attempts to set it to be otherwise, there is a problem
		throw new IllegalStateException("insertIssueTime is not applicable when writeIssueTime is set to 'Defer All Changes'");
	}
	String oldIssueTime = this.insertIssueTime;
	this.insertIssueTime = insertIssueTime;
	firePropertyChanged(INSERT_ISSUE_TIME_PROPERTY, oldIssueTime, insertIssueTime);
}

/**
 * Set the name of the local interface.
 */
@Override
public void setLocalInterfaceName(String newValue)
{
	String oldValue = localInterfaceName;
	
	if ("".equals(newValue)) {
		newValue = null;
	}
	localInterfaceName = newValue;
	
	this.firePropertyChanged("localInterfaceName", oldValue, newValue);
}
/**
 * Set the class name of the local home interfaces.
 */
@Override
public void setLocalHomeInterfaceName(String newValue)
{
	String oldValue = localHomeInterfaceName;
	
	if ("".equals(newValue)) {
		newValue = null;
	}
	localHomeInterfaceName = newValue;
	
	this.firePropertyChanged("localHomeInterfaceName", oldValue, newValue);
}
/**
 * Set the class name of the remote interfaces.
 */
@Override
public void setRemoteInterfaceName(String newValue)
{
	String oldValue = this.remoteInterfaceName;
	
	if ("".equals(newValue))
	{
		newValue = null;
	}
	this.remoteInterfaceName = newValue;
	
	this.firePropertyChanged("remoteInterfaceName", oldValue, newValue);
}
/**
 * Set the class name of the remote home interfaces.
 */
@Override
public void setRemoteHomeInterfaceName(String newValue)
{
	String oldValue = this.remoteHomeInterfaceName;
	
	if ("".equals(newValue))
	{
		newValue = null;
	}
	this.remoteHomeInterfaceName = newValue;
	
	this.firePropertyChanged("remoteHomeInterfaceName", oldValue, newValue);
}
/**
 * Remove any EJB-specific information from this descriptor and
 * turn on conform results in unit of work.
 */
public void unmap() {
	// Unmapping clears the names only; usesUnknownPrimaryKey and the issue times stay. Clearing
	// the primary key name still re-adjusts, or creates, the findByPrimaryKey finder.
	this.getDescriptor().getTransactionalPolicy().setConformResultsInUnitOfWork(true);
	this.setEjbName(null);
	this.setPrimaryKeyClassName(null);
	this.setRemoteHomeInterfaceName(null);
	this.setRemoteInterfaceName(null);
	this.setLocalHomeInterfaceName(null);
	this.setLocalInterfaceName(null);
}
/**
 * The inheritance policy of this descriptor has changed.  Perform any necessary
 * actions in order to maintain integrity.
 */
@Override
public void descriptorInheritanceChanged() {
	this.updateUnknownPrimaryKeyForInheritanceChange();
}
/**
 * Add the persistence type and unknown primary key problems.
 */
@Override
protected void addProblemsTo(List<Problem> currentProblems) {
	super.addProblemsTo(currentProblems);

	this.checkEjbPersistenceType(currentProblems);
	this.checkUnknownPrimaryKeyParentDescriptor(currentProblems);
	this.checkUnknownPrimaryKeyClass(currentProblems);
	this.checkUnknownPrimaryKeySequencing(currentProblems);
}
/**
 * Validates this descriptor's persistence type (bean-managed vs. container-managed) against 
 * the setting at the project level.  (Child) descriptors cannot be a different type than the project.
 */
private void checkEjbPersistenceType(List<Problem> currentProblems) {
	String projectPersistenceType = this.getProjectEjbPolicy().getEjbPersistenceType();
	// The exclusive or flags a mismatch either way: a BMPEntityBase subclass in a project that is
	// not "EJB BMP", or a non-subclass in an "EJB BMP" project.
	if (this.getDescriptor().getMWClass().isSubclassOf(this.typeFor(BMPEntityBase.class)) ^ projectPersistenceType.equals("EJB BMP")) {
		currentProblems.add(this.buildProblem("0350"));
	}
}
/**
 * The descriptor is specified to use an unknown primary key but its immediate
 * parent descriptor does not use an unknown primary key or the decriptor is
 * specified to use a known primary key but its immediate parent descriptor
 * uses an unknown primary key.
 */
private void checkUnknownPrimaryKeyParentDescriptor(List<Problem> currentProblems) {

	MWEjbPolicy parentDescriptorEjbPolicy = this.parentDescriptorEjbPolicy();
	// Only the immediate parent is compared, and descriptors without a parent policy never get
	// this problem.
	if ((parentDescriptorEjbPolicy != null)
		&& (this.usesUnknownPrimaryKey() != parentDescriptorEjbPolicy.usesUnknownPrimaryKey()))
	{
			currentProblems.add(this.buildProblem("0351"));
	}
}
/**
 * The descriptor is specified to use an unknown primary key but its primary 
 * key class is not java.lang.Object.
 */
private void checkUnknownPrimaryKeyClass(List<Problem> currentProblems) {

	// The name must equal "java.lang.Object" exactly, so a null primary key class name is also
	// flagged.
	if (this.usesUnknownPrimaryKey() 
		&& !"java.lang.Object".equals(this.getPrimaryKeyClassName()))
	{
		currentProblems.add(this.buildProblem("0352"));
	}
}
/**
 * The descriptor is specified to use an unknown primary key but none of its
 * descriptors in the same hierarchy use sequencing.
 */
private void checkUnknownPrimaryKeySequencing(List<Problem> currentProblems) {
	if (this.usesUnknownPrimaryKey() 
		&& !this.getDescriptor().usesSequencingInDescriptorHierarchy())
	{
		currentProblems.add(this.buildProblem("0353"));
	}
}
/**
 * Answer the ejb policy for the descriptor's parent descriptor.
 */
private MWEjbPolicy parentDescriptorEjbPolicy()
{
	MWDescriptor parentDescriptor = this.getDescriptor().getInheritancePolicy().getParentDescriptor();
	// Each step yields null when the one before it did, so a root descriptor gives null.
	MWTransactionalPolicy parentTransactionalPolicy = (parentDescriptor == null) ? null : parentDescriptor.getTransactionalPolicy();
	MWEjbPolicy parentEjbPolicy = (parentTransactionalPolicy == null) ? null : parentTransactionalPolicy.getDescriptorEjbPolicy();

	return parentEjbPolicy;
}
/**
 * Set the issue time settings on the runtime descriptor's CMP policy.
 * Nothing is set when all changes are deferred.
 */
@Override
public void adjustTopLinkRuntimeDescriptor(ClassDescriptor runtimeDescriptor) {
	// With all changes deferred, no new CMPPolicy is set and the runtime descriptor's existing one
	// stays. DEFER_NONE sets 0 and DEFER_UPDATES_ONLY sets 1. ejbCreate() sets a create time of 1;
	// any other insert time, "" included, sets 2.
	if (this.getWriteIssueTime() == DEFER_ALL_CHANGES) {
		return;
	}
	CMPPolicy cmpPolicy = new CMPPolicy();
	runtimeDescriptor.setCMPPolicy(cmpPolicy);
	
	if (this.getWriteIssueTime() == DEFER_NONE) {
		cmpPolicy.setDeferModificationsUntilCommit(0);
	} else 
	if (this.getWriteIssueTime() == DEFER_UPDATES_ONLY) {
		cmpPolicy.setDeferModificationsUntilCommit(1);
	}

	if (this.getInsertIssueTime() == INSERT_AFTER_EJB_CREATE ) {
		cmpPolicy.setNonDeferredCreateTime(1);
	} else {
		cmpPolicy.setNonDeferredCreateTime(2);
	}
}
/**
 * Set the issue time settings on the runtime descriptor's CMP policy.
 * Nothing is set when all changes are deferred.
 */
@Override
public void adjustEclipseLinkRuntimeDescriptor(org.eclipse.persistence.descriptors.ClassDescriptor runtimeDescriptor)
{
	// The rules here are the same as in adjustTopLinkRuntimeDescriptor, and the two must be kept
	// in step.
	if (this.getWriteIssueTime() == DEFER_ALL_CHANGES)
	{
		return;
	}
	org.eclipse.persistence.descriptors.CMPPolicy cmpPolicy = new org.eclipse.persistence.descriptors.CMPPolicy();
	runtimeDescriptor.setCMPPolicy(cmpPolicy);
	
	if (this.getWriteIssueTime() == DEFER_NONE)
	{
		cmpPolicy.setDeferModificationsUntilCommit(0);
	} 
	else if (this.getWriteIssueTime() == DEFER_UPDATES_ONLY)
	{
		cmpPolicy.setDeferModificationsUntilCommit(1);
	}

	if (this.getInsertIssueTime() == INSERT_AFTER_EJB_CREATE )
	{
		cmpPolicy.setNonDeferredCreateTime(1);
	}
	else
	{
		cmpPolicy.setNonDeferredCreateTime(2);
	}
}
/**
 * Build the XML descriptor used to persist this policy.
 */
public static XMLDescriptor buildDescriptor() {
	XMLDescriptor descriptor = new XMLDescriptor();
	descriptor.setJavaClass(MWDescriptorEjbPolicy.class);
	descriptor.setDefaultRootElement("descriptor-ejb-policy");
	
	// EJB data
	descriptor.addDirectMapping("ejbName", "ejb-name/text()");	
	descriptor.addDirectMapping("primaryKeyClassName", "primary-key-class-name/text()");
	((XMLDirectMapping) descriptor.addDirectMapping("usesUnknownPrimaryKey", "uses-unknown-primary-key/text()"))
		.setNullValue(Boolean.FALSE);
	descriptor.addDirectMapping("remoteHomeInterfaceName", "remote-home-interface-name/text()");
	descriptor.addDirectMapping("remoteInterfaceName", "remote-interface-name/text()");
	descriptor.addDirectMapping("localHomeInterfaceName", "local-home-interface-name/text()");
	descriptor.addDirectMapping("localInterfaceName", "local-interface-name/text()");
	
	XMLDirectMapping writeIssueTime = new XMLDirectMapping();
	writeIssueTime.setAttributeName(MWDescriptorEjbPolicy.WRITE_ISSUE_TIME_PROPERTY);
	writeIssueTime.setXPath("write-issue-time/text()");
	
	// Each value maps to itself, and the converter hands back the registered constant objects when
	// reading.
	ObjectTypeConverter converter = new ObjectTypeConverter(writeIssueTime);
	converter.addConversionValue(MWDescriptorEjbPolicy.DEFER_ALL_CHANGES, MWDescriptorEjbPolicy.DEFER_ALL_CHANGES);
	converter.addConversionValue(MWDescriptorEjbPolicy.DEFER_UPDATES_ONLY, MWDescriptorEjbPolicy.DEFER_UPDATES_ONLY);
	converter.addConversionValue(MWDescriptorEjbPolicy.DEFER_NONE, MWDescriptorEjbPolicy.DEFER_NONE);
	writeIssueTime.setConverter(converter);
	// A missing element reads as DEFER_ALL_CHANGES, and likewise a missing
	// uses-unknown-primary-key element reads as false.
	writeIssueTime.setNullValue(MWDescriptorEjbPolicy.DEFER_ALL_CHANGES);
	descriptor.addMapping(writeIssueTime);
	
	XMLDirectMapping insertIssueTime = new XMLDirectMapping();
	insertIssueTime.setAttributeName(MWDescriptorEjbPolicy.INSERT_ISSUE_TIME_PROPERTY);
	insertIssueTime.setXPath("insert-issue-time/text()");
	
	ObjectTypeConverter insertIssueConverter = new ObjectTypeConverter(insertIssueTime);
	insertIssueConverter.addConversionValue(MWDescriptorEjbPolicy.INSERT_AFTER_EJB_CREATE, MWDescriptorEjbPolicy.INSERT_AFTER_EJB_CREATE);
	insertIssueConverter.addConversionValue(MWDescriptorEjbPolicy.INSERT_AFTER_EJB_POST_CREATE, MWDescriptorEjbPolicy.INSERT_AFTER_EJB_POST_CREATE);
	insertIssueTime.setConverter(insertIssueConverter);
	// A missing insert time reads as "", which matches the default write time under the
	// insert-time rule.
	insertIssueTime.setNullValue("");
	descriptor.addMapping(insertIssueTime);
	
	return descriptor;
}
/**
 * Build the standalone XML descriptor; same as {@link #buildDescriptor()}.
 */
public static XMLDescriptor buildStandaloneDescriptor() {
	return MWDescriptorEjbPolicy.buildDescriptor();
}
/**
 * Return this policy as the value to be persisted.
 */
@Override
public MWDescriptorEjbPolicy getValueForTopLink()
{
	return this;
}
/**
 * Set the ejb name without firing a change notification.
 * An empty string is stored as null.
 */
public void legacySetEjbName(String ejbName)
{
	// Legacy setters fire no change event.
	if ("".equals(ejbName)) {
		ejbName = null;
	}
	this.ejbName = ejbName;
}
/**
 * Set the primary key class name without firing a change notification.
 * An empty string is stored as null.
 */
public void legacySetPrimaryKeyClassName(String primaryKeyClassName)
{
	// Unlike setPrimaryKeyClassName, this does not adjust the findByPrimaryKey finder.
	if ("".equals(primaryKeyClassName)) {
		primaryKeyClassName = null;
	}
	this.primaryKeyClassName = primaryKeyClassName;
}
/**
 * Set the remote home interface name without firing a change notification.
 * An empty string is stored as null.
 */
public void legacySetRemoteHomeInterfaceName(String remoteHomeInterfaceName)
{
	if ("".equals(remoteHomeInterfaceName))
	{
		remoteHomeInterfaceName = null;
	}
	this.remoteHomeInterfaceName = remoteHomeInterfaceName;
}
/**
 * Set the remote interface name without firing a change notification.
 * An empty string is stored as null.
 */
public void legacySetRemoteInterfaceName(String remoteInterfaceName) {
	if ("".equals(remoteInterfaceName)) {
		remoteInterfaceName = null;
	}
	this.remoteInterfaceName = remoteInterfaceName;
}
/**
 * Set the local home interface name without firing a change notification.
 * An empty string is stored as null.
 */
public void legacySetLocalHomeInterfaceName(String localHomeInterfaceName) {
	if ("".equals(localHomeInterfaceName)) {
		localHomeInterfaceName = null;
	}
	this.localHomeInterfaceName = localHomeInterfaceName;
}
/**
 * Set the local interface name without firing a change notification.
 * An empty string is stored as null.
 */
public void legacySetLocalInterfaceName(String localInterfaceName) {
	if ("".equals(localInterfaceName)) {
		localInterfaceName = null;
	}
	this.localInterfaceName = localInterfaceName;
}
}
