package oracle.toplink.workbench.mappingsmodel.meta;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.MappingNodeModel;
import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotation;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalMember;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * Behavior common to classes, attributes and methods: the modifier and the
 * annotations. The annotations are read from the external member on refresh
 * and written back to it on update().
 */
public abstract class MWMember extends MappingNodeModel {

	private MWModifier modifier;
		public static final String MODIFIER_PROPERTY = "modifier";

	private List<MWAnnotation> annotations;
		public static final String ANNOTATIONS_LIST = "annotations";


	// ********** constructors **********

	/**
	 * Default constructor - for TopLink use only.
	 */
	protected MWMember() {
		super();
	}

	protected MWMember(MetaNode parent) {
		super(parent);
	}

	@Override
	protected void initialize(Node parent) {
		super.initialize(parent);
		this.modifier = new MWModifier(this);
		// Vector locks on itself, so the synchronized (this.annotations) blocks share that lock.
		this.annotations = new Vector<MWAnnotation>();
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		children.add(this.modifier);
		synchronized (this.annotations) {
			children.addAll(this.annotations);
		}
	}


	// ********** modifier **********

	public MWModifier getModifier() {
		return this.modifier;
	}


	// ********** annotations **********

	public ListIterator<MWAnnotation> annotations() {
		return new CloneListIterator<MWAnnotation>(this.annotations);
	}

	public int annotationsSize() {
		return this.annotations.size();
	}

	public boolean hasAnnotation(MWClass annotationType) {
		return this.getAnnotation(annotationType) != null;
	}

	public boolean hasAnnotations() {
		return ! this.annotations.isEmpty();
	}

	/**
	 * Return the member's annotation of the specified type, null if there is none.
	 */
	public MWAnnotation getAnnotation(MWClass annotationType) {
		synchronized (this.annotations) {
			for (MWAnnotation annotation : this.annotations) {
				// Compared by identity, which holds because the repository keeps one MWClass per
				// name.
				if (annotation.getAnnotationType() == annotationType) {
					return annotation;
				}
			}
		}
		return null;
	}

	/**
	 * Add an annotation of the specified type; a member holds one annotation of
	 * each type, so an existing one is returned as it is.
	 */
	public MWAnnotation addAnnotation(MWClass annotationType) {
		MWAnnotation annotation = this.getAnnotation(annotationType);
		if (annotation == null) {
			annotation = new MWAnnotation(this, annotationType);
			// New annotations go at the end of the list.
			this.addItemToList(this.annotations.size(), annotation, this.annotations, ANNOTATIONS_LIST);
		}
		return annotation;
	}

	public void removeAnnotation(MWAnnotation annotation) {
		this.removeNodeFromList(this.annotations.indexOf(annotation), this.annotations, ANNOTATIONS_LIST);
	}

	protected void clearAnnotations() {
		this.clearNodeList(this.annotations, ANNOTATIONS_LIST);
	}


	// ********** external member **********

	/**
	 * Return the member of the user's class path this member stands for.
	 */
	protected abstract ExternalMember externalMember() throws AnnotationUpdateFailureException;

	/**
	 * Bring the annotations in line with the external member's: those it no
	 * longer has are removed, and each it has is added (its type is the
	 * repository's type of that name, read first when it is a stub, as an
	 * annotation's members are its type's methods) or refreshed.
	 */
	protected void refreshAnnotations(ExternalMember externalMember) {
		for (Iterator<MWAnnotation> stream = this.annotations(); stream.hasNext(); ) {
			MWAnnotation annotation = stream.next();
			// Matched by type name: the external member no longer has this annotation.
			if (externalMember.getAnnotation(annotation.getAnnotationType().getName()) == null) {
				this.removeAnnotation(annotation);
			}
		}
		for (ExternalAnnotation externalAnnotation : externalMember.getAnnotations()) {
			MWClass annotationType = this.typeNamed(externalAnnotation.getAnnotationType().getName());
			try {
				// A stub's methods are read first; they are the annotation's members, which the
				// refresh needs.
				if (annotationType.isStub()) {
					annotationType.refresh();
				}
			}
			catch (ExternalClassNotFoundException e) {
				// A type missing from the class path is skipped. An annotation already held for it
				// is kept without a refresh.
				continue;
			}
			// addAnnotation returns the existing annotation of this type, so it is refreshed in
			// place.
			this.addAnnotation(annotationType).refresh(externalAnnotation);
		}
	}

	/**
	 * Write the member's annotations back to the user's source: annotations the
	 * model no longer holds are removed, the others are added or updated.
	 */
	public void update() throws AnnotationUpdateFailureException {
		ExternalMember externalMember = this.externalMember();
		// Only annotation types the repository holds are checked. An external annotation of any
		// other type is left in place.
		for (Iterator<MWClass> stream = this.getRepository().annotationTypes(); stream.hasNext(); ) {
			MWClass type = stream.next();
			if ((externalMember.getAnnotation(type.getName()) != null) && (this.getAnnotation(type) == null)) {
				externalMember.removeAnnotation(type.getName());
			}
		}
		synchronized (this.annotations) {
			for (MWAnnotation annotation : this.annotations) {
				String typeName = annotation.getAnnotationType().getName();
				ExternalAnnotation externalAnnotation = externalMember.getAnnotation(typeName);
				// Missing annotations are added before their members are written.
				if (externalAnnotation == null) {
					externalAnnotation = externalMember.addAnnotation(typeName);
				}
				annotation.updateMembers(externalAnnotation);
			}
		}
	}

}
