package top.zibin.luban;

import java.io.IOException;
import java.io.InputStream;

/**
 * The image the Engine compresses: a new stream over it on every open, because each decode
 * consumes its stream.
 */
interface InputStreamProvider {
    InputStream open() throws IOException;
}
