/*
 * The result of AndroidIdManager.prepare: either a ready ID, or a signal that storage permissions
 * must be requested first.
 */
package com.ixrivio.base.utils

internal sealed interface AndroidIdPreparationResult {
    data class Ready(
        val androidId: String,
    ) : AndroidIdPreparationResult

    data object LegacyStoragePermissionRequired : AndroidIdPreparationResult
}
