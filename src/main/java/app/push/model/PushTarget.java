/*
 * Mutable holder that pairs one EnvironmentInfo with one PushAddress. The getters return the last
 * values set, or null before any setter runs.
 */
package app.push.model;

public class PushTarget {

    private EnvironmentInfo environment;

    private PushAddress address;

    public PushAddress getAddress() {
        return address;
    }

    public EnvironmentInfo getEnvironment() {
        return environment;
    }

    public void setAddress(PushAddress address) {
        this.address = address;
    }

    public void setEnvironment(EnvironmentInfo environment) {
        this.environment = environment;
    }

}
