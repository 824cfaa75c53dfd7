/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.people;

import com.ibm.collaboration.realtime.ui.StatusImageKey;

import java.util.ArrayList;
import java.util.List;

public class PeopleServiceInternal {
    public static final String SERVICE_TYPE = "com.ibm.collaboration.realtime.people.PeopleService";

    private final List<IPersonListener> listeners = new ArrayList<IPersonListener>();

    public void registerPersonListener(IPersonListener listener) {
        listeners.add(listener);
    }

    /**
     * Creates a person and tells each person listener of it with an event of type 1.
     */
    public PersonInternal createPerson(String displayName, int status, String statusMessage,
            StatusImageKey statusImgKey) {
        PersonInternal person = new PersonInternal(displayName, status, statusMessage, statusImgKey);
        for (IPersonListener listener : listeners) {
            listener.handlePersonEvent(new PersonEvent(1, person));
        }
        return person;
    }
}
