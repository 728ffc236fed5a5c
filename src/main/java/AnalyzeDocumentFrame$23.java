/*
 * Action listener tied to its enclosing AnalyzeDocumentFrame. Each action passes the page name
 * inputWindow.html to af.openHelpWindow on that frame.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AnalyzeDocumentFrame$23 implements ActionListener {
    private final AnalyzeDocumentFrame this$0;

    AnalyzeDocumentFrame$23(AnalyzeDocumentFrame this$0) {
        this.this$0 = this$0;
    }

    public void actionPerformed(ActionEvent event) {
        this$0.af.openHelpWindow("inputWindow.html");
    }
}
