/*
 * Japanese counterpart of PersistenceProblemsResourceBundle, picked by the _ja suffix for Japanese
 * locales, with the same three keys.
 */
package oracle.toplink.workbench.addin.wizard.persistence;

import java.util.ListResourceBundle;

public final class PersistenceProblemsResourceBundle_ja extends ListResourceBundle {

    protected Object[][] getContents() {
        Object[][] contents = new Object[][] {
            { "2010", "名前を指定する必要があります。" },
            { "2011", "指定された永続性ユニット名はすでに存在します。" },
            { "2012", "JPA永続性ディスクリプタを指定する必要があります。" }
        };
        return contents;
    }
}
