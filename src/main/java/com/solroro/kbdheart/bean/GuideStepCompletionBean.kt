/*
 * Holds the title and description for step 4 completion, used once for each gender variant in
 * GuideStepBean; both are null when their keys are missing.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * GuideStepCompletion 完成步骤的标题与描述
 *
 */
class GuideStepCompletionBean : BaseBean(),Serializable {

     @SerializedName("title") var title:String?=null

     @SerializedName("desc") var desc:String?=null

}
