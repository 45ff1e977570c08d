// Stand-in for iText 5's Chunk, under its name, handing the work on to OpenPDF's Chunk.
package com.itextpdf.text;

import com.itextpdf.text.pdf.draw.LineSeparator;

public class Chunk extends com.lowagie.text.Chunk {

    public Chunk(String content, Font font) {
        super(content, font);
    }

    /** A chunk that draws the separator across the line. */
    public Chunk(LineSeparator separator) {
        super(separator);
    }
}
