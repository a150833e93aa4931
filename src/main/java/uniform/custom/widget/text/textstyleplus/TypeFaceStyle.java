/*
 * Package-private annotation with no elements, kept only in source and dropped at compilation.
 */
package uniform.custom.widget.text.textstyleplus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@interface TypeFaceStyle {

}
