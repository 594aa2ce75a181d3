// Stand-in for the OM SDK's session publisher: tells the session's page the screen state and the device volume.
package com.iab.omid.library.adcolony.publisher;

public interface AdSessionStatePublisher {
    void a(boolean screenOn);

    void a(float volume);
}
