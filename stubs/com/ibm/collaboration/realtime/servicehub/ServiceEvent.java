/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.servicehub;

public class ServiceEvent {
    private final String serviceType;
    private final int type;
    private final Object service;

    public ServiceEvent(String serviceType, int type, Object service) {
        this.serviceType = serviceType;
        this.type = type;
        this.service = service;
    }

    public String getServiceType() {
        return serviceType;
    }

    public int getType() {
        return type;
    }

    public Object getService() {
        return service;
    }
}
