/*
 * Combines the persistence model and property holder contracts without adding members.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.common.PropertyHolder;

interface MWPropertyHolder extends MWPersistenceModel, PropertyHolder
{
}
