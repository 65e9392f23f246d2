/*
 * Names the four connection pool kinds: custom, read, sequence and write.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

public enum ConnectionPoolType { CUSTOM, READ, SEQUENCE, WRITE }
