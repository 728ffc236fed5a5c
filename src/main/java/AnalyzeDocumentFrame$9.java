/*
 * Action listener tied to its enclosing AnalyzeDocumentFrame whose handler is empty, so its
 * actions change nothing.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AnalyzeDocumentFrame$9 implements ActionListener {
    private final AnalyzeDocumentFrame this$0;

    AnalyzeDocumentFrame$9(AnalyzeDocumentFrame this$0) {
        this.this$0 = this$0;
    }

    public void actionPerformed(ActionEvent event) {}
}
