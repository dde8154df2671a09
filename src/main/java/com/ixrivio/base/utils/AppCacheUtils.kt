/*
 * File-system helpers that empty or delete the app's cache, database, preference and files
 * directories, and that measure and format their size. clearDirectoryContents removes only direct
 * children and ignores failures. deleteRecursively and deleteFolderFile walk the whole tree. Sizes
 * come from getFolderSize, which sums file lengths recursively, and getFormatSize turns a byte
 * count into B, KB, MB, GB or TB text.
 */
package com.ixrivio.base.utils

import android.content.Context
import android.os.Environment
import android.text.TextUtils

import java.io.File
import java.math.BigDecimal

/**
 * 缓存文件大小计算 -  提供多种缓存路径
 */

/**
 * 静默删除文件夹下的所有文件，不删除自己
 *
 * @param directory 要清理的目录
 */
private fun clearDirectoryContents(directory: File?) {
    if (directory != null && directory.exists() && directory.isDirectory) {
        // delete() on a non-empty subdirectory fails and is ignored, so only files and empty
        // subdirectories are removed.
        for (file in directory.listFiles()) {
            file.delete()
        }
    }
}

/**
 * 递归删除文件夹
 *
 * @param dir 需要删除的目录
 * @return true表示删除成功
 */
private fun deleteRecursively(dir: File?): Boolean {
    // Children are removed depth-first, and the first failure stops the walk and returns false,
    // leaving the rest in place. A plain file skips the loop and is deleted directly.
    if (dir != null && dir.isDirectory) {
        for (child in dir.list()) {
            if (!deleteRecursively(File(dir, child))) {
                return false
            }
        }
    }
    return dir!!.delete()
}

/**
 * 清除应用内部缓存
 */
fun cleanInternalCache(context: Context) {
    clearDirectoryContents(context.cacheDir)
}

/**
 * 清除外部缓存
 */
fun cleanExternalCache(context: Context) {
    if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
        clearDirectoryContents(context.externalCacheDir)
    }
}

/**
 * 清除应用数据库
 */
fun cleanDatabases(context: Context) {
    val databasePath = "/data/data/${context.packageName}/databases"
    clearDirectoryContents(File(databasePath))
}

/**
 * 清除 SharedPreference
 */
fun cleanSharedPreference(context: Context) {
    val sharedPrefPath = "/data/data/${context.packageName}/shared_prefs"
    clearDirectoryContents(File(sharedPrefPath))
}

/**
 * 按名称清除数据库
 *
 * @param dbName 数据库名称
 */
fun cleanDatabaseByName(context: Context, dbName: String?) {
    context.deleteDatabase(dbName)
}

/**
 * 清除 /data/data/包名/files 下面的内容
 *
 * 这里存放的都是应用持久化的数据
 */
fun cleanFiles(context: Context) {
    clearDirectoryContents(context.filesDir)
}

/**
 * 清除自定义路径下的文件，使用时注意不要误删项目本身的文件
 *
 * @param filePath 要清理的文件路径
 */
fun cleanCustomCache(filePath: String?) {
    clearDirectoryContents(File(filePath))
}

/**
 * 清除本应用所有数据库、缓存、SharedPreference等数据。
 *
 * @param filepath 需要额外清理的自定义目录
 */
fun cleanApplicationData(context: Context, vararg filepath: String) {
    // 清理内置缓存
    cleanInternalCache(context)
    // 清理外部缓存
    cleanExternalCache(context)
    // 清理数据库
    cleanDatabases(context)
    // 清理SharedPref
    cleanSharedPreference(context)
    // 清理files文件
    cleanFiles(context)
    // Custom paths are emptied last, using the same one-level, non-recursive clearing.
    for (filePath in filepath) {
        cleanCustomCache(filePath)
    }
}

/**
 * 清除应用所有缓存
 */
fun clearAllCache(context: Context) {
    // Unlike cleanInternalCache, this also removes the cache directories themselves. The results
    // are not checked.
    deleteRecursively(context.cacheDir)
    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
        deleteRecursively(context.externalCacheDir)
    }
}

/**
 * 删除指定路径下的所有文件，deleteThisPath 为 true 时一并删除该路径本身
 */
fun deleteFolderFile(filePath: String?, deleteThisPath: Boolean) {
    // A null or empty path does nothing. Any exception is printed and ends the rest of this call's
    // work.
    if (!TextUtils.isEmpty(filePath)) {
        try {
            val file = File(filePath)
            // Children always get deleteThisPath = true, so whole subtrees are removed even when
            // this call keeps the root.
            if (file.isDirectory) { // 如果下面还有文件
                val files = file.listFiles()
                for (file1 in files) {
                    deleteFolderFile(file1.absolutePath, true)
                }
            }
            if (deleteThisPath) {
                if (!file.isDirectory) { // 如果是文件删除
                    file.delete()
                } else { // 目录
                    val files = file.listFiles()
                    // The directory is listed again after its children were processed, and it is
                    // removed only if nothing is left.
                    if (files.isEmpty()) { // 目录下没有文件，删除文件夹本身
                        file.delete()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * 计算指定目录的空间大小并格式化
 */
@Throws(Exception::class)
fun getCacheSize(file: File?): String = getFormatSize(getFolderSize(file).toDouble())

fun getAppCacheFile(): File? {
    // Returns null only when no Application can be found. Otherwise <cacheDir>/data is created on
    // first use.
    val application = ContextHolder.application ?: return null
    val file = File(application.cacheDir, "data")
    if (!file.exists()) {
        file.mkdir()
    }
    return file
}

/**
 * 计算文件夹大小
 */
fun getFolderSize(file: File?): Long {
    var size: Long = 0
    // If file is null or cannot be listed, the exception is printed and 0 is returned. A failure
    // inside a subdirectory only drops that subtree's total.
    try {
        for (file1 in file!!.listFiles()) {
            size += if (file1.isDirectory) getFolderSize(file1) else file1.length()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return size
}

/**
 * 将字节数格式化为带单位的字符串
 */
fun getFormatSize(size: Double): String {
    // Each step divides by 1024, and the first unit whose value is below 1 higher up is used,
    // rounded half-up to two decimals. For example, 1536.0 gives kiloByte 1.5 and megaByte below
    // 1, so the result is "1.50KB". Values under 1024 print the raw double, so 512.0 gives
    // "512.0B".
    val kiloByte = size / 1024
    if (kiloByte < 1) {
        return "${size}B"
    }
    val megaByte = kiloByte / 1024
    if (megaByte < 1) {
        val result = BigDecimal(kiloByte.toString())
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB"
    }
    val gigaByte = megaByte / 1024
    if (gigaByte < 1) {
        val result = BigDecimal(megaByte.toString())
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB"
    }
    val teraBytes = gigaByte / 1024
    if (teraBytes < 1) {
        val result = BigDecimal(gigaByte.toString())
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB"
    }
    val result = BigDecimal(teraBytes)
    return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB"
}

fun getTotalCacheSize(context: Context): String {
    // The external cache is counted only when storage is mounted, matching clearAllCache.
    var cacheSize = getFolderSize(context.cacheDir)
    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
        cacheSize += getFolderSize(context.externalCacheDir)
    }
    return getFormatSize(cacheSize.toDouble())
}
