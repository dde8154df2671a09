/*
 * Shows a bottom-sliding dialog where the user can reorder their keyboards by dragging them in a
 * two-column grid, delete keyboards, and save the new order to the server. initView wires the
 * layout and then fills keyboardList, either from the cached GlobalConfig.keyboardInfoList or by
 * fetching it through UserInfoManage. The adapter edits that same list in place. On save, the
 * current adapter order is posted as an id array; on success the result is cached and the related
 * listeners are notified. While the dialog is started, both the activity's and the dialog's
 * navigation bars are made transparent; the activity's previous colors are saved in fields and put
 * back in onDismiss.
 */
package com.solroro.kbdheart.ui.mykeyboard

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.core.app.datasupply.CharacterNotifyChangeManger
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.UserInfoManage
import androidx.core.app.datasupply.isRefreshList
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ixrivio.base.ActivityManager
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.ixrivio.base.dialog.FragmentDialogAnimType
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.network.RequestCacheMode
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.logD
import com.ixrivio.base.utils.ToastUtils
import com.solroro.kbdheart.adapter.MyKeyboardAdapter
import com.solroro.kbdheart.bean.KeyboardInfoBean
import com.solroro.kbdheart.ui.guide.NewbieUpdateKeyboardGuide
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.DialogMyKeyboardSortBinding
import org.json.JSONArray
import kotlin.math.roundToInt
import com.chad.library.adapter.base.listener.OnItemDragListener

class MyKeyboardSortDialog : AbstractFragmentDialog<DialogMyKeyboardSortBinding>(
    true,
    true
) {

    override val layoutId: Int = R.layout.dialog_my_keyboard_sort

    /**
     * Created on first use in setupRecyclerView, after keyboardList has been initialized, so the
     * adapter is bound to that list. Drag is allowed in all four directions because items move
     * across columns as well as rows.
     */
    private val adapter: MyKeyboardAdapter by lazy {
        MyKeyboardAdapter(keyboardList).apply {
            draggableModule.isDragEnabled = true
            draggableModule.itemTouchHelperCallback.setDragMoveFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            )
        }
    }

    private val keyboardList = mutableListOf<KeyboardInfoBean>()
    private var orderChanged = false
    private var hasUnsavedChanges = false
    private var savedNavBarColor: Int? = null
    private var savedNavBarDividerColor: Int? = null
    private var savedNavBarContrastEnforced: Boolean? = null
    private var onDismissCallback: (() -> Unit)? = null

    override var dimAmount: Float = 0.55f
    override var animType: FragmentDialogAnimType = FragmentDialogAnimType.BOTTOM_IN

    override fun initView() {
        TraceManager.trace("首页", "去修改键盘_我的键盘页面")

        // The empty click listener on the container absorbs taps inside the panel, so only taps on
        // the surrounding root reach its dismiss listener. The steps run in order: size, grid,
        // listeners, then data.
        mDataBinding?.let { binding ->
            binding.root.setOnClickListener { disMissDialog() }
            binding.clDialogContainer.setOnClickListener {  }
            binding.ivClose.setOnClickListener { disMissDialog() }

            postAdjustHeight(binding)
            setupRecyclerView(binding)
            initListeners(binding)
            loadKeyboards(binding)
        }
    }

    private fun postAdjustHeight(binding: DialogMyKeyboardSortBinding) {
        // Posted so it runs after layout, when the decor view has a real height. If that height is
        // still 0, the screen height is used instead. The panel takes 688/812 of that height; for
        // example, a height of 2436 px gives 2064 px.
        binding.root.post {
            val realHeight = activity?.window?.decorView?.height?.takeIf { it > 0 }
                ?: resources.displayMetrics.heightPixels
            val targetHeight = (realHeight * 688f / 812f).roundToInt()
            val params = binding.clDialogContainer.layoutParams
            params.height = targetHeight
            binding.clDialogContainer.layoutParams = params
        }
    }

    private fun setupRecyclerView(binding: DialogMyKeyboardSortBinding) {
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = DefaultItemAnimator().apply {
            supportsChangeAnimations = false
            moveDuration = 180L
        }
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                dp2px(14),
                dp2px(12)
            )
        )
        // The guide is given the save button and the root view so it can highlight them over the
        // dim scrimColor backdrop.
        adapter.newbieGuideViewListener = { itemView, deleteView ->
            NewbieUpdateKeyboardGuide(
                activity,
                itemView,
                deleteView,
                binding.tvSave,
                scrimColor,
                binding.root
            ).showAddCharacterGuide()
        }
    }

    private fun initListeners(binding: DialogMyKeyboardSortBinding) {
        // Making the loading overlay clickable stops touches from reaching the list beneath it
        // while a request is running.
        binding.frameLoading.setOnClickListener { }

        if (GlobalConfig.showCharacter) {
            binding.tvToMarketOfEdit.visibility = View.VISIBLE
        } else {
            binding.tvToMarketOfEdit.visibility = View.GONE
            val saveBtnLay = binding.tvSave.layoutParams
            // When the market button is hidden, the save button's start margin is cleared so it
            // does not sit offset next to a gone view. This only applies if its layout params are
            // LinearLayout ones.
            if ((saveBtnLay) is LinearLayout.LayoutParams) {
                (saveBtnLay).apply {
                    marginStart = 0
                    binding.tvSave.layoutParams = saveBtnLay
                }
            }
        }

        binding.tvToMarketOfEdit.setOnClickListener {
            GlobalConfig.skipCharacterMarket()
            disMissDialog()
        }

        binding.tvSave.setOnClickListener {
            // Repeated taps within the anti-shake window are dropped, so only one save request is
            // sent.
            if (it.id.checkAntiShake()) return@setOnClickListener
            TraceManager.trace(
                "首页",
                "去修改键盘_我的键盘页面保存按钮",
                true
            )
            saveKeyboardOrder(dismissOnSuccess = true)
        }

        // Deleting is only allowed while more than 9 keyboards remain. With 10 items, a delete
        // leaves 9; with 9 items, a toast is shown and nothing is removed. orderChanged is set
        // only on this path, not on drags.
        adapter.setOnItemChildClickListener { _, _, position ->
            if (adapter.data.size > 9) {
                val bean = adapter.data[position]
                TrackUtil.onEvent("my_keyboard", "delete_${bean.name}")
                adapter.removeAt(position)
                orderChanged = true
                if (!hasUnsavedChanges) {
                    hasUnsavedChanges = true
                }
            } else {
                ToastUtils.showShort("最低9个")
            }
        }

        // Captured by the drag callbacks so the drop position can be compared with the start
        // position. Dragging an item from 3 and dropping it back at 3 does not mark a change.
        var dragStartPos = 0
        adapter.draggableModule.setOnItemDragListener(object : OnItemDragListener {
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                dragStartPos = pos
                // Items grow slightly while held and return to full size when dropped.
                viewHolder?.itemView?.apply {
                    scaleX = 1.08f
                    scaleY = 1.08f
                }
            }

            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder?,
                from: Int,
                target: RecyclerView.ViewHolder?,
                to: Int
            ) {
            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                viewHolder?.itemView?.apply {
                    scaleX = 1f
                    scaleY = 1f
                }
                if (!hasUnsavedChanges) {
                    hasUnsavedChanges = dragStartPos != pos
                }
            }
        })
    }

    private fun loadKeyboards(binding: DialogMyKeyboardSortBinding) {
        // A non-empty cache is copied into keyboardList and handed to the adapter. A null or empty
        // cache triggers a network load with the loading overlay shown.
        val cached = GlobalConfig.keyboardInfoList
        if (cached.isNullOrEmpty()) {
            loadKeyboardInfo(binding)
        } else {
            keyboardList.clear()
            keyboardList.addAll(cached)
            adapter.setNewInstance(keyboardList)
        }
    }

    private fun loadKeyboardInfo(binding: DialogMyKeyboardSortBinding) {
        binding.frameLoading.visibility = View.VISIBLE
        // A status of 0 is the success path. The list is read back from
        // GlobalConfig.keyboardInfoList, which falls back to an empty list when it is null. Any
        // other status only hides the overlay and shows an error toast.
        UserInfoManage.getKeyboardInfo {
            binding.frameLoading.visibility = View.GONE
            if (it == 0) {
                (GlobalConfig.keyboardInfoList ?: ArrayList()).also { list ->
                    keyboardList.clear()
                    keyboardList.addAll(list)
                    adapter.notifyDataSetChanged()
                }
            } else {
                ToastUtils.showShort(msg = "数据出错，请稍后重试")
            }
        }
    }

    private fun saveKeyboardOrder(dismissOnSuccess: Boolean) {
        // The id array follows adapter.data, so it reflects the current drag order and any
        // deletions. It is added to the shared common parameters together with the gender.
        JsonUtils.getCommonParamJSONObject().apply {
            val data = JSONArray()
            adapter.data.forEach { kb ->
                data.put(kb.id)
            }
            put("ids", data)
            put("gender", GlobalConfig.gender)
        }.also { json ->
            mDataBinding?.frameLoading?.visibility = View.VISIBLE
            AppHttp.post("https://app.example/keyboard/user/keyboard/update/v2")
                .upJson(json.toString())
                .cacheMode(RequestCacheMode.NO_CACHE)
                .execute(object : NetCallback<List<KeyboardInfoBean>?>() {
                    // On success, isRefreshList is raised and the returned list becomes the new
                    // cache. A non-null list also updates the exist flags on the home categories;
                    // a null list is stored as is. The keyboard listener and the
                    // screenshot-category load run in both cases, before the dialog is optionally
                    // dismissed.
                    override fun onSuccess(t: List<KeyboardInfoBean>?) {
                        mDataBinding?.frameLoading?.visibility = View.GONE
                        isRefreshList = true
                        hasUnsavedChanges = false
                        if (t != null) {
                            UserInfoManage.cacheKeyboardInfo(t)
                            markExistingCategories(t)
                        } else {
                            GlobalConfig.keyboardInfoList = t
                        }
                        UserInfoManage.keyboardInfoListener?.invoke()
                        UserInfoManage.loadScreenShotCategory()
                        //只在删除过键盘时才通知变更
                        if (orderChanged) {
                            CharacterNotifyChangeManger.postValue(null)
                        }
                        ToastUtils.showShort("修改成功")
                        if (dismissOnSuccess) {
                            disMissDialog()
                        }
                    }

                    override fun onError(e: NetException) {
                        mDataBinding?.frameLoading?.visibility = View.GONE
                        "${e.code}${e.message}".logD()
                        // The server's message is shown when present; otherwise a generic error
                        // toast is used. The dialog stays open, so the user can try again.
                        e.msg?.also {
                            ToastUtils.showShort(msg = it)
                        } ?: ToastUtils.showShort(msg = "数据出错，请稍后重试")
                        hasUnsavedChanges = false
                    }
                })
        }
    }

    override fun onStart() {
        super.onStart()
        // The activity window is handled first so its original colors are saved before they are
        // overwritten. The dialog window's own colors are never saved.
        activity?.window?.let { activityWindow ->
            applyTransparentNavigationBar(activityWindow, rememberPrevious = true)
        }
        dialog?.window?.let { dialogWindow ->
            applyTransparentNavigationBar(dialogWindow, rememberPrevious = false)
        }
    }

    private fun applyTransparentNavigationBar(window: Window, rememberPrevious: Boolean) {
        val sdkInt = Build.VERSION.SDK_INT
        // Values are captured only while savedNavBarColor is null. This way a second onStart does
        // not save the already-transparent colors. Divider color needs API 28 and contrast
        // enforcement needs API 29, so the matching fields stay null on older devices.
        if (rememberPrevious && savedNavBarColor == null) {
            savedNavBarColor = window.navigationBarColor
            if (sdkInt >= Build.VERSION_CODES.Q) {
                savedNavBarContrastEnforced = window.isNavigationBarContrastEnforced
            }
            if (sdkInt >= Build.VERSION_CODES.P) {
                savedNavBarDividerColor = window.navigationBarDividerColor
            }
        }
        // Lets the dialog's content draw behind the now transparent navigation bar.
        if (!rememberPrevious) WindowCompat.setDecorFitsSystemWindows(window, false)
        window.navigationBarColor = Color.TRANSPARENT
        // The divider and contrast scrim are cleared as well; otherwise the bar would not look
        // fully transparent on API 28+ and API 29+.
        if (sdkInt >= Build.VERSION_CODES.P) {
            window.navigationBarDividerColor = Color.TRANSPARENT
        }
        if (sdkInt >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The activity bar is restored before the caller's callback runs. The callback is then
        // cleared so it fires only once.
        restoreActivityNavigationBar()
        onDismissCallback?.invoke()
        onDismissCallback = null
    }

    /**
     * Each saved value is applied only if it was captured. Afterwards all of them are reset to
     * null, so the next onStart saves fresh values. It returns early without clearing anything
     * when the fragment has no activity.
     */
    fun restoreActivityNavigationBar() {
        val activityWindow = activity?.window ?: return
        savedNavBarColor?.let { color ->
            activityWindow.navigationBarColor = color
        }
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.P) {
            savedNavBarDividerColor?.let { color ->
                activityWindow.navigationBarDividerColor = color
            }
        }
        if (sdkInt >= Build.VERSION_CODES.Q) {
            savedNavBarContrastEnforced?.let { enforced ->
                activityWindow.isNavigationBarContrastEnforced = enforced
            }
        }
        savedNavBarColor = null
        savedNavBarDividerColor = null
        savedNavBarContrastEnforced = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the no-title style is set before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.MyKeyboardSortDialogStyle)
    }

    /**
     * Splits the horizontal gap between the two columns so each side gets about half; the vertical
     * gap is added above every row except the first. With horizontalSpacing 15, column 0 gets
     * right 7 and column 1 gets left 8, for a total of 15.
     */
    class GridSpacingItemDecoration(
        private val horizontalSpacing: Int,
        private val verticalSpacing: Int
    ) : RecyclerView.ItemDecoration() {
        private val spanCount = 2

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // Views that are being removed or animated out have no adapter position, so their
            // offsets are left untouched.
            if (position == RecyclerView.NO_POSITION) return
            // The rect is reset first because RecyclerView reuses it across items.
            outRect.set(0, 0, 0, 0)
            val column = position % spanCount
            val half = horizontalSpacing / 2
            if (column == 0) {
                outRect.right = half
            } else {
                outRect.left = horizontalSpacing - half
            }
            // Positions 0 and 1 form the first row and get no top gap; positions 2 and up get
            // verticalSpacing.
            if (position >= spanCount) {
                outRect.top = verticalSpacing
            }
        }
    }

    private fun markExistingCategories(list: List<KeyboardInfoBean>) {
        // The ids are put in a hash set so that each category lookup is a constant-time check. A
        // category whose id is in the saved keyboards gets exist = 0; every other category gets
        // exist = 1.
        val keyboardIds = list.asSequence().map { it.id }.toHashSet()
        GlobalConfig.homePlugList?.forEach { category ->
            category.exist = if (keyboardIds.contains(category.id)) 0 else 1
        }
    }

    companion object {
        const val scrimColor = -0x67000000  // 0x99000000，约 60% 不透明度的黑色

        /**
         * 显示对话框的便捷方法
         * @param activity FragmentActivity 实例
         * @param onDismiss 对话框消失时的回调
         * @return 是否成功显示（如果对话框已存在或无法显示则返回false）
         */
        fun show(activity: FragmentActivity?, onDismiss: (() -> Unit)? = null): Boolean {
            // Returns false without showing anything if the activity is null or finishing, if its
            // fragment state is already saved (where commit would throw), or if a dialog with this
            // tag is already attached.
            if (activity == null || activity.isFinishing) {
                return false
            }

            val fragmentManager = activity.supportFragmentManager
            // 避免重复显示
            if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag("MyKeyboardSortDialog") != null) {
                return false
            }

            val dialog = MyKeyboardSortDialog().apply {
                // The callback is set directly on the new instance before it is added, so
                // onDismiss can call it once.
                this.onDismissCallback = onDismiss
            }

            fragmentManager.beginTransaction()
                .add(dialog, "MyKeyboardSortDialog")
                .commit()
            return true
        }

        /**
         * 显示对话框的便捷方法（使用 Context）
         * @param context Context 实例（不是 FragmentActivity 时使用当前 Activity）
         * @param onDismiss 对话框消失时的回调
         * @return 是否成功显示
         */
        fun show(context: Context?, onDismiss: (() -> Unit)? = null): Boolean {
            // A Context that is not a FragmentActivity falls back to ActivityManager's current
            // activity. Any error during that lookup is treated as no activity, so the call
            // returns false.
            val activity = context as? FragmentActivity ?: try {
                ActivityManager.currentActivity() as? FragmentActivity
            } catch (e: Throwable) {
                null
            }
            return show(activity, onDismiss)
        }
    }

}
