/*
 * Stand-in for Cling's ServiceType (org.teleal.cling.model.types), which no registry serves: a
 * UPnP service type, written as urn:NAMESPACE:service:TYPE:VERSION.
 */
package org.teleal.cling.model.types;

/**
 * Without Cling's equals and hashCode, two equal types compare only by identity here.
 */
public class ServiceType {

    private final String namespace;
    private final String type;
    private final int version;

    public ServiceType(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":service:" + type + ":" + version;
    }
}
