package component.imageselect.matisse.internal.entity;

/**
 * Stand-in for the image picker library's capture settings (the library is not served): whether a
 * photo taken goes to public storage, the file provider's authority and the folder name.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
