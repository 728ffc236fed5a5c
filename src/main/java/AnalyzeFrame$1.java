/*
 * Window listener for an AnalyzeFrame: when the window is closing, it calls closeEverything and
 * then quit on that frame, in that order.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AnalyzeFrame$1 extends WindowAdapter {
    private final AnalyzeFrame this$0;

    AnalyzeFrame$1(AnalyzeFrame this$0) {
        this.this$0 = this$0;
    }

    public void windowClosing(WindowEvent event) {
        this$0.closeEverything();
        this$0.quit();
    }
}
