/*
 * Reconciles an ejb-jar deployment descriptor with a workbench mapping project, in both
 * directions. updateProject resets the error map and then works in a fixed order: it sets the
 * project persistence type from the entities, creates or updates EJB descriptors with their names,
 * interfaces and queries, checks CMP and CMR fields against bean attributes and links relationship
 * mappings, and finally flags entities that use an unknown primary key. Problems are collected as
 * MWError entries instead of being thrown. The private write methods walk the project's EJB
 * descriptors to rebuild entities, CMP fields, queries and relationships in the ejb-jar model.
 * They create missing entries and drop entries that have no counterpart. Both directions work on
 * the project and document given to the constructor.
 */
package oracle.toplink.workbench.mappingsmodel.ejbjar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.toplink.tools.ejbjar.CmpField;
import oracle.toplink.tools.ejbjar.CmrField;
import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.Entity;
import oracle.toplink.tools.ejbjar.Query;
import oracle.toplink.tools.ejbjar.QueryMethod;
import oracle.toplink.tools.ejbjar.Relationship;
import oracle.toplink.tools.ejbjar.RelationshipRole;
import oracle.toplink.tools.ejbjar.Relationships;
import oracle.toplink.workbench.mappingsmodel.MWError;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWTransactionalDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWAbstractTableReferenceMapping;
import oracle.toplink.workbench.mappingsmodel.meta.DefaultMWClassRefreshPolicy;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRefreshPolicy;
import oracle.toplink.workbench.mappingsmodel.meta.MWEjb20ClassRefreshPolicy;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethodParameter;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.mappingsmodel.query.MWQuery;
import oracle.toplink.workbench.mappingsmodel.query.MWQueryManager;
import oracle.toplink.workbench.mappingsmodel.query.MWQueryParameter;
import oracle.toplink.workbench.mappingsmodel.query.relational.MWEJBQLQueryFormat;
import oracle.toplink.workbench.mappingsmodel.query.relational.MWRelationalQuery;
import oracle.toplink.workbench.mappingsmodel.query.relational.MWStringQueryFormat;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Translates the EJB information between an ejb-jar.xml document and the
 * in-memory mapping workbench project, accumulating errors along the way.
 */
public class MWEjbXmlTranslator {
    /**
     * Workbench project that both reading and writing update or read; its type lookups and
     * descriptors connect bean class names in the ejb-jar to mapping descriptors.
     */
    private MWProject project;
    /**
     * Source of entities and relationships when reading, and the model that the write methods
     * change in place.
     */
    private MWEjbJarXMLDocument ejbJarXmlDocument;
    /**
     * Each error is stored as its own key, so an error equal to one already recorded is kept once,
     * at its first position, while insertion order is otherwise preserved; updateProject replaces
     * the whole map on each run.
     */
    private LinkedHashMap<MWError, MWError> errors;

    /**
     * Error keys passed as the first MWError argument; the arguments that follow each key name
     * what it reports, such as the CMP field and bean class for the attribute errors or the method
     * and ejb name for a missing finder.
     */
    public final static String EJB_2X_ATTRIBUTE_DOES_NOT_EXIST_ERROR =
        "EJB_2X_ATTRIBUTE_DOES_NOT_EXIST_ERROR";
    public final static String CONCRETE_INSTANCE_VARIABLE_EXISTS_ERROR =
        "CONCRETE_INSTANCE_VARIABLE_EXISTS_ERROR";
    public final static String EJB_CLASS_NOT_FOUND_ERROR =
        "EJB_CLASS_NOT_FOUND_ERROR";
    public final static String NO_SINGLE_PERSISTENCE_TYPE_ERROR =
        "NO_SINGLE_PERSISTENCE_TYPE_ERROR";
    public final static String NO_PERSISTENCE_TYPE_SPECIFIED_ERROR =
        "NO_PERSISTENCE_TYPE_SPECIFIED_ERROR";
    public final static String NEITHER_HOME_NOR_REMOTE_INTERFACE_FOUND_ERROR =
            "NEITHER_HOME_NOR_REMOTE_INTERFACE_FOUND_ERROR";
    public final static String FINDER_DOES_NOT_EXIST_ON_REMOTE_HOME_AND_LOCAL_HOME_ERROR =
        "FINDER_DOES_NOT_EXIST_ON_REMOTE_HOME_AND_LOCAL_HOME_ERROR";
    public final static String SELECTOR_NOT_DEFINED_IN_BEAN_CLASS_ERROR =
        "SELECTOR_NOT_DEFINED_IN_BEAN_CLASS_ERROR";
    
    /**
     * Instantiates a MWEjbXmlTranslator for the given MWProject.
     */ 
    public MWEjbXmlTranslator(MWProject mwProject, MWEjbJarXMLDocument document) {
        super();
        project = mwProject;
        ejbJarXmlDocument = document;
        errors = new LinkedHashMap<MWError, MWError>();
    }

    /**
     * Add the transient error to the receiver
     */ 
    private void addError(MWError error) {
        //  The error keys must be saved along with the error
        errors.put(error, error);
    }

    /**
     * Finds the workbench query for an ejb-jar query by signature, or creates one named after the
     * method. The signature joins the parameter types with a comma and a space, so findByName with
     * params java.lang.String and int becomes "findByName(java.lang.String, int)" and a method
     * with no params becomes "findAll()". If nothing matches, a collection-assignable return type
     * yields a read-all query and any other type a read-object query.
     */
    private MWQuery getMWQueryForEjbQuery(MWQueryManager queryManager, Query ejbQuery, MWClass queryReturnType) {
        String queryName = ejbQuery.getQueryMethod().getMethodName();
        String querySignature = ejbQuery.getQueryMethod().getMethodName() + "(";
        Iterator<?> params = ejbQuery.getQueryMethod().getParams().iterator();
        while (params.hasNext()) {
            querySignature += (String)params.next();
            
            if (params.hasNext()) {
                querySignature = querySignature + ", ";
            }
        }
        querySignature += ")";
        MWQuery bldrQuery = queryManager.queryWithSignature(querySignature);
        
        if (bldrQuery != null) {
            return bldrQuery;
        }

        if (queryReturnType.isAssignableToCollection()) {
            return queryManager.addReadAllQuery(queryName);
        }
        
        return queryManager.addReadObjectQuery(queryName);
    }

    /**
     * Resolves an ejb name to its entity and then to a descriptor through the entity's bean class
     * name.
     */
    private MWMappingDescriptor getEjbDescriptorForEjbName(String ejbName) {
        return getEjbDescriptorForEntity(getEntityForEjbName(ejbName));
    }
    /**
     * Looks up the project type named by the entity's ejb-class and returns the descriptor
     * registered for it, cast to a mapping descriptor.
     */
    private MWMappingDescriptor getEjbDescriptorForEntity(Entity entity) {
        MWClass bldrClass = project.typeNamed(entity.getEjbClass());

        return (MWMappingDescriptor)project.descriptorForType(bldrClass);
    }
    private Iterator<MWMappingDescriptor> getEjbDescriptorIterator() {
        return project.ejbDescriptors();
    }
    public MWEjbJarXMLDocument getEjbJarXmlDocument() {
        return ejbJarXmlDocument;
    }
    /**
     * Matches on the descriptor's class name against each entity's ejb-class, so a descriptor
     * whose bean class was renamed finds no entity.
     */
    public Entity getEntityForDescriptor(MWDescriptor descriptor) {
        return ejbJarXmlDocument.getEjbJar().
            getEntityForEjbClass(descriptor.getMWClass().getName());
    }
    private Entity getEntityForEjbName(String ejbName) {
        return ejbJarXmlDocument.getEjbJar().getEntityForEjbName(ejbName);
    }
    private Iterator<Entity> getEntityIterator() {
        return ejbJarXmlDocument.getEjbJar().getEntities().iterator();
    }

    /**
     * Return the translation errors
     */ 
    public Map<MWError, MWError> getErrors() {
        return errors;
    }
    /**
     * Returns the first relationship where either role's source ejb name equals the owning
     * descriptor's ejb name and that role's CMR field has the mapping's name, or null when none
     * does. Roles without a CMR field never match, because the null check comes before the name
     * comparison.
     */
    private Relationship getRelationshipForTableReferenceMapping(
            MWAbstractTableReferenceMapping tableRefMapping) {
        MWMappingDescriptor mappingDescriptor = (MWMappingDescriptor) tableRefMapping.getParent();
        Iterator<Relationship> relIt = getRelationshipIterator();

        while (relIt.hasNext()) {
            Relationship nextRel = relIt.next();
            RelationshipRole role1 = nextRel.getRole1();
            RelationshipRole role2 = nextRel.getRole2();

            if ((role1.getRelationshipRoleSource().getEjbName().equals(
                        mappingDescriptor.getDescriptorEjbPolicy()
                                         .getEjbName())
                        && (role1.getCmrField() != null)
                        && role1.getCmrField().getName().equals(
                            tableRefMapping.getName()))
                    || (role2.getRelationshipRoleSource().getEjbName().equals(
                        mappingDescriptor.getDescriptorEjbPolicy()
                                         .getEjbName())
                        && (role2.getCmrField() != null)
                        && role2.getCmrField().getName().equals(
                            tableRefMapping.getName()))) {
                return nextRel;
            }
        }

        return null;
    }
    /**
     * Hands back an iterator over an empty vector when the ejb-jar has no relationships element,
     * so callers can loop without a null check.
     */
    private Iterator<Relationship> getRelationshipIterator() {
        Relationships rels = ejbJarXmlDocument.getEjbJar().getRelationships();

        if (rels == null) {
            return (new Vector<Relationship>()).iterator();
        }

        return rels.getRelationships().iterator();
    }
    /**
     * True when at least one method on the given class has the query's method name and the same
     * parameter types in the same order; overloaded methods are each tried in turn.
     */
    private boolean hasMatchingMethodParam(MWClass remoteHomeOrLocalHomeInterfaceClass, Query query) {
        Iterator<MWMethod> methodIt = remoteHomeOrLocalHomeInterfaceClass.methods();

        while (methodIt.hasNext()) {
            if (hasMatchingMethodParam(remoteHomeOrLocalHomeInterfaceClass, query, methodIt.next())) {
                return true;
            }
        }

        return false;
    }
    /**
     * Compares the parameter lists position by position using each workbench parameter's
     * declaration string against the ejb-jar param string. For example, a method declared with
     * (java.lang.String, int) matches params ["java.lang.String", "int"] but not ["int",
     * "java.lang.String"], and lists of different length fail before any type is compared.
     */
    private boolean hasMatchingMethodParam(MWClass remoteHomeOrLocalHomeInterfaceClass, Query query, MWMethod method) {
        if (!method.getName().equals(query.getQueryMethod().getMethodName())) {
            return false;
        }

        List<MWMethodParameter>  remoteHomeMethodParamList = CollectionTools.list(method.methodParameters());
        Vector<?> ejbMethodParamList = query.getQueryMethod().getParams();
        int index = 0;

        if (remoteHomeMethodParamList.size() != ejbMethodParamList.size()) {
            return false;
        }

        for (Iterator<MWMethodParameter> remoteParamIt = remoteHomeMethodParamList.iterator();
                remoteParamIt.hasNext();) {
            MWMethodParameter methodParam = remoteParamIt.next();
            String bldrMethodType = methodParam.declaration();
            String ejbMethodType = (String) ejbMethodParamList.get(index);
            if (!bldrMethodType.equals(ejbMethodType)) {
                return false;
            }

            index++;
        }

        return true;
    }
    /**
     * Copies the entity's ejb name, local and remote interface names, home interface names and
     * primary key class onto the descriptor's EJB policy before the queries are processed, because
     * query checks refresh the home interfaces through these names.
     */
    private void updateDescriptorBasic(
            MWMappingDescriptor mappingDescriptor, Entity entity) {
        mappingDescriptor.getDescriptorEjbPolicy()
                         .setEjbName(entity.getEjbName());
        mappingDescriptor.getDescriptorEjbPolicy()
                         .setLocalInterfaceName(entity.getLocal());
        mappingDescriptor.getDescriptorEjbPolicy()
                         .setLocalHomeInterfaceName(entity.getLocalHome());
        mappingDescriptor.getDescriptorEjbPolicy()
                         .setRemoteInterfaceName(entity.getRemote());
        mappingDescriptor.getDescriptorEjbPolicy()
                         .setRemoteHomeInterfaceName(entity.getRemoteHome());
        mappingDescriptor.getDescriptorEjbPolicy()
                         .setPrimaryKeyClassName(entity.getPrimaryKeyClass());

        //  Update the queries
        updateQueryManager(mappingDescriptor, entity);
    }
    /**
     * Records an error when the CMP field has no attribute anywhere up the class chain, or when
     * the attribute found is an ordinary instance variable rather than an EJB 2.0 attribute;
     * nothing is changed on the descriptor either way.
     */
    private void updateDescriptorCMFieldMapping(
            MWMappingDescriptor mappingDescriptor, CmpField cmpField) {
        MWClass ejbClass = mappingDescriptor.getMWClass();
        MWClassAttribute attribute = attributeForCMField(ejbClass, cmpField);

        if (attribute == null) {
            addError(new MWError(
                    EJB_2X_ATTRIBUTE_DOES_NOT_EXIST_ERROR,
                    cmpField.getName(), ejbClass.getName()));
        } else if (!attribute.isEjb20Attribute()) {
            addError(new MWError(
                    CONCRETE_INSTANCE_VARIABLE_EXISTS_ERROR,
                    cmpField.getName(), ejbClass.getName()));

            return;
        }
    }
    /**
     * Looks for a regular attribute first and then for an EJB 2.0 attribute with the same name.
     * Only when both miss does it refresh the superclass and search it by calling itself, so the
     * search climbs the hierarchy one level per call and stops at a class whose superclass is
     * null.
     */
    private MWClassAttribute attributeForCMField(MWClass ejbClass,
                                                 CmpField cmField) {
        MWClassAttribute attribute = ejbClass.attributeNamed(cmField.getName());

        if (attribute == null) {
            attribute = ejbClass.ejb20AttributeNamed(cmField.getName());
        }

        // Refreshing first loads the superclass's attributes into the model; a missing superclass
        // class file is recorded as an error by refreshEntityBeanClass and the search still
        // continues on it.
        if ((attribute == null) && (ejbClass.getSuperclass() != null)) {
            //  The attribute may exist in a superclass, so refresh
            //  the superclass and look again.
            refreshEntityBeanClass(ejbClass.getSuperclass());
            attribute = attributeForCMField(ejbClass.getSuperclass(), cmField);
        }

        return attribute;
    }
    /**
     * An EJB 1.1 descriptor has its EJB 2.0 attributes cleared; an EJB 2.0 descriptor instead has
     * each declared CMP field checked against the bean class.
     */
    private void updateDescriptorCmpFieldMappings(
            MWMappingDescriptor mappingDescriptor, Entity entity) {
        if (!mappingDescriptor.isEjb20Descriptor()) {
            //  1.1 must not have ejb-2.0 attributes
            mappingDescriptor.getMWClass()
                             .clearEjb20Attributes();
        } else {
            //  The 2.0 mappings must exist. Don't really care what type they may be.
            for (Iterator<?> cmpFieldIt = entity.getCmpFields().iterator();
                    cmpFieldIt.hasNext();) {
                updateDescriptorCMFieldMapping(mappingDescriptor,
                    (CmpField) cmpFieldIt.next());
            }
        }
    }
    /**
     * For each role that names a CMR field, either reuses the mapping of that name on its
     * descriptor or adds a direct mapping for a matching EJB 2.0 attribute found anywhere in the
     * class hierarchy. It then sets its multiplicity from the two roles and keeps it as a table
     * reference mapping. Roles without a CMR field or without a matching attribute leave that side
     * null, and the other side is then linked one way only.
     */
    private void updateDescriptorRelationship(
            MWMappingDescriptor mappingDescriptor1, MWMappingDescriptor mappingDescriptor2,
            Relationship relationship) {
        RelationshipRole role1 = relationship.getRole1();
        RelationshipRole role2 = relationship.getRole2();
        MWMapping mapping1 = null;
        MWAbstractTableReferenceMapping trefMapping1 = null;
        //  Get the table reference mapping on the first role
        if (role1.getCmrField() != null) {
            mapping1 = mappingDescriptor1.mappingNamed(
                role1.getCmrField().getName()
                );

            if (mapping1 != null) {
                //  This mapping already exists (so it must be of a proper type)
                updateMappingMultiplicity(mapping1, role1, role2);
                // Looked up again by name after the multiplicity step instead of reusing mapping1,
                // so the result is whatever mapping the descriptor holds under that name once the
                // conversion has run.
                trefMapping1 = (MWAbstractTableReferenceMapping)mappingDescriptor1.mappingNamed(
                        role1.getCmrField().getName()
                    );
            } else {
                //  We need to add this mapping, if attribute exists
                MWClass ejbClass = mappingDescriptor1.getMWClass();
                MWClassAttribute ejb20Attribute = 
                    ejbClass.ejb20AttributeNamedFromAll(role1.getCmrField().getName());

                if (ejb20Attribute != null) {
                    // A new mapping starts as a direct mapping and is only turned into a
                    // relationship mapping by updateMappingMultiplicity on the next line.
                    mapping1 = mappingDescriptor1.addDirectMapping(ejb20Attribute);
                    updateMappingMultiplicity(mapping1, role1, role2);
                    trefMapping1 = (MWAbstractTableReferenceMapping)mappingDescriptor1.mappingNamed(
                            role1.getCmrField().getName()
                        );
                }
            }
        }

        //  Get the table reference mapping on the second role
        MWMapping mapping2 = null;
        // Mirrors the first role, but with the roles swapped when choosing multiplicity so that
        // the second side's own role counts as the source.
        MWAbstractTableReferenceMapping trefMapping2 = null;
        if (role2.getCmrField() != null) {
            mapping2 = mappingDescriptor2.mappingNamed(
                    role2.getCmrField().getName());

            if (mapping2 != null) {
                //  This mapping already exists (so it must be of a proper type)
                updateMappingMultiplicity(mapping2, role2, role1);
                trefMapping2 = (MWAbstractTableReferenceMapping)mappingDescriptor2.mappingNamed(
                        role2.getCmrField().getName()
                    );
            } else {
                //  We need to add this mapping, if attribute exists
                MWClass ejbClass = mappingDescriptor2.getMWClass();
                MWClassAttribute ejb20Attribute = 
                    ejbClass.ejb20AttributeNamedFromAll(role2.getCmrField().getName());

                if (ejb20Attribute != null) {
                    mapping2 = mappingDescriptor2.addDirectMapping(ejb20Attribute);
                    updateMappingMultiplicity(mapping2, role2, role1);
                    trefMapping2 = (MWAbstractTableReferenceMapping) mappingDescriptor2.mappingNamed(
                            role2.getCmrField().getName());
                }
            }
        }

        //  Now that we have the two existing like attributes on the two
        //  descriptors as the two mappings, connect them and set up the
        //  appropriate bi-directionality
        if (trefMapping1 != null) {
            // Each side points at the other descriptor and partner; bidirectionality is set only
            // when both sides produced a mapping, so a one-sided relationship stays unidirectional
            // with a null partner.
            trefMapping1.setReferenceDescriptor(mappingDescriptor2);
            trefMapping1.setRelationshipPartnerMapping(trefMapping2);
            trefMapping1.setMaintainsBidirectionalRelationship(
                (trefMapping2 != null)
            );
        }

        if (trefMapping2 != null) {
            trefMapping2.setReferenceDescriptor(mappingDescriptor1);
            trefMapping2.setRelationshipPartnerMapping(trefMapping1);
            trefMapping2.setMaintainsBidirectionalRelationship(
                (trefMapping1 != null)
            );
        }
    }
    /**
     * The order matters: the basic pass creates descriptors and refreshes bean classes, which the
     * CMP field pass and the relationship pass then look up by bean class name and ejb name.
     */
    private void updateDescriptors() {
        updateDescriptorsBasic();
        updateDescriptorsCmpFieldMappings();
        updateDescriptorsRelationships();
    }
    private void updateDescriptorsBasic() {
        // Refreshing external class descriptions first makes the typeNamed lookups below see the
        // current compiled classes.
        project.getRepository().refreshExternalClassDescriptions();

        //  Add any necessary descriptors
        for (Iterator<Entity> entityIt = getEntityIterator();
                entityIt.hasNext();) {
            Entity nextEntity = (Entity)entityIt.next();
            String ejbClassName = nextEntity.getEjbClass();
            MWClass ejbClass = project.typeNamed(ejbClassName);
            MWMappingDescriptor mappingDescriptor = 
                (MWMappingDescriptor) project.descriptorForType(ejbClass);

            // Creates an EJB descriptor for a bean class that has none yet; if creation still
            // yields null the entity is skipped below.
            if (mappingDescriptor == null) {
                mappingDescriptor = project.addEjbDescriptorForType(ejbClass);
            }

            //  Refresh the ejb entity bean class.
            refreshEntityBeanClass(ejbClass);

            if (mappingDescriptor != null) {
                // A plain descriptor already present for the bean class is turned into an EJB
                // descriptor by adding the policy rather than by replacing it.
                if (!mappingDescriptor.isEjbDescriptor()) {
                    mappingDescriptor.addDescriptorEjbPolicy();
                }

                updateDescriptorBasic(mappingDescriptor, nextEntity);
            }
        }

        //  Remove any unnecessary descriptors
        for (Iterator<MWMappingDescriptor> ejbDescIt =
                project.ejbDescriptors(); ejbDescIt.hasNext();) {
            // Any EJB descriptor whose class name matches no entity ejb-class loses its EJB policy
            // but stays in the project as an ordinary descriptor.
            MWMappingDescriptor nextMappingDescriptor = (MWMappingDescriptor)ejbDescIt.next();

            if (getEntityForDescriptor(nextMappingDescriptor) == null) {
                //  There is no entity for this descriptor in the dom,
                //  so it is removed as an ejb descriptor.
                nextMappingDescriptor.removeDescriptorEjbPolicy();
            }
        }
    }
    /**
     * EJB 2.x projects refresh with the EJB 2.0 policy and all other projects with the default
     * one; a class that cannot be found is recorded as EJB_CLASS_NOT_FOUND_ERROR and processing
     * goes on.
     */
    private void refreshEntityBeanClass(MWClass beanClass) {
        MWClassRefreshPolicy refreshPolicy;
        if (project.isEjb2XProject()) {
            refreshPolicy = MWEjb20ClassRefreshPolicy.instance();
        } else {
            refreshPolicy = DefaultMWClassRefreshPolicy.instance();
        }

        try {
            beanClass.refresh(refreshPolicy);
        } catch (ExternalClassNotFoundException cnfe) {
            addError(new MWError(EJB_CLASS_NOT_FOUND_ERROR, beanClass.getName()));
        }
    }
    /**
     * Runs after the basic pass, so each entity's descriptor normally exists; entities whose
     * descriptor still cannot be found are skipped silently.
     */
    private void updateDescriptorsCmpFieldMappings() {
        for (Iterator<Entity> entityIt = getEntityIterator(); entityIt.hasNext();) {
            Entity nextEntity = (Entity) entityIt.next();
            MWMappingDescriptor mappingDescriptor = getEjbDescriptorForEntity(
                    nextEntity);

            if (mappingDescriptor != null) {
                //  Update the cmp field mappings
                updateDescriptorCmpFieldMappings(mappingDescriptor,
                    nextEntity);
            }
        }
    }
    /**
     * For each relationship, resolves both roles' descriptors by ejb name and checks each existing
     * CMR field as an attribute the same way CMP fields are checked. Mappings are linked only when
     * both descriptors exist; a relationship naming an unknown ejb is checked on the known side
     * only.
     */
    private void updateDescriptorsRelationships() {
        for (Iterator<Relationship> relIt = getRelationshipIterator(); relIt.hasNext();) {
            Relationship nextRelationship = (Relationship) relIt.next();
            RelationshipRole role1 = nextRelationship.getRole1();
            MWMappingDescriptor relationshipDesc1 =
                getEjbDescriptorForEjbName(role1.getRelationshipRoleSource().getEjbName());
            RelationshipRole role2 = nextRelationship.getRole2();
            MWMappingDescriptor relationshipDesc2 =
                getEjbDescriptorForEjbName(role2.getRelationshipRoleSource().getEjbName());

            //  Verify the descriptors on both sides exist and update the
            //  descriptor cmpField mappings for each role.
            if ((relationshipDesc1 != null) && (role1.getCmrField() != null)) {
                updateDescriptorCMFieldMapping(relationshipDesc1,
                    role1.getCmrField());
            }

            if ((relationshipDesc2 != null) && (role2.getCmrField() != null)) {
                updateDescriptorCMFieldMapping(relationshipDesc2,
                    role2.getCmrField());
            }

            if ((relationshipDesc1 != null) && (relationshipDesc2 != null)) {
                updateDescriptorRelationship(relationshipDesc1,
                    relationshipDesc2, nextRelationship);
            }
        }
    }
    /**
     * Maps the role multiplicity strings to mapping kinds: Many/Many gives many-to-many, One/Many
     * gives one-to-many, and any other pair whose target is One gives one-to-one. For example,
     * source "Many" and target "One" reaches the third branch. A pair with a target that is
     * neither "One" nor "Many" changes nothing and leaves the mapping as it was.
     */
    private void updateMappingMultiplicity(MWMapping mapping,
                                           RelationshipRole sourceRole,
                                           RelationshipRole targetRole) {
        if ("Many".equals(sourceRole.getMultiplicity())
                && "Many".equals(targetRole.getMultiplicity())) {
            mapping.asMWManyToManyMapping();
        } else if ("One".equals(sourceRole.getMultiplicity())
                && "Many".equals(targetRole.getMultiplicity())) {
            //  Can be represented by either a one-to-many or direct collection mapping
            mapping.asMWOneToManyMapping();
        } else if ("One".equals(targetRole.getMultiplicity())) {
            //  Can be represented by either a one-to-one or direct mapping
            mapping.asMWOneToOneMapping();
        }
    }
    /**
     * Top level method to update the mapping model from the dom.
     */ 
    public void updateProject() {
        // A fresh map per run, so errors from an earlier update are not reported again.
        errors = new LinkedHashMap<MWError, MWError>();
        //  Update the persistent model.
        updateProjectPersistence();
        //  Update the "descriptors"
        //  Note that this ends up updating the project's mapping model!!
        updateDescriptors();
        //  Update the unknown primary key mapping state
        updateUnknownPrimaryKeyState();
    }
    /**
     * Turns each entity's persistence type and CMP version into one project persistence label and
     * collects the distinct labels in entity order. For example, "Bean" gives "EJB BMP", while
     * "Container" with "1.x" or "2.x" gives "EJB 1.1 CMP" or "EJB 2.0 CMP". A container entity
     * with any other or missing version adds nothing.
     */
    private void updateProjectPersistence() {
        Vector<String> entityPersistenceVector = new Vector<String>();

        for (Iterator<Entity> entityIt = getEntityIterator(); entityIt.hasNext();) {
            Entity nextEntity = (Entity) entityIt.next();
            String entityCmpVersion = nextEntity.getCmpVersion();
            String entityPersistenceType = nextEntity.getPersistenceType();
            String entityPersistence = null;

            if ("Bean".equals(entityPersistenceType)) {
                entityPersistence = "EJB BMP";
            } else if ("Container".equals(
                    entityPersistenceType)) {
                if ("1.x".equals(entityCmpVersion)) {
                    entityPersistence = "EJB 1.1 CMP";
                } else if ("2.x".equals(entityCmpVersion)) {
                    entityPersistence = "EJB 2.0 CMP";
                }
            }

            if ((entityPersistence != null)
                    && !entityPersistenceVector.contains(entityPersistence)) {
                entityPersistenceVector.add(entityPersistence);
            }
        }
        
        // With mixed types, such as a BMP entity listed before a 2.x CMP entity, the project takes
        // the first one collected, here "EJB BMP", and a warning is recorded. With none, the
        // project's current type is left unchanged.
        if (entityPersistenceVector.size() > 1) {
            //  Added warning that the project can only support one persistence type,
            //  but then take the first one
            addError(new MWError(NO_SINGLE_PERSISTENCE_TYPE_ERROR));
            project.getEJBPolicy()
                   .setEjbPersistenceType(entityPersistenceVector.firstElement());
        } else if (entityPersistenceVector.size() == 0) {
            //  Added warning that the project could not find any persistence type,
            //  so nothing is specified.
            addError(new MWError(NO_PERSISTENCE_TYPE_SPECIFIED_ERROR));
        } else {
            //  Use the single persistence type found
            project.getEJBPolicy()
                   .setEjbPersistenceType(entityPersistenceVector.firstElement());
        }
    }
    /**
     * Returns the first method with the given name in the class's method order, ignoring
     * parameters; callers use it to test presence and to read the return type.
     */
    private MWMethod getMethodNamed(MWClass type, String methodName) {
        Iterator<MWMethod> methodIt = type.methods();

        while (methodIt.hasNext()) {
            MWMethod method = (MWMethod) methodIt.next();

            if (method.getName().equals(methodName)) {
                return method;
            }
        }

        return null;
    }
    /**
     * Sets the descriptor alias from the abstract schema name and then matches each ejb-jar query
     * with a workbench query. Finders must appear on the remote home or the local home interface,
     * and selectors must appear on the bean class, each with matching parameter types. Matched
     * queries are updated from the ejb-jar query, and unmatched ones are recorded as errors.
     */
    private void updateQueryManager(MWMappingDescriptor mappingDescriptor,
                                    Entity entity) {
        MWQueryManager queryManager = mappingDescriptor.getQueryManager();
        List<MWQuery> currentEjbQueries = new Vector<MWQuery>();
        //  also update the entity alias based on the ejb schema name
        mappingDescriptor.getTransactionalPolicy()
                         .setDescriptorAlias(entity.getAbstractSchemaName());

        //  Get the home interface classes now for use in verifying
        //  each of the queries and selectors
        MWClass remoteHomeInterfaceClass = null;
        MWClass localHomeInterfaceClass = null;

        // A missing remote home is not an error on its own; it only matters together with a
        // missing local home below.
        try {
            remoteHomeInterfaceClass = mappingDescriptor.getDescriptorEjbPolicy()
                                                        .refreshedRemoteHomeInterface();
        } catch (ExternalClassNotFoundException cnfe) {
            //  Ignored unless no "home" interfaces available.
        }

        try {
            localHomeInterfaceClass = mappingDescriptor.getDescriptorEjbPolicy()
                                                       .refreshedLocalHomeInterface();
        } catch (ExternalClassNotFoundException cnfe) {
            // Only the case where both homes fail to load is reported. Queries are then skipped
            // entirely, because the check below needs at least one home class.
            if ((null == remoteHomeInterfaceClass)) {
                addError(new MWError(NEITHER_HOME_NOR_REMOTE_INTERFACE_FOUND_ERROR, mappingDescriptor.getMWClass().getName()));
            } // else ignore the local interface.
        }

        if (((localHomeInterfaceClass != null) || (remoteHomeInterfaceClass != null))
                && (entity.getQueries() != null)) {
            //  Now iterate on all the ejb queries in the entity and process them
            for (Iterator<?> queryIt = entity.getQueries().iterator(); queryIt.hasNext();) {
                Query nextQuery = (Query) queryIt.next();
                String methodName = nextQuery.getQueryMethod().getMethodName();

                if (nextQuery.isFinder()) {
                    //  For a finder we need the presence of the query in
                    //  the remote home or local home interface
                    boolean foundFinderOnRemoteHome = false;
                    // A finder found on both homes is processed once for each home; the error
                    // below fires only when neither home has a method with a matching name and
                    // parameter types.
                    boolean foundFinderOnLocalHome = false;
                    
                    //  validate the finder in the remote home, by finding the method
                    // and matching number and types of parameters
                    // if remote home can be found
                    if ((null != remoteHomeInterfaceClass) &&
                        (getMethodNamed(remoteHomeInterfaceClass, methodName) != null)
                            && hasMatchingMethodParam(remoteHomeInterfaceClass, nextQuery)) {
                        // The return type comes from the first method with this name, which
                        // decides between a read-all and a read-object query when a new one must
                        // be created.
                        MWClass queryReturnType = 
                            getMethodNamed(
                                    remoteHomeInterfaceClass, nextQuery.getQueryMethod().getMethodName()
                            ).getReturnType();
                        
                        MWQuery finder = getMWQueryForEjbQuery(queryManager, nextQuery, queryReturnType);
    
                        if (finder != null) {
                            finder.updateTopLinkQuery(nextQuery);
                            currentEjbQueries.add(finder);
                            
                            foundFinderOnRemoteHome = true;
                        }
                    }
                    
                    //  validate the finder in the local home, by finding the method
                    // and matching number and types of parameters
                    // if local home can be found
                    if ((null != localHomeInterfaceClass) &&
                        (getMethodNamed(localHomeInterfaceClass, methodName) != null)
                                && hasMatchingMethodParam(localHomeInterfaceClass, nextQuery)) {
                        // Same steps as for the remote home, applied to the local home interface.
                        MWClass queryReturnType = 
                            getMethodNamed(
                                    localHomeInterfaceClass, nextQuery.getQueryMethod().getMethodName()
                            ).getReturnType();

                        MWQuery finder = getMWQueryForEjbQuery(queryManager, nextQuery, queryReturnType);
        
                        if (finder != null) {
                            finder.updateTopLinkQuery(nextQuery);
                            currentEjbQueries.add(finder);
                            
                            foundFinderOnLocalHome = true;
                        }
                    }
                    
                    if (!foundFinderOnRemoteHome && !foundFinderOnLocalHome) {
                        addError(new MWError(FINDER_DOES_NOT_EXIST_ON_REMOTE_HOME_AND_LOCAL_HOME_ERROR, methodName, entity.getEjbName()));
                    }
                } else if (nextQuery.isSelector()) {
                    //  For a selector we validate the presence of
                    //  the query in the class
                    MWClass beanClass = mappingDescriptor.getMWClass();
                    
                    // Selectors are checked against the bean class alone; a missing name or
                    // mismatched parameters both lead to the selector error.
                    if ((null != beanClass) &&
                        (null != getMethodNamed(beanClass, methodName)) &&
                            hasMatchingMethodParam(beanClass, nextQuery)) {
                        MWClass queryReturnType = 
                            getMethodNamed(beanClass, nextQuery.getQueryMethod().getMethodName()).getReturnType();
                            
                        MWQuery selector = getMWQueryForEjbQuery(queryManager, nextQuery, queryReturnType);

                        if (selector != null) {
                            selector.updateTopLinkQuery(nextQuery);
                            currentEjbQueries.add(selector);
                        }
                    } else {
                        addError(new MWError(SELECTOR_NOT_DEFINED_IN_BEAN_CLASS_ERROR, nextQuery.getQueryMethod().getMethodName()));
                    }
                }
            }
        }
    }
    /**
     * Marks the bean class as using an unknown primary key attribute when the entity declares
     * java.lang.Object as its primary key class and names no primary key field; descriptors that
     * cannot be found are skipped.
     */
    private void updateUnknownPrimaryKeyState() {
        for (Iterator<Entity> entityIt = getEntityIterator(); entityIt.hasNext();) {
            Entity nextEntity = (Entity) entityIt.next();

            if (("java.lang.Object".equals(nextEntity.getPrimaryKeyClass())) &&
                    (nextEntity.getPrimaryKeyField() == null))
            {
                //  This must have an unknown primary key field to exist
                MWMappingDescriptor unknownPkDescriptor =
                    getEjbDescriptorForEjbName(nextEntity.getEjbName());
                if (unknownPkDescriptor != null) {
                    unknownPkDescriptor.getMWClass()
                                       .setUsesUnknownPrimaryKeyAttribute(true);
                }
            }
        }
    }
//
//                                              //--- W R I T I N G ---//
//
    public void writeToDOM(MWEjbJarXMLDocument doc) {
    }
    /**
     * Only when the document has no underlying parsed document and the project is EJB 2.x does it
     * switch the ejb-jar model to the 2.1 schema.
     */
    private void updateSchemaTypeIfNecessary(MWEjbJarXMLDocument ejbJarDoc) {
        if ((ejbJarDoc.getDocument() == null) && project.isEjb2XProject()) {
            EjbJar ejbJar = ejbJarDoc.getEjbJar();
            ejbJar.initializeEjb21Schema();
        }
    }
    /**
     * Entities are written before relationships, because relationship writing reads ejb names from
     * the descriptors whose entities were just written.
     */
    private void writeToEjbJar() {
        writeToEntities();
        writeToRelationships();
    }
    /**
     * The basic pass runs first so that every EJB descriptor has an entity before the CMP field
     * and query passes look it up by class name.
     */
    private void writeToEntities() {
        writeToEntitiesBasic();
        writeToEntitiesCmpFields();
        writeToEntitiesQueries();
    }
    /**
     * First creates or updates an entity for each EJB descriptor, then removes entities whose bean
     * class has no descriptor, so the ejb-jar ends up with exactly the entities backed by the
     * project.
     */
    private void writeToEntitiesBasic() {
        for (Iterator<MWMappingDescriptor> ejbDescIt =
                getEjbDescriptorIterator(); ejbDescIt.hasNext();) {
            MWMappingDescriptor mappingDescriptor = (MWMappingDescriptor) ejbDescIt.next();
            Entity entity = getEntityForDescriptor(mappingDescriptor);

            if (entity == null) {
                //  Create a new entity if none exists
                entity = new Entity();
                ejbJarXmlDocument.getEjbJar().addEntity(entity);
            }

            //  Update the entity with the descriptor information
            writeToEntityBasic(entity, mappingDescriptor);
        }

        for (Iterator<Entity> entityIt = getEntityIterator();
                entityIt.hasNext();) {
            Entity entity = (Entity) entityIt.next();

            if (getEjbDescriptorForEntity(entity) == null) {
                ejbJarXmlDocument.getEjbJar().removeEntity(entity);
            }
        }
    }
    private void writeToEntitiesCmpFields() {
        for (Iterator<MWMappingDescriptor> ejbDescIt =
                getEjbDescriptorIterator(); ejbDescIt.hasNext();) {
            MWMappingDescriptor mappingDescriptor = (MWMappingDescriptor) ejbDescIt.next();
            Entity entity = getEntityForDescriptor(mappingDescriptor);
            writeToEntityCmpFields(entity, mappingDescriptor);
        }
    }
    private void writeToEntitiesQueries() {
        for (Iterator<MWMappingDescriptor> ejbDescIt =
                getEjbDescriptorIterator(); ejbDescIt.hasNext();) {
            MWMappingDescriptor mappingDescriptor = (MWMappingDescriptor) ejbDescIt.next();
            Entity entity = getEntityForDescriptor(mappingDescriptor);
            writeToEntityQueries(entity, mappingDescriptor);
        }
    }
    private void writeToEntityBasic(
        Entity entity, MWMappingDescriptor mappingDescriptor) {
        // Copies the descriptor's names onto the entity. Local interfaces and the abstract schema
        // name are written only outside EJB 1.1 CMP, and an empty descriptor alias clears the
        // schema name instead of writing an empty value.
        String persistenceType = project.getEJBPolicy()
                                        .getEjbPersistenceType();

        entity.setEjbName(mappingDescriptor.getDescriptorEjbPolicy()
                                           .getEjbName());
        entity.setHome(mappingDescriptor.getDescriptorEjbPolicy()
                                        .getRemoteHomeInterfaceName());
        entity.setRemote(mappingDescriptor.getDescriptorEjbPolicy()
                                          .getRemoteInterfaceName());

        if (persistenceType != "EJB 1.1 CMP") {
            entity.setLocalHome(mappingDescriptor.getDescriptorEjbPolicy()
                                                 .getLocalHomeInterfaceName());
            entity.setLocal(mappingDescriptor.getDescriptorEjbPolicy()
                                             .getLocalInterfaceName());

            //  entity abstract schema name is mapped to descriptor alias
            String descriptorAlias = mappingDescriptor.getTransactionalPolicy()
                                                      .getDescriptorAlias();

            if (!StringTools.stringIsEmpty(descriptorAlias)) {
                entity.setAbstractSchemaName(descriptorAlias);
            } else {
                entity.setAbstractSchemaName(null);
            }
        }

        // The persistence type and CMP version are derived from the project policy: BMP writes
        // "Bean" with no CMP version, 1.1 CMP writes "Container" with "1.x", and any other type
        // writes "Container" with "2.x".
        entity.setEjbClass(mappingDescriptor.getMWClass()
                                            .getName());
        entity.setPrimaryKeyClass(mappingDescriptor.getDescriptorEjbPolicy()
                                                   .getPrimaryKeyClassName());

        if (project.getEJBPolicy().getEjbPersistenceType() == "EJB BMP") {
            entity.setPersistenceType("Bean");
            entity.setCmpVersion(null);
        } else {
            entity.setPersistenceType("Container");

            if (project.getEJBPolicy()
                           .getEjbPersistenceType()
                           == "EJB 1.1 CMP") {
                entity.setCmpVersion("1.x");
            } else {
                //  Otherwise set version 2.x
                entity.setCmpVersion("2.x");
            }
        }
    }
    /**
     * Rebuilds the CMP field list from scratch in three passes. The first adds EJB 2.0 attributes
     * that are not relationships to EJB descriptors, the second adds mapped ordinary attributes,
     * and the third adds primary key mappings still missing. Attributes that exist only for an
     * unknown primary key are never written.
     */
    private void writeToEntityCmpFields(Entity entity,
                                        MWMappingDescriptor mappingDescriptor) {
        entity.setCmpFields(null);

        //  Iterate on the all the ejb 2.0 attributes
        for (Iterator<MWClassAttribute> ejb20Attributes =
                mappingDescriptor.getMWClass()
                                 .allEjb20Attributes();
                ejb20Attributes.hasNext();) {
            MWClassAttribute attribute =
                (MWClassAttribute) ejb20Attributes.next();
            // An attribute counts as a CMP field when it is unmapped, is not a table reference
            // mapping, or references no descriptor or a non-EJB descriptor; only a table reference
            // mapping to an EJB descriptor is left for the relationship writer.
            MWMapping mapping = mappingDescriptor.mappingForAttribute(attribute);
            //target descriptor does not exist, or does exist but is not an ejb descriptor then this has to be CMP
            if ((mapping == null) ||
                    (!mapping.isTableReferenceMapping() ||
                    (((MWAbstractTableReferenceMapping)mapping).getReferenceDescriptor() == null) ||
                    (!((MWAbstractTableReferenceMapping)mapping).getReferenceDescriptor().isEjbDescriptor())))
            {
                //  Table reference mappings to ejb descriptors are
                //  relationships, not cmp fields.
                entity.addCmpField(attribute.getName());
            }
        }

        //  Also iterate on all the mappings in the class and add any that are
        //  not expected to be ejb 2.0 attributes.
        for (Iterator<MWMapping> mappingIt = mappingDescriptor.mappings();
                mappingIt.hasNext();) {
            MWMapping mapping = (MWMapping) mappingIt.next();

            // EJB 2.0 attributes are skipped here because the first pass already decided on them.
            if (!mapping.getInstanceVariable().isEjb20Attribute() &&
                    !mapping.getInstanceVariable().isUnknownPrimaryKeyAttribute()) {
                //  Not already treated as a CMPField and not added only for
                //  primary key use.
                entity.addCmpField(mapping.getName());
            }
        }

        //iterate through the mappings corresponding with the primary key attributes
        //and make sure that they have a corresponding cmp field in the entity bean
        //also set the primary key field on the entity bean if this mapping
        //corresponds with the primary key class
        for (Iterator<MWMapping> pkMappingIt = ((MWTransactionalDescriptor)mappingDescriptor).primaryKeyMappings();
                pkMappingIt.hasNext();) {
            // Each primary key mapping either sets or clears the entity's primary key field,
            // depending on whether its attribute type name equals the primary key class. The value
            // that remains is therefore decided by the last mapping the iterator yields; with no
            // primary key mappings the field is left untouched.
            MWMapping mapping = (MWMapping) pkMappingIt.next();

            if (entity.getCmpFieldNamed(mapping.getName()) == null &&
                    !mapping.getInstanceVariable().isUnknownPrimaryKeyAttribute()) {
                entity.addCmpField(mapping.getName());       
            }

            if (mapping.getInstanceVariable().getType().getName().equals(entity.getPrimaryKeyClass()))
            {
                entity.setPrimaryKeyField(mapping.getName());
            }
            else
            {
                entity.setPrimaryKeyField(null);
            }
        }
    }
    /**
     * Clears the entity's queries and writes them again from the query manager. EJB 1.1 CMP
     * projects end up with no queries, and only finders other than findByPrimaryKey and ejbSelect
     * queries are written.
     */
    private void writeToEntityQueries(Entity entity, MWMappingDescriptor mappingDescriptor) {
        entity.setQueries(null);
        
        if (project.getEJBPolicy().getEjbPersistenceType() == "EJB 1.1 CMP") {
            return;
        }
        
        for (Iterator<MWQuery> queryIt = mappingDescriptor.getQueryManager().queries(); queryIt.hasNext();) {
            MWQuery bldrQuery = (MWQuery) queryIt.next();
            
            //  Only finders (other than findByPrimaryKey) and ejbSelects are written
            if ((bldrQuery.isFinder() || bldrQuery.isEjbSelect()) && !bldrQuery.isFindByPrimaryKey()) {
                // The query is added to the entity before it is filled in; writeToQuery then fills
                // in the method name, params and EJB QL.
                Query query = new Query();
                entity.addQuery(query);
                writeToQuery(query, bldrQuery);
            }
        }
    }
    private void writeToQuery(Query query, MWQuery bldrQuery) {
        QueryMethod queryMethod = query.getQueryMethod();
        // Params are written as the fully qualified type names of the workbench parameters, in
        // parameter order.
        queryMethod.setMethodName(bldrQuery.getName());

        for (Iterator<MWQueryParameter> paramIt = bldrQuery.parameters(); paramIt.hasNext();) {
            queryMethod.addParam(paramIt.next().getType().getName());
        }
        
        //right now we only support ejbql query format
        if (bldrQuery.getRoot() instanceof MWRelationalProject 
                && MWEJBQLQueryFormat.class.isAssignableFrom(((MWRelationalQuery) bldrQuery).getQueryFormat().getClass())) {
            // EJB QL text is written only for relational projects whose query uses the EJB QL
            // format; other formats leave the query without EJB QL.
            query.setEjbql(((MWStringQueryFormat) ((MWRelationalQuery) bldrQuery).getQueryFormat()).getQueryString());
        }
    }
    /**
     * Chooses which role describes the mapping's own side by comparing role two's source ejb name
     * with the owning descriptor. If they are equal, role two is written as the source; otherwise
     * role one is, which also covers a new relationship whose roles are still empty.
     */
    private void writeToRelationship(Relationship relationship,
                                     MWAbstractTableReferenceMapping tableRefMapping) {
        RelationshipRole role1 = relationship.getRole1();
        RelationshipRole role2 = relationship.getRole2();
        MWMappingDescriptor owningMappingDescriptor = (MWMappingDescriptor)tableRefMapping.getParent();
        //  If the owning descriptor is the source of role two, write role two
        //  as the source role.
        if (role2.getRelationshipRoleSource()
                  .getEjbName().equals(
                        owningMappingDescriptor.getDescriptorEjbPolicy()
                                               .getEjbName())) {
            writeToRelationshipRoles(role2, role1, tableRefMapping);
        } else {
            writeToRelationshipRoles(role1, role2, tableRefMapping);
        }

        //  Also verify relationship name exists.
        if (relationship.getRelationshipName() == null) {
            // A missing name is made from the two source ejb names as they stand after the roles
            // are written, role one first, for example "Order-LineItem".
            relationship.setRelationshipName(role1.
                                             getRelationshipRoleSource().
                                             getEjbName() + "-" +
                                             role2.
                                             getRelationshipRoleSource().
                                             getEjbName());
        }
    }
    /**
     * Writes both ejb names, multiplicities, role names, CMR fields and cascade-delete flags from
     * one table reference mapping. The partner mapping is used only when the source maintains a
     * bidirectional relationship and the partner is itself a table reference mapping; otherwise
     * the target side gets no CMR field.
     */
    private void writeToRelationshipRoles(RelationshipRole sourceRole,
            RelationshipRole targetRole, MWAbstractTableReferenceMapping sourceTableRefMapping) {
        MWMappingDescriptor sourceDescriptor = (MWMappingDescriptor) sourceTableRefMapping.getParent();
        // The cast assumes the reference descriptor is a mapping descriptor; writeToRelationships
        // only calls this for mappings whose reference descriptor is an EJB descriptor.
        MWMappingDescriptor targetDescriptor = (MWMappingDescriptor) sourceTableRefMapping.getReferenceDescriptor();
        
        //  Set the state of the source and target roles
        sourceRole.getRelationshipRoleSource().setEjbName(
            sourceDescriptor.getDescriptorEjbPolicy().getEjbName());
        targetRole.getRelationshipRoleSource().setEjbName(
            targetDescriptor.getDescriptorEjbPolicy().getEjbName());
        
        MWAbstractTableReferenceMapping targetTableRefMapping = null;
        if (sourceTableRefMapping.maintainsBidirectionalRelationship() &&
                sourceTableRefMapping.getRelationshipPartnerMapping() != null &&
                sourceTableRefMapping.getRelationshipPartnerMapping().isTableReferenceMapping()) {
            targetTableRefMapping = (MWAbstractTableReferenceMapping) sourceTableRefMapping.getRelationshipPartnerMapping();
        }

        // Many-to-many: both roles are Many. With source ejb Order and mapping products, the
        // source role becomes "Order-has-products". A many-to-many partner named orders on Product
        // gives "Product-has-orders", and otherwise the target role becomes
        // "products-owned-by-Order".
        if (sourceTableRefMapping.isManyToManyMapping()) {
            sourceRole.setMultiplicity("Many");
            targetRole.setMultiplicity("Many");
            sourceRole.setRoleName(sourceRole.getRelationshipRoleSource().getEjbName() +
                                   "-has-" + sourceTableRefMapping.getName());
            
            if (targetTableRefMapping != null && targetTableRefMapping.isManyToManyMapping()) {
                targetRole.setRoleName(targetRole.getRelationshipRoleSource().getEjbName() +
                                       "-has-" + targetTableRefMapping.getName());
            } else {
                targetRole.setRoleName(sourceTableRefMapping.getName() + "-owned-by-" +
                                           sourceRole.getRelationshipRoleSource().getEjbName());
            }
    } else if (sourceTableRefMapping.isOneToManyMapping()) {
            // One-to-many: the source role is One and the target Many. A one-to-one partner named
            // order on LineItem gives the target role "LineItem-owned-by-order"; any other
            // partner, or none, gives "lineItems-owned-by-Order" for a mapping named lineItems.
            sourceRole.setMultiplicity("One");
            targetRole.setMultiplicity("Many");
            sourceRole.setRoleName(sourceRole.getRelationshipRoleSource().getEjbName() +
                                   "-has-" + sourceTableRefMapping.getName());
            if (targetTableRefMapping != null && targetTableRefMapping.isOneToOneMapping()) {
                targetRole.setRoleName(targetRole.getRelationshipRoleSource().getEjbName() +
                                       "-owned-by-" + targetTableRefMapping.getName());
            } else {
                targetRole.setRoleName(sourceTableRefMapping.getName() +
                                       "-owned-by-" + sourceRole.getRelationshipRoleSource().getEjbName());
            }
    } else { //it is either a OneToOneMapping or DirectToFieldMapping
            if (targetTableRefMapping != null && targetTableRefMapping.isOneToManyMapping()) {
                // The opposite side is a OneToManyMapping, so this side is many
                sourceRole.setMultiplicity("Many");
            } else {
                // The source side is Many only when the partner is one-to-many; the target is
                // always One in this branch.
                sourceRole.setMultiplicity("One");
        }
            targetRole.setMultiplicity("One");
            //  Choose the role names depending on the kind of the partner mapping.
            if (targetTableRefMapping != null && targetTableRefMapping.isOneToManyMapping()) {
                // With a one-to-many partner, the source role is named as owned and the target as
                // having, for example "LineItem-owned-by-order" and "Order-has-lineItems". A
                // one-to-one partner names both roles with "-has-", and with no partner the target
                // role is named after the source mapping.
                sourceRole.setRoleName(sourceRole.getRelationshipRoleSource().getEjbName() +
                                       "-owned-by-" + sourceTableRefMapping.getName());
                targetRole.setRoleName(targetRole.getRelationshipRoleSource().getEjbName() +
                                       "-has-" + targetTableRefMapping.getName());
            } else if (targetTableRefMapping != null && targetTableRefMapping.isOneToOneMapping()) {
                sourceRole.setRoleName(sourceRole.getRelationshipRoleSource().getEjbName() +
                                       "-has-" + sourceTableRefMapping.getName());
                targetRole.setRoleName(targetRole.getRelationshipRoleSource().getEjbName() +
                                       "-has-" + targetTableRefMapping.getName());
            } else {
                sourceRole.setRoleName(sourceRole.getRelationshipRoleSource().getEjbName() +
                                       "-has-" + sourceTableRefMapping.getName());
                targetRole.setRoleName(sourceTableRefMapping.getName() + "-owned-by-" +
                                       sourceRole.getRelationshipRoleSource().getEjbName());
            }
        }

        //  Finally, write out the source and target cmr fields.
        writeToRelationshipRoleCmrField(sourceRole, sourceTableRefMapping);
        // A null partner clears the target role's CMR field, which keeps a unidirectional
        // relationship navigable from one side only.
        writeToRelationshipRoleCmrField(targetRole, targetTableRefMapping);

        //  Cascade delete on a role follows whether the other side is private owned.
        sourceRole.setCascadeDelete(
            targetTableRefMapping != null && targetTableRefMapping.isPrivateOwned());
        // Each role's cascade delete mirrors the private-owned setting of the mapping on the
        // opposite side, and with no partner the source role's cascade delete is false.
        targetRole.setCascadeDelete(sourceTableRefMapping.isPrivateOwned());
    }
    /**
     * Clears the CMR field when there is no mapping; otherwise it reuses or creates the field,
     * names it after the mapping and sets the field type only for java.util.Collection or
     * java.util.Set attribute types. Any other type, such as a single bean reference, gets no
     * field type.
     */
    private void writeToRelationshipRoleCmrField(RelationshipRole role,
            MWAbstractTableReferenceMapping tableRefMapping) {
        if (tableRefMapping == null) {
            role.setCmrField(null);
            return;
        }
        
        if (role.getCmrField() == null) {
            role.setCmrField(new CmrField());
        }
        
        role.getCmrField().setName(tableRefMapping.getName());
        
        //  Also make sure that the 1..* and *..* mappings that must have a field type
        //  of collection or set (or both) are fixed up.
        if (tableRefMapping.getInstanceVariable().getType().getName().equals("java.util.Collection")) {
            role.getCmrField().setFieldType("java.util.Collection");
        } else if (tableRefMapping.getInstanceVariable().getType().getName().equals("java.util.Set")) {
            role.getCmrField().setFieldType("java.util.Set");
        } else {
            role.getCmrField().setFieldType(null);
        }
    }
    /**
     * EJB 1.x projects drop the relationships element altogether. For EJB 2.x projects, every
     * table reference mapping from an EJB descriptor to another EJB descriptor writes into the
     * relationship found for it or into a new one. Existing relationships that no mapping claims
     * are removed at the end.
     */
    private void writeToRelationships() {
        //  For ejb 1.1, the relationships must be listed as empty.
        if (!project.isEjb2XProject()) {
            ejbJarXmlDocument.getEjbJar().setRelationships(null);
            
            return;
        }

        //  Start with all existing relationships as candidates for removal;
        //  the ones that get written are taken off the list.
        Collection<Object> deletedRelationships = new ArrayList<Object>();
        
        // Every existing relationship starts as a removal candidate, and each one a mapping writes
        // is taken off the list, so after the loop the list holds only those with no mapping.
        if (ejbJarXmlDocument.getEjbJar()
                             .getRelationships() != null) {
            deletedRelationships.addAll(ejbJarXmlDocument.getEjbJar().getRelationships().getRelationships());
        }

        //  For all ejb descriptors
        for (Iterator ejbDescIt = getEjbDescriptorIterator(); ejbDescIt.hasNext();) {
            MWMappingDescriptor mappingDescriptor = (MWMappingDescriptor) ejbDescIt.next();

            //  For all table reference mappings
            for (Iterator tableRefMapIt = mappingDescriptor.tableReferenceMappings();
                    tableRefMapIt.hasNext();) {
                MWAbstractTableReferenceMapping tableRefMapping = (MWAbstractTableReferenceMapping)tableRefMapIt.next();

                // Mappings whose reference descriptor is missing or is not an EJB descriptor are
                // handled as CMP fields by writeToEntityCmpFields and produce no relationship.
                if ((tableRefMapping.getReferenceDescriptor() != null)
                        && tableRefMapping.getReferenceDescriptor()
                                          .isEjbDescriptor()) {
                    //  Get the appropriate relationship or create if necessary.
                    Relationship relationship = getRelationshipForTableReferenceMapping(
                            tableRefMapping);

                    // When both sides of a bidirectional pair are visited, the second lookup
                    // matches the relationship the first one created or updated, because the first
                    // write set the CMR field names on both roles; the pair therefore shares one
                    // relationship.
                    if (relationship == null) {
                        relationship = new Relationship();
                        ejbJarXmlDocument.getEjbJar().addRelationship(relationship);
                    }

                    //  The relationship itself is to remain.
                    deletedRelationships.remove(relationship);
                    //  Write out the relationship
                    writeToRelationship(relationship, tableRefMapping);
                }
            }
        }

        //  Remove any relationship not updated or created
        ejbJarXmlDocument.getEjbJar().removeRelationships(deletedRelationships);
    }
}
