package com.ixrivio.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixrivio.base.const_.netWorkMonitor
import com.ixrivio.base.const_.permissionRequestResultMonitor
import com.ixrivio.base.utils.BaseClassUtil
import com.ixrivio.base.viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A fragment with lazy loading behavior and network availability monitoring.
 *
 * Lazy loading means that the [BaseLazyFragment.onFragmentFirstVisible] method is called only the first time
 * the fragment is resumed while not hidden.
 *
 * Furthermore, this fragment is capable of monitoring the network availability.
 * The [BaseLazyFragment.networkStatusMonitor] method can be overridden,
 * and it is called whenever the network monitor posts a value.
 *
 * @param VB the view binding type
 * @param VM the view model for the current fragment
 *
 */
@Suppress("UNCHECKED_CAST", "unused", "OVERRIDE_DEPRECATION")
abstract class BaseLazyFragment<VB: Any,VM : BaseViewModel<*>> : Fragment() {

    /**
     * Root view of the fragment layout
     */
    var rootView: View? = null

    /**
     * 对应的布局
     */
    private var binding: VB? = null

    /**
     * 对应的viewModel
     */
    lateinit var mViewModel: VM

    /**
     * Tag set to identify the fragment.
     */
    var mFragmentTag = javaClass.simpleName

    /**
     * Returns the fragment layout id.
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * Executed when the fragment's view is visible for the first time
     */
    abstract fun onFragmentFirstVisible()
    // 是否第一次加载
    var mIsFirstVisible: Boolean = true

    /**
     * Monitors changes in network availability
     *
     * @param isAvailable true if the network is available, false otherwise
     */
    open fun networkStatusMonitor(isAvailable: Boolean) {}

    /**
     * 获取BaseFragment作用域内的ViewModel实例
     * @param modelClass 要获取ViewModel的类型
     * @return 指定类型的ViewModel实例
     */
    fun <T : ViewModel> getFragmentScopeViewModel(modelClass: Class<T>): T {
        return ViewModelProvider(this).get(modelClass)
    }
    val mBinding: VB
        get() = binding ?: throw IllegalStateException("Binding is only valid between onCreateView and onDestroyView.")

    /**
     * 与 mBinding 相同
     */
    val mDataBinding: VB
        get() {
            // 直接返回 binding，确保其非空
            return mBinding
        }

    /**
     * 初始化ViewModel的方法。通过反射获取VM的类型，并获取当前Fragment作用域内的ViewModel实例。
     */
    fun initViewModel() {
        // 获取VM的类型，如果为空则直接返回，不进行后续操作
        val viewModelClass = BaseClassUtil.getViewModel(this) ?: return
        // 初始化baseViewModel，获取Fragment作用域内的ViewModel实例
        // 断言viewModelClass为Class<VM>类型
        mViewModel = getFragmentScopeViewModel(viewModelClass as Class<VM>)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            getLayoutId()
            // 通过反射来获取 ViewBinding
            binding = BindingReflection.inflate<VB>(this, inflater, container)
            rootView = BindingReflection.root(binding!!)
        }
        return rootView
    }

    /**
     * 保证 binding 与视图生命周期一致，避免内存泄漏
     */
    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
        // 清空 binding 引用，避免内存泄漏并确保 getter 在视图销毁后抛出异常
        binding = null
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This posts true after every result, whatever was granted, so listeners must check the
        // permission state themselves.
        permissionRequestResultMonitor.postValue(true)
    }

    override fun onResume() {
        super.onResume()
        // mIsFirstVisible is never reset in onDestroyView, so this runs once per fragment instance
        // even if the view is recreated. A fragment resumed while hidden is skipped until a later
        // onResume finds it visible.
        if (mIsFirstVisible&& !isHidden) {
            onFragmentFirstVisible()
            // This observes with the fragment as owner rather than viewLifecycleOwner, and it runs
            // only inside the first-visible branch, so one observer lives until the fragment is
            // destroyed. An already-set value is delivered right away.
            netWorkMonitor.observe(this) {
                networkStatusMonitor(it)
            }
            // The flag is cleared after the observer is added, which keeps the observer from being
            // registered again on later resumes.
            mIsFirstVisible = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mViewModel is assigned here, before the first onResume, so onFragmentFirstVisible can
        // use it.
        initViewModel()
    }
    /**
     * 观察视图并在其处于开始状态时执行给定的协程块。
     *
     * 当视图开始停止时，协程可以挂起。
     *
     * @param block 要执行的协程块。
     */
    fun repeatOnViewStarted(block: suspend CoroutineScope.() -> Unit): Job {
        // This is only valid while a view exists. The block reruns on each STARTED and is
        // cancelled on STOPPED and when the view is destroyed.
        return viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                block()
            }
        }
    }
}
