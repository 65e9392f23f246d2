/*
 * Empty marker interface implemented by the method-level and package-level JAXB property builders.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

interface LevelProperty {

}
