/*
 * Gives ViewModels a lazily built model and coroutine helpers tied to viewModelScope, and tells
 * the model to clean up its requests when the ViewModel is cleared.
 */
package com.ixrivio.base.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixrivio.base.model.BaseModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 基类ViewModel
 */
abstract class BaseViewModel<Model : BaseModel> : ViewModel() {
    /**
     * Built on first access, so createModel runs at most once per ViewModel.
     */
    val mModel: Model by lazy { createModel() }

    abstract fun createModel(): Model

    fun launchIo(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(Dispatchers.IO, block = block)

    fun launchMain(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    override fun onCleared() {
        super.onCleared()
        mModel.cleanRequest()
    }
}
