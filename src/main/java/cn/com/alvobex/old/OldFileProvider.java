/*
 * A FileProvider subclass with no added behaviour of its own.
 */
package cn.com.alvobex.old;

import androidx.core.content.FileProvider;

public class OldFileProvider extends FileProvider{
}
