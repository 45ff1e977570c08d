// Stand-in for iText 5's Element, under its name: OpenPDF's Element with its alignment constants.
package com.itextpdf.text;

public interface Element extends com.lowagie.text.Element {
}
