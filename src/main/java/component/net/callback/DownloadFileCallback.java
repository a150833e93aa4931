package component.net.callback;

import java.io.File;

/**
 * Receives the outcome of a download: onComplete once the file is in place.
 */
public abstract class DownloadFileCallback extends NetWorkCallback<File> {
}
