/*
 * Extends androidx FileProvider with no added behaviour, serving files exactly as FileProvider
 * does under its own class name.
 */
package app.business.update.widgets;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
