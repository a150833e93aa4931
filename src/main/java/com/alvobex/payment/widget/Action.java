/*
 * Abstract callback whose subclasses supply one parameterless action to run.
 */
package com.alvobex.payment.widget;

public abstract class Action {
    public abstract void performAction();
}
