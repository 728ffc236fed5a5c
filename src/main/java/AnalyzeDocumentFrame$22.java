/*
 * Background thread that saves the enclosing AnalyzeDocumentFrame's table and its text area
 * through ftr1, ftrc1 and ftrd1. run scans every model row and keeps rows with a non-blank cell
 * among the first tabs columns, joined with tabs into lines. Once tabs is positive, it drops
 * dataModel and passes the kept lines to ftr1. It then passes ftrc1 a header of captions, types
 * and column widths, and copies textArea's text into infoS for ftrd1. The value given to af.pb
 * runs from 0 to 60 while scanning, then from 60 to 100 while writing, and af.mb reads Ready at
 * the end.
 */
import javax.swing.table.TableColumn;

class AnalyzeDocumentFrame$22 extends Thread {
    private final AnalyzeDocumentFrame this$0;

    /**
     * The Runnable goes to the Thread constructor; the frame is kept so run can read and change
     * its fields.
     */
    AnalyzeDocumentFrame$22(AnalyzeDocumentFrame this$0, Runnable runnable) {
        super(runnable);
        this.this$0 = this$0;
    }

    public void run() {
        int i = 0;
        int j = 0;
        int rowsKept = 0;
        // The lowest priority favours the UI thread while saving.
        this.setPriority(Thread.MIN_PRIORITY);
        // A run that gets past the tabs check sets dataModel to null, so a later run ends here
        // without writing.
        if (this$0.dataModel == null)
            return;
        int rowCount = this$0.dataModel.getRowCount();
        String s = "";
        // One slot per model row covers the case where no row is blank; only the first rowsKept
        // slots are used.
        String[] lines = new String[rowCount];
        for (int row = 0; row < rowCount; row++) {
            // With 10 rows, row 5 gives 60*5/10 = 30; the loop body only runs when rowCount is at
            // least 1.
            this$0.af.pb.setValue((60 * row) / rowCount);
            this$0.af.pb.paintImmediately(0, 0,
                                          this$0.af.pb.getWidth(),
                                          this$0.af.pb.getHeight());
            // rows whose cells are all blank are not saved
            boolean hasContent = false;
            // Any model column at index tabs or above is ignored by both the blank test and the
            // line building.
            for (int col = 0;
                 col < this$0.tabs; col++) {
                String value
                    = this$0.dataModel.getValueAt(row, col).toString();
                if (value != null && !value.trim().equals(""))
                    hasContent = true;
            }
            // Cells are joined by one tab each with none at the end, so a kept row with cells x,
            // blank and y keeps its blank middle cell.
            if (hasContent == true) {
                for (int col = 0;
                     col < this$0.tabs;
                     col++) {
                    String value
                        = this$0.dataModel.getValueAt(row, col).toString();
                    // The first column replaces whatever the slot held, so each kept row starts a
                    // fresh line.
                    if (col == 0)
                        lines[rowsKept] = value;
                    else
                        lines[rowsKept]
                            = new StringBuffer().append(lines[rowsKept]).append
                                  ("\t").append
                                  (value).toString();
                }
                // Skipped rows leave no gap, so lines stays packed from index 0.
                rowsKept++;
            }
        }
        // With no columns nothing is written, not even the header. With no non-blank rows the data
        // file is emptied, and the header and the text are still written.
        if (this$0.tabs <= 0)
            return;
        // The rows are copied into lines, so the model is no longer needed for writing.
        this$0.dataModel = null;
        // Only asks the JVM to collect garbage; it may not.
        System.gc();
        // ftr1 is called with an empty string first, then once per kept line with true as second
        // argument.
        this$0.ftr1.saveString("");
        for (int line = 0; line < rowsKept; line++) {
            int progress = 40 * line / rowsKept + 60;
            this$0.af.pb.setValue(progress);
            this$0.af.pb.paintImmediately(0, 0,
                                          this$0.af.pb.getWidth(),
                                          this$0.af.pb.getHeight());
            // Every line, the last included, is passed with a trailing newline.
            this$0.ftr1.saveString(new StringBuffer().append(lines[line])
                                       .append("\n").toString(),
                                   true);
        }
        s = "";
        // header lines: captions, column types, column widths
        String header
            = new StringBuffer().append(this$0.capsS[0]).toString();
        // Captions after capsS[0] are tab-separated; capsS and typeS must hold at least tabs
        // entries.
        for (int col = 1; col < this$0.tabs;
             col++)
            header = new StringBuffer().append(header).append
                         ("\t").append
                         (this$0.capsS[col]).toString();
        // The type line follows the caption line after a newline, in the same column order.
        header
            = new StringBuffer().append(header).append("\n").append
                  (this$0.typeS[0]).toString();
        for (int col = 1; col < this$0.tabs;
             col++)
            header = new StringBuffer().append(header).append
                         ("\t").append
                         (this$0.typeS[col])
                         .toString();
        // Widths come from the table's column model by position, as sized when the save runs.
        TableColumn column = this$0.table.getColumnModel().getColumn(0);
        header = new StringBuffer().append(header).append
                     ("\n").append
                     (column.getWidth()).append
                     ("").toString();
        for (int col = 1; col < this$0.tabs;
             col++) {
            TableColumn nextColumn
                = this$0.table.getColumnModel().getColumn(col);
            header
                = new StringBuffer().append(header).append
                      ("\t").append
                      (nextColumn.getWidth()).append
                      ("").toString();
        }
        // With tabs 2, captions Name and Age, types Class and Count and widths 80 and 50, ftrc1
        // receives Name, tab, Age, newline, Class, tab, Count, newline, 80, tab, 50, with no final
        // newline.
        this$0.ftrc1.saveString(header);
        // infoS is updated first, so the frame's infoS matches what ftrd1 receives.
        this$0.infoS = this$0.textArea.getText();
        this$0.ftrd1.saveString(this$0.infoS);
        // Ready appears only after all three saveString targets have been called.
        this$0.af.mb.setText("Ready");
        this$0.af.mb.paintImmediately(0, 0, this$0.af.mb.getWidth(),
                                      this$0.af.mb.getHeight());
        this$0.af.pb.setValue(100);
        this$0.af.pb.paintImmediately(0, 0, this$0.af.pb.getWidth(),
                                      this$0.af.pb.getHeight());
    }
}
