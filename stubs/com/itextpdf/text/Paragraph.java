// Stand-in for iText 5's Paragraph, under its name, handing the work on to OpenPDF's Paragraph.
package com.itextpdf.text;

public class Paragraph extends com.lowagie.text.Paragraph {

    public Paragraph(String string) {
        super(string);
    }

    public Paragraph(Chunk chunk) {
        super(chunk);
    }
}
