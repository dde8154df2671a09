package com.ixrivio.base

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
import com.ixrivio.base.utils.BaseClassUtil
import com.ixrivio.base.viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base class for simple fragments.
 *
 * Inflates the view binding by reflection and creates the fragment-scoped view model.
 * @param VB the view binding type
 * @param VM the view model for the current fragment
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseFragment<VB: Any,VM : BaseViewModel<*>> : Fragment() {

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
     * Executed when the view is created and ready to be initialized.
     */
    abstract fun initView()

    /**
     * 获取BaseFragment作用域内的ViewModel
     * @param modelClass 要获取ViewModel的类型
     * @return 指定类型的ViewModel实例
     */
    private fun <T : ViewModel> getFragmentScopeViewModel(modelClass: Class<T>): T {
        // The provider is keyed to this fragment, so the same instance is returned for every view
        // this fragment creates until the fragment itself is destroyed.
        return ViewModelProvider(this).get(modelClass)
    }
    /**
     * 当前的 binding，仅在 onCreateView 与 onDestroyView 之间有效，否则抛出异常
     */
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


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView and binding are set together here and cleared together in onDestroyView, so
        // each new view lifecycle inflates a fresh binding.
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
        // Cleared so the next onCreateView inflates again instead of returning a view detached
        // from the destroyed lifecycle.
        rootView = null
        // 清空 binding 引用，避免内存泄漏并确保 getter 在视图销毁后抛出异常
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is assigned before initView so initView can read mViewModel. If no view
        // model class is resolved, mViewModel stays uninitialized and reading it throws.
        initViewModel()
        initView()
    }
    /**
     * 观察视图并在其处于开始状态时执行给定的协程块。
     *
     * 当视图开始停止时，协程可以挂起。
     *
     * @param block 要执行的协程块。
     */
    fun repeatOnViewStarted(block: suspend CoroutineScope.() -> Unit): Job {
        // This reads viewLifecycleOwner, so it may only be called while a view exists. The block
        // restarts each time the view reaches STARTED, is cancelled on STOPPED, and the job ends
        // when the view is destroyed.
        return viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                block()
            }
        }
    }
}
