/*
 * Mutable holder that pairs an EnvironmentInfo with a primary and a secondary PushAddress. Nothing
 * is validated, so each getter returns whatever its setter last stored, or null if that setter
 * never ran.
 */
package app.push.model;

public class PushSession {

    private EnvironmentInfo environment;

    private PushAddress primaryAddress;

    private PushAddress secondaryAddress;

    public PushAddress getPrimaryAddress() {
        return primaryAddress;
    }

    public EnvironmentInfo getEnvironment() {
        return environment;
    }

    public PushAddress getSecondaryAddress() {
        return secondaryAddress;
    }

    public void setPrimaryAddress(PushAddress primaryAddress) {
        this.primaryAddress = primaryAddress;
    }

    public void setEnvironment(EnvironmentInfo environment) {
        this.environment = environment;
    }

    public void setSecondaryAddress(PushAddress secondaryAddress) {
        this.secondaryAddress = secondaryAddress;
    }

}
