package oracle.javatools.parser.java.v2.write;

// Stand-in for the IDE host's SourceTransaction: a set of edits to one source file; commit writes
// them to the file, abort (or rollback) drops them and reads the file back.
public interface SourceTransaction {
	void commit();
	void abort();
	void rollback();
}
