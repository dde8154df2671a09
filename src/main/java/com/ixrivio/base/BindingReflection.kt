/*
 * Finds a view-binding class by reflection from the generic type arguments of an owner's
 * superclasses, then calls that class's static inflate method and a binding's getRoot method. Both
 * inflate overloads start from resolveBindingClass, and root reads the view back from the binding
 * they return. Nothing is cached, so each call repeats the reflective lookup.
 */
package com.ixrivio.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object BindingReflection {

    /**
     * Walks up the owner's class hierarchy and returns the first generic type argument
     * whose simple name ends with "Binding" and which has a getRoot() method.
     */
    fun resolveBindingClass(owner: Any): Class<*> {
        // Starting from the runtime class lets a subclass of a generic base resolve through the
        // type arguments its own superclass declares.
        var clazz: Class<*>? = owner.javaClass
        while (clazz != null && clazz != Any::class.java) {
            // Only the generic superclass at each level is checked; generic interfaces are never
            // inspected.
            bindingClassFrom(clazz.genericSuperclass)?.let { return it }
            clazz = clazz.superclass
        }
        throw IllegalStateException("Cannot resolve ViewBinding class for ${owner.javaClass.name}.")
    }

    fun bindingClassFrom(type: Type?): Class<*>? {
        val ptype = type as? ParameterizedType ?: return null
        return ptype.actualTypeArguments
            .asSequence()
            .mapNotNull(::classFrom)
            .firstOrNull { it.simpleName.endsWith("Binding") && hasRootGetter(it) }
    }

    fun classFrom(type: Type): Class<*>? {
        if (type is Class<*>) return type
        // An argument such as Foo<Bar> yields its raw class Foo; type variables and wildcards give
        // null and are skipped.
        if (type is ParameterizedType) return (type.rawType as? Class<*>)
        return null
    }

    fun hasRootGetter(clazz: Class<*>): Boolean =
        runCatching { clazz.getMethod("getRoot") }.isSuccess

    @Suppress("UNCHECKED_CAST")
    fun <VB : Any> inflate(owner: Any, inflater: LayoutInflater): VB {
        // The null receiver requires inflate to be static; if no such method exists, getMethod
        // throws NoSuchMethodException.
        return resolveBindingClass(owner)
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, inflater) as VB
    }

    @Suppress("UNCHECKED_CAST")
    fun <VB : Any> inflate(owner: Any, inflater: LayoutInflater, parent: ViewGroup?): VB {
        val clazz = resolveBindingClass(owner)
        // The three-argument overload is tried first; without it, the call falls back to the
        // one-argument overload and parent is ignored.
        val method = runCatching {
            clazz.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType,
            )
        }.getOrNull()

        return if (method != null) {
            // Passing false means the parent is not attached to, so the caller must add the
            // returned root itself.
            method.invoke(null, inflater, parent, false) as VB
        } else {
            inflate<VB>(owner, inflater)
        }
    }

    fun root(binding: Any?): View {
        if (binding == null) {
            throw IllegalArgumentException("Binding is not initialized.")
        }

        // The result of getRoot is cast to View, so any other return type throws
        // ClassCastException.
        return binding.javaClass.getMethod("getRoot").invoke(binding) as View
    }
}
