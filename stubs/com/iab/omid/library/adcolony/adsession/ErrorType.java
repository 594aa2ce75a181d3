// Stand-in for the OM SDK's error kind that a session reports to its page.
package com.iab.omid.library.adcolony.adsession;

public enum ErrorType {
    GENERIC, VIDEO
}
