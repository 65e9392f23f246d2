/*
 * Models one JPA entity listener as seven lifecycle-callback slots (pre/post persist, remove and
 * update, plus post load). Each slot is a JPAMultiSourceProperty fed by two sources: an ORM XML
 * source and an annotation source. The XML sources read and write method names on the external
 * listener from getExternalORM, and turn names back into MWMethod objects through
 * lifecycleMethodNamed. The annotation sources find the method that carries the matching JPA
 * annotation through annotatedMethod, and move that annotation when a new method is chosen.
 * initializeProperties must build the properties before any getter, setter or addProperties runs,
 * since all of them dereference the fields; nodeRemoved clears any slot that still points at a
 * removed method.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.util.Iterator;
import java.util.List;

import javax.persistence.PostLoad;
import javax.persistence.PostPersist;
import javax.persistence.PostRemove;
import javax.persistence.PostUpdate;
import javax.persistence.PrePersist;
import javax.persistence.PreRemove;
import javax.persistence.PreUpdate;

import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener;
import oracle.toplink.workbench.mappingsmodel.jpa.ORMNonNullValueSource;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityListener;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.node.Node;

/**
 * Abstract base for the Mapping Workbench meta-model abstraction of a JPA entity listener
 * and its lifecycle callback methods.
 */
public abstract class MWMappedClassLifecycleListener extends JPAMultiSourcePersistentObject
                                                     implements MWEntityListener {

    /**
     * Position of this listener as reported by getIndex. It stays 0 until setIndex is called, and
     * only code in this package can call setIndex.
     */
    private int index;

    /**
     * One property per JPA callback event. Each is null until initializeProperties assigns it, so
     * any accessor below throws NullPointerException if it is used earlier.
     */
    private JPAMultiSourceProperty<MWMethod> prePersistMethod;
    private JPAMultiSourceProperty<MWMethod> postPersistMethod;
    private JPAMultiSourceProperty<MWMethod> preRemoveMethod;
    private JPAMultiSourceProperty<MWMethod> postRemoveMethod;
    private JPAMultiSourceProperty<MWMethod> preUpdateMethod;
    private JPAMultiSourceProperty<MWMethod> postUpdateMethod;
    private JPAMultiSourceProperty<MWMethod> postLoadMethod;

    /**
     * The policy passed here becomes the parent returned by getParent. The policy's own parent
     * supplies the mapped entity class and the metadata preferences used when the properties are
     * built.
     */
    public MWMappedClassLifecycleListener(MWLifecycleListenerPolicy parent) {
        super(parent);
    }

    /* (non-Javadoc)
     * @see JPAMultiSourcePersistentObject#getParent()
     */
    public MWLifecycleListenerPolicy getParent() {
        // Narrows the parent type. The constructor only accepts an MWLifecycleListenerPolicy,
        // which is what this cast expects.
        return (MWLifecycleListenerPolicy)super.getParent();
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener#getIndex()
     */
    public final int getIndex() {
        // Plain read of the stored position; nothing in this class changes it other than setIndex.
        return index;
    }

    final void setIndex(int index) {
        // No range check is made, so any int, including a negative one, is stored as given.
        this.index = index;
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.utility.node.Node#displayString()
     */
    public String displayString() {
        // The listener class name is the display text, so getListenerClass must not return null
        // when this is called.
        return getListenerClass().getName();
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener#getListenerClass()
     */
    public abstract MWClass getListenerClass();

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener#getPostLoadMethod()
     */
    public MWMethod getPostLoadMethod() {
        // Reads through the multi-source property rather than a stored MWMethod, so the result
        // comes from the XML or annotation source behind the property.
        return postLoadMethod.getValue();
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener#setPostLoadMethod(MWMethod)
     */
    public void setPostLoadMethod(final MWMethod postLoadMethod) {
        // Writes through the property; null clears the post-load slot and is the value nodeRemoved
        // passes.
        this.postLoadMethod.setValue(postLoadMethod);
    }

    /**
     * Returns the JPA multi-source property representing the post load callback method.
     *
     * @return The non-<code>null</code> property representing the method annotated with <code>@PostLoad</code>
     */
    public JPAMultiSourceProperty<MWMethod> getPostLoadMethodProperty() {
        return postLoadMethod;
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener#getPostPersistMethod()
     */
    public MWMethod getPostPersistMethod() {
        // Same pattern as getPostLoadMethod, backed by the post-persist property.
        return postPersistMethod.getValue();
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener#setPostPersistMethod(MWMethod)
     */
    public void setPostPersistMethod(final MWMethod postPersistMethod) {
        // Null clears the post-persist slot, as nodeRemoved does when the referenced method is
        // removed.
        this.postPersistMethod.setValue(postPersistMethod);
    }

    /**
     * Returns the JPA multi-source property representing the post persist callback method.
     *
     * @return The non-<code>null</code> property representing the method annotated with <code>@PostPersist</code>
     */
    public JPAMultiSourceProperty<MWMethod> getPostPersistMethodProperty() {
        return postPersistMethod;
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener#getPostRemoveMethod()
     */
    public MWMethod getPostRemoveMethod() {
        // Delegates to the post-remove property; no value is cached on this object.
        return postRemoveMethod.getValue();
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener#setPostRemoveMethod(MWMethod)
     */
    public void setPostRemoveMethod(final MWMethod postRemoveMethod) {
        this.postRemoveMethod.setValue(postRemoveMethod);
    }

    /**
     * Returns the JPA multi-source property representing the post remove callback method.
     *
     * @return The non-<code>null</code> property representing the method annotated with <code>@PostRemove</code>
     */
    public JPAMultiSourceProperty<MWMethod> getPostRemoveMethodProperty() {
        return postRemoveMethod;
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener#getPostUpdateMethod()
     */
    public MWMethod getPostUpdateMethod() {
        // Delegates to the post-update property; no value is cached on this object.
        return postUpdateMethod.getValue();
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener#setPostUpdateMethod(MWMethod)
     */
    public void setPostUpdateMethod(final MWMethod postUpdateMethod) {
        this.postUpdateMethod.setValue(postUpdateMethod);
    }

    /**
     * Returns the JPA multi-source property representing the post update callback method.
     *
     * @return The non-<code>null</code> property representing the method annotated with <code>@PostUpdate</code>
     */
    public JPAMultiSourceProperty<MWMethod> getPostUpdateMethodProperty() {
        return postUpdateMethod;
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener#getPrePersistMethod()
     */
    public MWMethod getPrePersistMethod() {
        // Delegates to the pre-persist property; no value is cached on this object.
        return prePersistMethod.getValue();
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener#setPrePersistMethod(MWMethod)
     */
    public void setPrePersistMethod(final MWMethod prePersistMethod) {
        this.prePersistMethod.setValue(prePersistMethod);
    }

    /**
     * Returns the JPA multi-source property representing the pre persist callback method.
     *
     * @return The non-<code>null</code> property representing the method annotated with <code>@PrePersist</code>
     */
    public JPAMultiSourceProperty<MWMethod> getPrePersistMethodProperty() {
        return prePersistMethod;
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener#getPreRemoveMethod()
     */
    public MWMethod getPreRemoveMethod() {
        // Delegates to the pre-remove property; no value is cached on this object.
        return preRemoveMethod.getValue();
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener#setPreRemoveMethod(MWMethod)
     */
    public void setPreRemoveMethod(final MWMethod preRemoveMethod) {
        this.preRemoveMethod.setValue(preRemoveMethod);
    }

    /**
     * Returns the JPA multi-source property representing the pre remove callback method.
     *
     * @return The non-<code>null</code> property representing the method annotated with <code>@PreRemove</code>
     */
    public JPAMultiSourceProperty<MWMethod> getPreRemoveMethodProperty() {
        return preRemoveMethod;
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener#getPreUpdateMethod()
     */
    public MWMethod getPreUpdateMethod() {
        // Delegates to the pre-update property; no value is cached on this object.
        return preUpdateMethod.getValue();
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener#setPreUpdateMethod(MWMethod)
     */
    public void setPreUpdateMethod(final MWMethod preUpdateMethod) {
        this.preUpdateMethod.setValue(preUpdateMethod);
    }

    /**
     * Returns the JPA multi-source property representing the pre update callback method.
     *
     * @return The non-<code>null</code> property representing the method annotated with <code>@PreUpdate</code>
     */
    public JPAMultiSourceProperty<MWMethod> getPreUpdateMethodProperty() {
        return preUpdateMethod;
    }

    /**
     * Turns a callback method name from XML back into an MWMethod. Among the listener class's
     * methods with that name, it returns the first one that isCandidateEntityListenerMethod
     * accepts for the mapped entity class, or null when none is accepted. For example, if
     * methodsNamed yields three overloads and only the third passes the check, the third is
     * returned; if none pass, the slot reads as null.
     */
    final MWMethod lifecycleMethodNamed(final String methodName) {
        // The entity class comes from the policy's parent, because the candidate check is made
        // against the entity the listener is attached to.
        final MWClass entityClass = getParent().getParent().getMappedClass();

        // Only the first accepted overload is returned, so the iteration order of methodsNamed
        // decides between two overloads that both pass.
        for (Iterator<MWMethod> iterator = getListenerClass().methodsNamed(methodName); iterator.hasNext(); ) {
            MWMethod method = iterator.next();

            if (method.isCandidateEntityListenerMethod(entityClass)) {
                return method;
            }
        }

        // Also reached when no method has that name at all.
        return null;
    }

    /**
     * Finds the listener method that carries the given annotation type by scanning every method of
     * the listener class. It returns the first one with a non-null annotation of that type, or
     * null if none has it. If two methods carry the same annotation, only the one reached first is
     * ever read or moved by the annotation sources.
     */
    private MWMethod annotatedMethod(final MWClass annotationType) {
        for (Iterator<MWMethod> iterator = getListenerClass().methods(); iterator.hasNext(); ) {
            MWMethod method = iterator.next();
            // getAnnotation returning null is the only test used; no other property of the
            // annotation is examined.
            MWAnnotation annotation = method.getAnnotation(annotationType);

            if (annotation != null) {
                return method;
            }
        }

        return null;
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.utility.node.Node#nodeRemoved(Node)
     */
    @Override
    public void nodeRemoved(final Node node) {
        // The superclass handling runs first. The checks below then compare by identity, not
        // equals, against each slot's current value.
        super.nodeRemoved(node);

        // These checks are independent rather than else-if. One method used for several callbacks,
        // say both post load and post update, is therefore cleared from every slot that holds it.
        if (node == getPostLoadMethod()) {
            setPostLoadMethod(null);
        }

        if (node == getPostPersistMethod()) {
            setPostPersistMethod(null);
        }

        if (node == getPostRemoveMethod()) {
            setPostRemoveMethod(null);
        }

        if (node == getPostUpdateMethod()) {
            setPostUpdateMethod(null);
        }
        // Each getter here re-reads through its property, so a slot cleared above does not affect
        // the comparisons that follow.
        if (node == getPrePersistMethod()) {
            setPrePersistMethod(null);
        }

        if (node == getPreRemoveMethod()) {
            setPreRemoveMethod(null);
        }

        if (node == getPreUpdateMethod()) {
            setPreUpdateMethod(null);
        }
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.utility.node.Node#nodeRenamed(Node)
     */
    @Override
    public void nodeRenamed(final Node node) {
        // Only the superclass handling applies. Slots hold MWMethod objects, and the XML sources
        // look names up again on each read, so no slot is updated here.
        super.nodeRenamed(node);
    }

    /**
     * Supplies the external ORM listener that every XML value source reads from and writes to. It
     * is requested again on each access through getExternalForm instead of being kept in a field
     * here.
     */
    abstract ExternalEntityListener getExternalORM();

    /* (non-Javadoc)
     * @see JPAMultiSourcePersistentObject#addProperties(List)
     */
    @Override
    protected void addProperties(final List<JPAMetadataProperty<?>> propertyAdapters) {
        // Registers all seven callback properties in the superclass list. The fields must already
        // have been built by initializeProperties, or null entries would be added.
        propertyAdapters.add(postLoadMethod);
        propertyAdapters.add(postPersistMethod);
        propertyAdapters.add(postRemoveMethod);
        propertyAdapters.add(postUpdateMethod);
        propertyAdapters.add(prePersistMethod);
        propertyAdapters.add(preRemoveMethod);
        propertyAdapters.add(preUpdateMethod);
    }

    /* (non-Javadoc)
     * @see JPAMultiSourcePersistentObject#initializeProperties()
     */
    @Override
    protected void initializeProperties() {
        // Each builder reaches getParent().getParent() for metadata preferences, so the parent
        // chain must be set before this runs.
        this.postLoadMethod = this.buildPostLoadMethodProperty();
        this.postPersistMethod = this.buildPostPersistMethodProperty();
        this.postRemoveMethod = this.buildPostRemoveMethodProperty();
        this.postUpdateMethod = this.buildPostUpdateMethodProperty();
        this.prePersistMethod = this.buildPrePersistMethodProperty();
        this.preRemoveMethod = this.buildPreRemoveMethodProperty();
        this.preUpdateMethod = this.buildPreUpdateMethodProperty();
    }

    /**
     * Builds the pre-update slot: a property named "preUpdateMethod" with the "listener-methods"
     * preference and a NoDefaultsMetadataPrecedence, whose XML source is registered before its
     * annotation source. The other six builders follow the same shape with their own name and
     * event.
     */
    private JPAMultiSourceProperty<MWMethod> buildPreUpdateMethodProperty() {
        JPAMultiSourceProperty<MWMethod> methodProperty = new JPAMultiSourceProperty<MWMethod>(this,
                                                                                               "preUpdateMethod",
                                                                                               getParent().getParent().getMetadataPreferences().getPropertyPreference("listener-methods"),
                                                                                               new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
        // All seven builders use the same two JPAMetadataType keys in the same order; keep them
        // aligned when editing one.
        methodProperty.addMetadataSource(JPAMetadataType.XML, buildPreUpdateMethodORMValueSource());
        methodProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildPreUpdateMethodAnnotationValueSource());
        return methodProperty;
    }

    private ExternalValueSource<MWMethod> buildPreUpdateMethodAnnotationValueSource() {
        return new ExternalValueSource<MWMethod>() {
            /* (non-Javadoc)
             * @see ExternalValueSource#setValue(Object)
             */
            public void setValue(final MWMethod value) {
                // typeFor gives the meta-model type of the JPA annotation. That type is the key
                // for getAnnotation, removeAnnotation and addAnnotation.
                MWClass annotationType = typeFor(PreUpdate.class);
                // Looked up before any change so the old holder can be stripped first. Setting
                // method B while method A holds @PreUpdate removes it from A and updates A, then
                // adds it to B and updates B.
                MWMethod existingMethod = annotatedMethod(annotationType);

                if (existingMethod != null) {
                    // Removing before adding means that setting the method that already holds the
                    // annotation strips it and adds it again.
                    existingMethod.removeAnnotation(existingMethod.getAnnotation(annotationType));

                    // update applies the annotation change to the method. This setValue has no
                    // throws clause, so a failure is rethrown unchecked, and the new method then
                    // never gets the annotation.
                    try {
                        existingMethod.update();
                    }
                    catch (AnnotationUpdateFailureException e) {
                        throw new RuntimeException(e);
                    }
                }

                // A null value ends after the removal, leaving no listener method annotated with
                // @PreUpdate.
                if (value != null) {
                    value.addAnnotation(annotationType);

                    try {
                        // The second update is separate from the first; if it fails, the old
                        // method has already lost the annotation.
                        value.update();
                    }
                    catch (AnnotationUpdateFailureException e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            /* (non-Javadoc)
             * @see ExternalValueSource#getValue()
             */
            public MWMethod getValue() {
                // Recomputed on every read by scanning the listener class, so annotation changes
                // made to the class elsewhere are seen; nothing is cached here.
                MWClass annotationType = typeFor(PreUpdate.class);
                return annotatedMethod(annotationType);
            }
        };
    }

    /**
     * Maps the pre-update slot to the method name stored on the external ORM listener. Only the
     * name is written, so the MWMethod read back is whatever lifecycleMethodNamed finds for that
     * name.
     */
    private ExternalValueSource<MWMethod> buildPreUpdateMethodORMValueSource() {
        return new ORMNonNullValueSource<MWMethod, ExternalEntityListener>() {
            /* (non-Javadoc)
             * @see ORMNonNullValueSource#getExternalForm()
             */
            @Override
            protected ExternalEntityListener getExternalForm() {
                // The outer-class qualifier calls the listener's getExternalORM from inside the
                // anonymous class.
                return MWMappedClassLifecycleListener.this.getExternalORM();
            }

            /* (non-Javadoc)
             * @see ORMNonNullValueSource#getValue(Object)
             */
            public MWMethod getValue(final ExternalEntityListener exForm) {
                // A name that matches no accepted method reads as null.
                return lifecycleMethodNamed(exForm.getPreUpdateMethod());
            }

            /* (non-Javadoc)
             * @see ORMNonNullValueSource#setValue(Object,Object)
             */
            public void setValue(final MWMethod value, final ExternalEntityListener exForm) {
                // Null clears the name in the XML form. Otherwise only the name is stored, so
                // overloads that share it cannot be told apart later.
                if (value == null) {
                    exForm.setPreUpdateMethod(null);
                }
                else {
                    exForm.setPreUpdateMethod(value.getName());
                }
            }
        };
    }

    /**
     * Pre-remove counterpart of buildPreUpdateMethodProperty; only the property name and the event
     * differ.
     */
    private JPAMultiSourceProperty<MWMethod> buildPreRemoveMethodProperty() {
        JPAMultiSourceProperty<MWMethod> methodProperty = new JPAMultiSourceProperty<MWMethod>(this,
                                                                                               "preRemoveMethod",
                                                                                               getParent().getParent().getMetadataPreferences().getPropertyPreference("listener-methods"),
                                                                                               new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
        methodProperty.addMetadataSource(JPAMetadataType.XML, buildPreRemoveMethodORMValueSource());
        methodProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildPreRemoveMethodAnnotationValueSource());
        return methodProperty;
    }

    private ExternalValueSource<MWMethod> buildPreRemoveMethodAnnotationValueSource() {
        return new ExternalValueSource<MWMethod>() {
            /* (non-Javadoc)
             * @see ExternalValueSource#setValue(Object)
             */
            public void setValue(final MWMethod value) {
                // @PreRemove is moved in the same way as @PreUpdate: stripped from the first
                // method found holding it, then added to the new method.
                MWClass annotationType = typeFor(PreRemove.class);
                MWMethod existingMethod = annotatedMethod(annotationType);

                if (existingMethod != null) {
                    existingMethod.removeAnnotation(existingMethod.getAnnotation(annotationType));

                    try {
                        // No rollback follows. If this update throws, the annotation has already
                        // been taken off the old method object and the new method is left
                        // untouched.
                        existingMethod.update();
                    }
                    catch (AnnotationUpdateFailureException e) {
                        throw new RuntimeException(e);
                    }
                }

                // With null, the pre-remove slot ends with no annotated method.
                if (value != null) {
                    value.addAnnotation(annotationType);

                    try {
                        value.update();
                    }
                    catch (AnnotationUpdateFailureException e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            /* (non-Javadoc)
             * @see ExternalValueSource#getValue()
             */
            public MWMethod getValue() {
                // Looked up again on each read; null when no listener method carries @PreRemove.
                MWClass annotationType = typeFor(PreRemove.class);
                return annotatedMethod(annotationType);
            }
        };
    }

    private ExternalValueSource<MWMethod> buildPreRemoveMethodORMValueSource() {
        return new ORMNonNullValueSource<MWMethod, ExternalEntityListener>() {
            /* (non-Javadoc)
             * @see ORMNonNullValueSource#getExternalForm()
             */
            @Override
            protected ExternalEntityListener getExternalForm() {
                return MWMappedClassLifecycleListener.this.getExternalORM();
            }

            /* (non-Javadoc)
             * @see ORMNonNullValueSource#getValue(Object)
             */
            public MWMethod getValue(final ExternalEntityListener exForm) {
                // Reads the pre-remove name from the XML listener and resolves it against the
                // listener class for the mapped entity.
                return lifecycleMethodNamed(exForm.getPreRemoveMethod());
            }

            /* (non-Javadoc)
             * @see ORMNonNullValueSource#setValue(Object,Object)
             */
            public void setValue(final MWMethod value, final ExternalEntityListener exForm) {
                // Null removes the pre-remove name from the XML form; otherwise the method's name
                // is written.
                if (value == null) {
                    exForm.setPreRemoveMethod(null);
                }
                else {
                    exForm.setPreRemoveMethod(value.getName());
                }
            }
        };
    }

    /**
     * Pre-persist slot, built with the same preference key and precedence as the other six slots.
     */
    private JPAMultiSourceProperty<MWMethod> buildPrePersistMethodProperty() {
        JPAMultiSourceProperty<MWMethod> methodProperty = new JPAMultiSourceProperty<MWMethod>(this,
                                                                                               "prePersistMethod",
                                                                                               getParent().getParent().getMetadataPreferences().getPropertyPreference("listener-methods"),
                                                                                               new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
        methodProperty.addMetadataSource(JPAMetadataType.XML, buildPrePersistMethodORMValueSource());
        methodProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildPrePersistMethodAnnotationValueSource());
        return methodProperty;
    }

    private ExternalValueSource<MWMethod> buildPrePersistMethodAnnotationValueSource() {
        return new ExternalValueSource<MWMethod>() {
            /* (non-Javadoc)
             * @see ExternalValueSource#setValue(Object)
             */
            public void setValue(final MWMethod value) {
                // The @PrePersist type keys both the lookup of the current holder and the add to
                // the new method.
                MWClass annotationType = typeFor(PrePersist.class);
                MWMethod existingMethod = annotatedMethod(annotationType);

                if (existingMethod != null) {
                    existingMethod.removeAnnotation(existingMethod.getAnnotation(annotationType));

                    try {
                        // Failure here is wrapped in RuntimeException, exactly as in the other
                        // annotation sources.
                        existingMethod.update();
                    }
                    catch (AnnotationUpdateFailureException e) {
                        throw new RuntimeException(e);
                    }
                }

                // Skipped for null, so clearing pre-persist only strips the existing annotation.
                if (value != null) {
                    value.addAnnotation(annotationType);

                    try {
                        value.update();
                    }
                    catch (AnnotationUpdateFailureException e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            /* (non-Javadoc)
             * @see ExternalValueSource#getValue()
             */
            public MWMethod getValue() {
                MWClass annotationType = typeFor(PrePersist.class);
                // If two methods are annotated with @PrePersist, this returns whichever
                // annotatedMethod reaches first.
                return annotatedMethod(annotationType);
            }
        };
    }

    private ExternalValueSource<MWMethod> buildPrePersistMethodORMValueSource() {
        return new ORMNonNullValueSource<MWMethod, ExternalEntityListener>() {
            /* (non-Javadoc)
             * @see ORMNonNullValueSource#getExternalForm()
             */
            @Override
            protected ExternalEntityListener getExternalForm() {
                return MWMappedClassLifecycleListener.this.getExternalORM();
            }

            /* (non-Javadoc)
             * @see ORMNonNullValueSource#getValue(Object)
             */
            public MWMethod getValue(final ExternalEntityListener exForm) {
                // A pre-persist name that no accepted method matches reads as null.
                return lifecycleMethodNamed(exForm.getPrePersistMethod());
            }

            /* (non-Javadoc)
             * @see ORMNonNullValueSource#setValue(Object,Object)
             */
            public void setValue(final MWMethod value, final ExternalEntityListener exForm) {
                if (value == null) {
                    exForm.setPrePersistMethod(null);
                }
                else {
                    // Stores only the name; the MWMethod itself is found again on the next read.
                    exForm.setPrePersistMethod(value.getName());
                }
            }
        };
    }

    /**
     * Post-update slot; same sources and precedence as the pre-update slot, keyed
     * "postUpdateMethod".
     */
    private JPAMultiSourceProperty<MWMethod> buildPostUpdateMethodProperty() {
        JPAMultiSourceProperty<MWMethod> methodProperty = new JPAMultiSourceProperty<MWMethod>(this,
                                                                                               "postUpdateMethod",
                                                                                               getParent().getParent().getMetadataPreferences().getPropertyPreference("listener-methods"),
                                                                                               new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
        methodProperty.addMetadataSource(JPAMetadataType.XML, buildPostUpdateMethodORMValueSource());
        methodProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildPostUpdateMethodAnnotationValueSource());
        return methodProperty;
    }

    private ExternalValueSource<MWMethod> buildPostUpdateMethodAnnotationValueSource() {
        return new ExternalValueSource<MWMethod>() {
            /* (non-Javadoc)
             * @see ExternalValueSource#setValue(Object)
             */
            public void setValue(final MWMethod value) {
                // Handles @PostUpdate with the same strip-then-add sequence used for the other
                // events.
                MWClass annotationType = typeFor(PostUpdate.class);
                MWMethod existingMethod = annotatedMethod(annotationType);

                if (existingMethod != null) {
                    existingMethod.removeAnnotation(existingMethod.getAnnotation(annotationType));

                    try {
                        existingMethod.update();
                    }
                    catch (AnnotationUpdateFailureException e) {
                        throw new RuntimeException(e);
                    }
                }

                // Null stops after the removal, so no method keeps @PostUpdate.
                if (value != null) {
                    value.addAnnotation(annotationType);

                    try {
                        value.update();
                    }
                    catch (AnnotationUpdateFailureException e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            /* (non-Javadoc)
             * @see ExternalValueSource#getValue()
             */
            public MWMethod getValue() {
                MWClass annotationType = typeFor(PostUpdate.class);
                // The post-update value is whatever method currently carries the annotation, found
                // by a fresh scan.
                return annotatedMethod(annotationType);
            }
        };
    }

    private ExternalValueSource<MWMethod> buildPostUpdateMethodORMValueSource() {
        return new ORMNonNullValueSource<MWMethod, ExternalEntityListener>() {
            /* (non-Javadoc)
             * @see ORMNonNullValueSource#getExternalForm()
             */
            @Override
            protected ExternalEntityListener getExternalForm() {
                return MWMappedClassLifecycleListener.this.getExternalORM();
            }

            /* (non-Javadoc)
             * @see ORMNonNullValueSource#getValue(Object)
             */
            public MWMethod getValue(final ExternalEntityListener exForm) {
                // Resolves the post-update name through lifecycleMethodNamed, which filters by the
                // mapped entity class.
                return lifecycleMethodNamed(exForm.getPostUpdateMethod());
            }

            /* (non-Javadoc)
             * @see ORMNonNullValueSource#setValue(Object,Object)
             */
            public void setValue(final MWMethod value, final ExternalEntityListener exForm) {
                // Clearing writes null rather than an empty name to the XML form.
                if (value == null) {
                    exForm.setPostUpdateMethod(null);
                }
                else {
                    exForm.setPostUpdateMethod(value.getName());
                }
            }
        };
    }

    /**
     * Post-remove slot, keyed "postRemoveMethod", with the XML source registered ahead of the
     * annotation source.
     */
    private JPAMultiSourceProperty<MWMethod> buildPostRemoveMethodProperty() {
        JPAMultiSourceProperty<MWMethod> methodProperty = new JPAMultiSourceProperty<MWMethod>(this,
                                                                                               "postRemoveMethod",
                                                                                               getParent().getParent().getMetadataPreferences().getPropertyPreference("listener-methods"),
                                                                                               new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
        methodProperty.addMetadataSource(JPAMetadataType.XML, buildPostRemoveMethodORMValueSource());
        methodProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildPostRemoveMethodAnnotationValueSource());
        return methodProperty;
    }

    private ExternalValueSource<MWMethod> buildPostRemoveMethodAnnotationValueSource() {
        return new ExternalValueSource<MWMethod>() {
            /* (non-Javadoc)
             * @see ExternalValueSource#setValue(Object)
             */
            public void setValue(final MWMethod value) {
                // @PostRemove moves between listener methods; only the first method found holding
                // it is stripped.
                MWClass annotationType = typeFor(PostRemove.class);
                MWMethod existingMethod = annotatedMethod(annotationType);

                if (existingMethod != null) {
                    existingMethod.removeAnnotation(existingMethod.getAnnotation(annotationType));

                    try {
                        existingMethod.update();
                    }
                    catch (AnnotationUpdateFailureException e) {
                        throw new RuntimeException(e);
                    }
                }

                // For null, the post-remove slot stays empty after the removal.
                if (value != null) {
                    value.addAnnotation(annotationType);

                    try {
                        value.update();
                    }
                    catch (AnnotationUpdateFailureException e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            /* (non-Javadoc)
             * @see ExternalValueSource#getValue()
             */
            public MWMethod getValue() {
                MWClass annotationType = typeFor(PostRemove.class);
                // Returns null when no listener method carries @PostRemove.
                return annotatedMethod(annotationType);
            }
        };
    }

    private ExternalValueSource<MWMethod> buildPostRemoveMethodORMValueSource() {
        return new ORMNonNullValueSource<MWMethod, ExternalEntityListener>() {
            /* (non-Javadoc)
             * @see ORMNonNullValueSource#getExternalForm()
             */
            @Override
            protected ExternalEntityListener getExternalForm() {
                return MWMappedClassLifecycleListener.this.getExternalORM();
            }

            /* (non-Javadoc)
             * @see ORMNonNullValueSource#getValue(Object)
             */
            public MWMethod getValue(final ExternalEntityListener exForm) {
                // Reads the post-remove name from the external listener supplied by
                // getExternalORM.
                return lifecycleMethodNamed(exForm.getPostRemoveMethod());
            }

            /* (non-Javadoc)
             * @see ORMNonNullValueSource#setValue(Object,Object)
             */
            public void setValue(final MWMethod value, final ExternalEntityListener exForm) {
                if (value == null) {
                    exForm.setPostRemoveMethod(null);
                }
                else {
                    // Only the name is persisted, so renaming the method changes what later reads
                    // resolve to.
                    exForm.setPostRemoveMethod(value.getName());
                }
            }
        };
    }

    /**
     * Post-persist slot, keyed "postPersistMethod", sharing the "listener-methods" preference with
     * the other slots.
     */
    private JPAMultiSourceProperty<MWMethod> buildPostPersistMethodProperty() {
        JPAMultiSourceProperty<MWMethod> methodProperty = new JPAMultiSourceProperty<MWMethod>(this,
                                                                                               "postPersistMethod",
                                                                                               getParent().getParent().getMetadataPreferences().getPropertyPreference("listener-methods"),
                                                                                               new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
        methodProperty.addMetadataSource(JPAMetadataType.XML, buildPostPersistMethodORMValueSource());
        methodProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildPostPersistMethodAnnotationValueSource());
        return methodProperty;
    }

    private ExternalValueSource<MWMethod> buildPostPersistMethodAnnotationValueSource() {
        return new ExternalValueSource<MWMethod>() {
            /* (non-Javadoc)
             * @see ExternalValueSource#setValue(Object)
             */
            public void setValue(final MWMethod value) {
                // @PostPersist follows the same strip-then-add sequence as the other annotation
                // sources.
                MWClass annotationType = typeFor(PostPersist.class);
                MWMethod existingMethod = annotatedMethod(annotationType);

                if (existingMethod != null) {
                    existingMethod.removeAnnotation(existingMethod.getAnnotation(annotationType));

                    try {
                        existingMethod.update();
                    }
                    catch (AnnotationUpdateFailureException e) {
                        throw new RuntimeException(e);
                    }
                }

                // Null leaves the post-persist slot without an annotated method.
                if (value != null) {
                    value.addAnnotation(annotationType);

                    try {
                        value.update();
                    }
                    catch (AnnotationUpdateFailureException e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            /* (non-Javadoc)
             * @see ExternalValueSource#getValue()
             */
            public MWMethod getValue() {
                MWClass annotationType = typeFor(PostPersist.class);
                // Looked up on each read rather than stored.
                return annotatedMethod(annotationType);
            }
        };
    }

    private ExternalValueSource<MWMethod> buildPostPersistMethodORMValueSource() {
        return new ORMNonNullValueSource<MWMethod, ExternalEntityListener>() {
            /* (non-Javadoc)
             * @see ORMNonNullValueSource#getExternalForm()
             */
            @Override
            protected ExternalEntityListener getExternalForm() {
                return MWMappedClassLifecycleListener.this.getExternalORM();
            }

            /* (non-Javadoc)
             * @see ORMNonNullValueSource#getValue(Object)
             */
            public MWMethod getValue(final ExternalEntityListener exForm) {
                // Resolves the post-persist name; with no accepted match the slot reads as null.
                return lifecycleMethodNamed(exForm.getPostPersistMethod());
            }

            /* (non-Javadoc)
             * @see ORMNonNullValueSource#setValue(Object,Object)
             */
            public void setValue(final MWMethod value, final ExternalEntityListener exForm) {
                if (value == null) {
                    exForm.setPostPersistMethod(null);
                }
                else {
                    // Writes the selected method's name into the XML listener.
                    exForm.setPostPersistMethod(value.getName());
                }
            }
        };
    }

    /**
     * Post-load slot, keyed "postLoadMethod"; it is the first property added by addProperties and
     * initializeProperties.
     */
    private JPAMultiSourceProperty<MWMethod> buildPostLoadMethodProperty() {
        JPAMultiSourceProperty<MWMethod> methodProperty = new JPAMultiSourceProperty<MWMethod>(this,
                                                                                               "postLoadMethod",
                                                                                               getParent().getParent().getMetadataPreferences().getPropertyPreference("listener-methods"),
                                                                                               new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
        methodProperty.addMetadataSource(JPAMetadataType.XML, buildPostLoadMethodORMValueSource());
        methodProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildPostLoadMethodAnnotationValueSource());
        return methodProperty;
    }

    private ExternalValueSource<MWMethod> buildPostLoadMethodAnnotationValueSource() {
        return new ExternalValueSource<MWMethod>() {
            /* (non-Javadoc)
             * @see ExternalValueSource#setValue(Object)
             */
            public void setValue(final MWMethod value) {
                // @PostLoad is moved like the other annotations: stripped from the first holder
                // found, then added to the new method.
                MWClass annotationType = typeFor(PostLoad.class);
                MWMethod existingMethod = annotatedMethod(annotationType);

                if (existingMethod != null) {
                    existingMethod.removeAnnotation(existingMethod.getAnnotation(annotationType));

                    try {
                        existingMethod.update();
                    }
                    catch (AnnotationUpdateFailureException e) {
                        throw new RuntimeException(e);
                    }
                }

                // With null, only the removal happens and no method keeps @PostLoad.
                if (value != null) {
                    value.addAnnotation(annotationType);

                    try {
                        value.update();
                    }
                    catch (AnnotationUpdateFailureException e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            /* (non-Javadoc)
             * @see ExternalValueSource#getValue()
             */
            public MWMethod getValue() {
                MWClass annotationType = typeFor(PostLoad.class);
                // Scans the listener class on each read for the method annotated with @PostLoad.
                return annotatedMethod(annotationType);
            }
        };
    }

    private ExternalValueSource<MWMethod> buildPostLoadMethodORMValueSource() {
        return new ORMNonNullValueSource<MWMethod, ExternalEntityListener>() {
            /* (non-Javadoc)
             * @see ORMNonNullValueSource#getExternalForm()
             */
            @Override
            protected ExternalEntityListener getExternalForm() {
                return MWMappedClassLifecycleListener.this.getExternalORM();
            }

            /* (non-Javadoc)
             * @see ORMNonNullValueSource#getValue(Object)
             */
            public MWMethod getValue(final ExternalEntityListener exForm) {
                // Resolves the post-load name against the listener class for the mapped entity,
                // returning null if none is accepted.
                return lifecycleMethodNamed(exForm.getPostLoadMethod());
            }

            /* (non-Javadoc)
             * @see ORMNonNullValueSource#setValue(Object,Object)
             */
            public void setValue(final MWMethod value, final ExternalEntityListener exForm) {
                // Null clears the post-load name in the XML form; otherwise the method's name is
                // written.
                if (value == null) {
                    exForm.setPostLoadMethod(null);
                }
                else {
                    exForm.setPostLoadMethod(value.getName());
                }
            }
        };
    }
}
