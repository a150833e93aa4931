package zwwl.business.live.living.data.model.mycourse;

import java.io.Serializable;

/**
 * A class's detail part of a my-courses entry; no caller reads its fields.
 */
public class Class_detail implements Serializable {
}
