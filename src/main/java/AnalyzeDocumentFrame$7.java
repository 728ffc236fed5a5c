/*
 * Action listener tied to its enclosing AnalyzeDocumentFrame. Each action calls showAboutBox on
 * that frame's af member.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AnalyzeDocumentFrame$7 implements ActionListener {
    private final AnalyzeDocumentFrame this$0;

    AnalyzeDocumentFrame$7(AnalyzeDocumentFrame this$0) {
        this.this$0 = this$0;
    }

    public void actionPerformed(ActionEvent event) {
        this$0.af.showAboutBox();
    }
}
