/*
 * Adapts ClassDescription objects for the class chooser: each method reads the description's name
 * or location, and the package and short name are derived from the full name.
 */
package oracle.toplink.workbench.mappingsplugin.ui.meta;

import java.net.URL;

import oracle.toplink.workbench.framework.ui.chooser.ClassDescriptionAdapter;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ClassDescription;
import oracle.toplink.workbench.utility.ClassTools;

public final class ClassDescriptionClassDescriptionAdapter
	implements ClassDescriptionAdapter<ClassDescription>
{
	/** Singleton instance. */
	private static ClassDescriptionAdapter<ClassDescription> INSTANCE;


	/**
	 * Return the singleton instance.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized <T extends ClassDescription> ClassDescriptionAdapter<T> instance() {
		// Created lazily on the first call; synchronized keeps concurrent first calls from
		// creating two instances.
		if (INSTANCE == null) {
			INSTANCE = new ClassDescriptionClassDescriptionAdapter();
		}
		// The cast through the raw type lets the one instance serve any ClassDescription subtype
		// T.
		return (ClassDescriptionAdapter<T>) (ClassDescriptionAdapter) INSTANCE;
	}

	/**
	 * Dummy constructor
	 */
	private ClassDescriptionClassDescriptionAdapter() {
		super();
	}

	/**
	 * {@inheritDoc}
	 */
	public String className(ClassDescription classDescription) {
		return classDescription.getName();
	}

	/**
	 * {@inheritDoc}
	 */
	public URL location(ClassDescription classDescription) {
		return classDescription.getLocation();
	}

	/**
	 * {@inheritDoc}
	 */
	public String packageName(ClassDescription classDescription) {
		return ClassTools.packageNameForClassNamed(classDescription.getName());
	}

	/**
	 * {@inheritDoc}
	 */
	public String shortClassName(ClassDescription classDescription) {
		String className = ClassTools.shortNameForClassNamed(classDescription.getName());
		// Nested class separators become dots, so a short name Outer$Inner is shown as
		// Outer.Inner.
		return className.replace('$', '.');
	}
}
