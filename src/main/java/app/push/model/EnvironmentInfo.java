package app.push.model;

/**
 * The environment a push session or target belongs to. No caller reads a member of it yet.
 */
public class EnvironmentInfo {
}
