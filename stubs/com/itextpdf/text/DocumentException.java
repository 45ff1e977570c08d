// Stand-in for iText 5's DocumentException: the checked exception of its document calls, here
// wrapping an OpenPDF document error.
package com.itextpdf.text;

public class DocumentException extends Exception {

    public DocumentException(Exception cause) {
        super(cause);
    }
}
