/*
 * Lets ARouter's route scan find its generated tables under Robolectric. The constructor opens
 * nothing and close does nothing; entries() answers by searching the test class path for the route
 * folder. It lists the class files there, from directories and from jars, as dotted class names,
 * the same form a device's dex entries take.
 */
package testsupport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

/**
 * Stand-in for the device's dex file under Robolectric, which has none: it lists the classes of
 * ARouter's generated route package from the class path, so ARouter.init finds its tables the way
 * it scans the APK's dex files on a device.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    /**
     * The package of ARouter's generated route classes as a slash-separated resource path, the
     * form getResources and jar entry names use.
     */
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    /**
     * Ignores the file name, so every DexFile built in a test lists the same route classes,
     * whichever file was asked for.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() {
        // A linked set drops a class found in more than one class-path root and keeps the
        // first-found order.
        Set<String> names = new LinkedHashSet<>();
        try {
            Enumeration<URL> roots = ShadowDexFile.class.getClassLoader().getResources(ROUTES);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    // Only the folder's direct children are listed; subfolders give names that
                    // don't end in .class and are skipped by add.
                    File[] files = new File(url.toURI()).listFiles();
                    if (files != null) {
                        for (File f : files) {
                            add(names, ROUTES + "/" + f.getName());
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        jar.stream().forEach(e -> {
                            // Jar entries are matched by prefix, so classes in nested folders
                            // under the route package are also listed.
                            if (e.getName().startsWith(ROUTES + "/")) {
                                add(names, e.getName());
                            }
                        });
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            // Failing to read the class path fails the scan loudly instead of returning an empty
            // route list.
            throw new IllegalStateException(e);
        }
        return Collections.enumeration(names);
    }

    private static void add(Set<String> names, String path) {
        // For example, "com/alibaba/android/arouter/routes/Routes.class" becomes
        // "com.alibaba.android.arouter.routes.Routes"; directory entries and other resources are
        // skipped.
        if (path.endsWith(".class")) {
            names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }

    @Implementation
    protected void close() {
    }
}
