// Stand-in for iText 5's LineSeparator, under its name, handing the work on to OpenPDF's
// LineSeparator (setLineColor is OpenPDF's own).
package com.itextpdf.text.pdf.draw;

public class LineSeparator extends com.lowagie.text.pdf.draw.LineSeparator {
}
