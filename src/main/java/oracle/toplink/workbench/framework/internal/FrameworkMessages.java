package oracle.toplink.workbench.framework.internal;

/**
 * The root of the interfaces that name the resource keys of the panes; the
 * keys of all of them share one namespace.
 */
public interface FrameworkMessages {
	// the sub-interfaces declare the keys
}
