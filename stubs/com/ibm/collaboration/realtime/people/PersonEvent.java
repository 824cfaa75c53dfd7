/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.people;

public class PersonEvent {
    private final int type;
    private final Object person;

    public PersonEvent(int type, Object person) {
        this.type = type;
        this.person = person;
    }

    public int getType() {
        return type;
    }

    public Object getPerson() {
        return person;
    }
}
