package com.ixrivio.base.utils

import androidx.fragment.app.Fragment

import com.ixrivio.base.BaseActivity
import com.ixrivio.base.BindingReflection
import com.ixrivio.base.viewmodel.BaseViewModel

import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType

/**
 * Finds the view model class a screen declares as a generic argument. The abstract BaseViewModel
 * itself gives null, since it cannot be created.
 */
object BaseClassUtil {

    @Suppress("UNCHECKED_CAST")
    fun <VM : BaseViewModel<*>> getViewModel(activity: BaseActivity<*, VM>): Class<VM>? =
        viewModelClass(activity) as Class<VM>?

    fun getViewModel(fragment: Fragment): Class<*>? = viewModelClass(fragment)

    private fun viewModelClass(owner: Any): Class<*>? {
        var clazz: Class<*>? = owner.javaClass
        while (clazz != null) {
            (clazz.genericSuperclass as? ParameterizedType)?.actualTypeArguments
                ?.mapNotNull(BindingReflection::classFrom)
                ?.firstOrNull { BaseViewModel::class.java.isAssignableFrom(it) }
                ?.let { return it.takeUnless { c -> Modifier.isAbstract(c.modifiers) } }
            clazz = clazz.superclass
        }
        return null
    }
}
