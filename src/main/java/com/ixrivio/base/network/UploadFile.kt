/*
 * Holds the form field name, the file and the file name for one upload.
 */
package com.ixrivio.base.network

import java.io.File

class UploadFile {
    var mName: String? = null
    var mFile: File? = null
    var mFileName: String? = null
}
