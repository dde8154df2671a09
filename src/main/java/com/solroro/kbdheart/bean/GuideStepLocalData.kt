/*
 * Builds a complete GuideStepBean for the guide flow from hard-coded text, remote image links and
 * bundled resources. Small factory helpers construct the nested comment, chat, completion and VIP
 * feature beans, and universal() assembles them step by step into one bean. The object keeps no
 * state, and each call to universal() produces a new bean with new nested lists.
 */
package com.solroro.kbdheart.bean

/**
 * 单例引导页本地数据
 */
object GuideStepLocalData {

    /**
     * Appends fileName to a fixed remote image directory exactly as given, so the name must carry
     * its extension and need no URL encoding.
     */
    fun createVipFeature(title: String, desc: String, fileName: String): GuideStepVipFeatureBean {
        return GuideStepVipFeatureBean().apply {
            this.title = title
            this.desc = desc
            this.imageUrl = "https://static.example/kbd/avatar/$fileName"
        }
    }

    /**
     * Every call returns a new bean with the same text. In the title, \\n yields a backslash
     * followed by n, not a line break.
     */
    fun createCompletion(): GuideStepCompletionBean {
        return GuideStepCompletionBean().apply {
            title = "TA从一句“{为什么加我？}” \\n变成今晚就愿意见你"
            desc = "别只顾尬聊，接住试探、及时邀约，才能让TA从好奇变成期待见面。"
        }
    }

    /**
     * Turns each Triple into one chat item in list order: first becomes the question, second the
     * answer and third the aiJudgment. An empty list yields an empty chats list.
     */
    fun createChat(nickname: String, personaId: Int, items: List<Triple<String, String, String>>): GuideStepChatBean {
        return GuideStepChatBean().apply {
            this.nickname = nickname
            this.personaId = personaId
            this.chats = items.map { GuideStepChatItemBean().apply {
                this.question = it.first
                this.answer = it.second
                this.aiJudgment = it.third
            } }
        }
    }

    /**
     * Copies the values as passed, with no validation of day or content.
     */
    fun createComment(nickname: String, day: Int, content: String): GuideStepCommentBean {
        return GuideStepCommentBean().apply {
            this.nickname = nickname
            this.day = day
            this.content = content
        }
    }

    /**
     * Helper function to generate a local resource URI.
     * @param type The resource type ("raw" or "mipmap").
     * @param name The resource name (e.g., "icon_guide_two_video_cover").
     * @return A URI string for the local resource.
     */
    fun resourceUrl(type: String, name: String) = "android.resource://com.solroro.kbdheart/$type/$name"

    /**
     * The expression body returns a fresh GuideStepBean on every call, so a caller can change the
     * result without affecting later calls. Fields are grouped by guide step, after the detainment
     * texts.
     */
    fun universal() = GuideStepBean().apply {
        id = 3
        name = "通用"
        packageName = "com.solroro.kbdheart"
        offLine = 0

        xid = "d9fkr1co6muk3mn1l34g"

        // Detainment
        detainmentTopTitle = "最怕TA真来消息，打了又删还不知道怎么回"
        detainmentPriceTitle = ""
        detainmentButtonText = "立即追爱"

        // Step 1
        step1ButtonText = "看看它有多会聊"
        step1ImgUrl = "https://static.example/kbd/avatar/d9jgif2kl4ncj6svi72g.webp"
        step1RightName = "恋爱键盘第一名"
        step1CommentTitle = "{24.6w+} 用户正在用它追喜欢的人"
        // Five comments, kept in this list order.
        step1Comments = mutableListOf(
            createComment("小桃奶茶", 16, "以前他回个“嗯”我就接不下去。用了知心键盘后，聊了一周多，上周还约我喝奶茶了。"),
            createComment("阿泽不会聊天", 9, "我不太会聊天，每次跟crush说话都踩雷，照着知心键盘话术回，对方现在主动找我了。"),
            createComment("可乐不加冰", 22, "相比其他软件，知心键盘分场景太贴心，还会分析对方心里想法，再也不怕说错话得罪人。"),
            createComment("丸子", 13, "之前跟他聊天全程尬聊，用知心键盘之后聊天顺畅，才半个月，他主动暗示想多见我。"),
            createComment("粥粥爱吃甜", 7, "社恐福音！不用自己费心想回复，不管对方敷衍还是走心，都有适配话术，好感涨得很快。")
        )

        // Step 1 Mid
        step1MidTitle = "不会聊天？也能让TA越来越喜欢你"
        step1MidDesc = "已帮 {1,879,213位} 用户追到心动的TA"
        // These URIs are resolved by name at runtime. The resource must exist under this type and
        // name in the com.solroro.kbdheart package, and a rename is not caught at compile time.
        step1MidImgUrl = resourceUrl("mipmap", "icon_guide_one_mid_img")

        // Step 2
        step2VideoUrl = resourceUrl("raw", "icon_guide_two_video")
        step2CoverUrl = resourceUrl("mipmap", "icon_guide_two_video_cover")

        // Step 3
        step3Female = createChat(
            "小王", 3571276,
            listOf(
                Triple("为什么加我？", "看你一个人待在推荐列表里怪可惜的，我就顺手把你领走了。", "TA对你的主动感到好奇。用俏皮回复制造反差和记忆点。"),
                Triple("你经常这样加男生？", "才没有，我平时挺矜持的，你算个意外。不信今晚吃个饭，看看我是不是只会说？", "TA在确认自己是否特别。给TA专属感，再用见面自然推进。"),
                Triple("可以啊，今晚有空。", "那就七点，地址我发你。记得准时，别让我第一次主动约人就后悔。", "TA已经答应见面。及时敲定安排，同时保留一点暧昧拉扯。")
            )
        )

        // Same three-round structure as the female chat, with its own nickname and persona id. The
        // list order becomes the chat order.
        step3Male = createChat(
            "大白兔奶糖", 3571275,
            listOf(
                Triple("为什么加我？", "怕你一直待在推荐列表里，被别人抢先认识，我就先下手了。", "TA在确认你的来意。用夸张玩笑表达好感，快速打破陌生感。"),
                Triple("你这么会，没少加女生吧？", "我要真那么会，现在早忙不过来了。要不拿行动证明？今晚请你吃饭，给不给机会？", "TA在试探你是否真诚。用自嘲化解质疑，再顺势发出邀约"),
                Triple("行啊，今晚正好有空。", "那说定了，七点见。位置我来挑，你负责空着肚子出现。", "TA已接受邀约。直接确认时间地点，表现主动和靠谱。")
            )
        )

        // Step 4
        step4Female = createCompletion()
        // Separate calls give step4Female and step4Male distinct objects with identical text, so
        // changing one leaves the other as it is.
        step4Male = createCompletion()

        // Step 5 VIP
        vipActivitiesBtnText = "立即解锁知心键盘"
        step5VipBannerUrl = "https://static.example/kbd/avatar/d9hj1l2kl4n0bt9n2o2g.webp"
        step5VipBannerTexts = mutableListOf("吃饭了吗？", "今天都忙啥了？")
        vipActivitiesBenefitDesc = "知心键盘・{六大核心功能}"
        // Six features, each with its image link built by createVipFeature from a file name.
        step5VipFeature = mutableListOf(
            createVipFeature("高情商恋爱神回复", "一句就让TA想继续聊", "d9g69hko6muobamnqdgg.png"),
            createVipFeature("整段聊天深度分析", "上下文越聊越懂TA", "d9g69jakl4n5qdear9cg.png"),
            createVipFeature("截图秒懂情绪潜台词", "看清TA真正想表达什么", "d9g69kco6muobamnqdh0.png"),
            createVipFeature("主动出击话题不断", "随时开口都不尴尬", "d9g69lige7bqurdedm20.png"),
            createVipFeature("上万恋爱场景全覆盖", "任何情况都有高分答案", "d9g69mikl4n5qdear9d0.png"),
            createVipFeature("200+魅力表达风格", "用TA最喜欢的方式聊", "d9g69nqge7bqurdedm2g.png")
        )
        step5VipFeatureDesc = "接住TA每一句，聊到TA越来越离不开你"
        step5VipToastText = "体验结束，开通会员后，就能在自己的微信、QQ和抖音里这样回复"
    }
}
