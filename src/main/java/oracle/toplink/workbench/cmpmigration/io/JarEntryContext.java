/*
 * Pairs a JarEntry with the bytes to write for it, so both can be handed around together before
 * being written to a jar.
 */
package oracle.toplink.workbench.cmpmigration.io;

import java.util.jar.JarEntry;

final class JarEntryContext {
    private byte[] content;
    private JarEntry jarEntry;

    JarEntryContext(JarEntry jarEntry, byte[] content) {
        this.jarEntry = jarEntry;
        this.content = content;
    }

    byte[] getContent() {
        return content;
    }

    JarEntry getEntry() {
        return jarEntry;
    }
}
