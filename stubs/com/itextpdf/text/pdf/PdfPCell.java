// Stand-in for iText 5's PdfPCell, under its name, handing the work on to OpenPDF's PdfPCell
// (alignment, colspan, height, border and colours are OpenPDF's own setters).
package com.itextpdf.text.pdf;

import com.itextpdf.text.Phrase;

public class PdfPCell extends com.lowagie.text.pdf.PdfPCell {

    public PdfPCell(Phrase phrase) {
        super(phrase);
    }
}
