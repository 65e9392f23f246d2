package oracle.toplink.workbench.addin.wizard;

import java.awt.Component;
import java.util.List;

interface TopLinkTraversable {

    /** Problem name meaning that every problem of the subject is counted. */
    public static final String HANDLE_ALL_PROBLEMS = "handleAllProblems";

    void addProblemNamesTo(List<String> problemNames);

    void dispose();

    Component getComponent();

    TopLinkWizardHelper getWizardHelper();

    void setWizardHelper(TopLinkWizardHelper pageHelper);

    boolean shouldValidate();

    void updateTraversability();
}
