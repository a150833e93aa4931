package component.imageselect.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the image picker library's media types (the library is not served): the types
 * PickerBuilder offers, by their MIME names.
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
