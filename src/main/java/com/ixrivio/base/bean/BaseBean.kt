package com.ixrivio.base.bean

import java.io.Serializable

/**
 * Superclass of the response beans. Serializable, because MMKVUtil stores cached beans serialised.
 */
open class BaseBean : Serializable
