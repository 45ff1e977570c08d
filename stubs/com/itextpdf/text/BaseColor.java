// Stand-in for iText 5's BaseColor, under its name, handing the work on to OpenPDF: OpenPDF takes
// java.awt.Color for colours, so this is one.
package com.itextpdf.text;

public class BaseColor extends java.awt.Color {

    public static final BaseColor BLACK = new BaseColor(0, 0, 0);

    public BaseColor(int red, int green, int blue) {
        super(red, green, blue);
    }

    public BaseColor(int red, int green, int blue, int alpha) {
        super(red, green, blue, alpha);
    }
}
