/*
 * Lets the user change their stored gender and birthday and save them through the view model.
 * initView captures the gender on entry, binds the click handlers and sets up the date picker,
 * whose listener keeps the year, month, day, age and zodiac fields current. Gender taps update
 * selectGender and male and then redraw the two gender cards. Saving needs an age of at least 1
 * and no save already running. It logs a trace, calls modifyUserExtras and closes the page only
 * when the result is 0.
 */
package com.solroro.kbdheart.ui.userinfo

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.genderChangeLiveData
import androidx.core.app.datasupply.trace.TraceManager
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.TimeUtils
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.isNullOrEmpty
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.ui.guide.GuideViewModel
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityUserInfoEditBinding
import java.util.Calendar

/**
 * 个人信息编辑页
 */
class UserInfoEditActivity : BaseActivity<ActivityUserInfoEditBinding, GuideViewModel>() {

    var selectGender = "男"                 // 当前选中性别（即时更新）
    private var male = true                 // 当前是否选中男性
    private var savedGender = ""           // 进入页面时的性别，用于判断性别是否修改
    var defaultDate: String? = null         // 默认日期
    private var genderChanged = false       // 性别是否发生待保存变更
    private var birthdayChanged = false     // 生日是否发生待保存变更
    private var firstDatePick = true        // 是否尚未收到日期选择回调
    private var pickerReady = false         // 初始化延时结束后置为 true，之后的日期变更才计为修改
    /**
     * These four stay 0 until the picker listener first fires, so a save before then returns early
     * at the age check.
     */
    private var year = 0
    private var month = 0
    private var day = 0
    private var age = 0
    private var zodiac: String? = null
    private var saving = false              // 保存请求进行中

    companion object {
        /**
         * With a null context nothing is started.
         */
        fun start(context: Context?) {
            context?.run {
                startActivity(Intent(context, UserInfoEditActivity::class.java))
            }
        }
    }

    override fun getLayoutId(): Int {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
        return R.layout.activity_user_info_edit
    }

    override fun initView() {
        TraceManager.trace("我的页面", "个人信息编辑页面")

        // Captured before any tap, so later comparisons always measure against the gender the page
        // opened with.
        savedGender = GlobalConfig.gender
        bindClickListeners()
        selectGender = GlobalConfig.gender
        male = GlobalConfig.isMale()
        refreshGenderViews()
        setupDatePicker()
        notifyChanged()

        // Picker callbacks that arrive in the first 120 ms don't set pickerReady, so they are not
        // counted as user edits of the birthday.
        mDataBinding.tvSave.postDelayed({
            pickerReady = true
        }, 120)
    }

    private fun bindClickListeners() = with(mDataBinding) {
        ivBack.setOnClickListener { finish() }
        clGenderMale.setOnClickListener { selectMale() }
        clGenderFemale.setOnClickListener { selectFemale() }
        tvGenderMale.setOnClickListener { selectMale() }
        tvGenderFemale.setOnClickListener { selectFemale() }
        tvSave.setOnClickListener {
            saveUserInfo()
        }
    }

    fun setupDatePicker() {
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        val currentMonth = calendar.get(Calendar.MONTH) + 1
        val currentDay = calendar.get(Calendar.DATE)
        // 获取启动时间-结束时间
        val startDate = GlobalConfig.configBean?.startDate
        val endDate = GlobalConfig.configBean?.endDate
        // 起止日期目前只做非空校验，未应用到日期选择器
        if (!startDate.isNullOrEmpty()) {
            startDate!!
        }
        if (!endDate.isNullOrEmpty()) {
            endDate!!
        }
        // 获取用户生日信息
        defaultDate = GlobalConfig.userBean?.extra?.birthday
        // The birthday falls back to the config default and then to a fixed string. Because the
        // check is isNullOrBlank, a whitespace-only birthday also falls back.
        if (defaultDate.isNullOrBlank()) {
            defaultDate = GlobalConfig.configBean?.defaultBirthday ?: "2007-02-22"
        }
        mDataBinding.datePickerView.setDefaultDate(defaultDate!!)
        // Until the listener reports a date, zodiac comes from today's month and day, not from the
        // birthday.
        zodiac = TimeUtils.getZodiac(currentMonth, currentDay)
        mDataBinding.datePickerView.setListener { date ->
            firstDatePick = false
            year = date[0]
            month = date[1]
            day = date[2]
            // The year difference drops by one when this year's birthday is still ahead. If today
            // is month 5 day 10 and the difference is 17, a pick of month 6 day 1 gives 16, while
            // month 5 day 10 keeps 17.
            var newAge = currentYear - date[0]
            if (newAge >= 1 &&
                (currentMonth < date[1] || (currentMonth == date[1] && currentDay < date[2]))
            ) {
                newAge--
            }
            // Month and day are zero-padded before comparing with defaultDate, so month 3 day 7
            // gives "-03-07".
            val newMonth = if (month < 10) "0$month" else month
            val newDay = if (day < 10) "0$day" else day
            val newBirthday = "$year-${newMonth}-$newDay"
            // Once set, birthdayChanged is not cleared in this class, even if the user picks the
            // original date again.
            if (pickerReady && newBirthday != defaultDate) {
                birthdayChanged = true
                notifyChanged()
            }
            age = newAge
            zodiac = TimeUtils.getZodiac(month, day)
        }
    }

    fun notifyChanged() {
    }

    fun refreshGenderViews() = with(mDataBinding) {
        if (male) {
            ivGenderMale.alpha = 1f
            ivGenderFemale.alpha = 1f
            tvGenderMale.setTextColor(Color.rgb(51, 51, 51))
            tvGenderFemale.setTextColor(Color.rgb(51, 51, 51))
            clGenderMale.setBackgroundResource(R.drawable.bg_user_info_gender_selected)
            clGenderFemale.setBackgroundResource(R.drawable.bg_user_info_gender_normal)
            ivGenderMaleChecked.visibility = View.VISIBLE
            ivGenderFemaleChecked.visibility = View.INVISIBLE
        } else {
            ivGenderFemale.alpha = 1f
            ivGenderMale.alpha = 1f
            tvGenderFemale.setTextColor(Color.rgb(51, 51, 51))
            tvGenderMale.setTextColor(Color.rgb(51, 51, 51))
            clGenderFemale.setBackgroundResource(R.drawable.bg_user_info_gender_selected)
            clGenderMale.setBackgroundResource(R.drawable.bg_user_info_gender_normal)
            ivGenderFemaleChecked.visibility = View.VISIBLE
            ivGenderMaleChecked.visibility = View.INVISIBLE
        }
        // This is recomputed on every redraw, so switching back to the entry gender clears it.
        genderChanged = savedGender != selectGender
        notifyChanged()
    }

    fun selectMale() {
        // Tapping the gender that is already selected does nothing, so there is no redraw.
        if (selectGender == "男") return
        selectGender = "男"
        male = true
        refreshGenderViews()
    }

    fun selectFemale() {
        if (selectGender == "女") return
        selectGender = "女"
        male = false
        refreshGenderViews()
    }

    private fun saveUserInfo() {
        // The saving flag blocks double taps while a request is pending. It is reset only on a
        // non-zero result, because success finishes the page.
        if (age < 1) return
        if (saving) return
        saving = true
        val gender = if (male) "男" else "女"
        // Unlike the comparison string in the listener, these parts are not padded, so month 3 day
        // 7 is sent as "-3-7".
        val birthday = "${year}-${month}-${day}"
        traceSave(gender)
        mViewModel.modifyUserExtras(gender, birthday, age, zodiac).observe(this, Observer {
            // Only a result of 0 shows the toast and closes the page; any other value leaves the
            // page open and allows another save.
            if (it == 0) {
                ToastUtils.showShort("保存成功")
                // 性别有修改时发出通知
                if (gender!=savedGender){
                    // Posted only when the saved gender differs from the gender on entry, so
                    // observers of genderChangeLiveData learn of real changes only.
                    genderChangeLiveData.postValue(gender)
                }
                finish()
            } else {
                saving = false
            }
        })
    }

    /**
     * 保存按钮埋点，记录性别与生日的变更
     * @param newGender String 最新性别
     */
    fun traceSave(newGender: String) {
        val sbGender = StringBuilder()
        // The "before" side of the trace uses the stored age and star sign, defaulting to 18 and
        // an empty string. The "after" side uses the age and zodiac computed on this page.
        val userAge = GlobalConfig.userBean?.extra?.age ?: 18
        val starSign = GlobalConfig.userBean?.extra?.starSign ?: ""
        var traceStr = sbGender
            .append("性别：$savedGender-$newGender")
            .append("|生日: ${userAge}岁${starSign}-${age}岁${zodiac}")
        TraceManager.trace("我的页面", "个人信息编辑页面保存按钮", true, traceStr.toString())
    }

}
