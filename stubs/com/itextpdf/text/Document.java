// Stand-in for iText 5's Document, under its name, handing the work on to OpenPDF's Document
// (default A4 page).
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {
}
