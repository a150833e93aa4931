/*
 * Abstract command type whose subclasses put the work to run in perform().
 */
package uniform.custom.widget;

public abstract class Action {
    public abstract void perform();
}
