// Stand-in for iText 5's BaseFont, under its name, holding the OpenPDF font it loads.
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;

import java.io.IOException;

public class BaseFont {

    public static final boolean EMBEDDED = com.lowagie.text.pdf.BaseFont.EMBEDDED;

    private final com.lowagie.text.pdf.BaseFont baseFont;

    private BaseFont(com.lowagie.text.pdf.BaseFont baseFont) {
        this.baseFont = baseFont;
    }

    /**
     * Loads the font through OpenPDF: name is a file path or, failing that, a class path
     * resource. OpenPDF's document errors come back as DocumentException.
     */
    public static BaseFont createFont(String name, String encoding, boolean embedded)
            throws DocumentException, IOException {
        try {
            return new BaseFont(com.lowagie.text.pdf.BaseFont.createFont(name, encoding, embedded));
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    /** The OpenPDF font, for Font. */
    public com.lowagie.text.pdf.BaseFont getBaseFont() {
        return baseFont;
    }
}
