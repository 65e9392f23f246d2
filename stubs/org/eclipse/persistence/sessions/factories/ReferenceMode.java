/*
 * Stand-in for org.eclipse.persistence.sessions.factories.ReferenceMode, which the served
 * EclipseLink 2.5.2 does not hold here (it serves the same constants as
 * org.eclipse.persistence.config.ReferenceMode): how a persistence context holds its objects.
 */
package org.eclipse.persistence.sessions.factories;

public enum ReferenceMode {
	HARD,
	WEAK,
	FORCE_WEAK
}
