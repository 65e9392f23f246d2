/*
 * Names six lifecycle states: activated, closed, deactivated, disposed, hidden and shown.
 */
package oracle.toplink.workbench.addin.ui.view;

enum Status {
	ACTIVATED, CLOSED, DEACTIVATED, DISPOSED, HIDDEN, SHOWN;
}
