// Stand-in for iText 5's PdfWriter, under its name: ties a document to its output through
// OpenPDF's PdfWriter.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;

import java.io.OutputStream;

public class PdfWriter {

    private PdfWriter() {
    }

    /** Makes document write its PDF to os once opened. OpenPDF's errors come back as DocumentException. */
    public static PdfWriter getInstance(Document document, OutputStream os) throws DocumentException {
        try {
            com.lowagie.text.pdf.PdfWriter.getInstance(document, os);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
        return new PdfWriter();
    }
}
