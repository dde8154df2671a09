/*
 * Gson-mapped example for a voice, holding sample text, a tag, a label and an example voice. Each
 * field stays null when its JSON key is absent.
 */
package com.solroro.kbdheart.ui.voicechanger

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VoiceExampleBean : BaseBean(), Serializable {
    @SerializedName("example_text")
    var exampleText: String? = null

    @SerializedName("tag")
    var tag: String? = null

    @SerializedName("example_voice")
    var exampleVoice: String? = null

    @SerializedName("label")
    var label: String? = null
}
