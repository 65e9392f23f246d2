/*
 * Japanese text for problem 5002; ResourceBundle picks it for the ja locale through the _ja name
 * suffix.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.util.ListResourceBundle;

public final class RelationalAutomapProblemsBundle_ja extends ListResourceBundle {

    protected Object[][] getContents() {

        return new Object[][] { 

            {"5002", 
            "プライマリ表は{0}に指定する必要があります。"
            }

        };
    }

}
