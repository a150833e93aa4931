/*
 * Single entry point that returns a new builder for the given context.
 */
package component.imageload.factory;

import android.content.Context;

import component.imageload.config.CustomConfig;

public class ConfigFactory {

    public static CustomConfig.Builder createBuilder(Context context) {
        return new CustomConfig.Builder(context);
    }

}
