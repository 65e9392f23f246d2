// Part of the stand-in for the IDE host's Java source model (see the type's comment).
package oracle.javatools.parser.java.v2.internal;

import oracle.javatools.parser.java.v2.write.SourceTransaction;

/**
 * Stand-in for the IDE host's source transaction: commit writes the file with its edits (layout
 * of the untouched code kept); abort and rollback read the file back, dropping the edits.
 */
final class SrcTransaction implements SourceTransaction {
	private final SrcFile file;

	SrcTransaction(SrcFile file) {
		this.file = file;
	}

	public void commit() {
		this.file.write();
	}

	public void abort() {
		this.file.reload();
	}

	public void rollback() {
		this.file.reload();
	}
}
