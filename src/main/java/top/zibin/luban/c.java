package top.zibin.luban;

import java.io.IOException;
import java.io.InputStream;

/**
 * The image the engine (b_2) compresses: a new stream over it on every open, because each decode
 * consumes its stream.
 */
interface c {
    InputStream open() throws IOException;
}
