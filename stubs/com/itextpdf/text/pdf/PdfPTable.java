// Stand-in for iText 5's PdfPTable, under its name, handing the work on to OpenPDF's PdfPTable
// (addCell and setWidthPercentage are OpenPDF's own).
package com.itextpdf.text.pdf;

public class PdfPTable extends com.lowagie.text.pdf.PdfPTable {

    public PdfPTable(int numColumns) {
        super(numColumns);
    }

    public PdfPTable(float[] relativeWidths) {
        super(relativeWidths);
    }
}
