/*
 * Pairs an app_version string with a wgt_url; UniUpdateEntity.wgt_list holds a list of these.
 */
package zwwl.component.uni.update.model

import androidx.annotation.Keep
import zwwl.kt.noarg.NoArg

@NoArg
@Keep
data class Wgt(
    var app_version: String,
    var wgt_url: String
)
