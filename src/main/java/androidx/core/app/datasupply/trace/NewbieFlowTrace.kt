/*
 * Defines fixed string labels for trace events along a five-step onboarding sequence, for
 * cold-launch subscription pages, and for individual buttons and dialogs. The subscription labels
 * come in page, detainment-dialog and subscription-entry variants for both the newbie flow and
 * cold launch. As compile-time constants they are inlined at each call site, so changing one takes
 * effect only after recompiling the callers.
 */
package androidx.core.app.datasupply.trace

object NewbieFlowTrace {
    const val WELCOME_PAGE = "新人流程第一步欢迎页_分素材"
    const val VIDEO_PAGE = "新人流程第二步视频_分素材"
    const val GENDER_PAGE = "新人流程第三步性别_分素材"
    const val CHAT_PAGE = "新人流程第四步对话_分素材"
    const val VIP_PAGE = "新人流程第五步会员页_分素材"
    const val COPY_CHAT = "复制对话"
    const val FREE_EXPERIENCE_BUTTON = "立即免费体验"
    const val FREE_EXPERIENCE_DIALOG = "免费体验机会弹窗"
    const val CLOSE_BUTTON = "关闭按钮"
    const val FINISH_DIALOG = "结束弹窗"
    const val SEND_BUTTON = "发送按钮"
    const val NEWBIE_VIP_DETAINMENT_PAGE = "新人流程会员页关闭_挽留弹窗"
    const val NEWBIE_VIP_DETAINMENT_ENTRY = "新人流程会员页关闭_挽留弹窗进订阅"
    const val COLD_LAUNCH_VIP_PAGE = "冷启动会员页"
    const val COLD_LAUNCH_VIP_DETAINMENT_PAGE = "冷启动会员页关闭_挽留弹窗"
    const val COLD_LAUNCH_VIP_DETAINMENT_ENTRY = "冷启动会员页关闭_挽留弹窗进订阅"
    const val NEWBIE_VIP_ENTRY = "新人流程第五步会员页_分素材_进订阅"
    const val COLD_LAUNCH_VIP_ENTRY = "冷启动会员页进订阅"
    const val SELECT_PERSONA = "点击人设"
    const val PAGE_BUTTON = "页面按钮"
}
