// Stand-in for Facebook's SDK exception: named by the share callback, never thrown here.
package com.facebook;

public class FacebookException extends RuntimeException {
}
