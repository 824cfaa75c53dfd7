/*
 * Installs a FederatedStatusProvider for people as they appear. When the people service raises a
 * type-1 service event, this adapter registers itself as that service's person listener. Each
 * type-1 person event then creates a FederatedStatusProvider for that person and sets it in
 * ExtendedStatusMgr.
 */
package com.ibm.collaboration.realtime.status.ext.internal;

import com.ibm.collaboration.realtime.people.IPersonListener;
import com.ibm.collaboration.realtime.people.PeopleServiceInternal;
import com.ibm.collaboration.realtime.people.PersonEvent;
import com.ibm.collaboration.realtime.people.PersonInternal;
import com.ibm.collaboration.realtime.people.internal.ExtendedStatusMgr;
import com.ibm.collaboration.realtime.servicehub.ServiceEvent;
import com.ibm.collaboration.realtime.servicehub.ServiceListener;

/**
 * This adapter listens the PeopleService and registers the person listener to
 * it.
 * 
 * 
 */
public class PersonAdapter implements ServiceListener, IPersonListener {

    /**
     * Both the service type and event type 1 must match. Any other service event is ignored.
     */
    public void handleServiceEvent(ServiceEvent event) {
        if (PeopleServiceInternal.SERVICE_TYPE.equals(event.getServiceType())
                && 1 == event.getType()) {
            ((PeopleServiceInternal)event.getService()).registerPersonListener(this);
        }
    }

    /**
     * @see com.ibm.collaboration.realtime.people.IPersonListener#handlePersonEvent(com.ibm.collaboration.realtime.people.PersonEvent)
     */
    public void handlePersonEvent(PersonEvent event) {
        // Each matching event builds a fresh provider for the person and hands it to
        // ExtendedStatusMgr. Other person event types are ignored.
        if (1 == event.getType()) {
            PersonInternal person = (PersonInternal)event.getPerson();
            FederatedStatusProvider provider = new FederatedStatusProvider(person);
            ExtendedStatusMgr.getInstance().setExtendedStatusProvider(provider, person);
        }
    }

}
