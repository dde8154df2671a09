/*
 * Holds one persona's scripted chat for a guide step: the chats list of question and answer items,
 * plus the persona id and nickname.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * GuideStepChat 聊天的数据内容
 *
 */
class GuideStepChatBean : BaseBean(),Serializable {

     @SerializedName("chats") var chats:List<GuideStepChatItemBean>?=null

     /**
      * Stays 0 when the JSON has no persona_id.
      */
     @SerializedName("persona_id") var personaId:Int=0

     @SerializedName("nickname") var nickname:String?=null

}
