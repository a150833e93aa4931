/*
 * Holds one update record whose wgt_list may be null; it pairs a list of per-version Wgt entries
 * with a single wgt_url.
 */
package zwwl.component.uni.update.model

import androidx.annotation.Keep
import zwwl.kt.noarg.NoArg

@NoArg
@Keep
data class UniUpdateEntity(
    var app_channel: String,
    var splash_1_3: String,
    var splash_1_6: String,
    var splash_1_8: String,
    var splash_2_0: String,
    var uni_appid: String,
    var uni_version: Int,
    var wgt_list: List<Wgt>?,
    var wgt_url: String
)
