/*
 * Japanese resource bundle for the editor; getContents returns the same static key/value table,
 * which holds a single entry.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.util.ListResourceBundle;

public class EditorResourceBundle_ja extends ListResourceBundle
{

  private static Object[][] contents = {{
                                   "WPTG",
                                   "STUB-TRANSLATION/Japanese: EditorResourceBundle_ja"
                               }
  };

  public EditorResourceBundle_ja()
  {
    super();
  }

  @Override
  public Object[][] getContents()
  {
    return contents;
  }
    
}
