package oracle.toplink.workbench.addin.ui.annotation.inspector;

/**
 * Key constants for names that may be internationalized.
 */
public interface AnnotationPropertyInspectorProblemsMessages
{
	/**
	 * Resource key looked up in the problems bundles; every locale bundle must define the same
	 * key.
	 */
	String ClassPropertyEditorStateObject_ClassNameInvalid = "4001";
}
