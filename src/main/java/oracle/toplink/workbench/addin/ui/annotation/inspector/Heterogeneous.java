/*
 * Empty marker annotation, passed by HeterogenousAnnotationAdapter as its adapter type.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector;

public @interface Heterogeneous {
}
