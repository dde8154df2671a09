/*
 * Base activity that builds a view model, a binding inflated by reflection, edge-to-edge
 * navigation bar styling and network and permission signals into onCreate. onCreate runs in a
 * fixed order: the view model first, then the binding and content view, then the subclass's
 * initView, then bar styling and optional bottom padding on the binding root, and last the network
 * observer. Subclasses supply initView and can react to connectivity changes or opt out of the
 * padding.
 */
package com.ixrivio.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.WindowInsetsController

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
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

abstract class BaseActivity<VB : Any, VM : BaseViewModel<*>> : AppCompatActivity() {

    lateinit var mBinding: VB
    lateinit var mViewModel: VM

    abstract fun getLayoutId(): Int

    abstract fun initView()

    private fun initViewModel() {
        // The result is nullable; when it is null, mViewModel stays uninitialized and reading it
        // throws UninitializedPropertyAccessException.
        BaseClassUtil.getViewModel(this)?.let {
            mViewModel = getActivityScopeViewModel(it)
        }
    }

    open fun networkStatusMonitor(available: Boolean) {}

    private fun setupNavigationBar() {
        try {
            // Lets content draw behind the system bars; the bottom padding applied in onCreate
            // offsets the navigation bar.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.navigationBarColor = Color.TRANSPARENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.isNavigationBarContrastEnforced = false
            }
            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.R -> {
                    @Suppress("DEPRECATION")
                    window.navigationBarColor = Color.TRANSPARENT
                }

                else -> {
                    // On R and above, bars reappear briefly on swipe; the call is skipped when
                    // insetsController is null.
                    window.insetsController?.apply {
                        systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.isNavigationBarContrastEnforced = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun shouldApplyNavigationBarInsets(): Boolean = true

    val mDataBinding: VB
        get() = mBinding

    private fun inflateBinding() {
        // result unused; the binding is inflated by reflection
        getLayoutId()
        mBinding = BindingReflection.inflate(this, layoutInflater)
        // The binding's root view becomes the content view, so mBinding must be assigned first.
        setContentView(BindingReflection.root(mBinding))
    }

    open fun <T : ViewModel> getActivityScopeViewModel(modelClass: Class<T>): T {
        // Scoped to this activity, so the instance outlives configuration changes.
        return ViewModelProvider(this)[modelClass]
    }

    fun repeatOnStarted(
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return lifecycleScope.launch {
            // block restarts each time the lifecycle reaches STARTED and is cancelled when it
            // drops below; cancelling the returned Job stops the whole loop.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                block.invoke(this)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before inflation and initView, so initView can already use mViewModel.
        initViewModel()
        inflateBinding()
        initView()
        setupNavigationBar()
        if (shouldApplyNavigationBarInsets()) {
            // Pads the same root view that was set as content, offsetting the edge-to-edge layout
            // above.
            NavigationBarInsets.applyBottomPadding(BindingReflection.root(mBinding))
        }
        // Each value from netWorkMonitor is forwarded to networkStatusMonitor, with this activity
        // as the owner.
        netWorkMonitor.observe(this) { networkStatusMonitor(it) }
    }

    public override fun onRestart() {
        super.onRestart()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Signals only that some result arrived; requestCode, permissions and grantResults are not
        // passed on.
        permissionRequestResultMonitor.postValue(true)
    }
}
