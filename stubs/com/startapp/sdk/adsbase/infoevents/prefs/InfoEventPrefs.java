// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.infoevents.prefs;

public class InfoEventPrefs extends com.startapp.sdk.adsbase.infoevents.storage.InfoEventPrefs {
}
