/*
 * Converts the column matrix prepared by the import frame into output files on a background
 * thread, reading the frame's captions, types, separator choices and target names. It writes an
 * optional description file, folds the date and time parts of each row into one millisecond
 * timestamp kept in a single column, and normalizes decimal separators in numeric columns. It then
 * writes a header file with a caption row and a type row, and passes each row to the data file as
 * a TAB-delimited line. The frame's pst, captionS and typeS arrays are changed in place, so nf,
 * pst, captionS and typeS must be filled before start. Progress goes to the analyze frame's bar
 * and message label.
 */
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The slave thread saving the filtered data matrix to the given file
 */
class FilterThread extends Thread {
    /** Create reference to calling object */
    private final AnalyzeImportFrame filter;

    /**
     * Construct 'FilterThread' object
     */
    FilterThread(AnalyzeImportFrame filtr, Runnable runnable) {
        // Because run is overridden below without calling super.run, the Runnable passed here is
        // held by the Thread but not executed by it.
        super(runnable);
        // All input and output state is read from and written back to this frame, so the frame
        // must not change pst, captionS or typeS while the thread runs.
        this.filter = filtr;
    }

    public void run() {
        setPriority(Thread.MIN_PRIORITY);//Assign thread its priority

        //Open the output files--------------------------------
        filter.af.mb.setText("Filtering data...");
        // paintImmediately redraws the label at once instead of waiting for a queued repaint, so
        // each status text shows while the loops below run.
        filter.af.mb.paintImmediately(0, 0, filter.af.mb.getWidth(), filter.af.mb.getHeight());
        filter.af.pb.setValue(0);
        filter.af.pb.paintImmediately(0, 0, filter.af.pb.getWidth(), filter.af.pb.getHeight());
        // Both files go into the folder nf[0] under Dpath and share the base name nf[1]: .ndb
        // receives the data rows and .cnt the caption and type header.
        FileTracker ftrw = new FileTracker(filter.Dpath + filter.sep + filter.nf[0], filter.nf[1] + ".ndb");
        FileTracker ftrw2 = new FileTracker(filter.Dpath + filter.sep + filter.nf[0], filter.nf[1] + ".cnt");
        // The description file is written only when nf[2] has at least one character.
        if (0 < filter.nf[2].length()) {
            FileTracker ftrw3 = new FileTracker(filter.Dpath + filter.sep + filter.nf[0], filter.nf[1] + ".dsc");
            ftrw3.saveString(filter.nf[2]);
        }
        // The format choices are read from the combo boxes when the thread starts, so later
        // changes in the window do not affect this run.
        filter.dtSS = (String) filter.dtSB.getSelectedItem();
        filter.dateFS = (String) filter.dateFB.getSelectedItem();
        filter.dateSS = (String) filter.dateSB.getSelectedItem();
        filter.timeFS = (String) filter.timeFB.getSelectedItem();
        filter.timeSS = (String) filter.timeSB.getSelectedItem();
        filter.numSS = (String) filter.numSB.getSelectedItem();
        Thread.yield();
        filter.af.mb.setText("Finding date and time...");
        filter.af.mb.paintImmediately(0, 0, filter.af.mb.getWidth(), filter.af.mb.getHeight());
        //Search and prepare date and time columns ---------------------------------
        int da = -1, ti = -1, ye = -1, mo = -1, day = -1, hou = -1, mi = -1, se = -1, dt = -1;
        String ft = "";
        for (int j = 0; j < filter.pst[0].length; j++) {
            if (j != 0) ft = ft + "\t";
            ft = ft + filter.captionS[j];
        }
        ft = ft + "\n";
        // When several columns share a type, the last one wins; with Date columns at indexes 1 and
        // 3, da ends as 3.
        for (int j = 0; j < filter.pst[0].length; j++) {
            if (j != 0) ft = ft + "\t";
            ft = ft + filter.typeS[j];
            if (filter.typeS[j].equals("Date")) da = j;
            if (filter.typeS[j].equals("Time")) ti = j;
            if (filter.typeS[j].equals("Year")) ye = j;
            if (filter.typeS[j].equals("Month")) mo = j;
            if (filter.typeS[j].equals("Day")) day = j;
            if (filter.typeS[j].equals("Hour")) hou = j;
            if (filter.typeS[j].equals("Minute")) mi = j;
            if (filter.typeS[j].equals("Second")) se = j;
            // A Date&Time column is read as the Date column, its time part as the Time column.
            if (filter.typeS[j].equals("Date&Time")) {
                da = dt = j;
                // After retyping, the writer outputs this column as Date, and the rest of this
                // scan no longer sees a Date&Time type.
                filter.typeS[j] = "Date";
            }
        }
        // Without a Date, Year or Hour column the timestamp goes to the first of Time, Month, Day,
        // Minute and Second that is present; tc is -1 when none is.
        int tc = 0 <= ti ? ti : 0 <= mo ? mo : 0 <= day ? day : 0 <= mi ? mi : se;
        String da1 = "", ti1 = "", da2 = "", da3 = "", ti2 = "";
        int da2i = -1;
        int fYear = 1970, fMonth = 1, fDay = 1, fHour = 0, fMinute = 0, fSecond = 0;
        filter.realData = "";
        for (int j = 0; j < filter.pst.length; j++) {
            // These defaults are reset for every row, so a row without date parts does not take
            // over the previous row's values.
            int year = 1970, month = 1, day2 = 1, hour = 12, minute = 0, second = 0;
            // Integer percentage of rows done: row 50 of 200 gives 100*50/200 = 25.
            filter.af.pb.setValue((100 * j / filter.pst.length));//Show progress
            filter.af.pb.paintImmediately(0, 0, filter.af.pb.getWidth(), filter.af.pb.getHeight());
            Thread.yield();
            // A NumberFormatException anywhere in this block ends parsing for the row only; the
            // timestamp is still built from whatever values were set.
            try {
            if (0 <= da || 0 <= ti) {
                if (0 <= da) da1 = filter.pst[j][da];
                if (0 <= ti) ti1 = filter.pst[j][ti];
                // A combined cell is cut at the first date&time separator: with a space separator,
                // "A B" gives the date part "A" and the time part "B".
                if (0 <= dt && 0 <= da1.indexOf(filter.dtSS)) {
                    ti1 = da1.substring(da1.indexOf(filter.dtSS) + filter.dtSS.length());
                    da1 = da1.substring(0, da1.indexOf(filter.dtSS));
                }
                String z1 = "", z2 = "", z3 = "";
                try {
                    // The skip of v1 + 1 steps over one character, which matches each entry of the
                    // date separator list. A missing separator gives indexOf -1, and substring
                    // then throws. Example: "5.6.7" with "." gives z1 "5", z2 "6" and z3 "7".
                    int v1 = da1.indexOf(filter.dateSS);
                    z1 = da1.substring(0, v1);
                    da1 = da1.substring(v1 + 1, da1.length());
                    int v2 = da1.indexOf(filter.dateSS);
                    z2 = da1.substring(0, v2);
                    da1 = da1.substring(v2 + 1, da1.length());
                    z3 = da1;
                } catch (StringIndexOutOfBoundsException exep) {
                    z1 = "0";
                    z2 = "0";
                    z3 = "0";
                }
                // Calendar months start at 0, so each month value read is lowered by one.
                if (filter.dateFS.equals("yyyy mm dd")) {
                    year = Integer.valueOf(z1).intValue() - 0;
                    month = Integer.valueOf(z2).intValue() - 1;
                    // A non-numeric part throws NumberFormatException, and the row keeps the values
                    // read so far.
                    day2 = Integer.valueOf(z3);
                }
                if (filter.dateFS.equals("dd mm yyyy")) {
                    year = Integer.valueOf(z3).intValue() - 0;
                    month = Integer.valueOf(z2).intValue() - 1;
                    day2 = Integer.valueOf(z1);
                }
                if (filter.dateFS.equals("mm dd yyyy")) {
                    year = Integer.valueOf(z3).intValue() - 0;
                    month = Integer.valueOf(z1).intValue() - 1;
                    day2 = Integer.valueOf(z2);
                }
                if (filter.dateFS.equals("yy mm dd")) {
                    int v = Integer.valueOf(z1);
                    month = Integer.valueOf(z2).intValue() - 1;
                    day2 = Integer.valueOf(z3);
                    // Two-digit years below 50 map to the 2000s and the rest map to the 1900s: 49
                    // gives 2049 and 50 gives 1950.
                    if (v < 50) year = v + 2000;
                    else year = v + 1900;
                }
                if (filter.dateFS.equals("dd mm yy")) {
                    int v = Integer.valueOf(z3);
                    month = Integer.valueOf(z2).intValue() - 1;
                    day2 = Integer.valueOf(z1);
                    if (v < 50) year = v + 2000;
                    else year = v + 1900;
                }
                if (filter.dateFS.equals("mm dd yy")) {
                    int v = Integer.valueOf(z3);
                    month = Integer.valueOf(z1).intValue() - 1;
                    day2 = Integer.valueOf(z2);
                    if (v < 50) year = v + 2000;
                    else year = v + 1900;
                }

                try {
                    // Formats with two parts need only one separator and fill z3 with "00". For
                    // "mm ss", "4:05" gives minute 4 and second 5, and for "hh mm ss", "10:30:15"
                    // gives 10, 30 and 15.
                    int v1 = ti1.indexOf(filter.timeSS);
                    z1 = ti1.substring(0, v1);
                    ti1 = ti1.substring(v1 + 1, ti1.length());
                    if (filter.timeFS.equals("hh mm ss")) {
                        int v2 = ti1.indexOf(filter.timeSS);
                        z2 = ti1.substring(0, v2);
                        ti1 = ti1.substring(v2 + 1, ti1.length());
                        z3 = ti1;
                    } else {
                        z2 = ti1;
                        z3 = "00";
                    }
                } catch (StringIndexOutOfBoundsException exep) {
                    z1 = "0";
                    z2 = "0";
                    z3 = "0";
                }
                if (filter.timeFS.equals("hh mm ss")) {
                    hour = Integer.valueOf(z1);
                    minute = Integer.valueOf(z2);
                    second = Integer.valueOf(z3);
                }
                if (filter.timeFS.equals("hh mm")) {
                    hour = Integer.valueOf(z1);
                    minute = Integer.valueOf(z2);
                    second = 0;
                }
                if (filter.timeFS.equals("mm ss")) {
                    hour = 0;
                    minute = Integer.valueOf(z1);
                    second = Integer.valueOf(z2);
                }
            }
            //Search and prepare additional date columns ---------------------------------
            if (0 <= ye || 0 <= mo || 0 <= day) {
                if (0 <= ye) {
                    da1 = filter.pst[j][ye];
                    // The year cell is taken as is when the date format holds "yyyy". Otherwise it
                    // goes through the same two-digit window as above.
                    if (0 <= filter.dateFS.indexOf("yyyy")) year = Integer.valueOf(da1);
                    else {
                        int v = Integer.valueOf(da1);
                        if (v < 50) year = v + 2000;
                        else year = v + 1900;
                    }
                } else year = 1970;
                if (0 <= mo) {
                    da1 = filter.pst[j][mo];
                    month = Integer.valueOf(da1).intValue() - 1;
                } else month = 0;
                if (0 <= day) {
                    da1 = filter.pst[j][day];
                    day2 = Integer.valueOf(da1);
                } else day2 = 1;
            }
            // When only minute or second columns exist, hour falls back to 12 here.
            if (0 <= hou || 0 <= mi || 0 <= se) {
                if (0 <= hou) {
                    da1 = filter.pst[j][hou];
                    hour = Integer.valueOf(da1);
                } else hour = 12;
                if (0 <= mi) {
                    da1 = filter.pst[j][mi];
                    minute = Integer.valueOf(da1);
                } else minute = 0;
                if (0 <= se) {
                    da1 = filter.pst[j][se];
                    second = Integer.valueOf(da1);
                } else second = 0;
            }
            } catch (NumberFormatException nfe) {
                // An unreadable cell keeps the default or the value already read.
            }
            Thread.yield();

            // The calendar is pinned to GMT and milliseconds are cleared, so equal inputs give
            // equal timestamps on any machine. Calendar is lenient by default, so a month of -1
            // rolls back to December of the previous year.
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            cal.set(Calendar.YEAR, (year + 0));
            cal.set(Calendar.MONTH, (month + 0));
            cal.set(Calendar.DATE, (day2 + 0));
            cal.set(Calendar.HOUR_OF_DAY, (hour + 0));
            cal.set(Calendar.MINUTE, (minute + 0));
            cal.set(Calendar.SECOND, (second + 0));
            cal.set(Calendar.MILLISECOND, (0));
            // Date.getTime returns milliseconds since the epoch, so the stored value is in
            // milliseconds.
            long e = cal.getTime().getTime();
            // The timestamp replaces only one column: Date first, then Year, then Hour, then Time,
            // Month, Day, Minute, Second. The other part columns keep their values and are dropped
            // on output.
            if (0 <= da) filter.pst[j][da] = e + "";
            else if (0 <= ye) filter.pst[j][ye] = e + "";
            else if (0 <= hou) filter.pst[j][hou] = e + "";
            else if (0 <= tc) filter.pst[j][tc] = e + "";
        }
        // The Date column already carries the Date type, so only its caption changes.
        if (0 <= da) filter.captionS[da] = "UNIX-time";
        else if (0 <= ye) {
            // A part column holding the timestamp is retyped as Date so that the writer
            // below outputs it.
            filter.typeS[ye] = "Date";
            filter.captionS[ye] = "UNIX-time";
        } else if (0 <= hou) {
            filter.typeS[hou] = "Date";
            filter.captionS[hou] = "UNIX-time";
        } else if (0 <= tc) {
            filter.typeS[tc] = "Date";
            filter.captionS[tc] = "UNIX-time";
        }
        filter.realData = "";
        // Index 0 collects the captions and index 1 the types of the written columns; both are
        // filled only while row 0 is processed.
        filter.realNames = new String[2];
        filter.realNames[0] = "";
        filter.realNames[1] = "";
        Thread.yield();
        filter.af.mb.setText("Writing data to file...");
        filter.af.mb.paintImmediately(0, 0, filter.af.mb.getWidth(), filter.af.mb.getHeight());
        filter.af.pb.setValue(0);
        filter.af.pb.paintImmediately(0, 0, filter.af.pb.getWidth(), filter.af.pb.getHeight());
        // f stays 1 until the first written column, so TABs go only between columns and never
        // before the first one.
        for (int j = 0, f = 1; j < filter.pst.length; j++) {
            filter.af.pb.setValue((100 * j / filter.pst.length));
            filter.af.pb.paintImmediately(0, 0, filter.af.pb.getWidth(), filter.af.pb.getHeight());
            Thread.yield();
            filter.realData = "";
            f = 1;
            for (int l = 0; l < filter.pst[0].length; l++) {
                // Columns typed Nothing are skipped before the separator logic, so they leave no
                // empty field behind.
                if (filter.typeS[l].equals("Nothing")) continue;
                if (filter.typeS[l].equals("Numerical") || filter.typeS[l].equals("Count")) {
                    // With a decimal comma, dots become spaces, commas become dots, and the loop
                    // then removes every space: "1.234,5" becomes "1 234.5" and then "1234.5".
                    if (filter.numSS.equals(",")) {
                        filter.pst[j][l] = filter.pst[j][l].replace('.', ' ');
                        filter.pst[j][l] = filter.pst[j][l].replace(',', '.');
                        filter.pst[j][l] = filter.pst[j][l].trim();
                        while (0 <= filter.pst[j][l].indexOf(" ")) {
                            filter.pst[j][l] = filter.pst[j][l].substring(0, filter.pst[j][l].indexOf(" "))
                                    + filter.pst[j][l].substring(filter.pst[j][l].indexOf(" ") + 1,
                                    filter.pst[j][l].length());
                        }
                    }
                    // With a decimal point, commas are treated as grouping marks and removed:
                    // "1,234.5" becomes "1234.5".
                    if (filter.numSS.equals(".")) {
                        filter.pst[j][l] = filter.pst[j][l].replace(',', ' ');
                        filter.pst[j][l] = filter.pst[j][l].trim();
                        while (0 <= filter.pst[j][l].indexOf(" ")) {
                            filter.pst[j][l] = filter.pst[j][l].substring(0, filter.pst[j][l].indexOf(" "))
                                    + filter.pst[j][l].substring(filter.pst[j][l].indexOf(" ") + 1,
                                    filter.pst[j][l].length());
                        }
                    }
                }
                // Part columns are not written because their values were folded into the
                // timestamp. A part column that received the timestamp was retyped to Date above,
                // so it is written.
                boolean written = !filter.typeS[l].equals("Time") && !filter.typeS[l].equals("Year")
                        && !filter.typeS[l].equals("Month") && !filter.typeS[l].equals("Day")
                        && !filter.typeS[l].equals("Hour") && !filter.typeS[l].equals("Minute")
                        && !filter.typeS[l].equals("Second");
                // When row 0 is processed, the header rows get the same TABs as the data, which
                // keeps captions and types aligned with the data fields.
                if (f == 0 && written) {
                    filter.realData = filter.realData + "\t";
                    if (j == 0) {
                        filter.realNames[0] = filter.realNames[0] + "\t";
                        filter.realNames[1] = filter.realNames[1] + "\t";
                    }
                }
                // f is cleared by the first column that is written.
                if (written) f = 0;
                if (filter.typeS[l].equals("Date")) {
                    filter.realData = filter.realData + filter.pst[j][l];
                    if (j == 0) {
                        filter.realNames[0] = filter.realNames[0] + filter.captionS[l];
                        filter.realNames[1] = filter.realNames[1] + filter.typeS[l];
                    }
                }
                if (filter.typeS[l].equals("Numerical") || filter.typeS[l].equals("Count")) {
                    filter.realData = filter.realData + filter.pst[j][l];
                    if (j == 0) {
                        filter.realNames[0] = filter.realNames[0] + filter.captionS[l];
                        filter.realNames[1] = filter.realNames[1] + filter.typeS[l];
                    }
                }
                if (filter.typeS[l].equals("Text") || filter.typeS[l].equals("Class")) {
                    filter.realData = filter.realData + filter.pst[j][l];
                    if (j == 0) {
                        filter.realNames[0] = filter.realNames[0] + filter.captionS[l];
                        filter.realNames[1] = filter.realNames[1] + filter.typeS[l];
                    }
                }
            }
            // The header is saved once, after row 0 has filled realNames.
            if (j == 0) ftrw2.saveStringArray(filter.realNames);
            // Each row is passed to the data file as one line ending in a newline.
            ftrw.saveString(filter.realData + "\n", true);
        }
        // The bar is set to 100 after the last row, because the loop's percentage stops below 100.
        filter.af.mb.setText("Ready");
        filter.af.mb.paintImmediately(0, 0, filter.af.mb.getWidth(), filter.af.mb.getHeight());
        filter.af.pb.setValue(100);
        filter.af.pb.paintImmediately(0, 0, filter.af.pb.getWidth(), filter.af.pb.getHeight());
        // Closes this import window once writing is done.
        filter.af.closeImportFilter();
        return;


    }//Filter thread run method
}
